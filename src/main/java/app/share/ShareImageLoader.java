/*
 * Checks whether a given activity component resolves on the device, with one fixed check for the
 * image-share component ShareHelper also targets, and decodes bitmaps from the app's bundled
 * assets. Both methods reach the system through BaseApp.instance().
 */
package app.share;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.base.application.BaseApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ShareImageLoader {
    /**
     * 是否安装了微信
     */
    public static boolean isWechatInstalled() {
        ComponentName componentName = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareImgUI");
        // Uses the same component that getWechatImageComponent in ShareHelper targets.
        return isComponentInstalled(componentName);
    }

    public static boolean isComponentInstalled(ComponentName componentName) {
        Intent intent = new Intent();
        intent.setComponent(componentName);
        // An explicit component matches at most that one activity, so the list is empty when it is
        // not resolvable.
        List<ResolveInfo> list = BaseApp.instance().getPackageManager().queryIntentActivities(intent, 0);
        return list.size() > 0;
    }

    public static Bitmap loadAssetBitmap(String assetPath) {
        Bitmap bitmap = null;
        AssetManager assetManager = BaseApp.instance().getResources().getAssets();
        InputStream istr = null;
        try {
            // A missing asset throws IOException, which is logged and leaves bitmap null; data
            // that cannot be decoded also gives null, with no exception. composeAndShare treats a
            // null result as nothing to share.
            istr = assetManager.open(assetPath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block also closes the stream when an earlier step threw, so the asset
            // stream is closed on each path.
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
