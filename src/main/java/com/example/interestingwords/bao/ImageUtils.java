/*
 * Loads an image URL into an ImageView through Glide with center cropping, and ignores any
 * exception thrown while starting the load.
 */
package com.example.interestingwords.bao;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {


    public static void showImage(Activity mActivity, String url, ImageView imageView) {
            try {
                Glide.with(mActivity).load(url).centerCrop().into(imageView);
            } catch (Exception e) {

            }
    }
}
