package com.mimedex.bengbuoa.ztest.chat.media.imagepicker.option;

import java.io.Serializable;

/**
 * What the image picker is asked for; the setters return this, so options can be chained.
 */
public class ImagePickerOption implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum PickType {
        Image
    }

    private PickType pickType = PickType.Image;

    private boolean multiMode = false;

    private boolean showCamera = true;

    private boolean crop = false;

    private int focusWidth;

    private int focusHeight;

    private int outPutX;

    private int outPutY;

    public PickType getPickType() {
        return pickType;
    }

    public ImagePickerOption setPickType(PickType pickType) {
        this.pickType = pickType;
        return this;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /**
     * true allows several pictures in one pick; with crop only the first one is used.
     */
    public ImagePickerOption setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * true also offers taking a photo.
     */
    public ImagePickerOption setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public boolean isCrop() {
        return crop;
    }

    /**
     * true cuts the picture to the aspect of outPutX x outPutY (else focusWidth x focusHeight)
     * around its centre and scales it to that size.
     */
    public ImagePickerOption setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public ImagePickerOption setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
        return this;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public ImagePickerOption setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
        return this;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public ImagePickerOption setOutPutX(int outPutX) {
        this.outPutX = outPutX;
        return this;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public ImagePickerOption setOutPutY(int outPutY) {
        this.outPutY = outPutY;
        return this;
    }
}
