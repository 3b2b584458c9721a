// Stand-in for the private media picker library's picker parameters (com.doris.media.picker), which no registry here serves.
package com.doris.media.picker.model;

/** What the picker shows; the stand-in picks one image through the system picker whatever is set. */
public class MediaPickerParameter {
    public int pageColor;
    public boolean statusThemeDark;
    public boolean image;

    public MediaPickerParameter pageColor(int color) {
        pageColor = color;
        return this;
    }

    public MediaPickerParameter statusThemeDark() {
        statusThemeDark = true;
        return this;
    }

    public MediaPickerParameter image() {
        image = true;
        return this;
    }
}
