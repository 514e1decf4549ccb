/*
 * Shows the user's account screen. Each time the page resumes, it fetches the user from
 * WithdrawalService, stores the result in the account field and refreshes the id, invite code and
 * phone-binding row. onInit looks up the views and sends clicks on eight rows to the single
 * onClick switch, which opens other pages, shows the bind dialog or copies text to the clipboard.
 * The upgrade and invite-code actions do nothing until a load has succeeded and account is
 * non-null.
 */
package app.coal.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.coal.feedback.FeedbackPage;
import app.coal.ui.MiningMachinePage;
import app.ui.settings.SettingsFragment;
import app.coal.ui.WithdrawPage;
import app.dialog.BindPhoneDialog;
import app.net.api.WithdrawalService;
import app.net.common.RequestObserver;
import app.base.core.config.AppInfo;
import base.net.error.ApiException;
import base.page.BasePage;
import base.util.ClipboardUtil;
import base.util.ToastUtil;

import com.android.base.view.RadiusImageView;
import com.talvobex.video.R;
import com.talvobex.video.remote.model.VmAccount;

// 个人账户
public class AccountFragment extends BasePage
    implements View.OnClickListener{

  /**
   * Takes no arguments, because all account data is fetched later when the page resumes.
   */
  public static AccountFragment newInstance() {
    AccountFragment fragment = new AccountFragment();
    return fragment;
  }

  /**
   * Back is always consumed here and closes the page.
   */
  @Override
  public boolean onBackPressed() {
    close();
    return true;
  }

  @Override
  public int layoutId() {
    return R.layout.fragment_account;
  }

  /**
   * Set visible in onInit and hidden only when an account load succeeds, so it covers the first
   * period before real data arrives.
   */
  RelativeLayout contentLayout;
  TextView userIdText;
  TextView inviteCodeText;
  RelativeLayout exchangeLayout;
  RelativeLayout coalLayout;
  RelativeLayout bindLayout;
  RelativeLayout qqLayout;
  RelativeLayout menuLayout;
  RelativeLayout settingsLayout;
  RelativeLayout contactLayout;

  TextView officialQqText;

  /**
   * Latest user from loadAccount; it is null until the first success, which onClick checks before
   * reading coal or user_id.
   */
  VmAccount account;
  /**
   * The observer is built with disposables, which ties the request to the page's subscriptions. On
   * success the data is remembered, the content layout is hidden and the views are refreshed. On
   * failure only the base handling runs, so the page keeps its earlier state.
   */
  private void loadAccount(){
    WithdrawalService.getInstance().getUser().subscribe(new RequestObserver<VmAccount>(disposables) {
      @Override
      public void onData(VmAccount data) {
        data.remember();
        //首次加载成功后，才显示真实界面
        contentLayout.setVisibility(View.GONE);
        updateAccount(data);
      }

      @Override
      public void handleFailure(ApiException e) {
        super.handleFailure(e);
      }
    });
  }

  @Override
  public void onInit() {
    userIdText = findView(R.id.account_id_text);
    RadiusImageView avatar = findView(R.id.account_button);

    inviteCodeText = findView(R.id.invite_code_text);
    exchangeLayout = findView(R.id.exchange_layout);

    coalLayout = findView(R.id.btn_upgrade);
    bindLayout = findView(R.id.bind_phone_layout);

    qqLayout = findView(R.id.btn_copy_qq);
    menuLayout = findView(R.id.menu_layout);

    settingsLayout = findView(R.id.settings_layout);
    contactLayout = findView(R.id.contact_layout);

    officialQqText = findView(R.id.text_official_qq);
    officialQqText.setText("官方QQ号:" + AppInfo.getInstance().getOfficialQq());

    contentLayout = findView(R.id.content_layout);
    contentLayout.setVisibility(View.VISIBLE);

    inviteCodeText.setOnClickListener(this);
    exchangeLayout.setOnClickListener(this);
    coalLayout.setOnClickListener(this);
    bindLayout.setOnClickListener(this);
    qqLayout.setOnClickListener(this);
    menuLayout.setOnClickListener(this);
    settingsLayout.setOnClickListener(this);
    contactLayout.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.bind_phone_layout:
        BindPhoneDialog.showBindDialog(AccountFragment.this, false);
        break;

      case R.id.btn_upgrade:
        if(account != null){
          // coal is held as a string, so it is parsed before being handed to the mining machine
          // page; "12.5" becomes 12.5f.
          float coal = Float.parseFloat(account.coal);
          startPage(MiningMachinePage.newInstance(coal));
        }
        break;

      case R.id.btn_copy_qq:
        ClipboardUtil.copy(AppInfo.getInstance().getOfficialQq());
        ToastUtil.show("QQ号已复制");
        break;

      case R.id.exchange_layout:
        startPage(WithdrawPage.newInstance());
        break;

      case R.id.contact_layout:
        startPage(FeedbackPage.newInstance());
        break;

      case R.id.settings_layout:
        startPage(SettingsFragment.create());
        break;

      case R.id.invite_code_text:
        if(account != null){
          // The invite code shown is the user id itself, so the id is what gets copied.
          ClipboardUtil.copy(account.user_id);
          ToastUtil.show("邀请码已复制");
        }
        break;
    }
  }

  @Override
  public void onPageResume() {
    super.onPageResume();
    // The account is refetched every time the page comes back to the front, not just once at
    // creation.
    loadAccount();
  }

  private void updateAccount(VmAccount data){
    // Null leaves both the stored account and the views as they were.
    if(data == null){
      return;
    }
    account = data;

    // The bind row is hidden once is_bind is true and shown again whenever it is false.
    if(account.is_bind){
      bindLayout.setVisibility(View.GONE);
    } else {
      bindLayout.setVisibility(View.VISIBLE);
    }
    userIdText.setText(account.user_id);
    inviteCodeText.setText(account.user_id);
  }
}
