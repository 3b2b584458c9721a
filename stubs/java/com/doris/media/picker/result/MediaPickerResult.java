// Stand-in for the private media picker library's pick result (com.doris.media.picker), which no registry here serves.
package com.doris.media.picker.result;

import java.util.ArrayList;
import java.util.List;

/** The files picked; empty when the picker was left without a pick. */
public class MediaPickerResult {
    private final List<String> paths = new ArrayList<>();

    public MediaPickerResult(List<String> paths) {
        this.paths.addAll(paths);
    }

    public boolean isPicker() {
        return !paths.isEmpty();
    }

    public String getFirstPath() {
        return paths.isEmpty() ? "" : paths.get(0);
    }
}
