/*
 * Delivers push messages through AppHost.push and inspects the Notification that comes back:
 * title, text, channel and the PendingIntent it opens. deliver also checks that the notification's
 * channel exists on the NotificationManager, since Android 8 and later drop a notification whose
 * channel was never created. One test uses only data fields, one only a notification part, and the
 * last fires the PendingIntent and checks which activities are on the stack afterwards.
 */
package com.sellelor.imageenhancer.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.sellelor.imageenhancer.host.AppHost
import com.sellelor.imageenhancer.ui.HomeActivity
import com.sellelor.imageenhancer.ui.onboarding.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FcmServiceTest {

    private val host = AppHost()

    private fun deliver(data: Map<String, String>, part: RemoteMessage.Notification? = null): Notification {
        val n = host.push(data, part)
        assertNotNull((host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel(n.channelId))
        return n
    }

    @Test
    fun dataMessagePostsNotificationOpeningHomeWithDeepLink() {
        val n = deliver(mapOf("title" to "New filters", "body" to "Try them", "link" to "https://app.example/news"))
        assertEquals("New filters", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Try them", n.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(FcmService.CHANNEL_ID, n.channelId)
        val opens = shadowOf(n.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, opens.component?.className)
        // The data payload's link reaches HomeActivity as the "deeplink" extra.
        assertEquals("https://app.example/news", opens.getStringExtra("deeplink"))
        // Android 12+ refuses a PendingIntent without a mutability flag; Robolectric's PendingIntent does not check it
        assertTrue(shadowOf(n.contentIntent).isImmutable)
    }

    @Test
    fun notificationOnlyMessageUsesItsTitleAndBody() {
        // With an empty data map, title and body can only come from the notification part.
        val n = deliver(emptyMap(), RemoteMessage.Notification("Sale", "50% off"))
        assertEquals("Sale", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("50% off", n.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun tappingABuyPremiumLinkOpensHomeThenThePaywall() {
        val n = deliver(mapOf("title" to "Premium", "body" to "Go", "link" to "https://app.example/buypremium"))
        n.contentIntent.send()
        host.idle()
        // A buypremium link makes Home start MainActivity above itself, so the stack holds exactly
        // these two, Home first.
        assertEquals(listOf(HomeActivity::class.java, MainActivity::class.java), host.stack.map { it.get().javaClass })
    }
}
