/*
 * Hosts the search results as tabs backed by a ViewPager. onCreateView only finds the views and
 * wires the back button. onStart reads the query from the "sea" argument; the first time, it
 * creates the pager adapter for that query and links the TabLayout and ViewPager in both
 * directions, and on later starts it only tells the existing adapter to refresh.
 */
package com.evnovex.demo.changpiandian.showsearch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.ShowSearchinfoViewPagerAdapter;
import com.evnovex.demo.changpiandian.model.SearchInfo;

import java.util.List;

public class SearchResultFragment extends Fragment{
    private TabLayout tab_title;
    private ViewPager search_vp;
    private ImageView back_result;
    private String searchContent;
    private List<SearchInfo.DataBean.UserlistBean> userlist;
    private List<SearchInfo.DataBean.AlbumlistBean> albumlist;
    private List<SearchInfo.DataBean.SonglistBean> songlist;
    private ShowSearchinfoViewPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_searchresult, null, false);
        initView(inflate);
        initData();
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The fragment must be created with an arguments bundle holding "sea"; with no bundle this
        // call throws.
        searchContent = getArguments().getString("sea");
        // The adapter is created once per instance with the query read now; later starts reuse it
        // and only call notifyDataSetChanged.
        if (pagerAdapter==null){
            Log.i("JUSTDO", "onStart: pageradapter对象为空");
            pagerAdapter = new ShowSearchinfoViewPagerAdapter(getChildFragmentManager(),getActivity(), searchContent);
            search_vp.setAdapter(pagerAdapter);
            // These two listeners keep tabs and pages in step: a swipe selects the matching tab,
            // and a tab tap moves the pager.
            search_vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_title));
            tab_title.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(search_vp));

        }else {
            Log.i("JUSTDO", "onStart: pageradapter对象不为空");
            pagerAdapter.notifyDataSetChanged();
        }


    }
    private void initData() {


    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    private void initView(View view) {
        tab_title = (TabLayout) view.findViewById(R.id.tablayout_search);
        search_vp = (ViewPager) view.findViewById(R.id.viewpager_search);
        back_result = (ImageView) view.findViewById(R.id.return_showresult);
        back_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("JUSTDO", "onDetach: resultfragment解除绑定了");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("JUSTDO", "onDestroy: resultfragment被销毁了");
    }
}
