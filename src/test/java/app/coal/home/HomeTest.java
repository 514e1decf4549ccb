/*
 * Drives the home screen's mining flow against the server from AppTestBase: bubbles, the machine
 * animation, buying machines with coal, histories, back handling and reward stages. Tests change
 * server state through serverUser(), then reload or poll with waitFor until the views catch up.
 */
package app.coal.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.talvobex.video.AppTestBase;
import com.talvobex.video.R;
import com.talvobex.video.application.App;
import com.talvobex.video.controller.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.coal.ui.CoalHistoryPage;
import app.coal.ui.MiningMachinePage;
import app.dialog.MiningRewardDialog;
import base.util.DimenUtil;
import stubs.server.ApiServer;

public class HomeTest extends AppTestBase {

    /**
     * Looks up the server's record for the logged-in user by auth token, so tests can read or
     * change what the app loads next.
     */
    private ApiServer.User serverUser() {
        return server.user(App.user().getAuthToken());
    }

    @Test
    public void homeShowsTheAccountBubblesAndThePlayingMachine() {
        MainActivity activity = loginToHome();
        assertEquals(View.GONE, activity.findViewById(R.id.content_layout).getVisibility());
        // bubbles 0 and 1 are ready on the server, 2 and 3 wait
        float ready = activity.findViewById(R.id.bubble_coal_0).getAlpha();
        float waiting = activity.findViewById(R.id.bubble_coal_2).getAlpha();
        // Only a difference in alpha is asserted, with 0.01 tolerance, not which value marks a
        // ready bubble.
        assertNotEquals(ready, waiting, 0.01f);

        // resuming the page reloads the account and starts the machine again
        LottieAnimationView machine = activity.findViewById(R.id.machine_animation_view);
        untilMachineStarts(machine, () -> controller.pause().resume());
        assertTrue(machine.isAnimating());

        activity.findViewById(R.id.help_button).performClick();
        // Opening the help page stops the machine.
        assertFalse(machine.isAnimating());
    }

    /**
     * Robolectric plays a whole animation within one idle(): after the action, step the main
     * looper task by task until the machine starts.
     */
    private static void untilMachineStarts(LottieAnimationView machine, Runnable action) {
        // A one-element array lets the anonymous listener set a flag that the loop reads.
        boolean[] started = {false};
        // The listener is added before the action runs, so a start triggered at once is not
        // missed.
        machine.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                started[0] = true;
            }
        });
        action.run();
        long end = System.currentTimeMillis() + 10000;
        while (!started[0] && System.currentTimeMillis() < end) {
            // When nothing is queued, sleep 5 ms so work on other threads can post its tasks.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                SystemClock.sleep(5);
            } else {
                // One task per pass, so the flag is checked between tasks.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // Fails once the 10-second wall-clock limit passes without a start.
        assertTrue(started[0]);
    }

    @Test
    public void anUpgradeTakesTheMachinesLevelAndBackShowsTheServersCoalAndItsAnimation() {
        MainActivity activity = loginToHome();
        // Giving the server 400 coal and resuming reloads the account; the coal text confirms the
        // reload before buying.
        serverUser().coal = 400;
        controller.pause().resume();
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.coal_text).equals("400"));
        activity.findViewById(R.id.upgrade_level).performClick();
        // Position 1 is the second machine; with 400 coal the exchange succeeds and the server
        // records level 3.
        exchange(activity, 1);
        waitForToast("兑换成功！");
        assertEquals(3, serverUser().machineLevel);

        LottieAnimationView machine = activity.findViewById(R.id.machine_animation_view);
        // Going back to home restarts the machine animation, so the helper steps the looper until
        // it starts.
        untilMachineStarts(machine, activity::onBackPressed);
        assertEquals("100", text(activity.getWindow().getDecorView(), R.id.coal_text));
        // The animation's image folder follows the new level.
        assertEquals("tong2_imgs/", machine.getImageAssetsFolder());
        assertTrue(machine.isAnimating());
    }

    @Test
    public void collectingAReadyBubbleShowsTheRewardAndTheGrownCoal() {
        MainActivity activity = loginToHome();
        // Bubble 0 is ready, so the click collects it and opens the reward dialog.
        activity.findViewById(R.id.bubble_coal_0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        int coal = serverUser().coal;
        // The multiplier text is the server's coal total as a float, so 5 coal would read x5.0.
        assertEquals("x" + (float) coal, ((TextView) dialog.findViewById(R.id.tv_multiplier)).getText().toString());
        assertEquals("获得矿石", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());

        dialog.findViewById(R.id.ll_get).performClick();
        // Accepting closes the dialog, and the home coal text catches up with the server.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.coal_text).equals(String.valueOf(coal)));
        assertFalse(dialog.isShowing());
        assertTrue(coal > 0);

        // Bubble 2 is not ready: only a toast, and the server total stays the same.
        activity.findViewById(R.id.bubble_coal_2).performClick();
        waitForToast("气泡还未成熟");
        assertEquals(coal, serverUser().coal);
    }

    @Test
    public void coalHistoryListsTheServersRecordsWithTheirDirection() {
        MainActivity activity = loginToHome();
        // 100 coal pays for the first machine, whose cost reads 100 in the machines test.
        serverUser().coal = 100;
        activity.findViewById(R.id.bubble_coal_1).performClick();
        // Only the dialog is awaited; the bubble click alone already records +5 on the server, as
        // the history below shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MainActivity.open(MiningMachinePage.newInstance(105));
        idle();
        exchange(activity, 0);
        waitForToast("兑换成功！");
        activity.onBackPressed();

        activity.findViewById(R.id.help_button).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            amounts.add(text(list.getChildAt(i), R.id.amount));
        }
        // The exchange's record is listed before the bubble's; spends carry a minus sign and gains
        // a plus.
        assertEquals("[-100, +5]", amounts.toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void fragmentHistoryListsTheUsersRecordsOrTheEmptyLabel() {
        MainActivity activity = loginToHome();
        // The user has no fragment records yet, so after loading the empty label shows.
        MainActivity.open(CoalHistoryPage.newInstance(2));
        waitFor(() -> activity.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        activity.onBackPressed();

        ApiServer.FragRec record = new ApiServer.FragRec();
        record.trans_type = "拾取碎片";
        record.frag_num = "3";
        record.created = "2026-12-16 10:00:00";
        // The record added on the server only appears once the page is opened again.
        serverUser().fragRecords.add(record);
        MainActivity.open(CoalHistoryPage.newInstance(2));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("+3", text(list.getChildAt(0), R.id.amount));
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
    }

    private static void exchange(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for all 14 machines and for a bound view holder at the position, since a row off
        // screen has none.
        waitFor(() -> list.getAdapter().getItemCount() == 14 && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_exchange).performClick();
    }

    @Test
    public void machinesListTheServersConfigAndUpgradeOnlyWithEnoughCoal() {
        MainActivity activity = loginToHome();
        activity.findViewById(R.id.upgrade_level).performClick();
        exchange(activity, 1);
        // The default balance cannot afford the second machine, so the level stays 1.
        waitForToast("矿石不足！");
        idle();
        assertEquals(1, serverUser().machineLevel);

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("青铜矿机1", text(first, R.id.name));
        assertEquals("兑换所需:100", text(first, R.id.cost));
        assertEquals("可挖:40", text(first, R.id.period));
        assertEquals("每日可挖:960.0", text(first, R.id.dailyProfit));
        // Scrolling brings the last row into view so that its view holder exists.
        list.scrollToPosition(13);
        waitFor(() -> list.findViewHolderForAdapterPosition(13) != null);
        View last = list.findViewHolderForAdapterPosition(13).itemView;
        assertEquals("永恒矿机", text(last, R.id.name));
        // The last card carries a 32 dp bottom margin.
        assertEquals(DimenUtil.dp(32), ((android.view.ViewGroup.MarginLayoutParams) last.findViewById(R.id.cardView).getLayoutParams()).bottomMargin);
    }

    @Test
    public void backAsksTwiceOnHomeAndClosesAPushedPage() {
        MainActivity activity = loginToHome();
        activity.findViewById(R.id.help_button).performClick();
        idle();
        activity.onBackPressed();
        // Back on a pushed page pops it and returns to the home fragment.
        assertTrue(activity.navigator.getTop() instanceof CoalMachineFragment);

        // Resetting the last press time makes the next back press count as the first of a pair.
        MainActivity.lastBackPressTime = 0;
        activity.onBackPressed();
        assertEquals("再按一次返回退出应用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press soon after the first finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachRewardStageShowsItsOwnTextAndOnlyPlainAcceptsReachTheCallback() {
        MainActivity activity = loginToHome();
        CoalMachineFragment home = (CoalMachineFragment) activity.navigator.getTop();
        // Expected title and button text for stages 1 to 7, indexed by stage minus 1.
        String[] titles = {"报告队长", "恭喜完成今日挖矿", "欢迎来到冶炼炉", "恭喜队长", "恭喜队长", "再得3个矿石碎片", "恭喜队长"};
        String[] buttons = {"看视频拾取", "去赚取更多矿石", "OK,收下它", "观看视频翻倍", "OK,收下它", "获取额外奖励", "OK,收下它"};
        for (int stage = 1; stage <= 7; stage++) {
            // A fresh counter per stage, so each assertion sees only that dialog's callback.
            int[] calls = {0};
            MiningRewardDialog.create(home, 2f, stage, () -> calls[0]++);
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(titles[stage - 1], ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(buttons[stage - 1], ((TextView) dialog.findViewById(R.id.tv_get)).getText().toString());
            assertEquals("x2.0", ((TextView) dialog.findViewById(R.id.tv_multiplier)).getText().toString());
            dialog.findViewById(R.id.ll_get).performClick();
            idle();
            assertFalse(dialog.isShowing());
            // Accepting reaches the callback only at stages 3, 5 and 7; the other stages close
            // without calling it.
            assertEquals(stage == 3 || stage == 5 || stage == 7 ? 1 : 0, calls[0]);
        }
        int[] calls = {0};
        MiningRewardDialog.create(home, 2f, 7, () -> calls[0]++);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close icon dismisses the dialog without calling back, even at stage 7.
        dialog.findViewById(R.id.iv_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, calls[0]);
    }
}
