/*
 * Function object that hands back the activity it was built with.
 */
package app.articles

import com.belmerix.spoco.list.MobileWebArticleActivity

class ActivitySupplier(val activity: MobileWebArticleActivity, i: Int) :
    () -> MobileWebArticleActivity {
    override fun invoke(): MobileWebArticleActivity = activity
}
