/*
 * Covers the news features. These are the weather news list with paging and its reader, the
 * two-tab article feed, blocking without consent, how the reader builds its elements and appends
 * more articles, and errors for bad article ids. They also include the top-stories push with its
 * notification and the home-role prompt on back from a pushed article. setUp calls
 * NewsTestSupport.init before every test and keeps the application it returns. Most steps wait
 * with idleUntil on adapter item counts or finishing state before asserting.
 */
package news

import android.app.NotificationManager
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.articles.ArticleListFragment
import app.html.adapter.BlankElement
import app.html.adapter.HeadingElement
import app.html.adapter.ImageElement
import app.html.adapter.ParagraphElement
import app.html.adapter.UnorderedListElement
import app.mobileweb.articles.ArticleAdapter
import app.mobileweb.articles.ArticleItem
import app.news.NewsCallbacks
import app.weather.items.ArticleItem as NewsArticleItem
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.launcher3.fcm.service.DelegatingFirebaseMessagingService
import com.belmerix.launcher3.settings.Settings
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.list.MobileWebArticlesActivity
import com.belmerix.spoco.push.MobileWebPushActionActivity
import com.belmerix.spoco.push.MobileWebPushActionReceiver
import com.belmerix.spoco.push.MobileWebPushMessage
import com.belmerix.weather.R
import com.belmerix.weather.lib.activity.news.WeatherNewsActivity
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import locations.Places
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.idleUntil
import start.runFrames

/**
 * The weather news list, the article feed, the article reader and the top-stories push, against the
 * web-service stand-in (stubs/data/articles: six articles, pages of four).
 */
@RunWith(AppTestRunner::class)
class NewsTest {

    private lateinit var app: android.app.Application

    @Before
    fun setUp() {
        // init returns the application it prepared; tests use it for intents, strings, system
        // services and the started-activity queue.
        app = NewsTestSupport.init()
    }

    @Test
    fun weatherNewsPagesTheSponsoredArticlesAndOpensOne() {
        val activity = Robolectric.buildActivity(WeatherNewsActivity::class.java).setup().get()
        // The first page holds four of the six articles: endResult 4 against totalResults 6 leaves
        // one page of two to load.
        idleUntil { activity.lazyValue.items.size == 4 }
        assertEquals(4, activity.viewModel.endResult)
        assertEquals(6, activity.viewModel.totalResults)
        // Newest first; the first card is the large one.
        val first = activity.lazyValue.items[0] as NewsArticleItem
        assertEquals("What This Year's Storm Season Could Bring", first.article.headline)
        assertEquals(R.layout.item_linear_news_article_first, first.layoutId)

        // Near the end of the list the next page is asked for, while results remain.
        assertTrue(NewsCallbacks(activity).canLoadMore())
        idleUntil { activity.lazyValue.items.size == 6 }
        assertFalse(NewsCallbacks(activity).canLoadMore())
        // The ad stand-in places native ads among the articles.
        assertTrue(activity.binding.recyclerView.adapter!!.itemCount > 6)

        activity.onArticleClick(first.article)
        // The start is read from the application's shadow, which records activities started from
        // the test's context.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MobileWebArticleActivity::class.java.name, started.component!!.className)
        // The reader gets the article id as an int extra (101), with weather_news as where it was
        // started from.
        assertEquals(101, started.getIntExtra("article_id", 0))
        assertEquals("weather_news", started.getStringExtra("start_from"))
        // the article shows the banner ad that its ads config asks for
        val reader = Robolectric.buildActivity(MobileWebArticleActivity::class.java, started).setup().get()
        // Places.find searches the reader's list for a view with the placeholder ad text, allowing
        // up to 10 seconds of frames.
        assertTrue(runFrames(reader, 10000) { Places.find(reader.binding.recyclerView, "Placeholder ad") != null })
    }

    @Test
    fun articleFeedShowsTwoTabsAndOpensTheReader() {
        val activity = Robolectric.buildActivity(MobileWebArticlesActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // The tab titles must be exactly these two, in this order.
        assertEquals(listOf("New", "Most read"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Both tabs are ArticleListFragment, so they are told apart by sort order name: NEW here
        // and RPM for the second tab.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ArticleListFragment>()
            .first { it.sortOrder.name == "NEW" }
        val adapter = fragment.articleAdapter as ArticleAdapter
        idleUntil { adapter.items.size == 4 }
        // uid is a string here, while the reader takes the id as an int extra.
        assertEquals("101", (adapter.items[0] as ArticleItem).article.uid)

        // Most read: sorted by earnings per thousand views.
        activity.findViewById<ViewPager>(R.id.pager).currentItem = 1
        idleUntil {
            activity.supportFragmentManager.fragments.filterIsInstance<ArticleListFragment>()
                .any { it.sortOrder.name == "RPM" && (it.articleAdapter as ArticleAdapter).items.isNotEmpty() }
        }
        val mostRead = activity.supportFragmentManager.fragments.filterIsInstance<ArticleListFragment>()
            .first { it.sortOrder.name == "RPM" }.articleAdapter as ArticleAdapter
        assertEquals("102", (mostRead.items[0] as ArticleItem).article.uid)

        // A tap on an in-app article opens the reader with its id.
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Measured and laid out by hand at 1080 by 4000 px so the RecyclerView binds holders.
        // Without a layout, findViewHolderForAdapterPosition returns null.
        recycler.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
        )
        recycler.layout(0, 0, 1080, 4000)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MobileWebArticleActivity::class.java.name, started.component!!.className)
        assertEquals(101, started.getIntExtra("article_id", 0))
    }

    @Test
    fun articleFeedSaysNotAllowedWithoutConsent() {
        // Sets IABTCF_gdprApplies to 1 in the default preferences, marking GDPR as applying, with
        // no consent data set. The feed must then show its notAllowed view and load nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("IABTCF_gdprApplies", 1).commit()
        val activity = Robolectric.buildActivity(MobileWebArticlesActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ArticleListFragment>().first()
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<TextView>(R.id.notAllowed).visibility)
        assertTrue((fragment.articleAdapter as ArticleAdapter).items.isEmpty())
    }

    @Test
    fun readerShowsTheArticleElementsThenMoreArticles() {
        // The reader needs article_id or article_slug. Without either, it finishes with an error,
        // as the missing-article test shows.
        val intent = Intent(app, MobileWebArticleActivity::class.java).putExtra("article_id", 101).putExtra("start_from", "test")
        val activity = Robolectric.buildActivity(MobileWebArticleActivity::class.java, intent).setup().get()
        idleUntil { activity.articlesAdapter.items.isNotEmpty() }
        val elements = activity.articlesAdapter.items
        assertEquals("What This Year's Storm Season Could Bring", activity.supportActionBar!!.title)
        // Featured image, its attribution, then the body: p, h2, p, img, h3, ul, p, and two blanks.
        assertTrue(elements[0] is ImageElement)
        assertEquals("Photo: Weather Desk archive", (elements[1] as HeadingElement).text)
        assertTrue(elements[2] is ParagraphElement)
        assertEquals("Why the outlook is higher", (elements[3] as HeadingElement).text)
        // Body elements start at index 2: p at 2, h2 at 3, p at 4, so the body image is at 5.
        // endsWith ignores the server's base URL.
        assertTrue((elements[5] as ImageElement).url.endsWith("articles/images/storm-season-chart.png"))
        // The first list in the article holds three items.
        assertEquals(3, (elements.first { it is UnorderedListElement } as UnorderedListElement).items.size)
        assertTrue(elements.last() is BlankElement)

        // Scrolling toward the end brings more articles below, without the one shown.
        val recycler = activity.binding.recyclerView
        // A 300 px viewport with a 10000 px scroll reaches the end of the article; the offset
        // check shows it really scrolled.
        recycler.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
        )
        recycler.layout(0, 0, 1080, 300)
        recycler.scrollBy(0, 10_000)
        assertTrue(recycler.computeVerticalScrollOffset() > 0)
        // feedHelperAdapter is private, so it is read by reflection; this depends on that field
        // name and on its type being ArticleAdapter.
        val feed = activity.javaClass.getDeclaredField("feedHelperAdapter").apply { isAccessible = true }.get(activity) as ArticleAdapter
        idleUntil { feed.items.isNotEmpty() }
        val more = feed.items.filterIsInstance<ArticleItem>().map { it.article.uid }
        assertEquals("102", more.first())
        // 101 is the article on screen, so the feed leaves it out.
        assertFalse("101" in more)
        // the next page starts after the first one: each article once
        recycler.scrollBy(0, 10_000)
        idleUntil { feed.items.filterIsInstance<ArticleItem>().size >= 5 }
        assertEquals(listOf("102", "103", "104", "105", "106"), feed.items.filterIsInstance<ArticleItem>().map { it.article.uid })
    }

    @Test
    fun readerFindsAnArticleByName() {
        val intent = Intent(app, MobileWebArticleActivity::class.java).putExtra("article_slug", "reading-the-clouds")
        val activity = Robolectric.buildActivity(MobileWebArticleActivity::class.java, intent).setup().get()
        idleUntil { activity.articlesAdapter.items.isNotEmpty() }
        // Found by slug; index 2 of this article's elements must be this heading.
        assertEquals("Three families of clouds", (activity.articlesAdapter.items[2] as HeadingElement).text)
    }

    @Test
    fun readerClosesWithAnErrorForAnUnknownOrMissingArticle() {
        // 999 matches none of the six articles, so the reader finishes after the failed load with
        // the generic error toast.
        val unknown = Intent(app, MobileWebArticleActivity::class.java).putExtra("article_id", 999)
        val activity = Robolectric.buildActivity(MobileWebArticleActivity::class.java, unknown).setup().get()
        idleUntil { activity.isFinishing }
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())

        // With neither id nor slug the reader finishes during setup itself, so no wait is needed
        // before checking.
        val none = Robolectric.buildActivity(MobileWebArticleActivity::class.java).setup().get()
        assertTrue(none.isFinishing)
        assertEquals(app.getString(R.string.wxyz_common_err_invalid), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun topStoriesPushShowsANotificationThatOpensTheArticle() {
        // A SynchronousExecutor makes work that WorkManager runs execute on the calling thread, so
        // the push's work completes inside the test.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val data = mapOf(
            "channel_id" to "top-stories", "target" to "internal", "title" to "Storm season", "body" to "What to expect",
            "image_url" to "${NewsTestSupport.server.baseUrl}articles/images/storm-season-outlook.png",
            "article_url" to "https://weather-desk.example/storm-season-outlook", "article_id" to "101", "notification_id" to "7"
        )
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Builds a RemoteMessage from a bundle as it arrives from FCM. from names this package's
        // top-stories topic and each data entry becomes a string. The helper then waits for the
        // notification with the given id.
        fun push(data: Map<String, String>, id: Int) {
            val message = RemoteMessage(Bundle().apply {
                putString("from", "/topics/topstories_v2_${app.packageName}")
                data.forEach { (key, value) -> putString(key, value) }
            })
            // What FCM does: hand the message to the app's messaging service.
            Robolectric.setupService(DelegatingFirebaseMessagingService::class.java).onMessageReceived(message)
            idleUntil { shadowOf(notifications).getNotification(id) != null }
        }
        push(data, 7)
        // a second story shown beside the first keeps its own tap and dismissal
        push(data + mapOf("article_id" to "102", "notification_id" to "8"), 8)
        val notification = shadowOf(notifications).getNotification(7)
        assertEquals("top-stories", notification.channelId)
        assertNotNull(notifications.getNotificationChannel("top-stories"))

        // Tap: the feed, then the article on top of it.
        val tap = shadowOf(notification.contentIntent).savedIntent
        Robolectric.buildActivity(MobileWebPushActionActivity::class.java, tap).setup()
        // Started activities come back newest first.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
        assertEquals(listOf(MobileWebArticlesActivity::class.java.name, MobileWebArticleActivity::class.java.name), started.map { it.component?.className })
        assertEquals(101, started[1].getIntExtra("article_id", 0))

        // Dismissal goes to the receiver.
        val dismiss = shadowOf(notification.deleteIntent).savedIntent
        assertEquals(MobileWebPushActionReceiver::class.java.name, dismiss.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(7, dismiss.getParcelableExtra<MobileWebPushMessage>("message")!!.notificationId)
        MobileWebPushActionReceiver().onReceive(app, dismiss)
    }

    @Test
    fun backFromAPushedArticleAsksForTheHomeRoleAtMostOncePerInterval() {
        // The last prompt time starts at 0, and the server value sad_re_prompt_time is 24, the
        // interval in hours that the steps below rely on.
        val settings = Settings.getInstance(app)
        settings.putLong2("pref_key_last_sad_re_prompt_time", 0L)
        ServerValuesExtension.getServerValuesPrefs(app).edit().putLong("sad_re_prompt_time", 24L).commit()
        val roleManager = app.getSystemService(RoleManager::class.java)
        // The home role is made available so the role request can be started.
        shadowOf(roleManager).addAvailableRole(RoleManager.ROLE_HOME)
        val intent = Intent(app, MobileWebArticleActivity::class.java)
            .putExtra("article_id", 103).putExtra("EXTRAS_FROM_PUSH_NOTIFICATION", true)

        val first = Robolectric.buildActivity(MobileWebArticleActivity::class.java, intent).setup().get()
        // Back from an article opened from a push starts the role request for a result instead of
        // finishing, and stores the prompt time.
        first.onBackPressed()
        assertFalse(first.isFinishing)
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, shadowOf(first).nextStartedActivityForResult.intent.action)
        val promptedAt = settings.getLong2("pref_key_last_sad_re_prompt_time", 0L)
        assertTrue(promptedAt > 0)

        // Within 24 hours: no second prompt, back goes back.
        val second = Robolectric.buildActivity(MobileWebArticleActivity::class.java, intent).setup().get()
        // Same intent within the interval: back finishes the reader and the stored time stays
        // unchanged.
        second.onBackPressed()
        assertTrue(second.isFinishing)
        assertEquals(promptedAt, settings.getLong2("pref_key_last_sad_re_prompt_time", 0L))

        // 25 hours later it asks again.
        settings.putLong2("pref_key_last_sad_re_prompt_time", System.currentTimeMillis() - 25 * 3_600_000L)
        val third = Robolectric.buildActivity(MobileWebArticleActivity::class.java, intent).setup().get()
        third.onBackPressed()
        assertFalse(third.isFinishing)
    }
}
