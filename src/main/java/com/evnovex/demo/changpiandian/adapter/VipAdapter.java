/*
 * Lists VIP purchase options, one row per map in priceList, showing the "CommodityDescribe" text.
 * Tapping a row's button opens PayManager's pay dialog with that entry's "id" and "price". The
 * dialog reports back through mHandler, which passes what==1 replies to PayManager.payResult.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.allpay.PayManager;

import java.util.ArrayList;
import java.util.HashMap;

public class VipAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private ViewHolder holder;
    /**
     * One holder is appended per getView call, so after rows are redrawn the list holds more
     * entries than priceList, in the order they were created.
     */
    private ArrayList<ViewHolder> holders = new ArrayList<>();
    private Handler mHandler;
    private Activity activity;
    private ArrayList<HashMap<String, String>> priceList;

    public VipAdapter(Activity activity, ArrayList<HashMap<String, String>> priceList) {
        this.activity = activity;
        this.priceList = priceList;
        layoutInflater = LayoutInflater.from(activity);
        // Created in the constructor, so the handler uses the constructing thread's Looper.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1: {
                        PayManager.getInstance().payResult(msg.obj);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public int getCount() {
        return priceList.size();
    }

    @Override
    public Object getItem(int position) {
        return holders.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every holder's button comes from the same layout, so this returns the same view id for
        // every row that has been drawn.
        return holders.get(position).kaitong.getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so scrolling never reuses
        // rows.
        View view = layoutInflater.inflate(R.layout.vip_adater, null, false);
        holder = new ViewHolder(view);
        holder.priceList.setText(priceList.get(position).get("CommodityDescribe"));
        holder.kaitong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured by this row's listener, so the dialog always receives
                // this row's id and price.
                PayManager.getInstance().showDialog(activity,mHandler,priceList.get(position).get("id"),priceList.get(position).get("price"));
            }
        });
        holders.add(holder);
        view.setTag(position);
        return view;
    }

    class ViewHolder {
        private TextView priceList;
        private TextView kaitong;

        public ViewHolder(View itemView) {
            priceList = (TextView) itemView.findViewById(R.id.listPrice);
            kaitong = (TextView) itemView.findViewById(R.id.Kaitong);
        }
    }

}
