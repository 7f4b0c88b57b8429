/*
 * Runs a singer sign-up form: five text fields are read when the submit image is tapped and, if
 * none is empty, sent with the stored user number through a Retrofit service built for
 * NetUrl.singer_join_url. An "OK" error code closes this screen and opens RegisterStatu. Any other
 * reply, or a failed call, shows the reason in the status text and leaves the form filled in. A
 * second tappable text opens SingerVerification with a title and NetUrl.join_us_url as extras.
 * onCreate must find the views in initView before initEvent attaches listeners to them.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.SingerJoin;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingerJoinActivity extends BaseActivity implements View.OnClickListener{
    protected EditText edit_userName,edit_usersex,edit_mailbox,edit_idNumber,edit_contactNumber;
    protected ImageView commit_join;
    /**
     * Made visible only by the response and failure callbacks, so it keeps whatever visibility the
     * layout gives it until a submission fails.
     */
    protected TextView statu;
    private TextView explain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("歌手入驻");
        leftfinish();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singer_join;
    }

    /**
     * Relies on initView having run first; commit_join and explain are null before that.
     */
    private void initEvent() {
        commit_join.setOnClickListener(this);
        explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(SingerJoinActivity.this,SingerVerification.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("url", NetUrl.join_us_url);
                startActivity(intent);
            }
        });
    }

    private void initData() {

    }

    private void initView() {
        edit_userName=((EditText)findViewById(R.id.join_username));
        edit_usersex=((EditText)findViewById(R.id.join_usersex));
        edit_mailbox=((EditText)findViewById(R.id.join_mailbox));
        edit_idNumber=((EditText)findViewById(R.id.join_idNumber));
        edit_contactNumber=((EditText)findViewById(R.id.join_contactNumber));
        commit_join=((ImageView)findViewById(R.id.image_commit));
        statu=((TextView)findViewById(R.id.join_statu));
        explain=(TextView)findViewById(R.id.join_explain);
    }

    @Override
    public void onClick(View v) {
        // Only the submit image is routed here; the explain text has its own anonymous listener.
        switch (v.getId()){
            case R.id.image_commit:
                String userName=edit_userName.getText().toString();
                String usersex=edit_usersex.getText().toString();
                String mailbox=edit_mailbox.getText().toString();
                String idNumber=edit_idNumber.getText().toString();
                String contactNumber=edit_contactNumber.getText().toString();
                // Only empty strings are rejected, with no trimming, so a field holding just a
                // space passes. For example, a name of " " is sent as it is.
                if(!userName.isEmpty()&&!usersex.isEmpty()&&!mailbox.isEmpty()&&!idNumber.isEmpty()&&!contactNumber.isEmpty()){
                    RetrofitUtil retrofitUtil=new RetrofitUtil();
                    SukaMusic musicServices=retrofitUtil.getSukaMusic(NetUrl.singer_join_url);
                    // Falls back to "0" when no user number was saved, so the request is still
                    // sent rather than blocked on login.
                    SharedPreferences preferences=getSharedPreferences("data_user",MODE_PRIVATE);
                    String userNum=preferences.getString("UserNum","0");
                    Call<SingerJoin> call=musicServices.getSingerJoin(userNum,userName,usersex,mailbox,idNumber,contactNumber);
                    // enqueue runs the call off the main thread and delivers both callbacks back
                    // on it, which is why they can touch the views directly.
                    call.enqueue(new Callback<SingerJoin>() {
                        @Override
                        public void onResponse(Call<SingerJoin> call, Response<SingerJoin> response) {
                            if(response.body()!=null&&response.body().getErrorcode().equals("OK")){
                                    // Finishing before starting RegisterStatu takes the form out
                                    // of the back stack, so pressing back from the status screen
                                    // does not return to it.
                                    finish();
                                    Intent intent=new Intent(SingerJoinActivity.this,RegisterStatu.class);
                                    startActivity(intent);
                            }else{
                                statu.setVisibility(View.VISIBLE);
                                // The server's message when it sent one; otherwise the HTTP
                                // reason phrase of the error status.
                                statu.setText(response.body()!=null?response.body().getMessage():response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<SingerJoin> call, Throwable t) {
                            statu.setVisibility(View.VISIBLE);
                            // Covers network and conversion failures; toString gives the exception
                            // class name followed by its message.
                            statu.setText(t.toString());
                        }
                    });
                }else{
                    Toast.makeText(this,"所有内容都不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
            default:break;
        }
    }
}
