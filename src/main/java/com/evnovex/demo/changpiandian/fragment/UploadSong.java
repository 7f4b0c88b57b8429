/*
 * Collects a single-song upload: a name and description typed in, plus an audio file, a cover
 * image and the album the song belongs to, each picked in another activity. onClick starts the
 * pickers with request codes 1 for the file, 2 for the cover and REQUEST_CODE (3) for SelectAlbum.
 * onActivityResult stores each answer in filepath, song_picPath or result. The upload tap checks
 * the text fields and the two paths, then hands them with the album ID to the binder from
 * GuideActivity and finishes the host activity.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.GuideActivity;
import com.evnovex.demo.changpiandian.activity.SelectAlbum;
import com.evnovex.demo.changpiandian.service.UploadService;
import com.evnovex.demo.changpiandian.util.MyFileUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.net.URISyntaxException;
import java.util.List;

/*
          单曲上传
 */
public class UploadSong extends Fragment implements View.OnClickListener {
    protected EditText edit_songname;
    protected EditText edit_songinfo;
    protected Button uploadSong;
    private EditText select;//选择所属专辑
    private EditText choosefile;//选择音频文件
    private EditText songpic;//选择音频的封面
    private ImageView songimg;//显示封面的图片

    private String song_picPath;
    private String filepath;//上传文件路径
    /**
     * onActivityResult matches this value with the literal case 3, so the two must change
     * together.
     */
    private int REQUEST_CODE = 3;//请求码
    private String result;//返回的所属专辑ID
    private String albumName;

    private UploadService.UploadBinder uploadBinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upload_song, container, false);
        initView(view);
        initData();
        initEvent();
        return view;
    }

    private void initView(View view) {
        edit_songname = (EditText) view.findViewById(R.id.edit_upload_song_songname);
        edit_songinfo = (EditText) view.findViewById(R.id.edit_upload_song_songinfo);
        uploadSong = (Button) view.findViewById(R.id.upload_song);
        select = (EditText) view.findViewById(R.id.select_album);
        choosefile = (EditText) view.findViewById(R.id.selectfile);
        songpic = (EditText) view.findViewById(R.id.songphoto);
        songimg = (ImageView) view.findViewById(R.id.upload_songImg);
    }

    private void initData() {

    }


    /**
     * The listeners go on views that initView looks up, so initView must run first.
     */
    private void initEvent() {
        select.setOnClickListener(this);
        choosefile.setOnClickListener(this);
        songpic.setOnClickListener(this);
        uploadSong.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_album:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectAlbum.class);
                // onActivityResult accepts this answer only with result code 101, and then reads
                // the extras albumId and albumname.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.songphoto:
                Intent photoIntent = new Intent(getActivity(), PhotoSelectorActivity.class);
                photoIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                photoIntent.putExtra("limit", 1);
                // limit 1 requests one image, and only the first returned path is used.
                startActivityForResult(photoIntent, 2);
                break;
            case R.id.selectfile:
                Intent fileIntent = new Intent();
                fileIntent.setAction(Intent.ACTION_GET_CONTENT);//打开一个选择对话框，选择那些内容要被打开
                fileIntent.setType("*/*");
                startActivityForResult(fileIntent, 1);
                break;
            case R.id.upload_song:
                final String songname = edit_songname.getText().toString();
                final String songinfo = edit_songinfo.getText().toString();
                // All four values must be non-empty. isEmpty counts null as empty, so an audio
                // file or cover that was never picked blocks the upload.
                if (TextUtils.isEmpty(songname) | TextUtils.isEmpty(songinfo) | TextUtils.isEmpty(filepath)|TextUtils.isEmpty(song_picPath)) {
                    Toast.makeText(getActivity(), "请补全歌曲信息", Toast.LENGTH_SHORT).show();
                } else {
                    String filePath_song = filepath;
                    String filePath_songimg = song_picPath;
                    // Audio path first, cover second; uploadSong receives them in this order.
                    String[] filePaths = new String[]{filePath_song,filePath_songimg};
                    uploadBinder = GuideActivity.getUploadBinder();
                    // result holds the album ID from the last accepted album selection.
                    uploadBinder.uploadSong(filePaths, result, songname, songinfo);
                    Toast.makeText(getActivity(), "作品上传中，您可以先听听音乐~", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // A cancelled picker leaves filepath unchanged.
                if (resultCode == getActivity().RESULT_OK && requestCode == 1) {
                    Uri uri = data.getData();
                    try {
                        //获取文件路径
                        filepath = MyFileUtils.getPath(getActivity(), uri);

                    } catch (URISyntaxException e) {
                        // On a conversion failure, the trace is printed and filepath keeps its
                        // previous value.
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                if (data != null) {
                    // The selection arrives as a serializable list under photos; only index 0 is
                    // used, matching limit 1.
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                    songimg.setVisibility(View.VISIBLE);
                    // Hiding the tap field also stops taps on it, so the cover is chosen once per
                    // view.
                    songpic.setVisibility(View.INVISIBLE);
                    songimg.setImageURI(Uri.parse(paths.get(0).toString()));
                    song_picPath = paths.get(0).toString();
                }
                break;
            case 3:
                // Any other result code, such as a cancel, keeps the earlier album choice.
                if (resultCode == 101) {
                    result = data.getStringExtra("albumId");
                    albumName = data.getStringExtra("albumname");
                    // The album name is shown in the field that opened the selection, while the ID
                    // is kept for the upload. In the toast, "" + result turns a null ID into the
                    // text null.
                    select.setText(albumName);
                    Toast.makeText(getActivity(), "" + result, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
