/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications that open
 * HomeActivity. onCreate registers the channel that later notifications are posted on. Each
 * message goes from onMessageReceived to handleNotificationData, which picks the title, body and
 * link from the data payload or from the notification block. It then passes through
 * parseNotificationData to createNotification, which wraps the link in a PendingIntent and posts
 * the notification under one fixed ID.
 */
package com.sellelor.imageenhancer.service

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.ui.HomeActivity

class FcmService: FirebaseMessagingService() {

    companion object {
        const val CHANNEL_ID = "ai.photo.enhancer.editor.notification"
        const val CHANNEL_NAME = "Walking Tracker App"
        const val CHANNEL_DESC = "Channel for all notifications"
        const val NOTIFICATION_GROUP = "ai.photo.enhancer.editor.group"
        /**
         * Every notification uses this one ID, so a new one replaces any that is still showing.
         */
        const val NOTIFICATION_ID = 69
    }

    override fun onCreate() {
        super.onCreate()
        // Creating the channel up front ensures CHANNEL_ID exists before anything is posted;
        // re-creating an existing id only updates its name and description.
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        val notificationChannelCompatBuilder = NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
        notificationChannelCompatBuilder.setDescription(CHANNEL_DESC)
        notificationChannelCompatBuilder.setName(CHANNEL_NAME)

        NotificationManagerCompat
            .from(this)
            .createNotificationChannel(notificationChannelCompatBuilder.build())
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        handleNotificationData(remoteMessage)
    }

    private fun handleNotificationData(message: RemoteMessage) {
        // A non-empty data payload wins, and its title or body is null when that key is missing.
        // Otherwise the notification block supplies them, falling back to the app name and an
        // empty body; image and link are read from the empty data map, so both are null here.
        if (!message.data.isEmpty()){

            val title = message.data["title"]
            val body = message.data["body"]
            val image = message.data["image"]
            val link = message.data["link"]
            Log.e("notificationdata","Title -> 1 ["+title+"] Body noti->  ["+body+"]")
            parseNotificationData(title, body, image , link)
        }else{
            val title = message.notification?.title ?: getString(R.string.app_name)
            val body = message.notification?.body ?: ""
            val image = message.data["image"]
            val link = message.data["link"]
            Log.e("notificationdata","Title noti ["+title+"] Body noti ["+body+"]")
            parseNotificationData(title, body, image ,link)
        }
    }

    private fun parseNotificationData(title: String?, body: String?,imgURL: String? , deeplink: String?) {
        createNotification(title, body,imgURL,deeplink)
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on every call,
     * overwriting its deeplink extra with the latest value.
     */
    fun createPendingIntentWithActivity(context: Context, data: String): PendingIntent {
        val intent = Intent(context, HomeActivity::class.java).apply {
            putExtra("deeplink", data)
            // NEW_TASK is needed to launch an activity from the service context; CLEAR_TASK
            // discards any existing task so HomeActivity starts as its fresh root.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun createNotification(title: String?, body: String?, imgURL: String?, deeplink: String?) {

        // A null deeplink still yields a tap target, with an empty string as the extra.
        val pendingIntent = (deeplink?.let {
            Log.e("skjhad",it)
            createPendingIntentWithActivity(applicationContext, it)
        } ?: run {
            Log.e("skjhad","deep link null")
            createPendingIntentWithActivity(applicationContext,"")

        })

        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID).apply {
            setContentTitle(title)
            setContentText(body)
            setAutoCancel(true)
            setSmallIcon(R.mipmap.app_icon_image_enhancer_01_foreground)
            setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.app_icon_image_enhancer_01_foreground))
            priority = NotificationCompat.PRIORITY_DEFAULT
            setGroup(NOTIFICATION_GROUP)
            setContentIntent(pendingIntent)
        }

        val notification = notificationBuilder.build()
        val notificationManager = NotificationManagerCompat.from(this)

        // Without the POST_NOTIFICATIONS grant, the built notification is dropped without any
        // error or retry.
        if (ActivityCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify(NOTIFICATION_ID, notification)
        }

    }

}
