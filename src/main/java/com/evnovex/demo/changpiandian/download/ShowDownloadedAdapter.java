package com.evnovex.demo.changpiandian.download;

import android.content.Context;

import com.evnovex.demo.changpiandian.adapter.MusicListBaseAdapter;
import com.evnovex.demo.changpiandian.model.MusicMedia;

import java.util.List;

/**
 * Downloaded song rows: song name and singer name, as in the listening history.
 */
public class ShowDownloadedAdapter extends MusicListBaseAdapter {

    public ShowDownloadedAdapter(Context context, List<MusicMedia> list) {
        super(context, list);
    }
}
