/*
 * List entry for a section title; 1003 equals ArticleAdapter's title view type.
 */
package app.mobileweb.articles

class TitleItem(val title: String, val textColor: Int?) : AdapterItem(1003) {

}
