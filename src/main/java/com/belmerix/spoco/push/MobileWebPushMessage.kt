/*
 * Models one web-push article notification. The two companion from() methods parse it from Intent
 * extras or a string map, and only when the channel is top-stories. getNotification() turns it
 * into a big-picture notification whose tap and dismiss are routed to MobileWebPushActionActivity
 * and MobileWebPushActionReceiver. createNotificationChannel() registers the channel that
 * notification posts on. The class is Parcelable so it can travel inside those PendingIntents as
 * the "message" extra.
 */
package com.belmerix.spoco.push

import analytics.logException
import errors.ExceptionDetails
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.ConnectivityManagerCompat
import com.belmerix.spoco.R
import java.net.URL
import kotlinx.parcelize.Parcelize

/**
 * source holds the host of articleUrl and is filled only by from(); notificationId also offsets
 * the PendingIntent request codes.
 */
@Keep
@Parcelize
class MobileWebPushMessage(
		val target: String,
		val title: String,
		val body: String,
		val icon: String,
		val imageUrl: String,
		val articleUrl: String,
		val articleId: Int? = null,
		val source: String? = null,
		val notificationId: Int
) : Parcelable {
	companion object {
		/**
		 * Used when no icon is given; getNotification falls back to the built-in drawable again if
		 * this name does not resolve.
		 */
		private const val DEFAULT_NOTIFICATION_ICON = "ic_stat_mobile_web_push"
		/**
		 * Used when notification_id is missing or not an integer, so all such messages share
		 * request codes 850 + 646 = 1496 and 1497 and replace each other's intents.
		 */
		private const val DEFAULT_NOTIFICATION_ID = 323
		private const val EXTRA_CHANNEL_ID = "channel_id"
		private const val EXTRA_TARGET = "target"
		private const val EXTRA_TITLE = "title"
		private const val EXTRA_BODY = "body"
		private const val EXTRA_IMAGE_URL = "image_url"
		private const val EXTRA_ARTICLE_URL = "article_url"
		private const val EXTRA_ARTICLE_ID = "article_id"
		private const val EXTRA_ICON = "icon"
		private const val EXTRA_NOTIFICATION_ID = "notification_id"
		/**
		 * A payload whose channel_id differs from this makes from() return null; getNotification
		 * and createNotificationChannel use the same literal directly.
		 */
		private const val DEFAULT_CHANNEL_ID = "top-stories"
		/**
		 * Bases of the request codes: each notification adds twice its id, so every shown
		 * notification has its own two PendingIntents, and FLAG_UPDATE_CURRENT only refreshes a
		 * notification posted again under the same id.
		 */
		private const val REQ_WEB_PUSH_CLICK = 850
		/**
		 * Click codes are even and delete codes are odd, so they never collide: id 5 gives 860/861
		 * and id 6 gives 862/863.
		 */
		private const val REQ_WEB_PUSH_DELETE = 851

		/**
		 * Returns null when the intent, its extras or a matching channel_id is absent. Otherwise
		 * it checks target, title, body, image_url and article_url in that order and throws at the
		 * first one that is missing or empty; the later !! reads depend on those checks. Every
		 * value is read with getString, so non-string extras count as missing. article_id and
		 * notification_id must parse as Int, or they become null and 323.
		 */
		@JvmStatic
		@Throws(IllegalArgumentException::class)
		fun from(intent: Intent?): MobileWebPushMessage? = intent?.extras?.getString(EXTRA_CHANNEL_ID)?.takeIf { it == DEFAULT_CHANNEL_ID }?.let {
			intent?.extras?.getString(EXTRA_TARGET).let {
				if (it.isNullOrEmpty()) throw IllegalArgumentException("target cannot be empty") else it
			}
			intent?.extras?.getString(EXTRA_TITLE).let {
				if (it.isNullOrEmpty()) throw IllegalArgumentException("title cannot be empty") else it
			}
			intent?.extras?.getString(EXTRA_BODY).let {
				if (it.isNullOrEmpty()) throw IllegalArgumentException("body cannot be empty") else it
			}
			intent?.extras?.getString(EXTRA_IMAGE_URL).let {
				if (it.isNullOrEmpty()) throw IllegalArgumentException("image url cannot be empty") else it
			}
			intent?.extras?.getString(EXTRA_ARTICLE_URL).let {
				if (it.isNullOrEmpty()) throw IllegalArgumentException("article url cannot be empty") else it
			}.let {
				MobileWebPushMessage(
						target = intent?.extras?.getString(EXTRA_TARGET)!!,
						title = intent?.extras?.getString(EXTRA_TITLE)!!,
						body = intent?.extras?.getString(EXTRA_BODY)!!,
						imageUrl = intent?.extras?.getString(EXTRA_IMAGE_URL)!!,
						articleUrl = intent?.extras?.getString(EXTRA_ARTICLE_URL)!!,
						articleId = intent?.extras?.getString(EXTRA_ARTICLE_ID)?.toIntOrNull(),
						source = runCatching { Uri.parse(it).host }.getOrNull(),
						icon = intent?.extras?.getString(EXTRA_ICON) ?: DEFAULT_NOTIFICATION_ICON,
						notificationId = intent?.extras?.getString(EXTRA_NOTIFICATION_ID)?.toIntOrNull() ?: DEFAULT_NOTIFICATION_ID
				)
			}
		}

		/**
		 * Applies the same rules and defaults as the Intent overload, but to a plain string map.
		 */
		@JvmStatic
		@Throws(IllegalArgumentException::class)
		fun from(map: Map<String, String>): MobileWebPushMessage? = map[EXTRA_CHANNEL_ID]?.takeIf { it == DEFAULT_CHANNEL_ID }?.let {
			map[EXTRA_TARGET].let {
				if (it.isNullOrEmpty()) throw IllegalArgumentException("target cannot be empty") else it
			}
			map[EXTRA_TITLE].let {
				if (it.isNullOrEmpty()) throw IllegalArgumentException("title cannot be empty") else it
			}
			map[EXTRA_BODY].let {
				if (it.isNullOrEmpty()) throw IllegalArgumentException("body cannot be empty") else it
			}
			map[EXTRA_IMAGE_URL].let {
				if (it.isNullOrEmpty()) throw IllegalArgumentException("image url cannot be empty") else it
			}
			map[EXTRA_ARTICLE_URL].let {
				if (it.isNullOrEmpty()) throw IllegalArgumentException("article url cannot be empty") else it
			}.let {
				MobileWebPushMessage(
						target = map[EXTRA_TARGET]!!,
						title = map[EXTRA_TITLE]!!,
						body = map[EXTRA_BODY]!!,
						imageUrl = map[EXTRA_IMAGE_URL]!!,
						articleUrl = map[EXTRA_ARTICLE_URL]!!,
						articleId = map[EXTRA_ARTICLE_ID]?.toIntOrNull(),
						source = runCatching { Uri.parse(it).host }.getOrNull(),
						icon = map[EXTRA_ICON] ?: DEFAULT_NOTIFICATION_ICON,
						notificationId = map[EXTRA_NOTIFICATION_ID]?.toIntOrNull() ?: DEFAULT_NOTIFICATION_ID
				)
			}
		}
	}

	/**
	 * Downloads the image on the calling thread, so it blocks until the stream is read or fails.
	 */
	fun getNotification(context: Context): Notification {
		val reqWebPushClick = REQ_WEB_PUSH_CLICK + 2 * notificationId
		val reqWebPushDelete = REQ_WEB_PUSH_DELETE + 2 * notificationId

		// The icon name is looked up among this package's drawables; a result of 0 means no such
		// drawable and selects the default.
		val icon = icon.let { context.resources.getIdentifier(it, "drawable", context.packageName).takeIf { it != 0 } ?: R.drawable.ic_stat_mobile_web_push }
		// A failed download yields null, and so does a stream BitmapFactory cannot decode; both
		// end up with the placeholder.
		val bmImage = imageUrl.takeIf { it.isNotEmpty() }?.let {
			runCatching {
				URL(it).openStream()?.use { BitmapFactory.decodeStream(it) }
			}.onFailure { e ->
				// include the background data restriction status to tell blocked downloads apart from bad urls
				val rbs = runCatching { ConnectivityManagerCompat.getRestrictBackgroundStatus(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager) }.getOrDefault(-1)
				context.logException("caught_exception", ExceptionDetails("($rbs) invalid image url, $imageUrl", e))
			}.getOrNull()
		}
		val image: Bitmap = bmImage ?: BitmapFactory.decodeResource(context.resources, R.drawable.placeholder_nime_blue_news_received)

		// The channel id must match the one registered in createNotificationChannel for the
		// notification to show on Android O and later.
		val builder = NotificationCompat.Builder(context, "top-stories")
				.setAutoCancel(true)
				.setSound(null)
				.setColorized(true)
				.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
				.setSmallIcon(icon)
				.setLargeIcon(image)
				.setGroup("top-stories")
				.setTicker(title)
				.setContentTitle(title)
				.setContentText(body)
				.setContentIntent(
						PendingIntent.getActivity(
								context,
								reqWebPushClick,
								Intent(context, MobileWebPushActionActivity::class.java)
										.setAction("com.belmerix.spoco.fcm.action.CLICK")
										.putExtra("message", this),
								PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
						)
				)
				.setDeleteIntent(
						PendingIntent.getBroadcast(
								context,
								reqWebPushDelete,
								Intent(context, MobileWebPushActionReceiver::class.java)
										.setAction("com.belmerix.spoco.fcm.action.DELETE")
										.putExtra("message", this),
								PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
						)
				)

		// The expanded view repeats the downloaded or placeholder image and shows the launcher
		// icon as its large icon.
		builder.setStyle(
				NotificationCompat.BigPictureStyle(builder)
						.setBigContentTitle(title)
						.setSummaryText(body)
						.bigPicture(image)
						.bigLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
		)

		return builder.build()
	}

	/**
	 * Must run before posting on Android O and later. Creating a channel with an id that already
	 * exists does not raise its importance again if the user lowered it.
	 */
	@RequiresApi(Build.VERSION_CODES.O)
	fun createNotificationChannel(context: Context, nm: NotificationManagerCompat) {
		val name = context.getString(R.string.notification_channel_name_top_story)
		val importance = NotificationManager.IMPORTANCE_HIGH
		val channel = NotificationChannel("top-stories", name, importance)
		channel.enableVibration(true)
		channel.enableLights(true)

		nm.createNotificationChannel(channel)
	}
}
