/*
 * Edits the signed-in user's profile: avatar, name, sex, birthday and address. Current values come
 * from the "data_user" SharedPreferences, and missing ones show as "未设置". Tapping the avatar opens
 * a one-image picker whose result sets picPath. On save, a new picture is first uploaded to Bmob
 * and its URL sent with the profile through Retrofit; otherwise the stored avatar URL is reused.
 * After the server accepts an update with a new picture, the old Bmob file is deleted and the
 * screen closes; sex is written to preferences as soon as it is picked, while birthday and address
 * live only in their text views until saved.
 */
package com.evnovex.demo.changpiandian.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobConfig;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadFileListener;

import com.bumptech.glide.Glide;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.citychoose.CityPickerDialog;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.GetReturnInfo;
import com.evnovex.demo.changpiandian.service.UploadService;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPersonalActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView save_tv;
    protected ImageView play_ep;//播放按钮
    protected Toolbar toolbar_ep;
    protected CircleImageView user_icon;
    protected EditText userName;
    private AlertDialog dialog;
    private ImageView personal_return;
    private TextView sex_tv,birthday_tv,address_tv;
    private LinearLayout linear_sex, linear_birthday, linear_area;
    private TextView male, female;
    protected TextView cancel_icon;

    protected TextView selectPic;
    protected TextView takePhoto;
    private SharedPreferences preferences;

    private String headPortrait;
    private String muserName;
    /**
     * User number read from preferences and sent as the key of the profile update.
     */
    private String userNum;

    private String sex;
    private String birthday;
    private String address;
    private BmobFile bmobFile;
    private PopupWindow popupWindow;
    private String uploadurl;
    /**
     * Path of a newly picked avatar; it stays null until the picker returns one, and save uses
     * that to choose between uploading and reusing headPortrait.
     */
    private String picPath=null;
    private ProgressDialog progressDialog;


    private UploadService.UploadBinder uploadBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bmob is initialized first so that upload and adeleteFile can create BmobFile objects
        // later. Connect timeout is 30 seconds and upload chunks are 1024*1024 = 1,048,576 bytes.
        BmobConfig config = new BmobConfig.Builder(this)
                //设置appkey
                .setApplicationId("YOUR_BMOB_APPLICATION_ID")
                //请求超时时间（单位为秒）
                .setConnectTimeout(30)
                //文件分片上传时每片的大小（单位字节）
                .setUploadBlockSize(1024*1024)
                //文件的过期时间(单位为秒)
                .setFileExpiration(2500)
                .build();
        Bmob.initialize(config);
        setContentView(R.layout.activity_edit_personal);
        initView();
        initData();
        initEvent();
    }
    private void initView() {
        user_icon = (CircleImageView) findViewById(R.id.personal_usericon);
        userName = (EditText) findViewById(R.id.personal_userName);
        toolbar_ep = (Toolbar) findViewById(R.id.editpersonal);
        linear_sex = (LinearLayout) findViewById(R.id.personal_sex);
        linear_area = (LinearLayout) findViewById(R.id.linear_area);
        linear_birthday = (LinearLayout) findViewById(R.id.linear_birthday);
        sex_tv=(TextView) findViewById(R.id.tv_sex);
        birthday_tv=(TextView) findViewById(R.id.tv_birthday);
        address_tv=(TextView) findViewById(R.id.tv_address);
        personal_return=(ImageView) findViewById(R.id.return_person);
        save_tv=(TextView) findViewById(R.id.save);
    }
    private void initData() {
        toolbar_ep.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        preferences = getSharedPreferences("data_user", Context.MODE_PRIVATE);
        headPortrait = preferences.getString("HeadPortrait", null);

        muserName = preferences.getString("UserName",null);
        userNum = preferences.getString("UserNum",null);

        sex=preferences.getString("Sex",null);

        Log.i("SEX", "initData: 性别："+sex);
        birthday=preferences.getString("Birthday",null);

        Log.i("SEX", "initData: 生日："+birthday);
        address=preferences.getString("Address",null);

        Log.i("SEX", "initData: 地址："+address);
        Glide.with(getApplicationContext()).load(headPortrait).into(user_icon);
        userName.setText(muserName);
        // A stored literal "null" text is treated the same as a missing or empty value.
        if(sex==null || sex.equals("") || sex.equals("null")){
            sex_tv.setText("未设置");
        }else{
            sex_tv.setText(sex);
        }
        if(birthday==null || birthday.equals("") || birthday.equals("null")){
            birthday_tv.setText("未设置");
        }else{
            birthday_tv.setText(birthday);
        }
        if(address==null || address.equals("") || address.equals("null")){
            address_tv.setText("未设置");
        }else{
            address_tv.setText(address);
        }
    }
    private void initEvent() {
        user_icon.setOnClickListener(this);
        linear_sex.setOnClickListener(this);
        linear_birthday.setOnClickListener(this);
        linear_area.setOnClickListener(this);
        personal_return.setOnClickListener(this);
        save_tv.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_person:
                finish();
                break;
            case R.id.save:
                // Without a new picture the existing avatar URL is resent; with one, upload runs
                // first and calls changeuserinfo itself on success.
                if(picPath==null){
                    changeuserinfo(headPortrait);
                }else{
                    uploadBinder= GuideActivity.getUploadBinder();
                    upload();
                }
                break;
            case R.id.personal_usericon:
                Intent intent = new Intent(this, PhotoSelectorActivity.class);// 自定义的图库
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // 最大图片选择数量
                int mMaxNum = 1;
                intent.putExtra("limit", mMaxNum);
                startActivityForResult(intent, 0);
                break;
            case R.id.personal_sex:
                // initListenDialog must look up the dialog's views before initListenDialogEvent
                // attaches listeners to them.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = View.inflate(this, R.layout.select_sex, null);
                builder.setView(view);
                dialog=builder.create();
                dialog.show();
                initListenDialog(view);
                initListenDialogEvent();
                break;
            case R.id.linear_birthday:
                // DatePickerDialog months are zero-based, so the initial 1995, 1, 1 opens on 1
                // February 1995, and monthOfYear + 1 gives the shown month: picking index 0, day 5
                // of 2000 shows "2000-1-5". Only the text view changes; save reads it back.
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        birthday_tv.setText(String.format("%d-%d-%d", year, monthOfYear + 1,
                                dayOfMonth));
                    }
                }, 1995, 1, 1).show();
                break;
            case R.id.linear_area:
                new CityPickerDialog(this, new CityPickerDialog.OnCityPikerListener() {
                    @Override
                    public void onCityPicker(String province, String city) {

                        Toast.makeText(EditPersonalActivity.this, province + city,
                                Toast.LENGTH_SHORT).show();
                        // Province and city are joined with no separator, and this text is what
                        // save sends as the address.
                        address_tv.setText(province + city);
                    }
                }).show();
                break;

            default:
                break;
        }
    }

    /**
     * The sex already stored is marked in red. Choosing one commits it to preferences at once,
     * before save, and closes the dialog.
     */
    private void initListenDialogEvent() {
        String sex_color=preferences.getString("Sex",null);
        if("男".equals(sex_color)){
            male.setTextColor(Color.RED);
        }else if("女".equals(sex_color)){
            female.setTextColor(Color.RED);
        }
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor=preferences.edit();
                editor.putString("Sex","男");
                editor.commit();
                sex_tv.setText("男");
                dialog.dismiss();

            }
        });
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor=preferences.edit();
                editor.putString("Sex","女");
                editor.commit();
                sex_tv.setText("女");
                dialog.dismiss();
            }
        });


    }

    private void initListenDialog(View view) {
        male=(TextView) view.findViewById(R.id.sex_male);
        female=(TextView) view.findViewById(R.id.sex_female);
    }

    private void initPopEvent() {
        cancel_icon.setOnClickListener(this);
        selectPic.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
    }
    private void initPopView(View view) {
        selectPic = (TextView) view.findViewById(R.id.select_from_local);
        takePhoto = (TextView) view.findViewById(R.id.take_photo);
        cancel_icon = (TextView) view.findViewById(R.id.cancel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 0 matches the avatar picker started above. Only the first returned path
            // is used, for both the preview and picPath; a null intent leaves both unchanged.
            case 0:
                if (data != null) {
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");

                    user_icon.setImageURI(Uri.parse(paths.get(0).toString()));
                    picPath=paths.get(0).toString();
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void upload(){
        // The progress dialog stays up through the upload and the profile call and is dismissed by
        // whichever step ends the flow. The existence check only logs.
        progressDialog = ProgressDialog.show(this,"正在上传中","请稍后");
        bmobFile=new BmobFile(new File(picPath));
        if(new File(picPath).exists()){
            Log.i("FILE", "upload: service中存在");
        }else{
            Log.i("FILE", "upload: service中不存在");
        }
        bmobFile.upload( new UploadFileListener() {
            @Override
            public void done(BmobException e) {
                // On success the Bmob URL of the uploaded file becomes the avatar sent to the
                // server; on failure the dialog closes and the screen stays as it is.
                if (e == null) {
                    uploadurl=bmobFile.getFileUrl();
                    Log.i("ISON", "onClick: 上传的地址:1"+uploadurl);
                    changeuserinfo(uploadurl);
                } else {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onProgress(Integer value) {
            }
        });
    }
    private void changeuserinfo(String uploadusericon){
        SukaMusic music = new RetrofitUtil().getSukaMusic(NetUrl.change_userinfo_url);
        Log.i("ISON", "onClick: 上传的地址:"+uploadurl);
        Log.i("URL", "onClick: 上传的生日地址:"+birthday);
        Log.i("URL", "onClick: 上传的用户名:"+userName);
        Log.i("URL", "onClick: 上传的用户编号:"+userNum);
        Log.i("URL", "onClick: 上传的地址:"+address);
        // Sex, birthday and address are read from their text views, so an unset field sends the
        // placeholder "未设置".
        Call<GetReturnInfo> call=music.updateUserInfo(userNum,uploadusericon,userName.getText().toString(),sex_tv.getText().toString(),birthday_tv.getText().toString(),address_tv.getText().toString());
        call.enqueue(new Callback<GetReturnInfo>() {
            @Override
            public void onResponse(Call<GetReturnInfo> call, Response<GetReturnInfo> response) {
                // A null body or an errorcode other than "OK" counts as failure. The toast shows
                // the server's message when there is a body and the HTTP status message otherwise,
                // and the screen stays open.
                if(response.body()==null||!"OK".equals(response.body().getErrorcode())){
                    if(progressDialog!=null)
                    progressDialog.dismiss();
                    Toast.makeText(EditPersonalActivity.this,response.body()!=null?response.body().getMessage():response.message(),Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i("CALL", "onResponse: 头像修改成功");
                // The old avatar is deleted only after the server has the new URL, and only when a
                // new picture was uploaded, so a plain save keeps it.
                if(picPath!=null){
                    adeleteFile(headPortrait);
                }

                // progressDialog is null when no upload has run in this activity, hence the check.
                if(progressDialog!=null)
                progressDialog.dismiss();
                finish();

            }

            @Override
            public void onFailure(Call<GetReturnInfo> call,Throwable t) {
                Log.i("URL", "onFailure: "+t.toString());
                if(progressDialog!=null)
                progressDialog.dismiss();
                DialogManager.getInstance(EditPersonalActivity.this).errorType(t.toString());
            }
        });
    }
    /**
     * Builds a BmobFile from the URL alone and deletes it remotely; a failure is only logged.
     */
    public void adeleteFile(String headPortrait) {
        BmobFile file = new BmobFile();
        Log.i("SAVE", "deleteFile: 头像"+headPortrait);
        file.setUrl(headPortrait);
        file.delete(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e != null) {
                    Log.i("SAVE", "文件删除失败"+e.getErrorCode() + "," + e.getMessage());

                }
            }
        });
    }
}
