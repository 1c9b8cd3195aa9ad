/*
 * Robolectric tests of the small helpers, run against the app context: SPUtils storage by value
 * type, reading manifest meta-data, loading an image from the test server into an ImageView, and
 * the device id. The image test reads a PNG from the project's res folder by a relative path, so
 * it needs the project folder as its working directory.
 */
package com.example.interestingwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.interestingwords.bao.AndroidManifestUtils;
import com.example.interestingwords.bao.ImageUtils;
import com.example.interestingwords.bao.SPUtils;
import com.example.interestingwords.utiles.DeviceUtils;

import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HelpersTest extends ServerTestBase {

    @Test
    public void spUtilsKeepsEachTypeAndForgetsOnRemoveAndClear() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "s", "text");
        SPUtils.put(context, "i", 7);
        SPUtils.put(context, "b", true);
        SPUtils.put(context, "f", 1.5f);
        SPUtils.put(context, "l", 9L);
        SPUtils.put(context, "d", 2.5d);
        assertEquals("text", SPUtils.get(context, "s", ""));
        assertEquals(7, SPUtils.get(context, "i", 0));
        assertEquals(true, SPUtils.get(context, "b", false));
        assertEquals(1.5f, SPUtils.get(context, "f", 0f));
        assertEquals(9L, SPUtils.get(context, "l", 0L));
        // A double comes back as its text: the read with a String default returns 2.5 as a String.
        assertEquals("2.5", SPUtils.get(context, "d", ""));
        assertEquals("none", SPUtils.get(context, "missing", "none"));
        // With a null default the stored text is not returned; the test pins that a null default
        // gives null.
        assertNull(SPUtils.get(context, "s", null));
        // A null context gives back the default instead of throwing.
        assertEquals("none", SPUtils.get(null, "s", "none"));
        // Six keys were put, one for each type, so getAll holds six entries.
        assertEquals(6, SPUtils.getAll(context).size());

        SPUtils.remove(context, "s");
        assertFalse(SPUtils.contains(context, "s"));
        assertTrue(SPUtils.contains(context, "i"));
        // After clear, the key that survived remove is gone too.
        SPUtils.clear(context);
        assertFalse(SPUtils.contains(context, "i"));
    }

    @Test
    public void metaValueIsReadFromTheManifestByKey() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("CHANNEL", "store");
        // The meta-data Bundle is put straight into the shadowed package info, so getMetaValue
        // sees CHANNEL without any change to the manifest.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("store", AndroidManifestUtils.getMetaValue(context, "CHANNEL"));
        assertNull(AndroidManifestUtils.getMetaValue(context, "MISSING"));
        assertNull(AndroidManifestUtils.getMetaValue(null, "CHANNEL"));
        // A missing key, a null context and a null key each give null.
        assertNull(AndroidManifestUtils.getMetaValue(context, null));
    }

    @Test
    public void showImageLoadsTheUrlIntoTheView() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/save2.png"));
        // Every request gets the same PNG bytes whatever its path; the path is checked after the
        // load.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(png)).setHeader("Content-Type", "image/png");
            }
        });
        Activity activity = Robolectric.setupActivity(Activity.class);
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(48, 48));
        ImageUtils.showImage(activity, server.url("/picture.png").toString(), view);
        // Loading is asynchronous, so the test idles until the drawable is set rather than
        // checking at once.
        idleUntil(() -> view.getDrawable() != null);
        assertEquals("/picture.png", server.takeRequest().getPath());
    }

    @Test
    public void deviceIdIsTheSameOnEveryCall() {
        String id = DeviceUtils.getUniqueId(RuntimeEnvironment.getApplication());
        assertNotNull(id);
        assertFalse(id.isEmpty());
        // Two calls in one test must give the same non-empty id.
        assertEquals(id, DeviceUtils.getUniqueId(RuntimeEnvironment.getApplication()));
    }
}
