package com.mimedex.bengbuoa.ztest.chat.media.imagepicker;

import android.app.Activity;

import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.option.ImagePickerOption;

/**
 * Starts picking pictures for activity. The result comes to activity.onActivityResult with
 * requestCode: RESULT_OK and an ArrayList of GLImage in EXTRA_RESULT_ITEMS.
 */
public class ImagePickerLauncher {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    public static void selectImage(Activity activity, int requestCode, ImagePickerOption option) {
        selectImage(activity, requestCode, option, 0);
    }

    /**
     * @param title string resource of the chooser title, 0 for none
     */
    public static void selectImage(Activity activity, int requestCode, ImagePickerOption option, int title) {
        ImagePickerActivity.start(activity, requestCode, option, title);
    }
}
