/*
 * Creates the local SQLite database mp.db with three tables the first time the app opens it:
 * downloadmusic holds song rows with local file, lyric and cover paths plus download size and
 * status fields, listenrecords holds song rows with sale and price fields, and lastrecords holds
 * song rows with a position, file path and music type. Android's SQLiteOpenHelper opens or creates
 * the file on the first getReadableDatabase or getWritableDatabase call, and it runs onCreate only
 * for a new file.
 */
package com.evnovex.demo.changpiandian.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * Every instance opens the same file, mp.db, at schema version 1 with the default cursor
     * factory.
     */
    public MySQLiteOpenHelper(Context context) {
        super(context, "mp.db", null, 1);
    }

    /**
     * Each statement uses if not exists, so running it while the tables are already present leaves
     * them and their rows unchanged. SQLite ignores the declared varchar lengths, so a lyric
     * longer than 800 characters is still stored whole.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql="create table if not exists downloadmusic(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "SongId varchar(20)," +
                "CoverPhotoUrl varchar(50)," +
                "SongLrc varchar(800)," +
                "MediumSongUrl varchar(50)," +
                "AlbumId varchar(20)," +
                "AlbumName varchar(20)," +
                "SongUrl varchar(50)," +
                "HighSongUrl varchar(50)," +
                "SongName varchar(20)," +
                "FilePath varchar(50)," +
                "LrcLocalPath varchar(50)," +
                "Downloaded v " +
                "archar(50)," +
                "AllSize varchar(50)," +
                "DownloadStatu varchar(20)," +
                "PhotoLocalPath varchar(50)," +
                "SingerName varchar(20)," +
                "SingerId varchar(20)," +
                "DownloadUrl varchar(50)," +
                "TaskId varchar(20))";
        db.execSQL(sql);

        // listenrecords and lastrecords share their first eleven columns after _id. Only SongPrice
        // in the first, and Position, FilePath and TypesOfMusic in the second, differ.
        String sql_listen="create table if not exists listenrecords(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "SongId varchar(20)," +
                "CoverPhotoUrl varchar(50)," +
                "SongLrc varchar(100)," +
                "MediumSongUrl varchar(50)," +
                "SongUrl varchar(50)," +
                "HighSongUrl varchar(50)," +
                "SongName varchar(20)," +
                "SingerName varchar(20)," +
                "SingerId varchar(20)," +
                "WhetherToSell varchar(20)," +
                "BuyFlag varchar(20)," +
                "SongPrice varchar(20))";
        db.execSQL(sql_listen);

        String save_records="create table if not exists lastrecords(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "SongId varchar(20)," +
                "CoverPhotoUrl varchar(50)," +
                "SongLrc varchar(100)," +
                "MediumSongUrl varchar(50)," +
                "SongUrl varchar(50)," +
                "HighSongUrl varchar(50)," +
                "SongName varchar(20)," +
                "SingerName varchar(20)," +
                "SingerId varchar(20)," +
                "WhetherToSell varchar(20)," +
                "BuyFlag varchar(20)," +
                "Position varchar(20)," +
                "FilePath varchar(50)," +
                "TypesOfMusic varchar(20))";
        db.execSQL(save_records);
    }

    /**
     * Reached only when the version given to the constructor is higher than the one stored in the
     * file; while that stays 1, it is not called.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
