/*
 * Drives the invite share dialog that the take-coal row on the coal intro page opens. The dialog
 * holds a two-page ViewPager of composed invite images. TextCanvas records every drawn text in the
 * target bitmap's description, so the tests read the username, invite code, head image and QR
 * placement from it. The tests also decode the QR file written to storage and press the share
 * buttons to check the intents sent. Other tests cover what happens when no share activity is
 * registered, and check Glide's caches and RoundedCornersTransformation keys.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.android.base.helper.Pref;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talvobex.video.AppTestBase;
import com.talvobex.video.R;
import com.talvobex.video.controller.MainActivity;
import com.talvobex.video.remote.model.VmAccount;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

import app.base.core.util.StorageHelper;
import app.coal.home.CoalMachineFragment;
import app.coal.ui.CoalIntroPage;
import app.glide.ShareUrl;
import app.image.transform.RoundedCornersTransformation;
import app.lib.dialog.CustomDialog;

/**
 * The shadow applies to every test in the class, and composed() depends on it.
 */
@Config(shadows = ShareTest.TextCanvas.class)
public class ShareTest extends AppTestBase {

    /** Legacy graphics keep no drawn text: this one writes it into the target bitmap's description. */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        /**
         * targetBitmap is a private field of the legacy canvas shadow and is null for canvases
         * drawn without a bitmap. Text drawn there is dropped. Each call appends, so one bitmap's
         * description collects every text and drawn image in drawing order.
         */
        @Implementation
        protected void drawText(String text, float x, float y, Paint paint) {
            Bitmap target = ReflectionHelpers.getField(this, "targetBitmap");
            if (target != null) shadowOf(target).appendDescription(text);
        }
    }

    /**
     * Set by openShareDialog so that tests can reach the activity after the dialog is up.
     */
    private MainActivity activity;

    /**
     * Order matters. Components are registered before loginToHome, the account's head URL is saved
     * before the intro page opens so the dialog composes with it, and each idle runs queued
     * main-looper work before the next lookup. A missing CustomDialog tag fails here with a
     * NullPointerException.
     */
    private ViewPager openShareDialog(boolean wechat, String head) {
        // When wechat is false, nothing resolves these components, and the no-app tests rely on
        // that.
        if (wechat) { // WeChat is a host: only its share activities are registered
            for (ComponentName c : new ComponentName[]{ShareHelper.getWechatImageComponent(), ShareHelper.getWechatTimelineComponent()})
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
        }
        activity = loginToHome();
        VmAccount account = VmAccount.getSavedAccount();
        account.headimgurl = head;
        Pref.remember(account);
        MainActivity.open(CoalIntroPage.newInstance());
        idle();
        activity.findViewById(R.id.rl_take_coal).performClick();
        idle();
        CustomDialog dialog = (CustomDialog) activity.navigator.getTop().getChildFragmentManager().findFragmentByTag("CustomDialog");
        return dialog.getView().findViewById(R.id.iv_share);
    }

    /**
     * The page index is the pager's child index, so both pages must already be attached.
     */
    private static ImageView view(ViewPager pager, int page, int id) {
        return pager.getChildAt(page).findViewById(id);
    }

    /**
     * Waits until the page's image view has a drawable, then returns the description TextCanvas
     * filled while composing it. A drawable that is not a BitmapDrawable throws
     * ClassCastException.
     */
    private static String composed(ViewPager pager, int page) {
        waitFor(() -> view(pager, page, R.id.iv_wechat).getDrawable() != null);
        return shadowOf(((BitmapDrawable) view(pager, page, R.id.iv_wechat).getDrawable()).getBitmap()).getDescription();
    }

    /**
     * Copies the ARGB pixels into ZXing's luminance source, binarizes them and reads a single QR
     * code. If the image holds no code, ZXing throws NotFoundException.
     */
    private static String decodeQr(String path) throws Exception {
        Bitmap qr = BitmapFactory.decodeFile(path);
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    @Test
    public void introPageBackClosesItAndTheTakeCoalRowOpensTheShareDialog() {
        ViewPager pager = openShareDialog(false, "");
        assertTrue(pager.isShown());
        activity.findViewById(R.id.back).performClick();
        idle();
        assertTrue(activity.navigator.getTop() instanceof CoalMachineFragment);
    }

    @Test
    public void theDialogShowsTwoComposedInviteImagesAndMovesTheIndicator() throws Exception {
        // An empty head URL makes both pages draw the fallback tz_head drawable, and each page
        // places the saved QR file at (500,1110).
        ViewPager pager = openShareDialog(true, "");
        assertEquals(2, pager.getAdapter().getCount());
        VmAccount account = VmAccount.getSavedAccount();
        String qrPath = StorageHelper.getInstance(activity).getRootDir() + "/qrImage/qrImage.jpg";
        for (int page = 0; page < 2; page++) {
            String image = composed(pager, page);
            assertTrue(image, image.contains(account.username) && image.contains("我的邀请码：" + account.user_id)
                    && image.contains("drawable/tz_head") && image.contains("file:" + qrPath + " at (500,1110)"));
        }
        // The QR encodes the share URL, which is the server base URL followed by share?uid= and
        // the user id.
        assertEquals(ShareUrl.buildShareUrl(), decodeQr(qrPath));
        assertEquals(server.baseUrl() + "share?uid=" + account.user_id, ShareUrl.buildShareUrl());
        // Page 1 is selected first so that each check follows a real page change. The selected
        // page's avatar gets the opacity variant, and the other page gets the plain one.
        for (int page : new int[]{1, 0}) {
            pager.setCurrentItem(page);
            assertEquals(R.mipmap.ic_images_bits_opacity, shadowOf(view(pager, page, R.id.user_avatar).getDrawable()).getCreatedFromResId());
            assertEquals(R.mipmap.ic_images_bits, shadowOf(view(pager, 1 - page, R.id.user_avatar).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aHeadThatFailsToLoadFallsBackAndMomentAndWechatSendTheSavedImage() {
        // This path does not exist, so loading the head fails and composition uses tz_head.
        ViewPager pager = openShareDialog(true, "/missing/head.png");
        assertTrue(composed(pager, 0).contains("drawable/tz_head"));
        // Both buttons write the same file name, share_0.png, whichever page is selected.
        File saved = new File(StorageHelper.getInstance(activity).getRootDir(), "sharePic/share_0.png");
        int[] buttons = {R.id.tv_friends, R.id.tv_wechat};
        // Buttons and targets pair by index: tv_friends goes to the timeline component and
        // tv_wechat to the image component.
        ComponentName[] targets = {ShareHelper.getWechatTimelineComponent(), ShareHelper.getWechatImageComponent()};
        for (int i = 0; i < 2; i++) {
            pager.setCurrentItem(i);
            // Deleting the file first means a non-empty file can only come from this click.
            saved.delete();
            ((View) pager.getParent()).findViewById(buttons[i]).performClick();
            waitFor(() -> saved.length() > 0);
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(targets[i], sent.getComponent());
            String uri = sent.getParcelableExtra(Intent.EXTRA_STREAM).toString();
            // The stream is a content URI from the app's file provider authority that points at
            // the saved share file.
            assertTrue(uri, uri.startsWith("content://com.talvobex.video.utils.AppFileProvider/") && uri.endsWith("/sharePic/share_0.png"));
        }
    }

    @Test
    public void withoutWechatTheDialogAndTheButtonsToast() {
        ViewPager pager = openShareDialog(false, "");
        // The toast appears as soon as the dialog opens, and no invite image is composed.
        waitForToast("未安装微信");
        assertNull(view(pager, 0, R.id.iv_wechat).getDrawable());
        // After the reset the latest toast text is null, so the next wait only passes on a new
        // toast from the button.
        ShadowToast.reset();
        ((View) pager.getParent()).findViewById(R.id.tv_friends).performClick();
        waitForToast("未安装微信");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theHeadImageLoadsThroughGlideWithTheConfiguredCaches() throws Exception {
        // Drops the Glide singleton, so the next Glide.get builds a new instance from the app's
        // configuration.
        Glide.tearDown();
        File head = new File(RuntimeEnvironment.getApplication().getFilesDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(head)) {
            // A readable 112×112 head replaces tz_head, and its bitmap appears in the description
            // as "Bitmap (112 x 112)".
            Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewPager pager = openShareDialog(true, head.getPath());
        String image = composed(pager, 0);
        assertTrue(image, !image.contains("tz_head") && image.contains("Bitmap (112 x 112)"));
        LruResourceCache memory = ReflectionHelpers.getField(Glide.get(activity), "memoryCache");
        // 20 × 1024 × 1024 = 20,971,520 bytes.
        assertEquals(20 * 1024 * 1024, memory.getMaxSize());
        File disk = new File(Environment.getExternalStorageDirectory(), "image_cache");
        // Glide's disk cache keeps a journal file beside its entries, so more than one file means
        // an image was written.
        waitFor(() -> disk.list() != null && disk.list().length > 1);

        RoundedCornersTransformation small = new RoundedCornersTransformation(8);
        RoundedCornersTransformation large = new RoundedCornersTransformation(60);
        // The radius is given in dp and stored in pixels, so at density 1.0 it is 8.0.
        assertEquals(8 * Resources.getSystem().getDisplayMetrics().density, small.radius, 0.001);
        MessageDigest smallKey = MessageDigest.getInstance("SHA-256"), largeKey = MessageDigest.getInstance("SHA-256");
        small.updateDiskCacheKey(smallKey);
        large.updateDiskCacheKey(largeKey);
        // Different radii must give different disk cache keys, so a cached image rounded with 8 is
        // never reused for 60.
        assertFalse(Arrays.equals(smallKey.digest(), largeKey.digest()));
    }
}
