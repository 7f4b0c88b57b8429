/*
 * Feeds an AdapterView with an album's cumulative fan list, showing each fan's avatar, name and
 * buy count in a topthree row. getView reuses recycled rows through a ViewHolder kept in the row's
 * tag, so child views are looked up only when a row is first inflated. Item ids are simply list
 * positions.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.model.AlbumPage;
import com.evnovex.demo.changpiandian.util.GlideImgManager;

import java.util.List;

public class FansAllAdapter extends BaseAdapter {
    private List<AlbumPage.DataBean.AlbumCumulativeFansListBean> albumCumulativeFansListBeen;
    private Context context;
    /**
     * Created once in the constructor from the given context and reused for every row that is
     * inflated.
     */
    protected final LayoutInflater inflater;

    public FansAllAdapter(List<AlbumPage.DataBean.AlbumCumulativeFansListBean> albumCumulativeFansListBeen, Context context) {
        this.albumCumulativeFansListBeen = albumCumulativeFansListBeen;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Logs the size on every call, and the list is read directly, so it must not be null.
        Log.i("SU", "getCount: " + albumCumulativeFansListBeen.size());
        return albumCumulativeFansListBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return albumCumulativeFansListBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id means a fan's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            //如果没有缓存的convertView，我们得手动填充并新建一个ViewHolder来提升效率
            convertView = inflater.inflate(R.layout.topthree, parent, false);
            viewHolder = new ViewHolder(convertView);
            //给这个convertView设置一个标记
            convertView.setTag(viewHolder);
        } else {
            //如果有缓存的convertView则直接获取这个convertView的标记也就是Holder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //获取当前position对应的item数据
        AlbumPage.DataBean.AlbumCumulativeFansListBean fansListBean = albumCumulativeFansListBeen.get(position);
        if (position == 0) {
            viewHolder.image_flag.setImageResource(R.mipmap.ic_launcher);
        } else if (position == 1) {
            viewHolder.image_flag.setImageResource(R.mipmap.ic_launcher);
        } else {
            viewHolder.image_flag.setImageResource(R.mipmap.ic_launcher);
        }
        // Loads the avatar through the shared Glide helper, with default_img passed for both
        // image-resource arguments.
        GlideImgManager.glideLoader(context, fansListBean.getHeadPortrait(), R.mipmap.default_img,
                R.mipmap.default_img, viewHolder.image_usericon, 0);
        // Converted with String.valueOf because TextView.setText(int) would treat the number as a
        // string resource id.
        viewHolder.tv_ticketCount.setText(String.valueOf(fansListBean.getBuyCount()));
        viewHolder.tv_username.setText(fansListBean.getUserName());

        return convertView;
    }
    /**
     * Keeps a row's child views, found once at inflation and then stored as the row's tag.
     */
    class ViewHolder {
        protected final Button btn_support;
        protected final ImageView image_flag;
        protected final ImageView image_usericon;
        protected final TextView tv_username;
        protected final TextView tv_ticketCount;

        public ViewHolder(View view) {
            image_flag = (ImageView) view.findViewById(R.id.flag);
            image_usericon = (ImageView) view.findViewById(R.id.userIcon);
            tv_username = (TextView) view.findViewById(R.id.userName);
            tv_ticketCount = (TextView) view.findViewById(R.id.ticketCount);
            btn_support = (Button) view.findViewById(R.id.support);
        }
    }
}
