/*
 * Wires the share-invite dialog: a two-page ViewPager of share images, buttons for sharing to
 * moments or to a WeChat chat, and a close icon. The callback owns currentPage, which starts at 0
 * for the first page. SharePageChangeListener writes it on each swipe, and the two click listeners
 * read it at tap time to pick which image to share. The inner adapter builds each page, collects
 * one indicator image per page into a list that the page listener reads, and composes the page's
 * share bitmap when WeChat is installed.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.glide.ShareUrl;
import app.lib.dialog.CustomDialog;
import app.share.ShareBitmapUtils;
import app.share.ShareHelper;
import app.share.ShareImageLoader;

import base.page.BasePage;
import base.util.ToastUtil;

import com.talvobex.video.R;
import com.talvobex.video.helper.ShareInfo;
import com.talvobex.video.remote.model.VmAccount;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public final class ShareDialogCallback implements CustomDialog.OnBindListener {

    public final BasePage host;

    public ShareDialogCallback(BasePage host) {
        this.host = host;
    }

    // 当前页码： 0=图片1 1=图片2
    public int currentPage;
    public TextView friends;
    public TextView wechat;


    @Override
    public void onBind(CustomDialog customDialog, View rootView) {
        ViewPager shareVp = rootView.findViewById(R.id.iv_share);
        friends = rootView.findViewById(R.id.tv_friends);
        wechat = rootView.findViewById(R.id.tv_wechat);


        ImageView close = rootView.findViewById(R.id.iv_close);

        final SharePagerAdapter adapter = new SharePagerAdapter();

        // With only two pages, a limit of 3 keeps both pages alive, so instantiateItem runs for
        // both and the indicator list gets both entries. Setting clipChildren to false together
        // with the 60 px margin lets neighbouring pages draw outside the pager's bounds.
        shareVp.setOffscreenPageLimit(3);
        shareVp.setPageMargin(60);
        shareVp.setClipChildren(false);
        shareVp.setAdapter(adapter);
        // The listener gets this callback and the adapter so it can update currentPage and the
        // adapter's indicator list.
        shareVp.addOnPageChangeListener(new SharePageChangeListener(this, adapter));
        friends.setOnClickListener(new ShareMomentClickListener(this));
        wechat.setOnClickListener(new ShareWechatClickListener(this));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                DialogUtils.dismissDialog(customDialog);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }

        });

    }

    public class SharePagerAdapter extends PagerAdapter {

        // 原点
        public ArrayList<ImageView> pageIndicatorImages = new ArrayList<>();

        @Override
        public int getCount() {
            // Fixed at two pages; positions 0 and 1 select share_img_1.webp and share_img_2.webp
            // below.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_square, null);
            ImageView user_avatar = view.findViewById(R.id.user_avatar);
            ImageView iv_wechat = view.findViewById(R.id.iv_wechat);
            // Images are appended in instantiation order, and SharePageChangeListener treats
            // indexes 0 and 1 as the indicators for pages 0 and 1.
            pageIndicatorImages.add(user_avatar);
            final ShareInfo shareInfo = new ShareInfo();
            shareInfo.userHeadImg = VmAccount.getSavedAccount().headimgurl;
            shareInfo.userId = VmAccount.getSavedAccount().user_id;
            shareInfo.shareH5 = ShareUrl.buildShareUrl();
            shareInfo.nickName = VmAccount.getSavedAccount().username;

            // Checked for each page, so without WeChat the not-installed toast can appear once for
            // each page that is built.
            if (ShareImageLoader.isWechatInstalled()) {

                ShareBitmapUtils.loadHeadBitmapAsync(shareInfo.userHeadImg,56,56,
                        new ShareBitmapUtils.BitmapCallback() {
                            @Override
                            public void onBitmapReady(Bitmap avatar) {
                                // Runs once the 56 by 56 avatar has loaded. position, captured
                                // from instantiateItem, chooses the background asset, and the
                                // composed result is drawn into this page's iv_wechat.
                                Bitmap large = ShareImageLoader.loadAssetBitmap(position == 0 ?
                                        "share_img_1.webp" : "share_img_2.webp");
                                ShareHelper.composeAndShare(host, shareInfo, large, avatar, "",
                                        bitmap -> iv_wechat.setImageBitmap(bitmap));
                            }
                        });
            } else {
                ToastUtil.show("未安装微信");
            }
            container.addView(view);
            return view;
        }

    }
}
