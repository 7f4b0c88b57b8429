/*
 * Binds each push message bean to a row inflated from item_msg, setting its title, content and
 * creation date from the bean's getters. The caller's list is kept by reference and must not be
 * null. The row count is its size, so new items show once the caller notifies the adapter.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.model.GetMessage;

import java.util.List;

/**
 * Push message rows: title, content and date.
 */
public class MsgRecyclerviewAdapter extends RecyclerView.Adapter<MsgRecyclerviewAdapter.MsgViewHolder> {
    private Context context;
    private List<GetMessage.DataBean> list;

    public MsgRecyclerviewAdapter(Context context, List<GetMessage.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg, null);
        return new MsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MsgViewHolder holder, int position) {
        // All three texts are set on every bind, which replaces whatever a recycled row showed for
        // an earlier message.
        GetMessage.DataBean dataBean = list.get(position);
        holder.title.setText(dataBean.getTitle());
        holder.content.setText(dataBean.getContent());
        // The date is shown as the text the bean holds; nothing here formats it.
        holder.date.setText(dataBean.getCreateDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MsgViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView content;
        private final TextView date;

        public MsgViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.msg_title);
            content = (TextView) itemView.findViewById(R.id.msg_content);
            date = (TextView) itemView.findViewById(R.id.msg_date);
        }
    }
}
