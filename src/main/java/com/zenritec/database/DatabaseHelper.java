/*
 * Creates and upgrades the app's local SQLite database through SQLiteOpenHelper. On a fresh
 * install, onCreate builds the five tables (playRecord, loginRecord, sharedVolume, channelBind and
 * ensure) at the current schema in one pass. An existing file with an older stored version goes
 * through onUpgrade instead, which walks forward one version at a time through migrateToVersion so
 * that each step's statements run in order. The two-argument constructor uses the class's default
 * version. Raising that number without a matching case in migrateToVersion runs no statements for
 * the new step.
 */
package com.zenritec.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{//class

    /**
     * Default schema version used by the two-argument constructor. SQLiteOpenHelper compares it
     * with the version stored in the file to choose between onCreate and onUpgrade. The highest
     * case in migrateToVersion is 6, which matches this value.
     */
    private static int version=6;//数据库的版本

    /**
     * Full constructor that the other two call into. name is the database file name, and a null
     * factory selects the default cursors.
     */
    public DatabaseHelper(Context context,String name,SQLiteDatabase.CursorFactory factory,int version){
        super(context,name,factory,version);
    }

    /**
     * Opens the named database at the class default version, 6.
     */
    public DatabaseHelper(Context context,String name){
        this(context,name,version);
    }

    public DatabaseHelper(Context context,String name,int version){

        this(context,name,null,version);
    }



    /**
     * Runs only when the database file does not exist yet. It builds every table directly at the
     * latest layout, so a fresh install never passes through migrateToVersion.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {//方法
        System.out.println("-------创建数据库");
        // Already includes series_name, volume_Id and isbn, the three columns that the version 6
        // step adds to older databases.
        String createPlayRecord="create table playRecord(_Id integer primary key autoincrement," +
                "volume_Name varchar(30)," +
                "volume_url varchar(255)," +
                "volume_cover varchar(255)," +
                "last_play_time varchar(30)," +
                "series_name varchar(50)," +
                "volume_Id varchar(20)," +
                "isbn varchar(40))";

        // user_Id is an integer primary key without autoincrement, so the caller supplies it and
        // at most one row exists per user id.
        String createLoginRecord = "create table loginRecord (user_Id integer primary key," +
                      "login_status tinyint not null," +
                      "latest_login_date varchar(50) not null," +
                      "user_city varchar(60)," +
                      "user_create_date varchar(50)," +
                      "user_head_img_url varchar(255)," +
                      "user_mobile varchar(15)," +
                      "user_nickname varchar(50)," +
                      "user_OpenId varchar(50)," +
                      "user_Province varchar(100)," +
                      "user_sex varchar(10)," +
                      "user_integaralcount integer)";
        // volume_Id autoincrements, so an insert may leave it out. This is the same layout that
        // the version 4 step recreates.
        String createSharedVolume = "create table sharedVolume(" +
                "user_Id integer," +
                "volume_Id integer primary key autoincrement ," +
                "volume_path varchar(255)," +
                "volume_shared_url varchar(255)," +
                "volume_name varchar(255)" +

                ")";
        String createChannelBind = "create table channelBind(user_Id integer primary key," +
                "channel_Id varchar(20)," +
                      "channel_name varchar(50))";
        // Keyed on the pair (userId, volumeId). The same volume may appear once for each user, and
        // inserting the same pair a second time violates the key.
        String createEnsure = "create table ensure(userId integer," +
                      "volumeId varchar(20)," +
                      "cover varchar(255),"+
                      "volume_name varhchar(50),"+
                      "url varchar(255),"+
                      "series varchar(50),"+
                      "isbn varchar(40),"+
                      " primary key(userId,volumeId))";

        // The statements run one after another on the handle supplied by SQLiteOpenHelper. An
        // exception from any of them leaves onCreate.
        sqLiteDatabase.execSQL(createPlayRecord);
        sqLiteDatabase.execSQL(createLoginRecord);
        sqLiteDatabase.execSQL(createSharedVolume);
        sqLiteDatabase.execSQL(createChannelBind);
        sqLiteDatabase.execSQL(createEnsure);
    }


    /**
     * Applies the steps oldVersion+1 through newVersion in ascending order. Example: a version 3
     * database opened at version 6 runs steps 4, 5 and 6. Step 4 rebuilds sharedVolume, step 5
     * creates ensure, and step 6 adds three columns to playRecord.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {//方法,更新表,如果表的版本不一致，就逐级更新

        for (int i = oldVersion; i < newVersion; i++) {//从老的版本一直加到新的版本
            migrateToVersion(i + 1, sqLiteDatabase);
            System.out.println("-------更新数据库");
        }

    }

    /**
     * Runs the statements that take the schema from version to-1 to version to. The cases are
     * listed newest first, but each ends in break, so only one runs per call. Versions without a
     * case, such as 1 or anything above 6, run nothing.
     */
    private void migrateToVersion(int to, SQLiteDatabase sqLiteDatabase) {//方法
        switch (to) {
            case 6:{
                // ADD COLUMN keeps existing play records, and these three fields are null in the
                // old rows.
                String addSeriesName="alter table playRecord add column series_name varchar(50)";
                String addIsbn="alter table playRecord add column isbn varchar(40)";
                String addVolumeId="alter table playRecord add column volume_Id varchar(20)";
                sqLiteDatabase.execSQL(addSeriesName);
                sqLiteDatabase.execSQL(addIsbn);
                sqLiteDatabase.execSQL(addVolumeId);
                break;
            }
            case 5:{
                // Same definition as the ensure table in onCreate, for databases created before
                // version 5.
                String createEnsure = "create table ensure(userId integer," +
                              "volumeId varchar(20)," +
                              "cover varchar(255),"+
                              "volume_name varhchar(50),"+
                              "url varchar(255),"+
                              "series varchar(50),"+
                              "isbn varchar(40)," +
                              " primary key(userId,volumeId))";
                sqLiteDatabase.execSQL(createEnsure);
                break;
            }
            case 4:{
                // The version 3 table is dropped instead of altered, so its rows are discarded. It
                // is then recreated with an autoincrement key and the added volume_name column.
                String dropSharedVolume="drop table sharedVolume";
                sqLiteDatabase.execSQL(dropSharedVolume);

                String createSharedVolume = "create table sharedVolume(" +
                        "user_Id integer," +
                        "volume_Id integer primary key autoincrement ," +
                        "volume_path varchar(255)," +
                        "volume_shared_url varchar(255)," +
                        "volume_name varchar(255)" +

                        ")";
                sqLiteDatabase.execSQL(createSharedVolume);
                }
                break;

            case 3: {
                // Early layout of sharedVolume, without volume_name. Step 4 replaces it.
                String createSharedVolume = "create table sharedVolume(" +
                        "user_Id integer," +
                        "volume_Id integer primary key," +
                        "volume_path varchar(255)," +
                        "volume_shared_url varchar(255)" +
                        ")";
                String createChannelBind = "create table channelBind(user_Id integer primary key," +
                        "channel_Id varchar(20)," +
                        "channel_name varchar(50))";

                sqLiteDatabase.execSQL(createSharedVolume);
                sqLiteDatabase.execSQL(createChannelBind);

            }
            break;
            case 2: {
                // Creates loginRecord for databases from before version 2.
                String createLoginRecord = "create table loginRecord (user_Id integer primary key," +
                        "login_status tinyint not null," +
                        "latest_login_date varchar(50) not null," +
                        "user_city varchar(60)," +
                        "user_create_date varchar(50)," +
                        "user_head_img_url varchar(255)," +
                        "user_mobile varchar(15)," +
                        "user_nickname varchar(50)," +
                        "user_OpenId varchar(50)," +
                        "user_Province varchar(100)," +
                        "user_sex varchar(10)," +
                        "user_integaralcount varchar(50))";

                sqLiteDatabase.execSQL(createLoginRecord);

                break;
            }
        }
    }

}
