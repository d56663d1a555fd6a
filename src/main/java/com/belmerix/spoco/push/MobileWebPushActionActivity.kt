/*
 * Opens what a tapped web-push notification points to. When started with the CLICK action and a
 * parcelled "message" extra, it builds a back stack with the article list at the root. On top goes
 * either the in-app article screen or a custom tab on the article URL. It starts that stack, logs
 * the click, and finishes itself in every case, so it never shows a screen of its own. The message
 * arrives through the content PendingIntent built in MobileWebPushMessage.getNotification.
 */
package com.belmerix.spoco.push

import analytics.logEvent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.TaskStackBuilder
import com.belmerix.spoco.R
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.list.MobileWebArticlesActivity

class MobileWebPushActionActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		intent?.let {
			// Any other action, or a missing message extra, goes straight to finish(), so nothing
			// is opened or logged.
			if (it.action == "com.belmerix.spoco.fcm.action.CLICK") {
				intent?.getParcelableExtra<MobileWebPushMessage>("message")?.let { message ->
					val taskStackBuilder = TaskStackBuilder.create(this)
							.addNextIntent(Intent(this, MobileWebArticlesActivity::class.java))
					// The id is read once into a local, so the null check, the range check and the
					// extra all use the same value.
					val articleId = message.articleId
					// Only a target of exactly "internal" with a positive id opens in the app; a
					// null id, an id of 0, or any other target falls through to the custom tab.
					if (message.target == "internal" && articleId != null && articleId > 0) {
						// The article screen gets its id with a null slug, push-specific ad event
						// names and ad units, and the flag that marks a launch from a
						// notification.
						taskStackBuilder.addNextIntent(
								Intent(this, MobileWebArticleActivity::class.java)
										.putExtra(
												"start_from",
												"push"
										)
										.putExtra("article_id", articleId)
										.putExtra("article_slug", null as String?)
										.putExtra(
												"ads_config", MobileWebArticleActivity.AdsConfig(
													"mw_article_push",
													"ad_native_loaded_mw_push",
													"ad_native_failed_mw_push",
													"ad_native_clicked_mw_push",
													"ad_native_impression_mw_push",
													MobileWebArticleActivity.AdsConfig.NativeAdConfig(
															getString(R.string.ad_unit_id_mw_push_native_default),
															true
													),
													MobileWebArticleActivity.AdsConfig.NativeAdConfig(
															getString(R.string.ad_unit_id_mw_push_native_alternative),
															false
													)
												)
										)
										.putExtra("EXTRAS_FROM_PUSH_NOTIFICATION", true)
						)
					} else {
						// The toolbar and navigation bar take the theme's colorAccent, or 0 if the
						// attribute is unset, and each TypedArray is recycled right after it is
						// read.
						taskStackBuilder.addNextIntent(
								CustomTabsIntent.Builder()
										.setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM)
										.setDefaultColorSchemeParams(
												CustomTabColorSchemeParams.Builder()
														.setToolbarColor(
																obtainStyledAttributes(
																		intArrayOf(
																				android.R.attr.colorAccent
																		)
																).let { ta -> ta.getColor(0, 0).also { ta.recycle() } }
														)
														.setNavigationBarColor(
																obtainStyledAttributes(
																		intArrayOf(
																				android.R.attr.colorAccent
																		)
																).let { ta -> ta.getColor(0, 0).also { ta.recycle() } }
														)
														.build()
										)
										.setShowTitle(true)
										.setUrlBarHidingEnabled(true)
										.build()
										.intent.apply {
											data = Uri.parse(message.articleUrl)
										})
					}
					// Starting the whole stack means Back from the article or tab lands on the
					// article list instead of leaving the app.
					taskStackBuilder.startActivities()
					// The id is logged as "null" when absent, and the url as its last path
					// segment, so ".../news/some-story" logs "some-story".
					logEvent(
							"mw_push_notification_click",
							mapOf(
									"id" to message.articleId.toString(),
									"url" to message.articleUrl.substringAfterLast('/')
							)
					)
				}
			}
		}
		finish()
	}
}
