// Stand-in for OneSignal's notification open result (push SDK); the app's handlers read nothing from it.
package com.onesignal;

public class OSNotificationOpenResult {
}
