/*
 * Order detail screen that fills its views from a seven-string list passed under the "order"
 * extra. Positions 0 to 6 hold the cover image URL, item kind code, item name, paid price, order
 * id, payment method code and creation date. The two codes are turned into labels, and any other
 * code leaves that view's layout text in place.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnovex.demo.changpiandian.R;

import java.util.ArrayList;

public class ItemOrderActivty extends BaseActivity implements View.OnClickListener {

    private ImageView image_song;
    private TextView type;
    private TextView sourcename;
    private TextView price_pay;
    private TextView orderid;
    private TextView pay_type;
    private TextView order_date;
    private TextView date;
    private TextView price_source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("订单详情");
        leftfinish();
        initView();
        Intent intent = getIntent();
        // The extra must be present and hold at least seven entries, or the get calls below throw.
        ArrayList<String> source = intent.getStringArrayListExtra("order");
        // The placeholder image shows while the cover at position 0 loads.
        Glide.with(this).load(source.get(0)).placeholder(R.mipmap.play_background).into(image_song);
        String type_id = source.get(1);
        // Kind code "0" is a single track and "1" an album.
        if (type_id.equals("0")){
            type.setText("单曲");
        }else  if (type_id.equals("1")){
            type.setText("专辑");
        }
        sourcename.setText(source.get(2));
        price_pay.setText(source.get(3));
        orderid.setText(source.get(4));
        String pay_type_num = source.get(5);
        // Payment codes "0", "1" and "2" each pick one of three payment-method labels.
        if (pay_type_num.equals("0")){
            pay_type.setText("支付宝支付");

        }else if (pay_type_num.equals("1")){
            pay_type.setText("微信支付");
        }else if (pay_type_num.equals("2")){
            pay_type.setText("银联支付");
        }
        order_date.setText(source.get(6));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_orderdetail;
    }

    private void initView() {
        image_song = (ImageView) findViewById(R.id.image_order_detail);
        type = (TextView) findViewById(R.id.order_detail_album);
        sourcename = (TextView) findViewById(R.id.tv_order_albumName);
        price_pay = (TextView) findViewById(R.id.pay_price);
        orderid = (TextView) findViewById(R.id.orderId);
        pay_type = (TextView) findViewById(R.id.payType);
        order_date = (TextView) findViewById(R.id.createDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
