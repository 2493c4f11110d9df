package com.mimedex.bengbuoa.ztest.chat.media.imagepicker.option;

/**
 * The default picker options: one picture, camera offered, no crop.
 */
public class DefaultImagePickerOption extends ImagePickerOption {

    private static final long serialVersionUID = 1L;

    /**
     * A fresh set of defaults on every call, so what one screen changes does not carry over to the
     * next.
     */
    public static ImagePickerOption getInstance() {
        return new DefaultImagePickerOption();
    }
}
