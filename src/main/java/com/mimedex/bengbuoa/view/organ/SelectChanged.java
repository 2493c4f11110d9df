/*
 * Single callback the adapter fires after each checkbox change to the selection.
 */
package com.mimedex.bengbuoa.view.organ;

public interface SelectChanged {
    void selectChanged();
}
