package picture.editor.pretty.king;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import app.base.lib.common.ads.AppConfig;
import app.storage.RxHttpInitializer;
import app.base.lib.common.storage.StorageUtils;

import com.doris.media.picker.app.MediaPickerApp;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;
import org.litepal.R;

@SuppressLint("SdCardPath")
public class App extends MediaPickerApp {
    public static final String logTag = App.class.getSimpleName();

    public static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Joins all parts with no separator into one debug line; a null or empty argument list logs an
     * empty line, and a null element is appended as "null".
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
        // The folder is the app name under the shared public Pictures directory, so it sits
        // outside app-private storage.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        log("getImgPath(): ", path, StorageUtils.icpNumber(path));
        return path;
    }

    public String getCachePath() {
        // Builds the path from the static instance instead of this, so it is only usable once
        // onCreate has set instance.
        String path = "/data/data/" + instance.getPackageName() + "/cache";
        log("getCachePath(): ", path, StorageUtils.icpNumber(path));
        return path;
    }

    public String getCacheTempPath() {
        String path = "/data/data/" + instance.getPackageName() + "/cache/temp";
        log("getCacheTempPath(): ", path, StorageUtils.icpNumber(path));
        return path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate and before the initializers below; getInstance() returns
        // null until this line runs.
        instance = this;
        RxHttpInitializer.init(this);
        LitePal.initialize(this);
        g7l2FCu105g7l2FCuc61u105.ZNXbDu10eZNXbDu4c4u10e.ZgIeGsu100ZgIeGsu596u100.ZgIeGsu100ZgIeGsu596u100.ubrLRRu101ubrLRRuc33u101.ztba25u102ztba25u332u102.ZgIeGsĀZgIeGs֖Ā = this;
        UMConfigure.preInit(this, AppConfig.umengAppKey, getString(com.hhhegnn.nsjezgi.zuio.R.string.channel));
    }
}
