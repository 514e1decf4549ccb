/*
 * Lists mining machines from the server config and lets the user exchange for one when the rate
 * passed in covers its cost. newInstance stores rate; onInit shows the loading overlay, attaches
 * the adapter and calls loadMachines. The loadMachines observer hides the overlay and appends
 * config.machines to the list the adapter reads. MachineHolder fills each card from the machine's
 * fields plus local image and name tables picked by position, and its exchange button calls
 * upgradeMachine with the machine's level.
 */
package app.coal.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.api.WithdrawalService;
import app.net.api.CoalService;
import app.net.common.RequestObserver;

import base.page.BasePage;
import base.util.DimenUtil;
import base.util.ToastUtil;
import base.net.error.ApiException;

import com.android.base.net.BaseResponse;
import com.android.base.view.RecyclerView;
import com.talvobex.video.remote.model.VmConfig;
import com.talvobex.video.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MiningMachinePage extends BasePage {

    public RecyclerView recyclerView;
    /**
     * Fourteen drawables, matched by adapter position to the machines returned by the server and
     * to the entry of machineNames at the same index.
     */
    public int[] machineImages = {R.mipmap.copper_machine_1, R.mipmap.copper_machine_2,
            R.mipmap.copper_machine_3, R.mipmap.copper_machine_4, R.mipmap.silver_machine_1,
            R.mipmap.silver_machine_2, R.mipmap.silver_machine_3, R.mipmap.silver_machine_4,
            R.mipmap.gold_machine_1, R.mipmap.gold_machine_2, R.mipmap.gold_machine_3, R.mipmap.gold_machine_4,
            R.mipmap.soft_machine, R.mipmap.forever_machine};
    /**
     * Fourteen display names in the same order as machineImages; bindMachine reads both arrays
     * with the row position.
     */
    public String[] machineNames = {"\u9752\u94dc\u77ff\u673a1", "\u9752\u94dc\u77ff\u673a2", "\u9752\u94dc\u77ff\u673a3", "\u9752\u94dc\u77ff\u673a4",
            "\u767d\u94f6\u77ff\u673a1", "\u767d\u94f6\u77ff\u673a2", "\u767d\u94f6\u77ff\u673a3", "\u767d\u94f6\u77ff\u673a4",
            "\u9ec4\u91d1\u77ff\u673a1", "\u9ec4\u91d1\u77ff\u673a2", "\u9ec4\u91d1\u77ff\u673a3", "\u9ec4\u91d1\u77ff\u673a4", "\u94c2\u91d1\u77ff\u673a", "\u6c38\u6052\u77ff\u673a"};
    public ArrayList<VmConfig.MachinesBean> machines = new ArrayList<>();
    public RecyclerView.ListAdapter adapter = new RecyclerView.ListAdapter(machines, new RecyclerView.HolderFactory() {
        @Override
        public RecyclerView.Holder create(ViewGroup parent, int viewType) {
            return new MachineHolder(parent, R.layout.item_mining_machine);
        }
    });

    /**
     * Set only by newInstance and never refreshed on this page; the exchange button compares it
     * with each machine's cost.
     */
    public float rate;

    public RelativeLayout loadingLayout;

    public static MiningMachinePage newInstance(float rate) {
        MiningMachinePage page = new MiningMachinePage();
        page.rate = rate;
        return page;
    }

    @Override
    public void onInit() {

        recyclerView = findView(R.id.recyclerView);
        loadingLayout = findView(R.id.loadingLayout);

        loadingLayout.setVisibility(View.VISIBLE);


        recyclerView.vertical().setAdapter(adapter);

        ImageView back = findView(R.id.back);
        back.setOnClickListener(view -> {
            close();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        loadMachines();
    }

    @Override
    public int layoutId() {
        return R.layout.page_mining_manager;
    }

    public final void loadMachines() {
        // The whole config is fetched, but only its machines list is used here.
        CoalService.getInstance().getConfig().subscribe(new RequestObserver<VmConfig>(disposables) {
            @Override
            public void onData(VmConfig data) {
                loadingLayout.setVisibility(View.GONE);
                // Appends, so machines already in the list stay ahead of the new ones; the rows
                // appear after the notify.
                machines.addAll(data.machines);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void handleFailure(ApiException e) {
                super.handleFailure(e);
            }
        });
    }


    public class MachineHolder extends RecyclerView.Holder {

        public ImageView machineImage;
        public TextView nameView;
        public TextView costView;
        public TextView periodView;
        public TextView dailyProfitView;
        public View cardView;
        public TextView exchangeButton;

        public MachineHolder(ViewGroup parent, int res) {
            super(parent, res);
        }

        @Override
        public void findViews() {

            machineImage = findView(R.id.machineImage);
            nameView = findView(R.id.name);
            costView = findView(R.id.cost);
            periodView = findView(R.id.period);
            dailyProfitView = findView(R.id.dailyProfit);
            cardView = findView(R.id.cardView);
            exchangeButton = findView(R.id.btn_exchange);

        }

        @Override
        public void bind(int i) {
            VmConfig.MachinesBean machine = (VmConfig.MachinesBean) getItem(i);
            if (machine != null) {
                bindMachine(machine, i);
            }
        }

        public void bindMachine(VmConfig.MachinesBean machine, int position) {
            periodView.setText("\u53ef\u6316:" + machine.period);
            costView.setText("\u5151\u6362\u6240\u9700:" + machine.cost);
            dailyProfitView.setText("\u6bcf\u65e5\u53ef\u6316:" + machine.daily_profit);
            // Position selects the picture and the name: the machine at position 0 gets
            // copper_machine_1 and the first name, and position 13 gets forever_machine and the
            // last name.
            machineImage.setImageResource(machineImages[position]);
            nameView.setText(machineNames[position]);
            // the last card gets extra bottom margin
            if( (machineNames.length-1) == position) {

                // Both branches build fresh params, so a card's margins never depend on what it
                // showed before. Index 13 gets margins of 12, 10, 12 and 32 dp, and every other
                // index gets 12, 10, 12 and 0; each card is 120dp tall.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp(120));
                params.setMargins(DimenUtil.dp(12), DimenUtil.dp(10), DimenUtil.dp(12),DimenUtil.dp(32));
                cardView.setLayoutParams(params);

            }else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp(120));
                params.setMargins(DimenUtil.dp(12), DimenUtil.dp(10), DimenUtil.dp(12),0);

                cardView.setLayoutParams(params);
            }

            exchangeButton.setOnClickListener(view -> {

                // Checked locally before any request. With rate 50, a machine costing 30 (or
                // exactly 50) sends the upgrade with its level, while one costing 80 shows the
                // shortage toast and sends nothing.
                if( rate >= machine.cost) {

                    // Success only shows a toast; neither rate nor the list is updated here, so a
                    // later tap compares against the same rate.
                    WithdrawalService.getInstance().upgradeMachine(machine.level).subscribe(new RequestObserver<BaseResponse>(disposables) {
                        @Override
                        public void onData(BaseResponse data) {

                            ToastUtil.show("\u5151\u6362\u6210\u529f\uff01");
                        }

                        @Override
                        public void handleFailure(ApiException e) {
                            super.handleFailure(e);
                        }
                    });
                } else {
                    ToastUtil.show("\u77ff\u77f3\u4e0d\u8db3\uff01");
                }

                // Reported after either branch, whether or not a request was sent.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @Override
        public void a(int first, int second) {

        }
    }
}
