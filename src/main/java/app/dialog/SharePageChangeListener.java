/*
 * Keeps the share dialog's currentPage in step with the ViewPager and swaps the two page indicator
 * images, so the selected page gets the opacity variant.
 */
package app.dialog;

import android.support.v4.view.ViewPager;

import com.talvobex.video.R;

public class SharePageChangeListener implements ViewPager.OnPageChangeListener  {
    public final ShareDialogCallback callback;
    public final ShareDialogCallback.SharePagerAdapter adapter;

    public SharePageChangeListener(ShareDialogCallback callback, ShareDialogCallback.SharePagerAdapter adapter) {
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Written on every selection; the moment and WeChat buttons read it to choose the share
        // image.
        callback.currentPage = position;
        if (position == 0) {
            adapter.pageIndicatorImages.get(0).setImageResource(R.mipmap.ic_images_bits_opacity);
            adapter.pageIndicatorImages.get(1).setImageResource(R.mipmap.ic_images_bits);
        } else {
            adapter.pageIndicatorImages.get(1).setImageResource(R.mipmap.ic_images_bits_opacity);
            adapter.pageIndicatorImages.get(0).setImageResource(R.mipmap.ic_images_bits);
        }
    }
}
