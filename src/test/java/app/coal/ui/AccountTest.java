/*
 * Exercises the account page and the pages it opens (invite codes, inviter binding, withdrawal
 * with its identity check, cash records, feedback and logout) against the server from AppTestBase.
 * Helpers act on whatever page is on top and idle the looper after each click, and waitFor polls
 * for results that arrive after server calls.
 */
package app.coal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.base.helper.Pref;
import com.talvobex.video.AppTestBase;
import com.talvobex.video.R;
import com.talvobex.video.application.App;
import com.talvobex.video.application.User;
import com.talvobex.video.controller.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.coal.feedback.FeedbackPage;
import app.coal.home.AccountFragment;
import app.ui.settings.SettingsFragment;
import app.video.main.pages.LoginPage;
import stubs.server.ApiServer;

public class AccountTest extends AppTestBase {

    private ApiServer.User me() {
        return server.user(App.user().getAuthToken());
    }

    /**
     * Opening counts as done once the shown id equals the server's user id, which means the
     * account has loaded.
     */
    private MainActivity openAccount() {
        MainActivity activity = loginToHome();
        click(R.id.account_button);
        waitFor(() -> text(top(), R.id.account_id_text).equals(me().userId));
        return activity;
    }

    /**
     * Always clicks on the current top page, which changes as pages open and close.
     */
    private void click(int id) {
        top().findViewById(id).performClick();
        idle();
    }

    private static String clipboard() {
        ClipboardManager manager = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; it throws if nothing has been copied yet.
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static Dialog dialog() {
        // Waits for a dialog that is actually showing, since the latest one may be an earlier
        // dialog that was dismissed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void accountShowsIdsCopiesThemAndReloadsWhenBackOnTop() {
        openAccount();
        // The invite code is the user's own id.
        assertEquals(me().userId, text(top(), R.id.invite_code_text));
        assertEquals("官方QQ号:10001", text(top(), R.id.text_official_qq));
        click(R.id.invite_code_text);
        waitForToast("邀请码已复制");
        assertEquals(me().userId, clipboard());
        click(R.id.btn_copy_qq);
        waitForToast("QQ号已复制");
        assertEquals("10001", clipboard());
        // The inviter row is shown while the user has no inviter.
        assertEquals(View.VISIBLE, top().findViewById(R.id.bind_phone_layout).getVisibility());

        // Setting an inviter on the server, then visiting feedback and coming back, checks that
        // the account reloads when it returns to the top and hides the row.
        me().father = server.user(server.login("inviter")).userId;
        click(R.id.contact_layout);
        assertTrue(controller.get().navigator.getTop() instanceof FeedbackPage);
        controller.get().onBackPressed();
        waitFor(() -> top().findViewById(R.id.bind_phone_layout).getVisibility() == View.GONE);
    }

    @Test
    public void bindingAnInviterAcceptsAnotherUsersCodeOnly() {
        openAccount();
        String inviter = server.user(server.login("inviter")).userId;
        click(R.id.bind_phone_layout);
        Dialog dialog = dialog();
        EditText input = dialog.findViewById(R.id.et_input);
        // The user's own code is refused, and the dialog stays open for another try.
        input.setText(me().userId);
        dialog.findViewById(R.id.anchoring).performClick();
        waitForToast("绑定失败！");
        assertTrue(dialog.isShowing());

        input.setText(inviter);
        dialog.findViewById(R.id.anchoring).performClick();
        waitForToast("绑定成功！");
        idle();
        assertFalse(dialog.isShowing());
        // The server stores the other user's id as the inviter.
        assertEquals(inviter, me().father);
    }

    @Test
    public void withdrawChecksTheFormThenAsksForIdentityOnce() {
        openAccount();
        click(R.id.exchange_layout);
        waitFor(() -> text(top(), R.id.balance).equals("10.0"));
        click(R.id.btn_withdraw);
        // Form checks run in order: the agreement, then a missing amount, then an amount above the
        // 10.0 balance.
        waitForToast("请同意《共享经济合作伙伴协议》！");
        ((CheckBox) top().findViewById(R.id.agreement)).setChecked(true);
        click(R.id.btn_withdraw);
        waitForToast("请输入操作金子！");
        EditText amount = top().findViewById(R.id.input);
        amount.setText("20");
        click(R.id.btn_withdraw);
        waitForToast("请输入小于余额的数");

        amount.setText("4");
        click(R.id.btn_withdraw);
        Dialog withdraw = dialog();
        // The confirm dialog shows the amount as a float with the yuan sign: 4 reads 4.0元.
        assertEquals("4.0元", ((TextView) withdraw.findViewById(R.id.tv_money)).getText().toString());
        withdraw.findViewById(R.id.anchoring).performClick();
        // Without a real name the server refuses, the confirm dialog closes and an identity dialog
        // opens.
        waitForToast("请先完成实名认证");
        Dialog identity = dialog();
        assertFalse(withdraw.isShowing());
        Fragment page = controller.get().navigator.getTop();
        // The identity dialog cannot be cancelled, so back or an outside touch does not dismiss
        // it.
        assertFalse(((DialogFragment) page.getChildFragmentManager().getFragments().get(0)).isCancelable());
        ((EditText) identity.findViewById(R.id.et_facilitator)).setText("张三");
        ((EditText) identity.findViewById(R.id.et_id_card)).setText("110101199001011234");
        identity.findViewById(R.id.anchoring).performClick();
        waitForToast("身份信息上传成功");
        // With the identity stored, the later withdrawals below reach the server without being
        // asked again.
        assertEquals("张三", me().realName);

        amount.setText("0");
        click(R.id.btn_withdraw);
        withdraw = dialog();
        withdraw.findViewById(R.id.anchoring).performClick();
        // An amount of 0 passes the form, but the server rejects it and the dialog closes.
        waitForToast("金额错误");
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        amount.setText("4");
        click(R.id.btn_withdraw);
        withdraw = dialog();
        withdraw.findViewById(R.id.anchoring).performClick();
        waitForToast("成功操作");
        waitFor(() -> text(top(), R.id.balance).equals("6.0"));
        assertFalse(withdraw.isShowing());
        // 10.0 minus 4 leaves 6.0, both on the page and on the server.
        assertEquals(6.0, me().balance, 0.001);
    }

    @Test
    public void withdrawAfterAFailedAccountLoadLoadsItAgainAndAnAmountThatIsNoNumberToasts() {
        openAccount();
        String token = App.user().authToken;
        // An invalid token makes the withdraw page's account load fail with a not-logged-in toast.
        App.user().authToken = "expired";
        click(R.id.exchange_layout);
        waitForToast("未登录");
        App.user().authToken = token;
        ((CheckBox) top().findViewById(R.id.agreement)).setChecked(true);
        EditText amount = top().findViewById(R.id.input);
        amount.setText(".");
        // A lone dot is not a number and gets the same toast as an empty amount.
        click(R.id.btn_withdraw);
        waitForToast("请输入操作金子！");
        amount.setText("4");
        click(R.id.btn_withdraw);
        // With the load failed, a withdraw click loads the account again instead of withdrawing:
        // the balance reads 10.0, not 6.0.
        waitFor(() -> text(top(), R.id.balance).equals("10.0"));
    }

    @Test
    public void recordsListTheServersCashRecordsAndTheRulesOpenFromTheForm() {
        openAccount();
        click(R.id.exchange_layout);
        // The intro button opens the cash records, which are empty until the server has one.
        click(R.id.intro);
        waitFor(() -> top().findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, top().findViewById(R.id.empty).getVisibility());
        click(R.id.back);
        assertTrue(controller.get().navigator.getTop() instanceof WithdrawPage);

        ApiServer.CashRec rec = new ApiServer.CashRec();
        rec.rmoney = "2.5";
        rec.created = "2026-12-01 10:00:00";
        me().cashRecords.add(rec);
        // Reopening picks up the record added on the server.
        click(R.id.intro);
        RecyclerView list = top().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        // Cash records show as spends: rmoney 2.5 reads -2.5.
        assertEquals("-2.5", text(list.getChildAt(0), R.id.amount));
        assertEquals("2026-12-01 10:00:00", text(list.getChildAt(0), R.id.time));
        click(R.id.back);

        click(R.id.rule);
        // The rules page opens from the form, and back returns to it.
        assertTrue(controller.get().navigator.getTop() instanceof CoalRulePage);
        click(R.id.back);
        assertTrue(controller.get().navigator.getTop() instanceof WithdrawPage);
    }

    @Test
    public void feedbackShowsTheOfficialQqAndGoesBack() {
        openAccount();
        click(R.id.contact_layout);
        // Feedback shows the same official contact number as the account page.
        assertEquals("官方QQ号:10001", text(top(), R.id.tv_qq));
        click(R.id.back);
        assertTrue(controller.get().navigator.getTop() instanceof AccountFragment);
    }

    @Test
    public void logoutClearsTheSavedUserAndANewStartShowsLogin() {
        MainActivity activity = openAccount();
        click(R.id.settings_layout);
        assertTrue(activity.navigator.getTop() instanceof SettingsFragment);
        assertEquals("版本号: 1.0.0", text(top(), R.id.tv_version));
        View logout = top().findViewById(R.id.layout_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logging out hides the row, clears the stored token, finishes the activity and starts
        // MainActivity again.
        assertEquals(View.GONE, logout.getVisibility());
        assertNull(Pref.get(User.class).getAuthToken());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();

        // A new activity built from the restart intent finds no saved user and shows the login
        // page.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        assertTrue(controller.get().navigator.getTop() instanceof LoginPage);
    }
}
