/*
 * Shows a non-cancelable reward dialog for the mining feature; its text, images and button
 * behaviour depend on an integer stage from 1 to 7. The constructor stores its arguments and
 * immediately calls show, so creating an instance, directly or through create, displays it. In
 * onBind, stage picks the layout content once. The same stage later routes the bottom button:
 * stage 2 posts an event to open the stove, stages 3, 5 and 7 invoke rewardCallback, and stages 1,
 * 4 and 6 pass a BuildEnvironment request code to setStage. The close icon dismisses the dialog
 * and calls closeCallback if one is set.
 */
package app.dialog;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.glide.RouteEvents;
import app.lib.callback.DialogCallback;
import app.lib.dialog.CustomDialog;
import base.page.BasePage;
import app.share.BuildEnvironment;

import com.talvobex.video.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 挖矿完成Dialog
 */
public class MiningRewardDialog {

    /**
     * Shown after an "x" prefix by plain float concatenation, so 2f appears as "x2.0" and 1.5f as
     * "x1.5".
     */
    public final float multiplier;
    public BasePage host;
    /**
     * Read both when binding views and when the bottom button is tapped. Any value outside 1 to 7
     * leaves the layout's default texts and makes that button only dismiss and report the click.
     */
    public int stage;
    /**
     * Not set by the constructor. Because it is public it can be assigned after creation, and the
     * close button calls it only when it is non-null.
     */
    public DialogCallback closeCallback;
    /**
     * Called for the stages whose button accepts the reward directly: 3, 5 and 7.
     */
    public DialogCallback rewardCallback;

    public MiningRewardDialog(@NonNull BasePage host, float multiplier, int stage, DialogCallback rewardCallback) {
        this.host = host;
        this.multiplier = multiplier;
        this.rewardCallback = rewardCallback;
        this.stage = stage;
        // The fields are assigned before show so the bind listener sees them; the dialog is
        // displayed as a side effect of construction.
        show();
    }


    public void show() {
        CustomDialog.create(R.layout.dialog_mining_reward)
                .setCancelable(false)
                .setOnBindListener(new CustomDialog.OnBindListener() {
                    @Override
                    public void onBind(CustomDialog dialog, View rootView) {
                        ImageView reward = rootView.findViewById(R.id.iv_reward);
                        TextView desc = rootView.findViewById(R.id.tv_desc);
                        TextView title = rootView.findViewById(R.id.tv_title);
                        ImageView status = rootView.findViewById(R.id.iv_status);
                        TextView multi = rootView.findViewById(R.id.tv_multiplier);
                        TextView num = rootView.findViewById(R.id.tv_num);
                        TextView get = rootView.findViewById(R.id.tv_get);
                        ImageView img = rootView.findViewById(R.id.iv_img);
                        LinearLayout ll = rootView.findViewById(R.id.ll_get);
                        // Stage 1 announces that ore fragments were found, shows iv_img, and
                        // labels the button as watching a video to pick them up.
                        if (stage == 1) {
                            reward.setImageResource(R.mipmap.ic_mining_reward);
                            title.setText("报告队长");
                            desc.setText("发现有矿石碎片");
                            status.setImageResource(R.mipmap.ic_standby);
                            img.setVisibility(View.VISIBLE);
                            get.setText("看视频拾取");
                            num.setVisibility(View.VISIBLE);
                        } else if (stage == 2) {
                            reward.setImageResource(R.mipmap.ic_mining_complete);
                            title.setText("恭喜完成今日挖矿");
                            desc.setText("明天再接再厉不许矿工哦！");
                            status.setImageResource(R.mipmap.ic_affirm);
                            img.setVisibility(View.GONE);

                            get.setText("去赚取更多矿石");
                            num.setVisibility(View.GONE);
                        } else if (stage == 3) {
                            reward.setImageResource(R.mipmap.ic_mining);
                            title.setText("欢迎来到冶炼炉");
                            desc.setText("送你100个矿石碎片");
                            status.setImageResource(R.mipmap.ic_standby);
                            img.setVisibility(View.GONE);

                            get.setText("OK,收下它");
                            num.setVisibility(View.VISIBLE);
                        } else if (stage == 4) {
                            reward.setImageResource(R.mipmap.ic_mining_reward);
                            title.setText("恭喜队长");
                            desc.setText("获得矿石碎片");
                            status.setImageResource(R.mipmap.ic_standby);
                            img.setVisibility(View.VISIBLE);
                            get.setText("观看视频翻倍");
                            num.setVisibility(View.VISIBLE);
                        } else if (stage == 5) {
                            reward.setImageResource(R.mipmap.ic_mining_reward);
                            title.setText("恭喜队长");
                            desc.setText("获得矿石碎片");
                            status.setImageResource(R.mipmap.ic_standby);
                            img.setVisibility(View.GONE);
                            get.setText("OK,收下它");
                            num.setVisibility(View.VISIBLE);
                        } else if (stage == 6) {
                            reward.setImageResource(R.mipmap.ic_mining_reward);
                            title.setText("再得3个矿石碎片");
                            desc.setText("看完激励视频额外固定给3个");
                            status.setImageResource(R.mipmap.ic_standby);
                            img.setVisibility(View.VISIBLE);
                            get.setText("获取额外奖励");
                            num.setVisibility(View.VISIBLE);
                        } else if (stage == 7) {
                            reward.setImageResource(R.mipmap.ic_mining_reward);
                            title.setText("恭喜队长");
                            desc.setText("获得矿石");
                            status.setImageResource(R.mipmap.ic_affirm);
                            img.setVisibility(View.GONE);
                            get.setText("OK,收下它");
                            num.setVisibility(View.VISIBLE);
                        }

                        // Written for every stage, whichever branch ran above.
                        multi.setText("x" + multiplier);
                        FrameLayout into = rootView.findViewById(R.id.fl_intoFurance);
                        ImageView close = rootView.findViewById(R.id.iv_close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                DialogUtils.dismissDialog(dialog);
                                if (closeCallback != null) {
                                    closeCallback.onCallback();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Dismissing first means each branch below runs after the dialog
                                // is asked to close; stage is read from the field at tap time.
                                DialogUtils.dismissDialog(dialog);
                                if (stage == 2) {                                              //今日采矿结束，去赚取矿石
                                    RouteEvents.postOpenStove();
                                } else if (stage == 1) {
                                    // Stages 1, 4 and 6 each map to their own request code (FIRST,
                                    // SECOND, THIRD), matching the pick-up, double and
                                    // extra-reward buttons.
                                    setStage(BuildEnvironment.REQUEST_CODE_FIRST);
                                } else if (stage == 3 || stage == 5 || stage == 7) {
                                    if (rewardCallback != null) {
                                        rewardCallback.onCallback();
                                    }
                                } else if (stage == 4) {                                   //看视频翻倍
                                    setStage(BuildEnvironment.REQUEST_CODE_SECOND);
                                } else if (stage == 6) {                                  //看视频奖励额外三个
                                    setStage(BuildEnvironment.REQUEST_CODE_THIRD);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                })
                .show(host.getHostFragmentManager());

    }


    public final void setStage(int requestCode) {
    }


    /**
     * Factory equivalent to the constructor; the returned instance has already called show.
     */
    public static MiningRewardDialog create(@NonNull BasePage host, float multiplier, int stage, DialogCallback rewardCallback) {
        return new MiningRewardDialog(host, multiplier, stage, rewardCallback);
    }
}
