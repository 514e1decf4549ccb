/*
 * DialogFragment whose view is inflated from a layout id and then handed to a bind listener that
 * wires it up. The Builder sets these fields on a new instance before show. Disposables the
 * listener registers are cleared when the view is destroyed.
 */
package app.lib.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 以布局创建的对话框：create(layoutId).setCancelable(b).setOnBindListener(l).show(fragmentManager)
 */
public class CustomDialog extends DialogFragment {

    public interface OnBindListener {
        void onBind(CustomDialog dialog, View rootView);
    }

    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Plain fields that the Builder fills in before show; onCreateView and onViewCreated read
     * them.
     */
    public int layoutId;
    public OnBindListener bindListener;

    public static Builder create(int layoutId) {
        return new Builder(layoutId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a listener, the dialog shows the inflated layout with nothing bound.
        if (bindListener != null) {
            bindListener.onBind(this, view);
        }
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose, so the container can still accept new subscriptions if the
        // view is created again.
        disposables.clear();
        super.onDestroyView();
    }

    public static class Builder {
        private final CustomDialog dialog = new CustomDialog();

        Builder(int layoutId) {
            dialog.layoutId = layoutId;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setOnBindListener(OnBindListener listener) {
            dialog.bindListener = listener;
            return this;
        }

        public CustomDialog show(FragmentManager fragmentManager) {
            // Uses a fixed tag, so every dialog built this way shares the same tag in the
            // FragmentManager.
            dialog.show(fragmentManager, "CustomDialog");
            return dialog;
        }
    }
}
