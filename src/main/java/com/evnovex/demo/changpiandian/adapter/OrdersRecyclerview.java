/*
 * Binds each order bean to a row inflated from item_orders, turning the bean's coded fields into
 * Chinese labels at bind time. The buy type and payment type are strings tested with "1".equals
 * and "2".equals, so a null or unknown code falls through to a default label instead of throwing.
 * The list is held by reference and must not be null.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.model.MyOrders;

import java.util.List;

/**
 * Order rows: cover, name, kind (单曲/专辑), amount, payment way and date, with the labels of
 * ItemOrderActivty.
 */
public class OrdersRecyclerview extends RecyclerView.Adapter<OrdersRecyclerview.OrderViewHolder> {
    private Context context;
    private List<MyOrders.DataBean> list;

    public OrdersRecyclerview(Context context, List<MyOrders.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_orders, null);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        MyOrders.DataBean dataBean = list.get(position);
        Glide.with(context).load(dataBean.getSourcePhoto()).placeholder(R.mipmap.play_background).into(holder.image);
        holder.name.setText(dataBean.getSourceName());
        // Only "1" reads as 专辑; any other value, null included, shows 单曲.
        holder.type.setText("1".equals(dataBean.getBuyType()) ? "专辑" : "单曲");
        // The amount is joined to the yuan sign as text, so 12.5 shows as ￥12.5 and a null amount
        // shows as ￥null.
        holder.amount.setText("￥" + dataBean.getPaymentAmount());
        String payType = dataBean.getPaymentType();
        // The codes map "1" to 微信支付 and "2" to 银联支付; anything else, null included, shows 支付宝支付, so
        // "3" also reads as 支付宝支付.
        holder.payType.setText("1".equals(payType) ? "微信支付" : "2".equals(payType) ? "银联支付" : "支付宝支付");
        holder.date.setText(dataBean.getCreateDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView name;
        private final TextView type;
        private final TextView amount;
        private final TextView payType;
        private final TextView date;

        public OrderViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.order_image);
            name = (TextView) itemView.findViewById(R.id.order_name);
            type = (TextView) itemView.findViewById(R.id.order_type);
            amount = (TextView) itemView.findViewById(R.id.order_amount);
            payType = (TextView) itemView.findViewById(R.id.order_paytype);
            date = (TextView) itemView.findViewById(R.id.order_date);
        }
    }
}
