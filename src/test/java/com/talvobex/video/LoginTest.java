/*
 * Covers the start-up session states against the local ApiServer. Without a token, the login page
 * shows and the notifications request finishes without a toast. Logging in opens home with the
 * server's user. An unknown token produces the refusal toast while home stays visible.
 */
package com.talvobex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.base.helper.Pref;
import com.talvobex.video.application.App;
import com.talvobex.video.controller.MainActivity;
import com.talvobex.video.remote.model.VmNotifications;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.coal.home.CoalMachineFragment;
import app.video.main.pages.LoginPage;
import stubs.server.ApiServer;

public class LoginTest extends AppTestBase {

    @Test
    public void withoutTokenTheLoginPageShowsWithTheNotificationsAndNoFailure() {
        MainActivity activity = startMain();
        assertTrue(activity.navigator.getTop() instanceof LoginPage);
        assertNotNull(activity.findViewById(R.id.btn_login));
        // The notifications arrive from a request thread, and the test waits for Pref to hold
        // them.
        waitFor(() -> Pref.get(VmNotifications.class) != null);
        // Null means no toast appeared at all, so the notification fetch raised no error message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginOpensHomeWithTheServersAccount() {
        MainActivity activity = loginToHome();
        assertTrue(activity.navigator.getTop() instanceof CoalMachineFragment);
        // The server looks the user up by the token the app saved, so the expected values come
        // from the server's own record.
        ApiServer.User user = server.user(App.user().getAuthToken());
        assertEquals(user.userId, text(activity.getWindow().getDecorView(), R.id.user_id_text));
        assertEquals(String.valueOf(user.coal), text(activity.getWindow().getDecorView(), R.id.coal_text));
        assertEquals(user.userId, App.user().getUserId());
        assertNotNull(App.user().wxCode);
    }

    @Test
    public void anUnknownTokenIsRefusedAndShownInsteadOfCrashing() {
        // The token is set before startMain, so the app starts as if signed in and the server
        // refuses its requests.
        App.user().authToken = "unknown";
        MainActivity activity = startMain();
        waitForToast("未登录");
        assertTrue(activity.navigator.getTop() instanceof CoalMachineFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_layout).getVisibility());
    }
}
