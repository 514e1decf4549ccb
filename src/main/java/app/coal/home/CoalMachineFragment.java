/*
 * Runs the mining home screen. On each resume it fetches the user, then, in order, stores it and
 * shows the coal and id, marks the four reward bubbles as waiting or ready, and plays a looping
 * Lottie animation chosen by the machine level. Tapping a bubble asks CoalService to open that
 * bubble's index; on success a reward dialog appears whose callback reloads the account, so the
 * bubbles and coal total refresh. Back asks the host MainActivity to finish rather than popping
 * this page.
 */
package app.coal.home;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.coal.ui.CoalHistoryPage;
import app.coal.ui.MiningMachinePage;
import app.dialog.MiningRewardDialog;
import app.net.api.CoalService;
import app.net.api.WithdrawalService;
import app.net.common.RequestObserver;
import app.share.BounceAnimator;
import app.lib.callback.DialogCallback;
import base.net.error.ApiException;
import base.page.BasePage;
import base.util.DimenUtil;
import base.util.ToastUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.talvobex.video.R;
import com.talvobex.video.controller.MainActivity;
import com.talvobex.video.model.VmCoalReward;
import com.talvobex.video.remote.model.VmAccount;

// 挖矿页面
public class CoalMachineFragment extends BasePage
    implements View.OnClickListener{

  public static CoalMachineFragment newInstance() {
    CoalMachineFragment fragment = new CoalMachineFragment();
    return fragment;
  }

  @Override
  public boolean onBackPressed() {
    // The host activity is cast to MainActivity; back is always consumed and whether to exit is
    // left to tryFinish.
    MainActivity activity = (MainActivity) getHostActivity();
    activity.tryFinish();
    return true;
  }

  @Override
  public int layoutId() {
    return R.layout.fragment_coal_machine;
  }

  private LottieAnimationView machineAnimation;
  private View contentLayout;

  // 泡泡
  private TextView bubbleCoal0;
  private TextView bubbleCoal1;
  private TextView bubbleCoal2;
  private TextView bubbleCoal3;

  private AppCompatImageView accountButton;
  private TextView userIdText;

  //账户信息
  private TextView coalText;
  private ImageView helpButton;
  /**
   * Set by updateAccount and null until a load succeeds, which the upgrade button checks before
   * parsing coal.
   */
  VmAccount account;

  /**
   * Runs from onResume and again after each collected reward, so every successful call reapplies
   * the account, bubbles and animation. On failure, the error message is shown as a toast on top
   * of the base handling.
   */
  private void loadAccount(){
    WithdrawalService.getInstance().getUser().subscribe(new RequestObserver<VmAccount>(disposables) {
      @Override
      public void onData(VmAccount data) {
        data.remember();
        //首次加载成功后，才显示真实界面
        contentLayout.setVisibility(View.GONE);
        updateAccount(data);
        updateBubbles(data);

        // This reads the account field rather than data, so it depends on updateAccount having
        // just stored it.
        playMachineAnimation(account.machine_level);
      }

      @Override
      public void handleFailure(ApiException e) {
        super.handleFailure(e);
        ToastUtil.show(e.getMessage());
      }
    });
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      default:
        break;
    }
  }

  @Override
  public void onInit() {
    machineAnimation = findView(R.id.machine_animation_view);

    contentLayout = findView(R.id.content_layout);
    contentLayout.setVisibility(View.VISIBLE);

    bubbleCoal0 = findView(R.id.bubble_coal_0);
    bubbleCoal1 = findView(R.id.bubble_coal_1);
    bubbleCoal2 = findView(R.id.bubble_coal_2);
    bubbleCoal3 = findView(R.id.bubble_coal_3);

    accountButton = findView(R.id.account_button);
    userIdText = findView(R.id.user_id_text);
    coalText = findView(R.id.coal_text);
    helpButton = findView(R.id.help_button);

    helpButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startPage(CoalHistoryPage.newInstance(1));
      }
    });

    findView(R.id.upgrade_level).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (account == null) {
          return;
        }
        // coal arrives as a string and is parsed for the upgrade page; "8" becomes 8.0f.
        float coal = Float.parseFloat(account.coal);
        startPage(MiningMachinePage.newInstance(coal));
      }
    });

    accountButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startPage(AccountFragment.newInstance());
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Loading happens here rather than in onPageResume, which adds nothing beyond the base call.
    loadAccount();
  }

  @Override
  public void onPagePause() {
    super.onPagePause();
    // The animation is only paused here; it plays again when the next load calls
    // playMachineAnimation.
    if(machineAnimation != null){
      machineAnimation.pauseAnimation();
    }
  }

  @Override
  public void onPageResume() {
    super.onPageResume();
  }

  private void updateAccount(VmAccount data){
    if(data == null){
      return;
    }
    account = data;
    coalText.setText(account.coal + "");
    userIdText.setText(account.user_id);
  }

  /**
   * A bubble is marked waiting while its need_time is above zero and ready at zero or below;
   * need_time 30 gives waiting, 0 gives ready. When the list is non-empty, entries 0 through 3 are
   * all read. Bouncing and click listeners are applied on every call, even when data is null,
   * replacing the listeners set by earlier loads.
   */
  private void updateBubbles(VmAccount data){
    if(data != null){
      if(data.bubble_coal_time.size() > 0) {
        if (data.bubble_coal_time.get(0).need_time > 0) {
          DimenUtil.setWaiting(bubbleCoal0);
        } else {
          DimenUtil.setReady(bubbleCoal0);
        }

        if (data.bubble_coal_time.get(1).need_time > 0) {
          DimenUtil.setWaiting(bubbleCoal1);
        } else {
          DimenUtil.setReady(bubbleCoal1);
        }

        if (data.bubble_coal_time.get(2).need_time > 0) {
          DimenUtil.setWaiting(bubbleCoal2);
        } else {
          DimenUtil.setReady(bubbleCoal2);
        }

        if (data.bubble_coal_time.get(3).need_time > 0) {
          DimenUtil.setWaiting(bubbleCoal3);
        } else {
          DimenUtil.setReady(bubbleCoal3);
        }
      }
    }

    //开始动画
    BounceAnimator.startBounce(bubbleCoal0);
    BounceAnimator.startBounce(bubbleCoal1);
    BounceAnimator.startBounce(bubbleCoal2);
    BounceAnimator.startBounce(bubbleCoal3);

    bubbleCoal0.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        collectReward(0);
      }
    });

    bubbleCoal1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        collectReward(1);
      }
    });

    bubbleCoal2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        collectReward(2);
      }
    });

    bubbleCoal3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        collectReward(3);
      }
    });
  }


  /**
   * Maps machine levels 1 to 15 to a Lottie JSON file and its image folder in assets. Any other
   * level matches no case, so whatever animation was set before is looped and played again.
   */
  private void playMachineAnimation(int level){
    if(machineAnimation == null){
      return;
    }
    machineAnimation.setVisibility(View.VISIBLE);

    switch (level) {
      case 1:
        machineAnimation.setAnimation("json/lucky.json");
        machineAnimation.setImageAssetsFolder("luck_imgs/");
        break;

      case 2:
        machineAnimation.setAnimation("json/tong1.json");
        machineAnimation.setImageAssetsFolder("tong1_imgs/");
        break;

      case 3:
        machineAnimation.setAnimation("json/tong2.json");
        machineAnimation.setImageAssetsFolder("tong2_imgs/");
        break;

      case 4:
        machineAnimation.setAnimation("json/tong3.json");
        machineAnimation.setImageAssetsFolder("tong3_imgs/");
        break;

      case 5:
        machineAnimation.setAnimation("json/tong4.json");
        machineAnimation.setImageAssetsFolder("tong4_imgs/");
        break;

      case 6:
        machineAnimation.setAnimation("json/sil1.json");
        machineAnimation.setImageAssetsFolder("sil1_imgs/");
        break;

      case 7:
        machineAnimation.setAnimation("json/sil2.json");
        machineAnimation.setImageAssetsFolder("sil2_imgs/");
        break;

      case 8:
        machineAnimation.setAnimation("json/sil3.json");
        machineAnimation.setImageAssetsFolder("sil3_imgs/");
        break;

      case 9:
        machineAnimation.setAnimation("json/sil4.json");
        machineAnimation.setImageAssetsFolder("sil4_imgs/");
        break;

      case 10:
        machineAnimation.setAnimation("json/gold1.json");
        machineAnimation.setImageAssetsFolder("gold1_imgs/");
        break;

      case 11:
        machineAnimation.setAnimation("json/gold2.json");
        machineAnimation.setImageAssetsFolder("gold2_imgs/");
        break;

      case 12:
        machineAnimation.setAnimation("json/gold3.json");
        machineAnimation.setImageAssetsFolder("gold3_imgs/");
        break;

      case 13:
        machineAnimation.setAnimation("json/gold4.json");
        machineAnimation.setImageAssetsFolder("gold4_imgs/");
        break;

      case 14:
        machineAnimation.setAnimation("json/bojing.json");
        machineAnimation.setImageAssetsFolder("bojing_imgs/");
        break;

      case 15:
        machineAnimation.setAnimation("json/forever.json");
        machineAnimation.setImageAssetsFolder("forever_imgs/");
        break;
    }
    machineAnimation.loop(true);
    machineAnimation.playAnimation();
  }

  /**
   * Opens the bubble at index on the server. On success the reward dialog shows coal_num, and its
   * callback reloads the account so the bubble states and coal total reflect the collection. A
   * failure shows getErrorMessage as a toast.
   */
  private void collectReward(int index){
    CoalService.getInstance().openCoalBubble(index)
        .subscribe(new RequestObserver<VmCoalReward>(disposables) {
          @Override
          public void onData(VmCoalReward data) {
            DialogCallback callback = new DialogCallback() {
              @Override
              public void onCallback() {
                loadAccount();
              }
            };

            MiningRewardDialog.create(CoalMachineFragment.this, data.coal_num, 7, callback);
          }

          @Override
          public void handleFailure(ApiException e) {
            super.handleFailure(e);
            ToastUtil.show(e.getErrorMessage());
          }
        });
  }
}
