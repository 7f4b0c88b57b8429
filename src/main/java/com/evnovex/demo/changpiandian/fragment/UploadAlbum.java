/*
 * Collects the data for an album upload: album name, description, song name and company typed into
 * the form, plus an audio file and two cover images picked in other activities. Taps on the pick
 * fields start those activities with distinct request codes, and onActivityResult stores the
 * returned paths in filepath, album_picPath and song_picPath. When the upload button is pressed,
 * onClick checks that all seven values are present, passes the three paths and the text to the
 * upload binder from GuideActivity, and finishes the host activity. The chosen paths are held only
 * in fields of this fragment instance, so they must be picked before the upload tap.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.GuideActivity;
import com.evnovex.demo.changpiandian.service.UploadService;
import com.evnovex.demo.changpiandian.util.MyFileUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.net.URISyntaxException;
import java.util.List;

/*
      上传专辑的fragment
 */

public class UploadAlbum extends Fragment implements View.OnClickListener {
    protected Button upload;
    protected EditText edit_albumname;
    protected EditText edit_albuminfo;
    protected EditText edit_songname;
    protected EditText edit_songinflo;
    protected EditText edit_company;//公司名称
    private TextView edit_uploadfile;//编辑上传音频的路径
    private EditText edit_albumimage;//点击该控件实现选择图片功能
    private EditText edit_songimage;//点击该控件选择单曲封面图片
    private ImageView image_album;//显示专辑封面图片
    private ImageView image_song;//显示音频封面图片
    /**
     * Request code passed only by showFileChooser.
     */
    private static final int FILE_SELECT_CODE = 0;
    private static final String TAG = "ChooseFile";
    private String filepath;//专辑音频路径
    private String song_picPath;//单曲上传图片
    private String album_picPath;//专辑上传图片
    private String uploadurl;
    private String userNum;//用户ID
    private String UPLOADPATH = "UPLOAD";

    /**
     * Assigned from GuideActivity.getUploadBinder() only when the upload button is tapped; nothing
     * else in this class sets it.
     */
    private UploadService.UploadBinder uploadBinder;
    private SharedPreferences preferences;
    private  ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initEvent, because initEvent sets listeners on the views that
        // initView looks up.
        View view = inflater.inflate(R.layout.upload_album, container, false);
        initView(view);
        initEvent();
        return view;
    }

    /**
     * The fragment is the single listener for all four clickable views, and onClick tells them
     * apart by view id.
     */
    private void initEvent() {
        upload.setOnClickListener(this);
        edit_uploadfile.setOnClickListener(this);
        edit_albumimage.setOnClickListener(this);
        edit_songimage.setOnClickListener(this);
    }

    private void initView(View view) {
        upload = (Button) view.findViewById(R.id.upload_album);
        edit_albumname = (EditText) view.findViewById(R.id.edit_upload_albumName);
        edit_albuminfo = (EditText) view.findViewById(R.id.edit_upload_albumInfo);
        edit_songname = (EditText) view.findViewById(R.id.edit_upload_album_songname);
        edit_songinflo = (EditText) view.findViewById(R.id.edit_upload_album_songinfo);
        edit_company = (EditText) view.findViewById(R.id.edit_album_companyname);
        edit_uploadfile = (TextView) view.findViewById(R.id.album_file);
        edit_albumimage = (EditText) view.findViewById(R.id.edit_albumImage);
        image_album = (ImageView) view.findViewById(R.id.upload_albumImg);
        edit_songimage = (EditText) view.findViewById(R.id.edit_upload_song_image);
        image_song = (ImageView) view.findViewById(R.id.upload_songImg);
    }

    @Override
    public void onClick(View v) {
        // The request code sent from each branch decides which branch of onActivityResult handles
        // the answer: 1 for the audio file, 2 for the album cover, 3 for the song cover.
        switch (v.getId()) {
            case R.id.edit_albumImage:
                Intent albumImageIntent = new Intent(getActivity(), PhotoSelectorActivity.class);
                albumImageIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // limit 1 asks the picker for a single image, and onActivityResult reads only the
                // first returned path.
                albumImageIntent.putExtra("limit", 1);
                startActivityForResult(albumImageIntent, 2);
                break;
            case R.id.edit_upload_song_image:
                Intent songImageIntent = new Intent(getActivity(), PhotoSelectorActivity.class);
                songImageIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                songImageIntent.putExtra("limit", 1);
                startActivityForResult(songImageIntent, 3);
                break;
            case R.id.album_file:
                Toast.makeText(getActivity(),"点击了专辑",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);//打开一个选择对话框，选择那些内容要被打开
                intent.setType("*/*");
                startActivityForResult(intent, 1);
                break;
            case R.id.upload_album:
                final String albumname = edit_albumname.getText().toString();
                String albuminfo = edit_albuminfo.getText().toString();
                String songname = edit_songname.getText().toString();
                String companyname = edit_company.getText().toString();
                // All seven values must be non-empty. TextUtils.isEmpty treats null as empty, so a
                // file or cover that was never picked (field still null) also blocks the upload.
                // The single | evaluates every check but gives the same result as ||.
                if (TextUtils.isEmpty(albuminfo) | TextUtils.isEmpty(albumname) | TextUtils.isEmpty(songname) | TextUtils.isEmpty(companyname) | TextUtils.isEmpty(filepath) | TextUtils.isEmpty(song_picPath) |TextUtils.isEmpty(album_picPath)) {
                    Toast.makeText(getActivity(), "请补全专辑信息", Toast.LENGTH_SHORT).show();
                } else {
                    String filePath_album = filepath;
                    String filePath_songimg = song_picPath;
                    String filePath_albumimg = album_picPath;
                    // The array is positional: song cover first, audio file second, album cover
                    // third, and uploadFiles receives the paths in exactly this order.
                    String[] filePaths = new String[]{filePath_songimg, filePath_album, filePath_albumimg};
                    uploadBinder = GuideActivity.getUploadBinder();
                    uploadBinder.uploadFiles(filePaths, albumname, albuminfo, songname, companyname);
                    Toast.makeText(getActivity(), "作品上传中，您可以先听听音乐~", Toast.LENGTH_SHORT).show();
                    // The host activity is finished as soon as uploadFiles returns.
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

 /*
        打开文件选择器
   */

    private void showFileChooser() {
        // From KitKat on, ACTION_OPEN_DOCUMENT is used; on older versions ACTION_GET_CONTENT is
        // used. CATEGORY_OPENABLE limits results to URIs that can be opened as streams, and
        // createChooser always shows an app picker.
        Intent intent = new Intent();
        //专辑文件
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), FILE_SELECT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Only RESULT_OK stores a path, so cancelling the picker keeps any earlier choice.
                if (resultCode == getActivity().RESULT_OK && requestCode == 1) {
                    Uri uri = data.getData();
                    try {
                        //输出文件路径
                        filepath = MyFileUtils.getPath(getActivity(), uri);
                        Log.i(TAG, "onActivityResult: " + filepath);
                    } catch (URISyntaxException e) {
                        // When conversion fails, the trace is printed and filepath keeps its
                        // earlier value.
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                if (data != null) {
                    // The picker returns its selection as a serializable list under photos; index
                    // 0 is the one image requested with limit 1.
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                    image_album.setVisibility(View.VISIBLE);
                    // Making the tap field invisible also stops it from receiving clicks, so the
                    // cover cannot be chosen again from this view.
                    edit_albumimage.setVisibility(View.INVISIBLE);
                    image_album.setImageURI(Uri.parse(paths.get(0).toString()));
                    // Stored for the third slot of the upload array.
                    album_picPath = paths.get(0).toString();
                }

                break;
            case 3:
                if (data != null) {
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                    image_song.setVisibility(View.VISIBLE);
                    edit_songimage.setVisibility(View.INVISIBLE);
                    image_song.setImageURI(Uri.parse(paths.get(0).toString()));
                    // Stored for the first slot of the upload array.
                    song_picPath = paths.get(0).toString();
                }
                break;
            default:
                break;
        }
        // The super call runs after every branch, including default.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
