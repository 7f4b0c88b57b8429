/*
 * Robolectric tests of the account screens, run against a live server through the unshown Host
 * helper. Host.login, Host.idleUntil and the Host error URLs drive sign-in, wait for asynchronous
 * answers and simulate failures. Each test registers its own phone number from newPhone, so reruns
 * do not collide with accounts created earlier. Tests that point a NetUrl field at a failing
 * address put it back in a finally block, so later tests reach the real server again.
 */
package com.evnovex.demo.changpiandian;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.activity.ChangePassword;
import com.evnovex.demo.changpiandian.activity.EditPersonalActivity;
import com.evnovex.demo.changpiandian.activity.FeedbackActivity;
import com.evnovex.demo.changpiandian.activity.LoginActivity;
import com.evnovex.demo.changpiandian.activity.MainActivity;
import com.evnovex.demo.changpiandian.activity.MyMsgActivity;
import com.evnovex.demo.changpiandian.activity.QQlogin;
import com.evnovex.demo.changpiandian.activity.RegisterStatu;
import com.evnovex.demo.changpiandian.activity.SingerJoinActivity;
import com.evnovex.demo.changpiandian.activity.SingerVerification;
import com.evnovex.demo.changpiandian.activity.WBAuthActivity;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: register, login, drawer, password reset by SMS, third-party refusals, profile, singer application, feedback, messages, log out. */
@RunWith(AppRunner.class)
public class AccountTest {
    /**
     * Seeded from the clock, so every run begins from a different phone number.
     */
    private static long next = System.currentTimeMillis();

    private static String newPhone() {
        // Keeps the last 8 digits of the counter after 159. For example, 1700000000123 % 100000000
        // = 123, which gives 15900000123.
        return "159" + String.format("%08d", next++ % 100000000);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static SharedPreferences user() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data_user", Context.MODE_PRIVATE);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Checks that the intent targets the expected screen before building it, so a wrong screen
        // fails as a clear name comparison.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Registers through the login screen's register mode; returns the intent it starts. */
    private static Intent register(String phone, String name, String password) throws Exception {
        // The login screen starts in login mode; clicking login_switch turns it into the register
        // form.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_switch).performClick();
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_username, name);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_go).performClick();
        // The toast count is taken right after the click; the wait ends once either a screen
        // starts or a newer toast appears.
        int toasts = ShadowToast.shownToastCount();
        assertTrue(Host.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts));
        // Null when registration was refused and only a toast was shown.
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in and opens a drawer entry of MainActivity; returns the intent it starts. */
    private static Intent drawer(String phone, int entry) throws Exception {
        Host.login(phone, "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void registerLoginAndDrawer() throws Exception {
        String phone = newPhone();
        // A successful registration leads back to the login screen.
        assertEquals(LoginActivity.class.getName(), register(phone, "新用户", "abc123").getComponent().getClassName());
        // the same phone again is refused with the server's message
        assertNull(register(phone, "又一个", "abc123"));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, "wrong1");
        login.findViewById(R.id.login_go).performClick();
        // A wrong password shows up only in the log under tag COL; nothing is saved and no screen
        // starts.
        assertTrue(Host.idleUntil(() -> ShadowLog.getLogsForTag("COL").stream().anyMatch(l -> l.msg.contains("登录失败"))));
        assertNull(user().getString("UserNum", null));
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, R.id.login_password, "abc123");
        login.findViewById(R.id.login_go).performClick();
        assertTrue(Host.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        // The avatar file is deleted first, so its later non-zero length proves MainActivity wrote
        // it after this login.
        File icon = new File("sdcard/sukamusic/avatar0.png");
        icon.delete();
        MainActivity main = open(shadowOf(login).getNextStartedActivity(), MainActivity.class);
        assertEquals("新用户", ((TextView) main.findViewById(R.id.menu_name)).getText().toString());
        assertTrue(Host.idleUntil(() -> icon.length() > 0));
        main.findViewById(R.id.menu_user).performClick();
        assertEquals(EditPersonalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneRegistrationCallRegistersTheUser() throws Exception {
        String phone = newPhone();
        // Calls the registration endpoint directly, without the screen, and expects the error code
        // "OK".
        assertEquals("OK", new RetrofitUtil().getSukaMusic(NetUrl.register_url).registerAccount("0", phone, "abc123").execute().body().getErrorcode());
        Host.login(phone, "abc123");
    }

    @Test
    public void logOutClearsUser() throws Exception {
        Host.login("13800000003", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.menu_name);
        assertEquals("赵一帆", name.getText().toString());
        main.findViewById(R.id.menu_logout).performClick();
        // Logging out removes every entry from data_user, not just UserNum.
        assertTrue(user().getAll().isEmpty());
        // The logout also sends the com.suka.usericon broadcast; idling the main looper then lets
        // the drawer react and show the logged-out label.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "com.suka.usericon".equals(i.getAction())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击登录", name.getText().toString());
        main.findViewById(R.id.menu_user).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetPasswordBySmsCode() throws Exception {
        String phone = newPhone();
        register(phone, "改密码", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget).performClick();
        ChangePassword reset = open(shadowOf(login).getNextStartedActivity(), ChangePassword.class);
        Button send = reset.findViewById(R.id.forget_send);
        type(reset, R.id.edit_forget_username, phone);
        send.performClick();
        // One second on the main looper lets the send result arrive and the countdown begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("验证码已经发送", ShadowToast.getTextOfLatestToast());
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isEnabled());
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        // The last SMSSDK log line ends with the six-digit code, which is typed in as the user
        // would.
        String log = sms.get(sms.size() - 1).msg;
        type(reset, R.id.forget_yanzhengma, log.substring(log.length() - 6));
        type(reset, R.id.edit_forget_password, "new456");
        reset.findViewById(R.id.forget_complete).performClick();
        assertTrue(Host.idleUntil(reset::isFinishing));
        // Logging in with the new password shows the reset took effect on the server.
        Host.login(phone, "new456");
    }

    @Test
    public void resetPasswordChecks() throws Exception {
        ChangePassword reset = Robolectric.buildActivity(ChangePassword.class).setup().get();
        Button send = reset.findViewById(R.id.forget_send);
        Button complete = reset.findViewById(R.id.forget_complete);
        TextView info = reset.findViewById(R.id.forget_prompted_info);
        // An 11-digit number not starting as a mobile number does is refused before anything is
        // sent.
        type(reset, R.id.edit_forget_username, "12345678901");
        send.performClick();
        assertEquals("请检查手机号是否输错", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_forget_username, "");
        complete.performClick();
        assertEquals("手机号不能为空", info.getText().toString());
        type(reset, R.id.edit_forget_username, newPhone());
        complete.performClick();
        assertEquals("密码不为空", info.getText().toString());
        send.performClick();
        // After 1.5 s the countdown is still running, so the loop below starts with the button
        // disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(send.isEnabled());
        // a password of only digits (or only small letters) is refused and the countdown ends at once
        for (String password : new String[]{"123456", "abcdef"}) {
            type(reset, R.id.forget_yanzhengma, "1");
            type(reset, R.id.edit_forget_password, password);
            complete.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("密码不能全为数字或字母", info.getText().toString());
            assertEquals("", ((EditText) reset.findViewById(R.id.forget_yanzhengma)).getText().toString());
            assertTrue(send.isEnabled());
            assertEquals("发送", send.getText().toString());
        }
        // Two seconds later the button still reads 发送, so the cancelled countdown does not resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("发送", send.getText().toString());
        type(reset, R.id.edit_forget_password, "Abc123");
        complete.performClick();
        assertEquals("验证码不能为空", info.getText().toString());
        // A code that cannot be right is refused, and the screen stays open.
        type(reset, R.id.forget_yanzhengma, "000000x");
        complete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void thirdPartyLoginsAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_qq).performClick();
        QQlogin qq = open(shadowOf(login).getNextStartedActivity(), QQlogin.class);
        login.findViewById(R.id.login_weibo).performClick();
        open(shadowOf(login).getNextStartedActivity(), WBAuthActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Weibo not available", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.login_wechat).performClick();
        // The WeChat button sets LoginActivity.uuid before anything else happens.
        assertNotNull(LoginActivity.uuid);
        // The condition is never true and the result is ignored; the call only lets pending work
        // run so that any late start of a screen could be seen below.
        Host.idleUntil(() -> false, 500);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(qq).getNextStartedActivity());
        assertNull(user().getString("UserNum", null));
    }

    @Test
    public void agreementAndPrivacyPages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] links = {R.id.login_agreement, R.id.login_policy};
        // Each link pairs a page title with its expected URL; both links open SingerVerification.
        String[][] pages = {{"用户协议", NetUrl.agreement_url}, {"隐私政策", NetUrl.policy_url}};
        for (int i = 0; i < 2; i++) {
            login.findViewById(links[i]).performClick();
            SingerVerification page = open(shadowOf(login).getNextStartedActivity(), SingerVerification.class);
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.base_title)).getText().toString());
            assertEquals(pages[i][1], shadowOf((WebView) page.findViewById(R.id.verification_web)).getLastLoadedUrl());
        }
    }

    @Test
    public void editProfile() throws Exception {
        String phone = newPhone();
        register(phone, "旧名字", "abc123");
        EditPersonalActivity edit = open(drawer(phone, R.id.menu_user), EditPersonalActivity.class);
        type(edit, R.id.personal_userName, "新名字");
        edit.findViewById(R.id.personal_sex).performClick();
        // The dialog buttons are clicked with their default choices, which give the birthday and
        // address asserted at the end.
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_male).performClick();
        edit.findViewById(R.id.linear_birthday).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        edit.findViewById(R.id.linear_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.city_confirm).performClick();
        // the avatar: the picker stand-in asks the system for an image and hands back its path
        edit.findViewById(R.id.personal_usericon).performClick();
        // The avatar picker is started for a result; that intent is kept so its result can be
        // delivered to the profile screen.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity picker = open(pick, PhotoSelectorActivity.class);
        File png = new File(edit.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker receives a 4×4 PNG from the system request and passes its own result on to
        // the profile screen.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        edit.findViewById(R.id.save).performClick();
        assertTrue(Host.idleUntil(edit::isFinishing));
        // Clearing the local data makes the login below fetch the profile from the server, so the
        // asserts check what was saved there.
        user().edit().clear().commit();
        Host.login(phone, "abc123");
        assertEquals("新名字", user().getString("UserName", null));
        assertEquals("男", user().getString("Sex", null));
        assertEquals("1995-2-1", user().getString("Birthday", null));
        assertEquals("北京东城", user().getString("Address", null));
        // The picked image was uploaded, and the stored avatar is now a server path.
        assertTrue(user().getString("HeadPortrait", "").contains("/files/upload/"));
    }

    /** A new user "原名" whose profile screen has the name changed and the given file picked as the avatar. */
    private static EditPersonalActivity editedProfile(String phone, File avatar) throws Exception {
        register(phone, "原名", "abc123");
        EditPersonalActivity edit = open(drawer(phone, R.id.menu_user), EditPersonalActivity.class);
        type(edit, R.id.personal_userName, "不该保存");
        edit.findViewById(R.id.personal_usericon).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        photos.add(avatar.getPath());
        // The picked path is handed back directly as the photos extra, without going through the
        // picker screen.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        return edit;
    }

    /** Logged in afresh, the user still has the name "原名". */
    private static void assertNameKept(String phone) throws Exception {
        // Clearing local data makes the login fetch the name from the server rather than reuse the
        // cached one.
        user().edit().clear().commit();
        Host.login(phone, "abc123");
        assertEquals("原名", user().getString("UserName", null));
    }

    @Test
    public void failedAvatarUploadSavesNothing() throws Exception {
        String phone = newPhone();
        // gone.png is never created, so the upload cannot succeed; the dialog closes, the screen
        // stays open and the name is unchanged.
        EditPersonalActivity edit = editedProfile(phone, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png"));
        edit.findViewById(R.id.save).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(Host.idleUntil(() -> !progress.isShowing()));
        assertFalse(edit.isFinishing());
        assertNameKept(phone);
    }

    @Test
    public void failedProfileSaveKeepsTheScreen() throws Exception {
        String phone = newPhone();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A one-byte file, so the failure comes from the profile update address set below.
            out.write(1);
        }
        EditPersonalActivity edit = editedProfile(phone, png);
        String saved = NetUrl.change_userinfo_url;
        try { // the update answers an error status, then fails as with no network: the screen stays, the wait ends
            for (String url : new String[]{Host.errorUrl(), Host.DOWN_URL}) {
                NetUrl.change_userinfo_url = url;
                edit.findViewById(R.id.save).performClick();
                Dialog progress = ShadowDialog.getLatestDialog();
                assertTrue(Host.idleUntil(() -> !progress.isShowing()));
                assertFalse(edit.isFinishing());
            }
            // The error message appears at least once across the two failures.
            assertTrue(Host.idleUntil(Host::errorShown));
        } finally {
            NetUrl.change_userinfo_url = saved;
        }
        assertNameKept(phone);
    }

    @Test
    public void singerApplication() throws Exception {
        String phone = newPhone();
        register(phone, "想当歌手", "abc123");
        SingerJoinActivity join = open(drawer(phone, R.id.menu_join), SingerJoinActivity.class);
        int[] fields = {R.id.join_username, R.id.join_usersex, R.id.join_mailbox, R.id.join_idNumber, R.id.join_contactNumber};
        for (int i = 0; i < fields.length; i++) {
            // Field i is left empty and the others get x0 to x4, so each field alone is shown to
            // be required.
            for (int j = 0; j < fields.length; j++) type(join, fields[j], j == i ? "" : "x" + j);
            join.findViewById(R.id.image_commit).performClick();
            assertEquals("所有内容都不能为空", ShadowToast.getTextOfLatestToast());
        }
        join.findViewById(R.id.join_explain).performClick();
        SingerVerification page = open(shadowOf(join).getNextStartedActivity(), SingerVerification.class);
        assertEquals(NetUrl.join_us_url, shadowOf((WebView) page.findViewById(R.id.verification_web)).getLastLoadedUrl());
        // a field of spaces passes the screen's check; the server's reason for refusing shows
        type(join, R.id.join_contactNumber, " ");
        join.findViewById(R.id.image_commit).performClick();
        // join_statu becomes visible only after the server answers.
        assertTrue(Host.idleUntil(() -> join.findViewById(R.id.join_statu).getVisibility() == android.view.View.VISIBLE));
        assertEquals("请填写完整的入驻信息", ((TextView) join.findViewById(R.id.join_statu)).getText().toString());
        type(join, R.id.join_contactNumber, "13900000000");
        join.findViewById(R.id.image_commit).performClick();
        // A valid contact number is accepted: the screen finishes and RegisterStatu is started.
        assertTrue(Host.idleUntil(join::isFinishing));
        assertEquals(RegisterStatu.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        assertTrue(join.isFinishing());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        String phone = newPhone();
        register(phone, "反馈者", "abc123");
        FeedbackActivity feedback = open(drawer(phone, R.id.menu_feedback), FeedbackActivity.class);
        type(feedback, R.id.feedback, "希望多些民谣");
        type(feedback, R.id.contactType, "qq 123");
        feedback.findViewById(R.id.submit).performClick();
        assertTrue(Host.idleUntil(feedback::isFinishing));
        assertEquals("您的反馈已收到，感谢使用！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myMessagesPaged() throws Exception {
        Host.login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_msg).performClick();
        MyMsgActivity msg = open(shadowOf(main).getNextStartedActivity(), MyMsgActivity.class);
        RecyclerView list = msg.findViewById(R.id.msg_recyclerview);
        // The first page has arrived once at least 10 items are shown.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() >= 10));
        int first = list.getAdapter().getItemCount();
        // Scrolling to the last item asks for the next page, which for this account holds exactly
        // 3 more items.
        list.scrollToPosition(first - 1);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == first + 3));
    }

    @Test
    public void myMessagesOnErrors() throws Exception {
        Host.login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_msg).performClick();
        RecyclerView list = open(shadowOf(main).getNextStartedActivity(), MyMsgActivity.class).findViewById(R.id.msg_recyclerview);
        // This account's first page shows 11 items.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 11));
        String given = NetUrl.getmsg_url;
        try {
            // the next page fails as with no network: the user is told, and scrolling again asks for that page
            NetUrl.getmsg_url = Host.DOWN_URL;
            // Position 10 is the last item, so this asks for the next page from the failing
            // address.
            list.scrollToPosition(10);
            assertTrue(Host.idleUntil(Host::errorShown));
            NetUrl.getmsg_url = given;
            // A small scroll after restoring the address asks again for the same page; its 3 items
            // bring the total to 14.
            list.scrollBy(0, -1);
            assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 14));
            // an error status (no body) and no network on opening: the spinner stops
            for (String url : new String[]{Host.errorUrl(), Host.DOWN_URL}) {
                NetUrl.getmsg_url = url;
                main.findViewById(R.id.menu_msg).performClick();
                SwipeRefreshLayout fresh = open(shadowOf(main).getNextStartedActivity(), MyMsgActivity.class).findViewById(R.id.activity_my_msg);
                // With an error status or no network, the refresh spinner still stops.
                assertTrue(Host.idleUntil(() -> !fresh.isRefreshing()));
            }
        } finally {
            NetUrl.getmsg_url = given;
        }
    }
}
