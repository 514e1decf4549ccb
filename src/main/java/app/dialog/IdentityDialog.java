/*
 * Collects a real name and an identity card number and uploads them through
 * WithdrawalService.authenticateIdentity. The confirm view reads both fields and calls
 * uploadIdentity only when both are non-empty; uploadIdentity forwards to requestUpload. Its
 * observer closes the dialog whether the upload succeeds or fails. WithdrawDialog opens this
 * dialog as non-cancelable when a withdrawal fails with code 400.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.lib.dialog.CustomDialog;
import base.net.error.ApiException;
import base.page.BasePage;
import base.util.ToastUtil;
import app.net.api.WithdrawalService;
import app.net.common.RequestObserver;

import com.android.base.net.BaseResponse;
import com.talvobex.video.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 提现认证Dialog
 */
public class IdentityDialog {

    /**
     * Thin entry point that forwards to requestUpload with the same four arguments. host supplies
     * the disposables and dialog is the one to dismiss.
     */
    public static void uploadIdentity(String name, String id, BasePage host, CustomDialog dialog) {
        requestUpload(name, id, host, dialog);

    }

    /**
     * Unlike the bind dialog, the observer is constructed with the host page's disposables rather
     * than the dialog's.
     */
    public static void requestUpload(String realName, String identityCard, BasePage host, CustomDialog dialog) {
        WithdrawalService.getInstance().authenticateIdentity(realName, identityCard)
                .subscribe(new RequestObserver<BaseResponse>(host.disposables) {
                    @Override
                    public void onData(BaseResponse data) {
                        // The success toast says the identity information was uploaded; the dialog
                        // then closes if it is still added.
                        ToastUtil.show("身份信息上传成功");
                        DialogUtils.dismissDialog(dialog);
                    }

                    @Override
                    public void handleFailure(ApiException e) {
                        super.handleFailure(e);
                        // Shows the server-supplied message instead of a fixed text and then
                        // dismisses, so after a failed upload the dialog must be opened again to
                        // retry.
                        ToastUtil.show(e.getErrorMessage());
                        DialogUtils.dismissDialog(dialog);
                    }
                });
    }

    public static void showIdentityDialog(BasePage host, boolean canCancel) {
        CustomDialog.create(R.layout.dialog_identity)
                .setCancelable(canCancel)
                .setOnBindListener(new CustomDialog.OnBindListener() {

                    // Kept as listener fields so the confirm click can read both inputs at tap
                    // time.
                    public EditText realNameInput;
                    public EditText idCardInput;
                    public TextView anchoring;
                    public ImageView close;

                    @Override
                    public void onBind(CustomDialog dialog, View rootView) {
                        // In this layout the real-name field uses the et_facilitator id.
                        realNameInput = rootView.findViewById(R.id.et_facilitator);
                        idCardInput = rootView.findViewById(R.id.et_id_card);
                        anchoring = rootView.findViewById(R.id.anchoring);
                        close = rootView.findViewById(R.id.iv_close);

                        close.setOnClickListener(v -> {
                            DialogUtils.dismissDialog(dialog);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        });

                        realNameInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        idCardInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });

                        anchoring.setOnClickListener(v -> {
                            String realName = realNameInput.getText().toString();
                            String identityCard = idCardInput.getText().toString();
                            // TextUtils.isEmpty treats null and "" alike. With either field blank
                            // the tap sends nothing and shows no message, but the click is still
                            // reported below. No format check is made on the card number.
                            if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(identityCard)) {
                                uploadIdentity(realName, identityCard, host, dialog);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                })
                .show(host.getHostFragmentManager());

    }
}
