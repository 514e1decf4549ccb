/*
 * Lets the user withdraw an amount up to the loaded account balance. onInit wires the record link,
 * rule link, withdraw and back buttons, sets the input hint and calls loadAccount. loadAccount
 * stores the returned account, shows its balance and hides the loading overlay. onClick checks the
 * typed amount against that stored account and, if it passes, opens WithdrawDialog; the dialog's
 * callback reloads the account so the balance is fetched again.
 */
package app.coal.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.WithdrawDialog;
import app.net.api.WithdrawalService;
import app.net.common.RequestObserver;

import base.page.BasePage;
import base.util.ToastUtil;
import base.net.error.ApiException;
import app.lib.callback.DialogCallback;

import com.talvobex.video.remote.model.VmAccount;
import com.talvobex.video.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The page is its own click listener, so the back and withdraw buttons share one handler and are
 * told apart by view id in onClick.
 */
public class WithdrawPage extends BasePage implements View.OnClickListener {

    public TextView balanceView;
    public EditText amountInput;
    public TextView ruleLink;
    public CheckBox agreementCheckBox;
    public TextView withdrawButton;
    /**
     * Assigned only when loadAccount receives data; onClick compares the typed amount with its
     * balance, and loads the account again while it is missing.
     */
    public VmAccount account;
    public RelativeLayout loadingLayout;

    public static WithdrawPage newInstance() {
        return new WithdrawPage();
    }

    @Override
    public void onInit() {

        loadingLayout = findView(R.id.loadingLayout);
        // The loading overlay stays visible until the account request answers.
        loadingLayout.setVisibility(View.VISIBLE);
        ImageView back = findView(R.id.back);
        balanceView = findView(R.id.balance);
        TextView intro = findView(R.id.intro);

        // Tapping the intro text opens WithdrawalRecordPage.
        intro.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                startPage(WithdrawalRecordPage.newInstance());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        amountInput = findView(R.id.input);
        ruleLink = findView(R.id.rule);
        agreementCheckBox = findView(R.id.agreement);
        withdrawButton = findView(R.id.btn_withdraw);
        withdrawButton.setOnClickListener(this);

        ruleLink.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startPage(CoalRulePage.newInstance());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The span covers every character of the hint, so the hint draws at 18 density-independent
        // pixels (the true flag of AbsoluteSizeSpan means dip) whatever the input's own text size
        // is.
        SpannableString spanString = new SpannableString("\u8bf7\u8f93\u5165\u64cd\u4f5c\u91d1\u5b50");
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(18, true);
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ss = new SpannedString(spanString); //转型


        amountInput.setHint(ss);
        back.setOnClickListener(this);

        loadAccount();
    }

    @Override
    public int layoutId() {
        return R.layout.page_withdraw;
    }

    public final void loadAccount() {
        WithdrawalService.getInstance()
                .getUser().subscribe(new RequestObserver<VmAccount>(disposables) {
            @Override
            public void onData(VmAccount data) {
                data.remember();
                // On success, account is replaced, so later onClick checks use the newest balance.
                loadingLayout.setVisibility(View.GONE);
                account = data;
                showBalance(account);
            }

            @Override
            public void handleFailure(ApiException e) {
                super.handleFailure(e);
                // On failure the overlay is also hidden, and account keeps its previous value,
                // which stays null if no load has succeeded yet.
                loadingLayout.setVisibility(View.GONE);
                ToastUtil.show(e.getErrorMessage());
            }
        });
    }

    public final void showBalance(VmAccount account) {
        // Concatenating with an empty string turns the numeric balance into text; for example,
        // 12.5 becomes "12.5".
        balanceView.setText("" + account.balance);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only back and withdraw use this listener; any other id skips the switch and is only
        // tracked.
        switch (v.getId()) {
            case R.id.back:
                close();
                break;
            case R.id.btn_withdraw:
                // Checks run in this order: agreement ticked, amount a number, account loaded, amount
                // not above balance. The first failing check shows its own toast (a missing account
                // is loaded again) and stops the rest.
                if (agreementCheckBox.isChecked()) {
                    String amount = amountInput.getText().toString();
                    if (!TextUtils.isEmpty(amount)) {
                        float input;
                        try {
                            // parseFloat accepts forms such as "12", "12.5" or " 3 ". Letters
                            // throw, and the break below leaves the switch, so the click is still
                            // tracked.
                            input = Float.parseFloat(amount);
                        } catch (NumberFormatException e) {
                            ToastUtil.show("\u8bf7\u8f93\u5165\u64cd\u4f5c\u91d1\u5b50\uff01");
                            break;
                        }
                        if (account == null) {
                            // When the account has not arrived yet, this click only starts another
                            // load, and the user has to tap again once the balance is shown.
                            loadAccount();
                        } else if (input > account.balance) {
                            ToastUtil.show("\u8bf7\u8f93\u5165\u5c0f\u4e8e\u4f59\u989d\u7684\u6570");
                        } else {
                            // Passes the parsed amount; when the dialog calls back, the account is
                            // fetched again so the new balance is shown.
                            WithdrawDialog.showWithdrawDialog(this, input, new DialogCallback() {
                                @Override
                                public void onCallback() {

                                    loadAccount();
                                }
                            });
                        }
                    } else {
                        ToastUtil.show("\u8bf7\u8f93\u5165\u64cd\u4f5c\u91d1\u5b50\uff01");
                    }
                } else {
                    ToastUtil.show("\u8bf7\u540c\u610f\u300a\u5171\u4eab\u7ecf\u6d4e\u5408\u4f5c\u4f19\u4f34\u534f\u8bae\u300b\uff01");
                }
                break;
        }
        // Runs after every branch, including the early break on a bad number.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
