// Stand-in for the base Application of a private media picker library, which no registry here serves.
package com.doris.media.picker.app;

import android.app.Application;

/** The app's Application base class; adds nothing. */
public class MediaPickerApp extends Application {
}
