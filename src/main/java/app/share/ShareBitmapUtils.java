/*
 * Bitmap helpers for composing share images: async loading through GlideUtils, drawing one bitmap
 * or a line of text onto a new copy of another, scaling to exact pixel sizes, and rendering a QR
 * code to a fixed file before overlaying it. The overlay and text steps return a new ARGB_8888
 * bitmap and leave their input untouched, so callers chain them by reassigning the result.
 * loadHeadBitmapAsync falls back to the bundled tz_head drawable when the URL is empty or loading
 * fails, and delivers the scaled result through BitmapCallback.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.base.core.helper.StringUtils;
import app.base.core.util.StorageHelper;
import app.glide.GlideUtils;
import app.image.transform.RoundedCornersTransformation;

import com.android.base.application.BaseApp;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvobex.video.R;

import java.io.File;

/**
 * 图片工具类
 */
public class ShareBitmapUtils {
    /**
     * 加载bitmap
     *
     * @param context the context
     * @param url     加载的网络图片的url
     * @param target  加载后回调的target
     */
    public static void loadBitmapInto(Context context, String url, SimpleTarget<Bitmap> target) {
        // Loading is asynchronous; the bitmap or the failure reaches target's callbacks later and
        // is never returned.
        GlideUtils.getGlide(context).asBitmap().load(url).into(target);
    }

    /**
     * 将2个bitmap叠加
     *
     * @param bgBitmap bg bitmap
     * @param fg       fg bitmap
     * @param fgX      fg x
     * @param fgY      fg y
     */ //底层bitmap和上层bitmap
    public static Bitmap overlayBitmap(Bitmap bgBitmap, Bitmap fg, float fgX, float fgY) {
        // Returns null when either layer is missing, for example when the decoded QR file in
        // overlayQrCode is null.
        if (bgBitmap == null || fg == null) {
            return null;
        }
        //创建画笔工具
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //第一个参数宽度 第二个高度，颜色
        Bitmap bitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //创建画布，将创建的bitmap作为底图（画布）
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bgBitmap, 0, 0, paint);
        //设置上层图层的位置
        canvas.drawBitmap(fg, fgX, fgY, paint);
        //保存并恢复 画布
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    public static Bitmap drawTextOnBitmap(Bitmap originBitmap, String text, float textX, float textY, Paint paint) {
        // Replaces all flags on the caller's Paint with anti-aliasing alone; the same Paint then
        // draws both the source bitmap and the text.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(originBitmap, 0, 0, paint);
        // With default left alignment, textX and textY mark the left end of the text baseline, in
        // the source's pixel coordinates.
        canvas.drawText(text, textX, textY, paint);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Scales to exactly scaleX by scaleY pixels and ignores aspect ratio: a 200x100 source with
     * targets 56 and 56 gets factors 0.28 and 0.56. Filtering is on.
     */
    public static Bitmap scaleBitmap(Bitmap originBitmap, int scaleX, int scaleY) {
        //源图宽度 和高度
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();
        //获取一个空操作的矩阵
        Matrix matrix = new Matrix();
        //设置矩阵缩放比例
        matrix.postScale((float) scaleX / width, (float) scaleY / height);
        //获得缩放后的bitmap
        return Bitmap.createBitmap(originBitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * @param content       二维码内容
     * @param qrCodeReqSize 二维码大小
     * @param qrCodeSize    二维码实际大小
     * @return 二维码图片路径，生成失败时为null
     */
    public static String createQrCodeFile(String content, int qrCodeReqSize, int qrCodeSize) {
        // A zero for either size becomes 220; any other value goes to QrCodeUtils unchanged.
        if (qrCodeReqSize == 0) {
            qrCodeReqSize = 220;
        }
        if (qrCodeSize == 0) {
            qrCodeSize = 220;
        }
        String fileDir = StorageHelper.getInstance(BaseApp.instance()).getRootDir().getPath()
                + File.separator + "qrImage";

        File fileFolder = new File(fileDir);
        // mkdir makes only the last level, so the storage root must already exist.
        if (!fileFolder.exists())
            fileFolder.mkdir();
        // Every call writes the same path, so each new QR code overwrites the previous file.
        String filePath = fileDir + File.separator + "qrImage" + ".jpg";
        boolean ret = QrCodeUtils.createQrImage(content, qrCodeReqSize, qrCodeSize, filePath);
        if (ret) {
            return filePath;
        } else {
            return null;
        }
    }

    /**
     * Writes the QR code to disk, then decodes it back, with qrCodeSize used as both the requested
     * and the actual size. A failed write gives a null path, decodeFile then gives null, and
     * overlayBitmap returns null.
     */
    public static Bitmap overlayQrCode(Bitmap originBitmap, String content, int qrCodeSize, int x, int y) {
        String filePath = createQrCodeFile(content, qrCodeSize, qrCodeSize);
        return overlayBitmap(originBitmap, BitmapFactory.decodeFile(filePath), x, y);
    }


    /**
     * 异步加载圆角图片并缩放，加载失败或没有地址时使用默认头像
     *
     * @param headImgUrl
     * @param callback
     */
    public static void loadHeadBitmapAsync(String headImgUrl, final int reqWidth, final int reqHeight,
                                       final ShareBitmapUtils.BitmapCallback callback) {
        // A non-empty URL loads through Glide with RoundedCornersTransformation(60) applied before
        // scaling; an empty one decodes the default head synchronously and calls back before this
        // method returns.
        if (StringUtils.isNotEmpty(headImgUrl)) {
            GlideUtils.getGlide(BaseApp.instance()).asBitmap().load(headImgUrl)
                    .apply(new RequestOptions().transform(new RoundedCornersTransformation(60)))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            //回调
                            resource = ShareBitmapUtils.scaleBitmap(resource, reqWidth, reqHeight);
                            // Glide runs this on the main thread, after rounding and scaling to
                            // reqWidth by reqHeight.
                            callback.onBitmapReady(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On failure the same default head used for an empty URL takes its
                            // place, so the callback gets a bitmap on every path and never an
                            // error.
                            Bitmap headBmp = BitmapFactory.decodeResource(BaseApp.instance().getResources(), R.drawable.tz_head);
                            headBmp = ShareBitmapUtils.scaleBitmap(headBmp, reqWidth, reqHeight);
                            callback.onBitmapReady(headBmp);
                        }
                    });
        } else {
            Bitmap headBmp = BitmapFactory.decodeResource(BaseApp.instance().getResources(), R.drawable.tz_head);
            headBmp = ShareBitmapUtils.scaleBitmap(headBmp, reqWidth, reqHeight);
            callback.onBitmapReady(headBmp);
        }
    }

    /**
     * A single method, so a caller can pass a lambda, as ShareHelper does.
     */
    public interface BitmapCallback {
        public void onBitmapReady(Bitmap bitmap);
    }

}
