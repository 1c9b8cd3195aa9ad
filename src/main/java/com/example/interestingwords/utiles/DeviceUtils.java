package com.example.interestingwords.utiles;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.example.interestingwords.bao.SPUtils;

import java.util.UUID;

public class DeviceUtils {
    private static final String DEVICE_KEY = "device_id";

    /**
     * The id that this install sends as device_no: ANDROID_ID where the device has one, else a
     * random id made once and kept in SPUtils, so it is the same on every call and after a restart.
     */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = (String) SPUtils.get(context, DEVICE_KEY, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                SPUtils.put(context, DEVICE_KEY, id);
            }
        }
        return id;
    }
}
