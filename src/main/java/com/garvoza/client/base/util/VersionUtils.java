package com.garvoza.client.base.util;

import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.update.UpdateHelper;

/**
 * The newest version the app knows of, kept in preferences ("latest version code" and
 * "latest version name"); none is known until something stores it.
 */
public class VersionUtils {

    public static UpdateHelper.UpdateInfo getUpdateInfo() {
        UpdateHelper.UpdateInfo info = new UpdateHelper.UpdateInfo();
        info.versionCode = App.getPreferences().getInt("latest version code", 0);
        info.versionName = App.getPreferences().getString("latest version name", "");
        return info;
    }
}
