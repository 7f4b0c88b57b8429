/*
 * Sends the user's feedback text and contact detail to the feedback endpoint when the submit view
 * is tapped, then closes the screen. initView looks up the three views once; initEvent attaches
 * the click handler, which reads the stored user number, builds the call through RetrofitUtil and
 * reports the outcome in a toast.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.FeedBack;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity  {
    private TextView submit_msg;
    private EditText edit_content;
    private EditText edit_type;
    private String userNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        initEvent();
    }

    private void initEvent() {
        submit_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user number is read on each tap from the "data_user" preferences, so a value
                // saved after this screen opened is still picked up; if none is stored, null is
                // sent.
                SharedPreferences preferences = getSharedPreferences("data_user", MODE_PRIVATE);
                userNum = preferences.getString("UserNum", null);
                String content = edit_content.getText().toString();
                String contactType = edit_type.getText().toString();
                SukaMusic music=new RetrofitUtil().getSukaMusic(NetUrl.feedback_url);
                Call<FeedBack> call = music.feedbackmsg(userNum,content,contactType);
                call.enqueue(new Callback<FeedBack>() {
                    @Override
                    public void onResponse(Call<FeedBack> call, Response<FeedBack> response) {
                        finish();
                        Toast.makeText(FeedbackActivity.this,"您的反馈已收到，感谢使用！",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<FeedBack> call, Throwable t) {
                        Toast.makeText(FeedbackActivity.this,"服务器错误",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void initView() {
        submit_msg = (TextView) findViewById(R.id.submit);
        edit_content= (EditText) findViewById(R.id.feedback);
        edit_type=(EditText)findViewById(R.id.contactType);
    }
}
