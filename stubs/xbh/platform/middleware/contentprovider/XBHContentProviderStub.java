// Stands in for the board middleware's content provider (authority
// xbh.platform.middleware.contentprovider.XBHContentProvider), which these machines lack. The test
// setup registers it under that authority. Its SQLite table userinfo holds the one row of user
// settings: content://AUTH/userinfo reads the row, content://AUTH/userinfo/<column> writes a column.
package xbh.platform.middleware.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class XBHContentProviderStub extends ContentProvider {

    public static final String AUTHORITY = "xbh.platform.middleware.contentprovider.XBHContentProvider";
    private static final String TABLE = "userinfo";
    /**
     * Every column with its factory value, in the form ContentProviderImpl parses: integers for
     * its int getters, text for the others (" " marks "no lock password / pictures", the fixed OTA
     * servers are joined with "_", a user code other than SMART/KONKA/HAIKANG is the common layout).
     */
    private static final Object[][] COLUMNS = {
            {"source_index", 16},
            {"bootsource_index", 16},
            {"wallpaper_index", 0},
            {"wallpaper_path", ""},
            {"lock_passwd", " "},
            {"lock_passwd_enable", "false"},
            {"lock_pic_path", " "},
            {"user_code", ""},
            {"navi_hide_apps", ""},
            {"home_screen_apps", ""},
            {"home_date_format", 0},
            {"home_time_format", 24},
            {"ota_server_list", "http://us.ota.example.com_http://cn.ota.example.com_http://de.ota.example.com"},
            {"ota_server_get_mode", 0},
            {"ota_custom_server", ""},
            {"auto_light", "false"},
    };

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), "userinfo.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY");
                ContentValues row = new ContentValues();
                for (Object[] column : COLUMNS) {
                    String name = (String) column[0];
                    if (column[1] instanceof Integer) {
                        sql.append(", ").append(name).append(" INTEGER");
                        row.put(name, (Integer) column[1]);
                    } else {
                        sql.append(", ").append(name).append(" TEXT");
                        row.put(name, (String) column[1]);
                    }
                }
                db.execSQL(sql.append(")").toString());
                db.insert(TABLE, null, row);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Sets the column the path names from the value under that name.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String column = uri.getLastPathSegment();
        ContentValues row = new ContentValues();
        row.putObject(column, values.get(column));
        return mHelper.getWritableDatabase().update(TABLE, row, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
