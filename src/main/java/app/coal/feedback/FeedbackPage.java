/*
 * Contact page that shows the official QQ number read from resources, with a back button that
 * closes the page through its navigator. The text is set once, in onInit, after the view exists.
 */
package app.coal.feedback;

import android.widget.TextView;

import app.base.core.config.AppInfo;
import base.page.BasePage;

import com.talvobex.video.R;

/**
 * 联系客服：官方QQ
 */
public class FeedbackPage extends BasePage {

    public static FeedbackPage newInstance() {
        return new FeedbackPage();
    }

    @Override
    public int layoutId() {
        return R.layout.page_feedback;
    }

    @Override
    public void onInit() {
        findView(R.id.back).setOnClickListener(v -> close());
        TextView qq = findView(R.id.tv_qq);
        qq.setText("官方QQ号:" + AppInfo.getInstance().getOfficialQq());
    }
}
