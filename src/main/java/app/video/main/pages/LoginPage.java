/*
 * Login page: its button starts WeChat sign-in and sends the returned code to the server. On
 * success the token, user id and code are stored on the current User and persisted, and the page
 * replaces itself with the home page.
 */
package app.video.main.pages;

import app.coal.home.CoalMachineFragment;
import app.net.api.WithdrawalService;
import app.net.common.RequestObserver;
import base.net.error.ApiException;
import base.page.BasePage;
import base.util.ToastUtil;

import com.android.base.helper.Pref;
import com.talvobex.video.R;
import com.talvobex.video.application.App;
import com.talvobex.video.application.User;
import com.talvobex.video.remote.model.VmAccessKey;

import wechat.login.WechatLogin;

/**
 * 微信登录：微信授权码换取 auth_token，保存后进入首页
 */
public class LoginPage extends BasePage {

    public static LoginPage newInstance() {
        return new LoginPage();
    }

    @Override
    public int layoutId() {
        return R.layout.page_login;
    }

    @Override
    public void onInit() {
        findView(R.id.btn_login).setOnClickListener(v -> WechatLogin.signIn(getHostContext(), this::login));
    }

    public final void login(String code) {
        WithdrawalService.getInstance().login(code).subscribe(new RequestObserver<VmAccessKey>(disposables) {
            @Override
            public void onData(VmAccessKey data) {
                User user = App.user();
                user.authToken = data.auth_token;
                user.userId = data.user_id;
                user.wxCode = code;
                Pref.remember(user);
                // Pushes the next page before closing this one, so the stack never becomes empty;
                // close then removes this page from beneath the new top without showing anything.
                startPage(CoalMachineFragment.newInstance());
                close();
            }

            @Override
            public void handleFailure(ApiException e) {
                // Keeps the base failure handling and adds a long toast with the server's message
                // or the mapped one.
                super.handleFailure(e);
                ToastUtil.show(e.getErrorMessage());
            }
        });
    }
}
