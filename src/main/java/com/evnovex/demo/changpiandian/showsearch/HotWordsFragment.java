/*
 * Shows the server's hot search words as rounded tags in a flow layout and turns a tap into a
 * search. onCreateView inflates the layout, finds the flow layout, then requests the keyword list;
 * when the reply arrives each word is collected and drawn as a TextView. Tapping a tag replaces
 * the search container with a new SearchResultFragment that gets the word under the "sea" key, and
 * copies the word into the search box.
 */
package com.evnovex.demo.changpiandian.showsearch;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.hotwords.DisplayUtils;
import com.evnovex.demo.changpiandian.hotwords.DrawableUtils;
import com.evnovex.demo.changpiandian.hotwords.YhFlowLayout;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.HotKeyword;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotWordsFragment extends Fragment{
    /**
     * Words from the hot-word reply, in server order; displayUI draws every entry in this list.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    private YhFlowLayout flowlayout;
    private SearchResultFragment resultFragment;
    private FragmentManager fragmentManager;
    private EditText editText;

    /**
     * Needed for the system to re-create the fragment; editText starts null on this path.
     */
    public HotWordsFragment() {
    }

    /**
     * Takes the search box that a tapped tag fills in.
     */
    public HotWordsFragment(EditText editText) {
        this.editText = editText;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_hotwords,null,false);
        // Rebuilt by the system with no arguments: the search box is the activity's.
        if (editText == null) editText = (EditText) getActivity().findViewById(R.id.search_edit);
        // initView must run first, because initData configures flowlayout, which initView assigns.
        initView(inflate);
        initData();
        return inflate;
    }

    private void initData() {
        // The request only enqueues, so the spacing and padding below are applied before any tag
        // is added.
        SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.hotwords);
        Call<HotKeyword> hotKeywords = sukaMusic.getHotKeywords();
        hotKeywords.enqueue(new Callback<HotKeyword>() {
            @Override
            public void onResponse(Call<HotKeyword> call, Response<HotKeyword> response) {
                if (response.body()!=null){
                    // An exception while reading the reply or building tags ends the loop
                    // silently; tags already added stay visible.
                    try {
                        for (int i=0;i<response.body().getData().size();i++){
                            mDatas.add(response.body().getData().get(i).getHotWords());
                        }
                        displayUI();
                    }catch (Exception e){

                    }
                }
            }

            // On failure nothing is shown and no retry is made.
            @Override
            public void onFailure(Call<HotKeyword> call, Throwable t) {

            }
        });

        // Tag spacing of 15 dp and padding of 5 dp are set once per view, through
        // DisplayUtils.dp2Px.
        flowlayout.setSpace(DisplayUtils.dp2Px(getActivity(), 15), DisplayUtils.dp2Px(getActivity(), 15));
        flowlayout.setPadding(DisplayUtils.dp2Px(getActivity(), 5), DisplayUtils.dp2Px(getActivity(), 5), DisplayUtils.dp2Px(getActivity(), 5), DisplayUtils.dp2Px(getActivity(), 5));


    }

    private void initView(View view) {
        flowlayout = (YhFlowLayout) view.findViewById(R.id.flowlayout);


    }
    /**
     * Builds one tag per word: 14 sp centered text, 16 dp by 7 dp padding, and a 14 dp-radius
     * background whose selector pairs the gray-outlined white normalBg with the green pressedBg,
     * while the text color switches from gray to white.
     */
    private void displayUI() throws Exception {
        for (int i=0;i<mDatas.size();i++){
            final String data = mDatas.get(i);
            final TextView tv=new TextView(getActivity());
            tv.setText(data);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            tv.setGravity(Gravity.CENTER);
            int paddingy = DisplayUtils.dp2Px(getActivity(), 7);

            int paddingx = DisplayUtils.dp2Px(getActivity(), 16);
            tv.setPadding(paddingx,paddingy,paddingx,paddingy);
            // setOnClickListener below makes the view clickable again, so this setting does not
            // stop taps.
            tv.setClickable(false);
            int shape=GradientDrawable.RECTANGLE;
            int radius = DisplayUtils.dp2Px(getActivity(), 14);
            int strokeWeight = DisplayUtils.dp2Px(getActivity(), 1);
            int stokeColor = ContextCompat.getColor(getActivity(), R.color.text_color_gray);
            int pressedStokeColor = ContextCompat.getColor(getActivity(), R.color.green);
            GradientDrawable normalBg = DrawableUtils.getShape(shape, radius, strokeWeight, stokeColor,Color.WHITE);
            GradientDrawable pressedBg = DrawableUtils.getShape(shape, radius, strokeWeight, pressedStokeColor, ContextCompat.getColor(getActivity(), R.color.green));
            StateListDrawable selector = DrawableUtils.getSelector(normalBg, pressedBg);
            tv.setBackgroundDrawable(selector);
            ColorStateList colorStateList = DrawableUtils.getColorSelector(ContextCompat.getColor(getActivity(), R.color.text_color_gray),
                    ContextCompat.getColor(getActivity(), R.color.white));
            tv.setTextColor(colorStateList);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new SearchResultFragment and replaces whatever is in
                    // container_search; the transaction is not added to the back stack.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();

                    Bundle bundle = new Bundle();
                    bundle.putString("sea",tv.getText().toString());
                    resultFragment = new SearchResultFragment();
                    Log.i("JUSTDO", "onClick: resultFragment对象"+resultFragment.toString());
                    resultFragment.setArguments(bundle);
                    transaction.replace(R.id.container_search,resultFragment);
                    transaction.commit();
                    // commit is asynchronous, so the box is filled before the new fragment has
                    // built its views.
                    editText.setText(tv.getText().toString());

                }
            });
            flowlayout.addView(tv);
        }
    }


}
