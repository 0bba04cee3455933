// Stand-in for OneSignal's received notification (push SDK); the app's handlers read nothing from it.
package com.onesignal;

public class OSNotification {
}
