/*
 * Reads photo size presets (title, print and electronic width and height) from a SQLite database
 * shipped as the asset data.db. openDatabase copies that asset into the app's database directory
 * when no file is there yet and then opens it. queryByType opens the database through
 * openDatabase, maps each row of the requested type into an IdPhotoModel, and closes the cursor
 * and the database. For types above 1 it then sorts the results by title using Chinese collation.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import picture.editor.pretty.king.App;
import picture.editor.pretty.king.entity.IdPhotoModel;

public class IdPhotoDao {
    /**
     * Returns an open database and copies the asset only when no file exists at the database path;
     * an existing file is never copied again, so a newer asset does not replace it. If the copy
     * throws an IOException, the trace is printed and null is returned.
     */
    public SQLiteDatabase openDatabase(Context context) {
        //在相应的包下的databases目录下存放数据库文件
        //首先判断一下，如果手机没有导入过该数据库的话，执行导入操作
        String DATABASE_FILENAME = "data.db";

        // getDatabasePath resolves the name inside the app's databases directory, and that
        // directory may not exist yet on first run.
        File pathFile = context.getDatabasePath(DATABASE_FILENAME);
        if (pathFile.exists()) {
            Log.i("test", "存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(pathFile, null);
        } else {
            //如果不存在的话，就先创建一个databases目录出来取存放文件用
            File databaseDir = pathFile.getParentFile();
            Log.i("test", "pathStr=" + databaseDir);
            // mkdirs also returns false when the directory already exists; the copy goes ahead
            // either way.
            if (databaseDir.mkdirs()) {
                Log.i("test", "创建成功");
            } else {
                Log.i("test", "创建失败");
            }

            try {
                InputStream inputStream = context.getAssets().open(DATABASE_FILENAME);
                Log.i("test", "" + inputStream);
                // Creates or truncates the target file; bytes then stream across in 1024-byte
                // chunks until read returns -1 at end of stream.
                FileOutputStream fileOutputStream = new FileOutputStream(pathFile);
                byte[] buff = new byte[1024];
                int read = 0;
                while ((read = inputStream.read(buff)) > 0) {
                    fileOutputStream.write(buff, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
                // After a successful copy the file exists, so this recursive call takes the first
                // branch and opens it there.
                return openDatabase(context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Static entry point that opens and closes the database on every call.
     */
    public static List<IdPhotoModel> queryByType(int type) {
        IdPhotoDao idPhotoDao = new IdPhotoDao();
        //1.获取 SQLiteDatabase 对象
        SQLiteDatabase sqLiteDatabase = idPhotoDao.openDatabase(App.getInstance());
        //2.调用SQLiteDatabase 的 rawQuery 方法
        Cursor cursor = sqLiteDatabase.rawQuery("select * from idphotomodel where type =? ", new String[]{type + ""});
        //3.遍历 Cursor  ,获取对应的内容
        List<IdPhotoModel> lists = new ArrayList<>();
        // moveToFirst is false for an empty result, and the method then returns an empty list.
        if (cursor.moveToFirst()) {
            //遍历
            do {
                IdPhotoModel n = new IdPhotoModel();
                n.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                n.setPrintingHeight(cursor.getInt(cursor.getColumnIndex("printingheight")));
                n.setPrintingWidth(cursor.getInt(cursor.getColumnIndex("printingwidth")));
                n.setType(cursor.getInt(cursor.getColumnIndex("type")));
                n.setElectronicHeight(cursor.getInt(cursor.getColumnIndex("electronicheight")));
                n.setElectronicWidth(cursor.getInt(cursor.getColumnIndex("electronicwidth")));
                n.setId(cursor.getLong(cursor.getColumnIndex("id")));
                lists.add(n);
            } while (cursor.moveToNext());
        }
        // Both can be closed before sorting because each model already holds the values read from
        // the cursor.
        cursor.close();
        sqLiteDatabase.close();

        // Types 0 and 1 keep the order the query returned; larger types are ordered by title under
        // Chinese collation rules, not by raw character codes.
        if (type > 1) {
            Collections.sort(lists, (o1, o2) -> {
                Collator instance = Collator.getInstance(Locale.CHINA);
                return instance.compare(o1.getTitle(), o2.getTitle());
            });
        }

        return lists;
    }

}
