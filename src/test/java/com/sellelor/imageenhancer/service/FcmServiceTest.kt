package com.sellelor.imageenhancer.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sellelor.imageenhancer.host.AppHost
import com.sellelor.imageenhancer.ui.HomeActivity
import com.sellelor.imageenhancer.ui.onboarding.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FcmServiceTest {

    private val host = AppHost()

    /** The push host's part: the service the manifest registers for the messaging event gets the message. */
    private fun deliver(data: Map<String, String>, part: RemoteMessage.Notification? = null): Notification {
        shadowOf(host.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val registered = host.app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(host.app.packageName), 0).single().serviceInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(registered.name) as Class<out Service>
        val service = Robolectric.buildService(type).create().get() as FirebaseMessagingService
        service.onMessageReceived(RemoteMessage(data, part))
        val manager = host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications.single().also { assertNotNull(manager.getNotificationChannel(it.channelId)) }
    }

    @Test
    fun dataMessagePostsNotificationOpeningHomeWithDeepLink() {
        val n = deliver(mapOf("title" to "New filters", "body" to "Try them", "link" to "https://app.example/news"))
        assertEquals("New filters", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Try them", n.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(FcmService.CHANNEL_ID, n.channelId)
        val opens = shadowOf(n.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, opens.component?.className)
        assertEquals("https://app.example/news", opens.getStringExtra("deeplink"))
        // Android 12+ refuses a PendingIntent without a mutability flag; Robolectric's PendingIntent does not check it
        assertTrue(shadowOf(n.contentIntent).isImmutable)
    }

    @Test
    fun notificationOnlyMessageUsesItsTitleAndBody() {
        val n = deliver(emptyMap(), RemoteMessage.Notification("Sale", "50% off"))
        assertEquals("Sale", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("50% off", n.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun tappingABuyPremiumLinkOpensHomeThenThePaywall() {
        val n = deliver(mapOf("title" to "Premium", "body" to "Go", "link" to "https://app.example/buypremium"))
        n.contentIntent.send()
        host.idle()
        assertEquals(listOf(HomeActivity::class.java, MainActivity::class.java), host.stack.map { it.get().javaClass })
    }
}
