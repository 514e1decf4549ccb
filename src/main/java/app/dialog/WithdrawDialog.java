/*
 * Confirms a withdrawal of a given amount in a non-cancelable dialog, so it closes only through
 * its close, cancel or confirm views. Confirm sends requestWithdrawal(amount). On success the
 * dialog closes and the caller's callback runs. On failure the server's message is shown and the
 * dialog closes; error code 400 also opens the non-cancelable identity dialog so the user can
 * authenticate first.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.lib.callback.DialogCallback;
import app.lib.dialog.CustomDialog;
import base.net.error.ApiException;
import base.page.BasePage;
import base.util.ToastUtil;
import app.net.api.WithdrawalService;
import app.net.common.RequestObserver;

import com.talvobex.video.R;
import com.talvobex.video.model.VmWithdrawal;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 提现Dialog
 */
public class WithdrawDialog {

    public static void showWithdrawDialog(BasePage host , float amount, DialogCallback callback) {
        CustomDialog.create(R.layout.dialog_withdraw)
                .setCancelable(false)
                .setOnBindListener((dialog, rootView) -> {

                    TextView tv_money = rootView.findViewById(R.id.tv_money);
                    TextView tv_cancel = rootView.findViewById(R.id.tv_cancel);
                    TextView anchoring = rootView.findViewById(R.id.anchoring);
                    ImageView close = rootView.findViewById(R.id.iv_close);


                    // Uses float concatenation, so 10f shows as "10.0元" and 0.3f as "0.3元".
                    tv_money.setText(amount + "元");
                    // Close and cancel do the same thing: they dismiss without calling the
                    // callback.
                    close.setOnClickListener(v -> {
                        DialogUtils.dismissDialog(dialog);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    });
                    tv_cancel.setOnClickListener(v -> {
                        DialogUtils.dismissDialog(dialog);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    });
                    anchoring.setOnClickListener(v -> {
                        WithdrawalService.getInstance().requestWithdrawal(amount)
                                .subscribe(new RequestObserver<VmWithdrawal>(dialog.disposables) {
                                    @Override
                                    public void onData(VmWithdrawal data) {
                                        ToastUtil.show("成功操作");
                                        DialogUtils.dismissDialog(dialog);
                                        // callback may be null; it runs only after the dialog has
                                        // been asked to dismiss.
                                        if (callback != null) {
                                            callback.onCallback();
                                        }
                                    }

                                    @Override
                                    public void handleFailure(ApiException e) {
                                        super.handleFailure(e);
                                        ToastUtil.show(e.getErrorMessage());
                                        int errorCode = e.getCode();
                                        // Dismissed for every error code, including 400, before
                                        // the identity dialog is shown.
                                        DialogUtils.dismissDialog(dialog);

                                        // Only code 400 leads to identity verification, which is
                                        // shown with canCancel false; other codes just show the
                                        // message.
                                        if (errorCode == 400) {
                                            IdentityDialog.showIdentityDialog(host, false);
                                        }
                                    }

                                });

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                })
                .show(host.getHostFragmentManager());

    }
}
