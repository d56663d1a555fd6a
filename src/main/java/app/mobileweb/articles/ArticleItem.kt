/*
 * List entry holding one article and the view type it passes to AdapterItem.
 */
package app.mobileweb.articles

import com.belmerix.spoco.model.MobileWebArticlesResponse.MobileWebArticle

class ArticleItem(val article: MobileWebArticle, screenName: String, viewType: Int) : AdapterItem(viewType) {

}
