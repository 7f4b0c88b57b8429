/*
 * Drives the app's purchase screens under Robolectric against the backend: each test builds an
 * activity, clicks through the buy or VIP dialogs, and reads the resulting hint dialog, toast or
 * started intent. Host supplies login, waiting and failing addresses, and paidOrders asks the
 * backend directly through Retrofit, so each test checks both the screen and what the server
 * recorded. Tests that swap a static NetUrl address restore it in finally, because those fields
 * are read by every later test in the run. Only the paid-Alipay test installs the PaidPayTask
 * shadow.
 */
package com.evnovex.demo.changpiandian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evnovex.demo.changpiandian.activity.AlbumDetailActivity;
import com.evnovex.demo.changpiandian.activity.LoginActivity;
import com.evnovex.demo.changpiandian.activity.MyOrdersActivity;
import com.evnovex.demo.changpiandian.activity.PlayDetail;
import com.evnovex.demo.changpiandian.activity.SingerInfoActivity;
import com.evnovex.demo.changpiandian.activity.VipActivity;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.model.MyOrders;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;
import com.evnovex.demo.changpiandian.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying VIP, an album, a song and fan support; the login gate, the minimum quantity, Alipay unpaid and paid, WeChat. */
@RunWith(AppRunner.class)
public class PurchaseTest {

    /** The user taps, so the screen is in touch mode, as on a phone. */
    @org.junit.Before
    public void touchMode() {
        // Runs before every test so each one starts in the same input mode, whatever an earlier
        // test left behind.
        new android.app.Instrumentation().setInTouchMode(true);
    }

    /** Alipay answering paid, as it would for the order string it is given; only this test class uses it. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> q = new HashMap<>(), r = new HashMap<>();
            // Splits the order string into key/value pairs, e.g.
            // app_id=X&out_trade_no=O1&total_amount=15 gives q = {app_id: X, out_trade_no: O1,
            // total_amount: 15}; a repeated key keeps its last value.
            for (String kv : orderInfo.split("&")) q.put(kv.split("=")[0], kv.split("=")[1]);
            r.put("resultStatus", "9000");
            // Builds the result JSON from the parsed order so its app_id, out_trade_no and amount
            // match what the app sent: with the example above, trade_no is O1 after a fixed prefix
            // and total_amount becomes 15.00.
            r.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"app_id\":\"" + q.get("app_id")
                    + "\",\"out_trade_no\":\"" + q.get("out_trade_no") + "\",\"trade_no\":\"2026" + q.get("out_trade_no")
                    + "\",\"total_amount\":\"" + q.get("total_amount") + ".00\",\"seller_id\":\"2088000000000000\",\"timestamp\":\"2026-12-17 08:00:00\"},\"sign\":\"x\",\"sign_type\":\"RSA2\"}");
            return r;
        }
    }

    /**
     * Without Host.login the user is a guest: both pay buttons in the buy dialog start
     * LoginActivity instead of paying, and fan support stops at a login hint.
     */
    @Test
    public void guestTappingBuyIsSentToLogin() throws Exception {
        AlbumDetailActivity album = album("A1");
        album.findViewById(R.id.buynow).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.alipay).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the WeChat tap
        // sees a new LoginActivity intent, not this one again.
        assertEquals(LoginActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        album.findViewById(R.id.buynow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wepay).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        // fan support asks the server first, which wants a logged-in user
        album.findViewById(R.id.tv_ranking).performClick();
        // The ranking view is filled after a network answer, so its support button only exists
        // once this wait succeeds.
        assertTrue(Host.idleUntil(() -> album.findViewById(R.id.support_all) != null));
        album.findViewById(R.id.support_all).performClick();
        assertEquals("请先登录", hint());
    }

    /**
     * Checks both options of the player's buy dialog, the single-song price and the way to the VIP
     * plans, then pays the monthly plan through Alipay, which answers unpaid.
     */
    @Test
    public void vipPlansFromPlayerReachPayDialogAndAlipayAnswersUnpaid() throws Exception {
        Host.login("13800000003", "123456");
        Activity singer = singerSongs();
        row(singer, "星星点灯").findViewById(R.id.detail_play).performClick();
        // Robolectric records started activities without running them, so the player screen is
        // built here directly after the row's play tap.
        PlayDetail player = Robolectric.buildActivity(PlayDetail.class).setup().get();
        player.findViewById(R.id.detail_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.TbuySong).performClick();
        // The song price is shown as the text of a decimal number, so a price of 3 reads 3.0; the
        // singer-page dialog shows the same value.
        assertEquals("3.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.now_price)).getText().toString());
        player.findViewById(R.id.detail_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.TbuyVip).performClick();
        // The intent from the VIP option is passed to buildActivity so VipActivity gets any extras
        // the player put in it.
        Intent vipIntent = shadowOf(player).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vipIntent.getComponent().getClassName());
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, vipIntent).setup().get();
        ListView plans = vip.findViewById(R.id.Lvip);
        assertTrue(Host.idleUntil(() -> plans.getAdapter().getCount() == 3));
        // getView with no recycled view inflates a fresh row from the adapter, and clicks on its
        // Kaitong button are handled as on screen.
        View first = plans.getAdapter().getView(0, null, plans);
        assertEquals("月度会员 30天畅听全部歌曲", ((TextView) first.findViewById(R.id.listPrice)).getText().toString());
        first.findViewById(R.id.Kaitong).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog shows the plan price as a whole number, unlike the 3.0 of the song
        // dialog.
        assertEquals("15", ((TextView) pay.findViewById(R.id.nowprice)).getText().toString());
        pay.findViewById(R.id.alipay).performClick();
        // No PaidPayTask shadow is set for this test, so the payment does not succeed and hint()
        // waits for the failure dialog.
        assertEquals("支付失败", hint());
        // U3 is expected to hold exactly one paid order in every test of this class; the
        // paid-Alipay test logs in a different user so its purchase never raises this count.
        assertEquals(1, paidOrders("U3").size());
    }

    @Test
    public void albumBuyNowKeepsMinimumAndAlipayAnswersUnpaid() throws Exception {
        Host.login("13800000003", "123456");
        AlbumDetailActivity album = album("A1");
        album.findViewById(R.id.buynow).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        TextView count = buy.findViewById(R.id.support_count), price = buy.findViewById(R.id.now_price);
        assertEquals("1", count.getText().toString());
        // Decreasing at the minimum keeps the count at 1 and only shows the toast checked below.
        buy.findViewById(R.id.deincrease).performClick();
        assertEquals("1", count.getText().toString());
        assertEquals("最小购买数量为1", ShadowToast.getTextOfLatestToast());
        buy.findViewById(R.id.add).performClick();
        assertEquals("2", count.getText().toString());
        // Each copy costs 30, so after one tap on add the count is 2 and the price 2 × 30 = 60.0.
        assertEquals("60.0", price.getText().toString());
        buy.findViewById(R.id.alipay).performClick();
        assertEquals("支付失败", hint());
        assertEquals(1, paidOrders("U3").size());
    }

    @Test
    public void pricedSongOnSingerPageAsksToPayAndAlipayAnswersUnpaid() throws Exception {
        Host.login("13800000003", "123456");
        Activity singer = singerSongs();
        row(singer, "星星点灯").findViewById(R.id.detail_buy).performClick();
        // not on Wi-Fi here: the app asks before using mobile data
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The buy dialog appears only after the song's price is fetched, so the test waits until
        // the latest dialog has a price field rather than reading the alert just answered.
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.now_price) != null));
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("3.0", ((TextView) buy.findViewById(R.id.now_price)).getText().toString());
        buy.findViewById(R.id.alipay).performClick();
        assertEquals("支付失败", hint());
        assertEquals(1, paidOrders("U3").size());
    }

    @Test
    public void fanSupportStartsAtTheCountToOvertakeAndAlipayAnswersUnpaid() throws Exception {
        Host.login("13800000003", "123456");
        AlbumDetailActivity album = album("A1");
        album.findViewById(R.id.tv_ranking).performClick();
        assertTrue(Host.idleUntil(() -> album.findViewById(R.id.support_all) != null));
        album.findViewById(R.id.support_all).performClick();
        // the top fan bought 8 copies, this user none: 9 overtakes
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.support_count) != null));
        Dialog buy = ShadowDialog.getLatestDialog();
        TextView count = buy.findViewById(R.id.support_count);
        // The price follows the count at 30 a copy, the same unit price as the album buy dialog: 9
        // × 30 = 270.0.
        assertEquals("9", count.getText().toString());
        assertEquals("270.0", ((TextView) buy.findViewById(R.id.now_price)).getText().toString());
        // A number below the minimum is undone at once: the field goes back to 9 and the toast
        // names the minimum of this dialog.
        count.setText("3");
        assertEquals("9", count.getText().toString());
        assertEquals("最小购买数量为9", ShadowToast.getTextOfLatestToast());
        buy.findViewById(R.id.alipay).performClick();
        assertEquals("支付失败", hint());
        assertEquals(1, paidOrders("U3").size());
        // the minimum holds for that one dialog only
        album.findViewById(R.id.buynow).performClick();
        assertEquals("1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.support_count)).getText().toString());
    }

    /**
     * Orders a plan through WeChat and then feeds WXPayEntryActivity results by hand, as the
     * WeChat SDK would by calling onResp.
     */
    @Test
    public void weChatPayCreatesOrderAndResultIsCheckedWithServer() throws Exception {
        ListView plans = vipPlans("13800000003");
        plans.getAdapter().getView(1, null, plans).findViewById(R.id.Kaitong).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wechatpay).performClick();
        // WXPayEntryActivity.orderId is a static that becomes non-null once the order request has
        // answered, so it also marks that the request finished.
        assertTrue(Host.idleUntil(() -> WXPayEntryActivity.orderId != null));
        // no WeChat app here: nothing was paid, so the server does not confirm the order
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // A zero code reports success from the client, yet the toast shows the app asks the
        // server, is told the order is unpaid, and then finishes the activity.
        entry.onResp(resp);
        assertTrue(Host.idleUntil(() -> "订单尚未支付".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(entry.isFinishing());
        WXPayEntryActivity refused = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // A non-zero code is handled without a server call: the failure toast is checked straight
        // away, with no wait.
        resp.errCode = -2;
        refused.onResp(resp);
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, paidOrders("U3").size());
    }

    /**
     * The only test with the PaidPayTask shadow; it logs in a different user so the new paid order
     * and VIP flag leave the U3 checks of the other tests untouched.
     */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidAlipayIsConfirmedListedAndMakesTheUserVip() throws Exception {
        ListView plans = vipPlans("13800000009");
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.Kaitong).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alipay).performClick();
        assertTrue(Host.idleUntil(() -> {
            // Advancing the main looper clock by 500 ms each poll runs work the app posts with a
            // delay, which a plain idle would leave pending; the loop stops once a hint dialog is
            // both present and showing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog d = ShadowDialog.getLatestDialog();
            return d.findViewById(R.id.hint) != null && d.isShowing();
        }));
        assertEquals("恭喜你购买成功(^-^)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint)).getText().toString());
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        // The new order must appear in the order list under the plan's name as shown on the VIP
        // screen.
        assertTrue(Host.idleUntil(() -> row(orders, "月度会员 30天畅听全部歌曲") != null));
        // Clearing the stored user first means the Vip value read after logging in again can only
        // come from that fresh login, not from data saved before the purchase.
        orders.getSharedPreferences("data_user", 0).edit().clear().commit();
        assertEquals("1", Host.login("13800000009", "123456").getSharedPreferences("data_user", 0).getString("Vip", null));
    }

    /**
     * Runs four cases, each failing address with each pay button; in every case the wait dialog
     * opened by the pay tap must close once Host reports an error.
     */
    @Test
    public void orderThatFailsOrComesBackEmptyClosesTheWaitAndSaysSo() throws Exception {
        ListView plans = vipPlans("13800000003");
        String ali = NetUrl.createAlipay, wx = NetUrl.WX_PAY;
        try {
            for (String base : new String[]{Host.DOWN_URL, Host.errorUrl()}) {
                for (int pay : new int[]{R.id.alipay, R.id.wechatpay}) {
                    // Both order addresses point at the same failing base, so whichever button is
                    // tapped the order request fails.
                    NetUrl.createAlipay = NetUrl.WX_PAY = base;
                    // A fresh pay dialog is opened for each case so the tap below always reaches
                    // the current dialog.
                    plans.getAdapter().getView(0, null, plans).findViewById(R.id.Kaitong).performClick();
                    ShadowDialog.getLatestDialog().findViewById(pay).performClick();
                    // Right after the tap the latest dialog is the wait dialog, which must be
                    // showing before the request fails.
                    Dialog wait = ShadowDialog.getLatestDialog();
                    assertTrue(wait.isShowing());
                    assertTrue(Host.idleUntil(Host::errorShown));
                    assertFalse(wait.isShowing());
                }
            }
        } finally {
            // Put back even when an assertion fails, since later tests build their requests from
            // these static fields.
            NetUrl.createAlipay = ali;
            NetUrl.WX_PAY = wx;
        }
    }

    /**
     * Opens the album page for the id and returns once the ranking tab is enabled, which the tests
     * take as the sign that the album data has loaded.
     */
    private static AlbumDetailActivity album(String id) throws Exception {
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class,
                new Intent().putExtra("albumId", id)).setup().get();
        assertTrue(Host.idleUntil(() -> album.findViewById(R.id.tv_ranking).isEnabled()));
        return album;
    }

    private static Activity singerSongs() throws Exception {
        // Opens singer U2's page with the two extras it reads and waits until the song row is
        // listed.
        Activity singer = Robolectric.buildActivity(SingerInfoActivity.class,
                new Intent().putExtra("singernum", "U2").putExtra("userName", "陈默")).setup().get();
        assertTrue(Host.idleUntil(() -> row(singer, "星星点灯") != null));
        return singer;
    }

    /** The list row (a child of a list) that shows the text, or null. */
    private static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text, null);
    }

    /**
     * Depth-first search: the third argument is the child of the nearest RecyclerView on the path
     * so far, so a matching TextView returns the row holding it. For decor → RecyclerView → item →
     * TextView, entering item sets row to item and the match returns item; a match outside any
     * RecyclerView returns null and the search goes on.
     */
    private static View row(View v, String text, View row) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return row;
        if (!(v instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View found = row(g.getChildAt(i), text, g instanceof android.support.v7.widget.RecyclerView ? g.getChildAt(i) : row);
            if (found != null) return found;
        }
        return null;
    }

    /** Logs the user in and opens the VIP screen; returns its list once the three plans show. */
    private static ListView vipPlans(String phone) throws Exception {
        Host.login(phone, "123456");
        ListView plans = Robolectric.buildActivity(VipActivity.class).setup().get().findViewById(R.id.Lvip);
        // Waiting on the plan count also makes sure the adapter is filled before any row is
        // inflated from it.
        assertTrue(Host.idleUntil(() -> plans.getAdapter().getCount() == 3));
        return plans;
    }

    /** The text of the hint dialog the app shows next. */
    private static String hint() throws Exception {
        // Requires a dialog that is showing and has a hint field, so an older or closed dialog is
        // never read.
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.hint) != null));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint)).getText().toString();
    }

    /** The user's paid orders as the backend lists them. */
    private static List<MyOrders.DataBean> paidOrders(String userNum) throws Exception {
        // A blocking Retrofit call on the test thread, so the result is the server's list at this
        // moment rather than what any screen shows.
        return new RetrofitUtil().getSukaMusic(NetUrl.myorders_url).getMyOrdersList("1", userNum).execute().body().getData();
    }

    /**
     * First points the VIP list address at an error status and then at an unreachable address;
     * each time the wait dialog must close and Host must report an error. Then the play entry is
     * tapped with no music service running.
     */
    @Test
    public void vipPlansOnErrorsAndPlayWithNoPlayer() throws Exception {
        Host.login("13800000003", "123456");
        String given = NetUrl.GET_VIP_LIST;
        try {
            // an error status (no body) and no network: the wait ends and the error is told
            for (String url : new String[]{Host.errorUrl(), Host.DOWN_URL}) {
                NetUrl.GET_VIP_LIST = url;
                VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
                // DialogManager.getInstance(vip) gives the dialog tied to this activity, so the
                // check is on the wait dialog this screen opened.
                assertTrue(Host.idleUntil(() -> !DialogManager.getInstance(vip).getDialog().isShowing() && Host.errorShown()));
            }
        } finally {
            NetUrl.GET_VIP_LIST = given;
        }
        // the player service is not running
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The click runs inside Host.withoutMusicService, so the screen finds no player to take
        // the list and shows the empty-list toast instead.
        Host.withoutMusicService(() -> vip.findViewById(R.id.singerinfo).performClick());
        assertEquals("播放列表为空", ShadowToast.getTextOfLatestToast());
    }
}
