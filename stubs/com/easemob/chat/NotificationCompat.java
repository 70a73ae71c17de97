// Stands in for the 2.x chat SDK's NotificationCompat (com.easemob.chat): a notification builder,
// handed on to Android's Notification.Builder.
package com.easemob.chat;

import android.app.Notification;
import android.content.Context;

public class NotificationCompat {

    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon, int level) {
            builder.setSmallIcon(icon, level);
            return this;
        }

        public Builder setWhen(long when) {
            builder.setWhen(when);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
