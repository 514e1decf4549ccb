/*
 * Builds a personalized invite image and hands it to a fixed share component. The chain runs
 * shareByChannel, then shareWithUserHead (async head load), then shareWithBackground (async
 * background or bundled asset), then composeAndShare. composeAndShare draws nickname, invite code,
 * head and QR code onto the background, then either passes the bitmap to a ResultCallback or saves
 * it with saveSharePic and starts an ACTION_SEND intent aimed at an explicit component. Share
 * intents start with request code 101, so results return to the given fragment.
 */
package app.share;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import app.base.core.helper.CloseUtils;
import app.base.core.helper.ResultCallback;
import app.base.core.util.DensityUtils;
import app.base.core.util.StorageHelper;
import app.glide.ShareUrl;

import base.page.BasePage;
import base.util.ToastUtil;

import com.android.base.application.BaseApp;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvobex.video.helper.ShareInfo;
import com.talvobex.video.remote.model.VmAccount;
import com.talvobex.video.utils.AppFileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ShareHelper {

    /**
     * Only 'moment' and 'wechat' act; any other channel, 'qq' included, falls to default and does
     * nothing. The saved account must be non-null, since three fields are read from it.
     */
    public static void shareByChannel(BasePage fragment, String channel, String shareUrl, int index) {
        final ShareInfo info = new ShareInfo();
        info.userHeadImg = VmAccount.getSavedAccount().headimgurl;
        info.userId = VmAccount.getSavedAccount().user_id;
        info.shareH5 = shareUrl;
        info.nickName = VmAccount.getSavedAccount().username;
        // position picks the bundled background later: 0 gives share_img_1.webp, and any other
        // value gives share_img_2.webp.
        info.position = index;
        switch (channel) {
            case "moment":
            case "wechat":
                if (ShareImageLoader.isWechatInstalled()) {
                    // With a null callback, composeAndShare saves the image and launches the share
                    // instead of returning the bitmap.
                    shareWithUserHead(fragment, info, channel, null);
                } else {
                    ToastUtil.show("未安装微信");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 分享图片给微信好友
     *
     * @param fragment the fragment
     * @param file     the file
     */
    public static void shareImageToWechat(Fragment fragment, File file) {
        // Returns silently on a null fragment or file, as shareImage checks both first.
        shareImage(fragment, file, getWechatImageComponent());
    }

    /**
     * Explicit timeline component used by shareImageWithText; an explicit component means no
     * chooser is shown.
     */
    public static ComponentName getWechatTimelineComponent() {
        return new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    public static ComponentName getWechatImageComponent() {
        return new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareImgUI");
    }

    /**
     * Supplies only the share URL; the head URL still comes from the saved account.
     */
    public static void shareWithDefaultHead(BasePage fragment, String channel, int index) {
        shareByChannel(fragment, channel, ShareUrl.buildShareUrl(), index);
    }

    public static void shareWithUserHead(BasePage fragment, final ShareInfo info, final String type, final ResultCallback<Bitmap> callback) {
        // The head is fetched at 56x56 and scaled again to 40 dp in composeAndShare; the lambda
        // runs once the head or its fallback is ready.
        ShareBitmapUtils.loadHeadBitmapAsync(info.userHeadImg, 56, 56, headBitmap -> {
                    shareWithBackground(fragment, info, headBitmap, type, callback);
                }
        );
    }

    public static void composeAndShare(Fragment fragment, ShareInfo info, Bitmap bgBmp, Bitmap headBitmap, String type, ResultCallback<Bitmap> callback) {
        // A null background, such as a missing asset, or a null fragment ends the chain silently,
        // and callback is never invoked.
        if (bgBmp == null || fragment == null) {
            return;
        }
        // Text positions are fixed pixel coordinates in the background, while text size comes from
        // sp, so only the size follows screen density.
        Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(DensityUtils.spToPx(10));
        titlePaint.setColor(Color.parseColor("#323232"));
        // String.valueOf turns a null nickname into the text 'null' rather than failing.
        bgBmp = ShareBitmapUtils.drawTextOnBitmap(bgBmp, String.valueOf(info.nickName),
                240.0F, 1240.0F, titlePaint);

        titlePaint.setTextSize(DensityUtils.spToPx(10));
        titlePaint.setColor(Color.parseColor("#323232"));
        bgBmp = ShareBitmapUtils.drawTextOnBitmap(bgBmp, "我的邀请码：" + info.userId,
                100.0F, 1120.0F, titlePaint);

        // The head is scaled to 40 dp square with its top-left at pixel (80,1160).
        headBitmap = ShareBitmapUtils.scaleBitmap(headBitmap, DensityUtils.dpToPx(40), DensityUtils.dpToPx(40));
        bgBmp = ShareBitmapUtils.overlayBitmap(bgBmp, headBitmap,
                80.0F, 1160.0F);

        // The QR code of shareH5 is rendered at 180 pixels with its top-left at (500,1110); if
        // writing or decoding fails, bgBmp becomes null for the steps below.
        bgBmp = ShareBitmapUtils.overlayQrCode(bgBmp,
                info.shareH5, 180,
                500, 1110);

        // A non-null callback receives the composed bitmap in place of any sharing, and type is
        // then ignored.
        if (callback != null) {
            callback.onResult(bgBmp);
        } else {
            // 'qq' and 'qzone' both go to getQqComponent, and 'moment' goes through
            // shareImageWithText with an empty title; unknown types do nothing. Every branch saves
            // with type 0, so all write share_0.png.
            switch (type) {
                case "wechat":
                    shareImageToWechat(fragment, saveSharePic(bgBmp, 0));
                    break;
                case "qq":
                    shareImageToQq(fragment, saveSharePic(bgBmp, 0));
                    break;
                case "qzone":
                    shareImageToQq(fragment, saveSharePic(bgBmp, 0));
                    break;
                case "moment":
                    shareImageWithText(fragment, "", saveSharePic(bgBmp, 0));
                    break;
            }
        }
    }

    public static void shareWithBackground(Fragment fragment, final ShareInfo info,
                                           final Bitmap headBitmap,
                                           final String type, ResultCallback<Bitmap> callback) {
        // A background URL is tried first; if it fails or is absent, the bundled asset chosen by
        // position is used, so composeAndShare runs on every path.
        if (!TextUtils.isEmpty(info.bgimage)) {
            ShareBitmapUtils.loadBitmapInto(BaseApp.instance(), info.bgimage, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bgBmp, @Nullable Transition<? super Bitmap> anim) {
                    composeAndShare(fragment, info, bgBmp, headBitmap, type, callback);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    final Bitmap bg = ShareImageLoader.loadAssetBitmap(info.position == 0 ? "share_img_1.webp" : "share_img_2.webp");
                    composeAndShare(fragment, info, bg, headBitmap, type, callback);
                }
            });
        } else {
            final Bitmap bg = ShareImageLoader.loadAssetBitmap(info.position == 0 ? "share_img_1.webp" : "share_img_2.webp");
            composeAndShare(fragment, info, bg, headBitmap, type, callback);
        }
    }

    public static ComponentName getQqComponent() {
        return new ComponentName("com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity");
    }

    /**
     * Serves both the 'qq' and the 'qzone' types.
     */
    public static void shareImageToQq(Fragment fragment, File file) {
        shareImage(fragment, file, getQqComponent());
    }

    public static void shareImage(Fragment fragment, File file, ComponentName componentName) {
        if (fragment == null || file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri;
        // From N on, a file Uri in an intent throws, so a content Uri from the FileProvider is
        // used and read access is granted to the receiver; the authority passed is
        // AppFileProvider's class name, which must match the authority declared for the provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(BaseApp.instance().getApplicationContext(),
                    AppFileProvider.class.getName(), file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setComponent(componentName);
        // Both share methods use request code 101, so a result cannot tell them apart.
        fragment.startActivityForResult(intent, 101);
    }

    public static void shareImageWithText(Fragment fragment, String title, File file) {
        if (fragment == null || file == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The title goes in under the extra key 'Kdescription'; composeAndShare passes an
            // empty one.
            intent.putExtra("Kdescription", title);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(BaseApp.instance().getApplicationContext(),
                        AppFileProvider.class.getName(), file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setComponent(getWechatTimelineComponent());
            fragment.startActivityForResult(intent, 101);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtil.show("未安装微信");
        }
    }

    public static File saveSharePic(Bitmap bmp, int type) {
        // Files go into a sharePic folder under StorageHelper's root, made with mkdir when absent.
        String fileDir = StorageHelper.getInstance(BaseApp.instance()).getRootDir().getPath()
                + File.separator + "sharePic";
        File fileFolder = new File(fileDir);
        if (!fileFolder.exists())
            fileFolder.mkdir();
        File file = null;
        // type only names the file, so 0 gives share_0.png and a later call with the same type
        // overwrites it.
        String fileName = "share_" + type + ".png";
        // null is returned if opening the file failed; the File is returned even if bmp was null,
        // so it may not hold an image.
        file = new File(fileDir + File.separator + fileName);
        //将bitmap传入file中
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Encodes as JPEG at quality 100.
            if (bmp != null)
                //保存图片的压缩方式
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            // fos is still null here when opening failed.
            CloseUtils.closeQuietly(fos);
        }
        return file;
    }
}
