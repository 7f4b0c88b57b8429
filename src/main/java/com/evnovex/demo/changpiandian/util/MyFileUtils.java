/*
 * Turns a Uri into a file path. A file Uri gives its own path. A document from the
 * external-storage provider is resolved against the external storage directory. A document from
 * the media provider is looked up by id in the MediaStore table for its type. Any other Uri is
 * queried as it is for its _data column.
 */
package com.evnovex.demo.changpiandian.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

public class MyFileUtils {

    /**
     * The file path behind a picked file: file URIs, MediaStore content URIs and the documents of
     * the external-storage and media providers. Null when it cannot be found.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // The document id has the form type:rest. For external storage the type is a volume
            // and the rest is a path on it; for media the type is a kind and the rest is a row id.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            // Only the two known providers are handled; documents from any other provider give
            // null.
            if (!"com.android.providers.media.documents".equals(uri.getAuthority())) {
                return null;
            }
            // "image" and "video" choose their own tables, and any other type is looked up in the
            // audio table.
            uri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            selection = "_id=?";
            args = new String[]{split[1]};
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null);
        if (cursor == null) {
            return null;
        }
        // Null when no row matches.
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }
}
