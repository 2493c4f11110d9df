package com.mimedex.bengbuoa.ztest.chat.media.model;

import java.io.Serializable;

/**
 * A picked picture: the path of a local file the caller may read (the picker copies it there).
 * The picker returns an ArrayList of these in the "extra_result_items" extra.
 */
public class GLImage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String path;

    public GLImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "GLImage{path='" + path + "'}";
    }
}
