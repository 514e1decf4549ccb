/*
 * Glide bitmap transformation that clips an image to rounded corners. transform passes the source
 * to toRoundedCorners, which draws it through a clamped shader into a same-size ARGB_8888 bitmap
 * as one rounded rectangle. updateDiskCacheKey folds the radius into the cache key, so images cut
 * with different radii are cached apart.
 */
package app.image.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角图片
 *
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    public static final byte[] ID_BYTES = "com.xmg.glide.BitmapTransformation".getBytes(Charset.forName("UTF-8"));

    /**
     * Each instance keeps its own radius.
     */
    public float radius = 0;

    public RoundedCornersTransformation(int cornerRadius) {
        // Converts the dp value to pixels with the system display density: for density 3.0 and
        // cornerRadius 8, radius is 24 px.
        radius = Resources.getSystem().getDisplayMetrics().density * cornerRadius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return toRoundedCorners(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius goes in as its 4 raw float bytes after the fixed ID bytes, so a radius of 24
        // and a radius of 12 give different keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

    public final Bitmap toRoundedCorners(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        } else {
            // Output size follows the source, not outWidth and outHeight. A pooled bitmap is
            // reused when one is given; otherwise a new one is made.
            Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0.0F, 0.0F, source.getWidth(), source.getHeight());
            // The shader maps source pixels 1:1 onto the rectangle, so only the areas outside the
            // corner arcs are left undrawn.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return bitmap;
        }
    }
}
