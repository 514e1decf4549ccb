/*
 * Settings page. onInit wires the top bar and the logout view, and shows the logout entry only
 * when the current user has a non-empty auth token. Tapping logout clears the session through
 * App.logout, broadcasts "finishActivity" on EventBus, then starts MainActivity and finishes the
 * hosting activity.
 */
package app.ui.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvobex.video.R;
import com.talvobex.video.application.App;
import com.talvobex.video.controller.MainActivity;

import base.page.BasePage;
import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class SettingsFragment extends BasePage implements View.OnClickListener {

    public static SettingsFragment create()
    {
        return new SettingsFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public boolean onBackPressed() {
        // Back always closes this page and reports the press as handled by returning true.
        close();
        return true;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInit() {
        findView(R.id.top_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        final TextView tvLogout = findView(R.id.layout_logout);
        tvLogout.setOnClickListener(this);
        TextView versionTv = findView(R.id.tv_version);
        // The version text is a fixed string and is not read from the installed package.
        versionTv.setText(String.format(Locale.CHINA, "版本号: %s", "1.0.0"));

        if (!TextUtils.isEmpty(App.user().getAuthToken())) {
            tvLogout.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_logout) {
            // 退出登录
            App.logout();
            findView(R.id.layout_logout).setVisibility(View.GONE);
            // The event goes out before the new MainActivity is started and before this activity
            // finishes.
            EventBus.getDefault().post("finishActivity");
            Intent intent = new Intent();
            intent.setClass(getActivity(), MainActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }
}
