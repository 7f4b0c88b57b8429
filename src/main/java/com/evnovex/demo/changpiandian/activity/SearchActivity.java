/*
 * Search screen that first places a hot-words fragment in the container_search area, then swaps in
 * a new result fragment each time the search button is tapped. A search reads the box text and
 * removes the hot-words fragment and any earlier result fragment. It then passes the text to a
 * fresh SearchResultFragment under the "sea" argument key, puts it in the container and hides the
 * keyboard. The back icon finishes the activity.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.hotwords.YhFlowLayout;
import com.evnovex.demo.changpiandian.showsearch.HotWordsFragment;
import com.evnovex.demo.changpiandian.showsearch.SearchResultFragment;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    protected ImageView open_search;
    protected TextView go_search;
    protected EditText edit_search;
    private HotWordsFragment hotWordsFragment;
    private SearchResultFragment searchResultFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * The result fragment from the latest search; null until the first search, then replaced by a
     * new one on each search.
     */
    private SearchResultFragment resultFragment;
    private YhFlowLayout flowlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initView must run before initData and initEvent, because the fragment constructor and
        // the click listeners use the views it looks up; otherwise they would get null.
        initView();
        initData();
        initEvent();
    }

    /**
     * 控件实例化
     */
    private void initView() {
        open_search = (ImageView) findViewById(R.id.search_open);
        go_search = (TextView) findViewById(R.id.search_go);
        edit_search = (EditText) findViewById(R.id.search_edit);

    }
    /**
     * 数据初始化
     */
    private void initData() {
        // The fragment is handed the search box itself rather than its text.
        hotWordsFragment = new HotWordsFragment(edit_search);
        //添加一个fragment,此时让热词fragment显示
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container_search, hotWordsFragment);
        //提交数据
        fragmentTransaction.commit();



    }
    /**
     * 事件初始化
     */
    private void initEvent() {
        open_search.setOnClickListener(this);
        go_search.setOnClickListener(this);
        // Taps on the search box reach onClick but match no case, so they fall to default and do
        // nothing.
        edit_search.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_open://关闭搜索页
                finish();
                break;

            case R.id.search_go://搜索
                //移除热词fragment
                if (hotWordsFragment != null) {
                    FragmentTransaction hide_hotwords = fragmentManager.beginTransaction();
                    hide_hotwords.remove(hotWordsFragment);
                    hide_hotwords.commit();

                }

                // The raw box text, possibly empty; an empty string still runs a search and shows
                // an empty toast.
                String content = edit_search.getText().toString();
                Toast.makeText(this, ""+content, Toast.LENGTH_SHORT).show();
                //移除之前的结果fragment
                if (resultFragment != null) {
                    Log.i("JUSTDO", "onClick: 这个方法被调用了");
                    FragmentTransaction hide_resultfragment = fragmentManager.beginTransaction();
                    hide_resultfragment.remove(resultFragment);
                    hide_resultfragment.commit();
                    // commit() only schedules the transaction, so this check runs before the
                    // removal is applied, and the log reflects the state at that moment.
                    if (resultFragment.isDetached()) {
                        Log.i("JUSTDO", "onClick: 没删除成功啊");
                    }else {
                        Log.i("JUSTDO", "onClick: 删除成功啊");
                    }
                }
                // replace takes out every fragment still in container_search and adds the new one,
                // so each search gets a fresh fragment instead of reusing the old one.
                FragmentTransaction replace_result = fragmentManager.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("sea",content);//把搜索内容传给结果fragment
                // Keeping the new fragment here lets the next search remove it first.
                resultFragment = new SearchResultFragment();
                Log.i("JUSTDO", "onClick: resultFragment对象"+resultFragment.toString());
                resultFragment.setArguments(bundle);
                replace_result.replace(R.id.container_search,resultFragment);
                //提交数据
                replace_result.commit();
                //隐藏软件盘
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


                break;

            default:
                break;
        }
    }
}
