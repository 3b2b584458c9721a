/*
 * Acts as the application object, which publishes itself through a static field set in onCreate,
 * so the three static getters return null until onCreate has run. It also builds storage paths and
 * logs each one through the varargs logger. Those paths are a folder named after the app under the
 * shared Pictures directory, the cache directory, and a temp subfolder of it. onCreate starts the
 * HTTP helper, the LitePal database, the MagicParams context and the Umeng pre-init.
 */
package picture.editor.pretty.king;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.ads.sdk.AppConfig;
import app.storage.RxHttpInitializer;

import com.doris.media.picker.app.MediaPickerApp;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;
import com.hhhegnn.nsjezgi.zuio.R;

@SuppressLint("SdCardPath")
public class App extends MediaPickerApp {
    public static final String logTag = App.class.getSimpleName();

    public static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static App getContext() {
        return instance;
    }

    /**
     * Joins all parts with no separator, so log("a: ", "b") writes "a: b", and a null or empty
     * array logs an empty string.
     */
    public final void log(String... msgList) {
        StringBuilder sb = new StringBuilder();
        if (msgList != null && msgList.length > 0) {
            for (String msg : msgList) {
                sb.append(msg);
            }
        }
        Log.d(logTag, sb.toString());
    }

    public String getImagePath() {
        // Only builds the path, such as ".../Pictures/" followed by the app_name text. The folder
        // is not created here.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        log("getImgPath(): ", path);
        return path;
    }

    public String getCachePath() {
        String path = instance.getCacheDir().getPath();
        log("getCachePath(): ", path);
        return path;
    }

    public String getCacheTempPath() {
        // Unlike getCacheTempPath2, this does not create the folder.
        String path = instance.getCacheDir().getPath() + "/temp";
        log("getCacheTempPath(): ", path);
        return path;
    }

    /**
     * The temp folder of the editing steps; created on each call, since the editor deletes it.
     */
    public String getCacheTempPath2() {
        String path = getCacheTempPath();
        // mkdirs returns false when the folder already exists. The result is ignored, so an
        // existing folder is fine.
        new File(path).mkdirs();
        return path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initializers so that code they trigger can already reach the app through
        // the static getters.
        instance = this;
        RxHttpInitializer.init(this);
        LitePal.initialize(this);
        com.zero.magicshow.common.utils.MagicParams.context = this;
        UMConfigure.preInit(this, AppConfig.umengId, getString(R.string.channel));
    }
}
