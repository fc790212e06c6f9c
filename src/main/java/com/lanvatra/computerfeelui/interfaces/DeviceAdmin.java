package com.lanvatra.computerfeelui.interfaces;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin of the launcher. Its only policy (res/xml/device_admin.xml) is force-lock, which
 * double tap to sleep uses to turn the screen off (AppUtils.lockScreen).
 */
public class DeviceAdmin extends DeviceAdminReceiver {
}
