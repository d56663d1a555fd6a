/*
 * Logs a dismiss event when a web-push notification is swiped away. The delete PendingIntent from
 * MobileWebPushMessage.getNotification delivers the DELETE action with the parcelled message; any
 * other action, or no message, is ignored.
 */
package com.belmerix.spoco.push

import analytics.logEvent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MobileWebPushActionReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		intent.takeIf { it.action == "com.belmerix.spoco.fcm.action.DELETE" }?.getParcelableExtra<MobileWebPushMessage?>("message")?.let { message ->
			context.logEvent(
					"mw_push_notification_dismiss",
					mapOf(
							"id" to message.articleId.toString(),
							"url" to message.articleUrl.substringAfterLast('/')
					)
			)
		}
	}
}
