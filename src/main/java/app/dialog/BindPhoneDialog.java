/*
 * Shows a dialog where the user types a binding code and sends it to the server through
 * WithdrawalService.bindFather. The confirm view passes the raw input text to bind, which forwards
 * to requestBind. The request's observer closes the dialog on success and leaves it open on
 * failure, so the code can be retried. Both the close and confirm clicks are also reported to the
 * analytics SDK after their own work.
 */
package app.dialog;

import android.text.Editable;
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
 * 绑定上级Dialog
 */
public class BindPhoneDialog {

    public static void bind(String bindCode, CustomDialog dialog) {
        requestBind(bindCode, dialog);
    }

    /**
     * The observer is constructed with the dialog's disposables. Dismissal goes through
     * DialogUtils, so a response that arrives after the user already closed the dialog does not
     * dismiss it again.
     */
    public static void requestBind(String bindCode, CustomDialog dialog) {
        WithdrawalService.getInstance().bindFather(bindCode)
                .subscribe(new RequestObserver<BaseResponse>(dialog.disposables) {

                    @Override
                    public void onData(BaseResponse response) {
                        ToastUtil.show("绑定成功！");
                        DialogUtils.dismissDialog(dialog);
                    }

                    @Override
                    public void handleFailure(ApiException e) {
                        // Runs the base failure handling first, then adds the fixed "bind failed"
                        // toast; the dialog is not dismissed here.
                        super.handleFailure(e);
                        ToastUtil.show("绑定失败！");
                    }
                });
    }

    public static void showBindDialog(BasePage host, boolean canCancel) {
        CustomDialog.create(R.layout.dialog_bind)
                .setCancelable(canCancel)
                .setOnBindListener(new CustomDialog.OnBindListener() {

                    // Held on the listener so the click lambdas below can read the input at tap
                    // time.
                    public EditText input;
                    public TextView anchoring;
                    public ImageView close;

                    @Override
                    public void onBind(CustomDialog dialog, View rootView) {

                        input = rootView.findViewById(R.id.et_input);
                        anchoring = rootView.findViewById(R.id.anchoring);
                        close = rootView.findViewById(R.id.iv_close);

                        close.setOnClickListener(v -> {
                            DialogUtils.dismissDialog(dialog);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        });

                        input.addTextChangedListener(new TextWatcher() {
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
                            // No emptiness check is made, so an empty field sends an empty code.
                            bind(input.getText().toString(), dialog);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                })
                .show(host.getHostFragmentManager());

    }
}
