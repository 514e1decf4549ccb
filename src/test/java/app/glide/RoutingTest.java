package app.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.talvobex.video.AppTestBase;
import com.talvobex.video.controller.MainActivity;

import org.junit.Test;

import app.coal.feedback.FeedbackPage;
import app.coal.home.CoalMachineFragment;
import app.video.main.pages.LoginPage;
import base.page.BasePage;

public class RoutingTest extends AppTestBase {

    @Test
    public void pagesAndSchemesRouteFromTheTopPage() {
        MainActivity activity = loginToHome();
        FeedbackPage page = FeedbackPage.newInstance();
        MainActivity.open(page);
        // open pushes the given instance itself, so the top is that same object and not a copy.
        assertSame(page, activity.navigator.getTop());
        MainActivity.openScheme("coal://login");
        assertTrue(activity.navigator.getTop() instanceof LoginPage);
        MainActivity.openScheme("coal://go-home");
        BasePage home = activity.navigator.getTop();
        assertTrue(home instanceof CoalMachineFragment);

        MainActivity.openScheme("weixin://");
        // getNextStartedActivity takes the queued intent off the list, and its component must be
        // this launcher class.
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());
        MainActivity.openScheme("coal://stove");
        MainActivity.openScheme("ne://go-home");
        // Neither the unhandled coal path nor the ne scheme changes the page that was on top.
        assertSame(home, activity.navigator.getTop());
        // The earlier read emptied the queue, so null proves that neither unhandled scheme started
        // an activity.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

        // With checkActivities on, Robolectric refuses to start intents that no registered
        // activity resolves.
        shadowOf(activity.getApplication()).checkActivities(true); // WeChat is not installed
        assertFalse(UrlRouter.route(home, "weixin://", false));
    }
}
