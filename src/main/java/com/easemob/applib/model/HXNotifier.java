/*
 * Posts one status-bar notification for incoming chat messages and alerts the user by vibration
 * and the notification tone. onNewMsg counts messages and distinct senders since the last reset.
 * It asks an optional info provider for the texts, icon and launch intent, and uses app defaults
 * without one. Every post reuses one notification id, so later messages update the same
 * notification. init must supply the context before any other call, and reset clears both the
 * counts and the notification.
 */
package com.easemob.applib.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.easemob.applib.controller.HXSDKHelper;
import com.hyphenate.chat.EMMessage;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells the user of new chat messages: one status-bar notification that counts the messages and
 * senders since the last reset, and a vibration with the notification tone.
 */
public class HXNotifier {

    /**
     * Gives the texts, icon and launch intent of the notification for a message.
     */
    public interface HXNotificationInfoProvider {

        String getDisplayedText(EMMessage message);

        /**
         * fromUsersNum is the number of distinct senders, and messageNum is the number of messages
         * since the last reset.
         */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    /**
     * Used both as the notification id and as the pending intent's request code.
     */
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "chat";
    /** Tones closer together than this are skipped. */
    private static final long TONE_INTERVAL = 1000;

    protected Context appContext;
    private HXNotificationInfoProvider infoProvider;
    private final Set<String> fromUsers = new HashSet<>();
    private int messageNum;
    /**
     * Time of the last alert, read and written only by viberateAndPlayTone.
     */
    private long lastToneTime;

    public HXNotifier init(Context context) {
        appContext = context;
        return this;
    }

    public void setNotificationInfoProvider(HXNotificationInfoProvider provider) {
        infoProvider = provider;
    }

    /**
     * Posts or updates the notification for a new message, unless the message setting is off.
     */
    public synchronized void onNewMsg(EMMessage message) {
        HXSDKHelper helper = HXSDKHelper.getInstance();
        // With no helper the notification is still posted; only a helper whose model has messages
        // switched off stops it.
        if (helper != null && !helper.getModel().getSettingMsgNotification()) {
            return;
        }
        // The counts rise before the texts are built: three messages from two senders give
        // messageNum 3 and a fromUsers size of 2.
        messageNum++;
        fromUsers.add(message.getFrom());
        String title = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
        String ticker = message.getFrom();
        String text = messageNum + "";
        int icon = 0;
        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (infoProvider != null) {
            title = infoProvider.getTitle(message);
            ticker = infoProvider.getDisplayedText(message);
            text = infoProvider.getLatestText(message, fromUsers.size(), messageNum);
            icon = infoProvider.getSmallIcon(message);
            intent = infoProvider.getLaunchIntent(message);
        }
        // If there is no provider, or the provider gives icon 0, the app icon is used, or the
        // platform chat icon if the app has none.
        if (icon == 0) {
            icon = appContext.getApplicationInfo().icon != 0 ? appContext.getApplicationInfo().icon
                    : android.R.drawable.stat_notify_chat;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating the same channel id again does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setTicker(ticker)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (intent != null) {
            // FLAG_UPDATE_CURRENT replaces the extras of the earlier pending intent with this
            // message's. FLAG_IMMUTABLE is added from API 23.
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
        }
        manager.notify(NOTIFY_ID, builder.build());
        viberateAndPlayTone(message);
    }

    /**
     * Clears the notification and its counts, once the user has seen the messages.
     */
    public synchronized void reset() {
        messageNum = 0;
        fromUsers.clear();
        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
    }

    /**
     * Vibrates unless the phone is silent, and plays the notification tone when the ringer is on.
     * message may be null.
     */
    public synchronized void viberateAndPlayTone(EMMessage message) {
        long now = System.currentTimeMillis();
        // Alerts within one second of the last alert are dropped. Messages at 0 ms and 400 ms give
        // one alert, and a third at 1200 ms gives another, because lastToneTime only moves when an
        // alert happens.
        if (now - lastToneTime < TONE_INTERVAL) {
            return;
        }
        lastToneTime = now;
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        // Without an audio manager the ringer is treated as normal.
        int mode = audioManager == null ? AudioManager.RINGER_MODE_NORMAL : audioManager.getRingerMode();
        if (mode == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The pattern is in milliseconds: no delay, buzz 180, pause 80, buzz 120. The -1 plays
            // it once.
            vibrator.vibrate(new long[] {0, 180, 80, 120}, -1);
        }
        // In vibrate mode the phone only vibrates; the tone needs the normal ringer.
        if (mode == AudioManager.RINGER_MODE_NORMAL) {
            Ringtone ringtone = RingtoneManager.getRingtone(appContext,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }
}
