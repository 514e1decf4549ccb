/*
 * Shows the user's cash transactions in a list, loaded once when the page starts. onInit wires the
 * back button, shows the loading overlay, attaches the adapter to records and calls loadRecords.
 * The loadRecords observer hides the overlay, shows the empty view for a zero-length result and
 * appends the data before notifying the adapter. On failure the base handler runs first, then the
 * error message is shown as a toast. Each row shows the record's creation time and its rmoney with
 * a minus sign.
 */
package app.coal.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.api.WithdrawalService;
import app.net.common.RequestObserver;

import base.page.BasePage;
import base.util.ToastUtil;
import base.net.error.ApiException;

import com.android.base.view.RecyclerView;
import com.talvobex.video.remote.model.VmWithdrawalRec;
import com.talvobex.video.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class WithdrawalRecordPage extends BasePage {

    /**
     * Backing list read by the adapter; only loadRecords adds to it.
     */
    public ArrayList<VmWithdrawalRec> records = new ArrayList<>();
    public RecyclerView.ListAdapter adapter = new RecyclerView.ListAdapter(records, new RecyclerView.HolderFactory() {
        @Override
        public RecyclerView.Holder create(ViewGroup parent, int viewType) {
            return new WithdrawalRecordHolder(parent, R.layout.item_withdrawal_record);
        }
    });

    public RelativeLayout loadingLayout;
    public TextView emptyView;

    public static WithdrawalRecordPage newInstance() {
        return new WithdrawalRecordPage();
    }

    @Override
    public void onInit() {

        ImageView back = findView(R.id.back);
        back.setOnClickListener(view -> {
            close();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        loadingLayout = findView(R.id.loadingLayout);
        loadingLayout.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = findView(R.id.recyclerView);

        emptyView = findView(R.id.empty);

        recyclerView.vertical();
        recyclerView.setAdapter(adapter);

        loadRecords();
    }

    @Override
    public int layoutId() {
        return R.layout.page_withdrawal_record;
    }

    public final void loadRecords() {
        WithdrawalService.getInstance().getCashTransactions().subscribe(new RequestObserver<ArrayList<VmWithdrawalRec>>(disposables) {
            @Override
            public void onData(ArrayList<VmWithdrawalRec> data) {
                loadingLayout.setVisibility(View.GONE);
                // Only an empty result shows the empty view; the data is appended in both cases.
                if (data.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                // addAll appends, so any records already present stay ahead of the new ones.
                records.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void handleFailure(ApiException e) {
                super.handleFailure(e);
                ToastUtil.show(e.getErrorMessage());
            }
        });
    }

    public class WithdrawalRecordHolder extends RecyclerView.Holder {

        public TextView timeView;
        public TextView amountView;

        public WithdrawalRecordHolder(ViewGroup parent, int res) {
            super(parent, res);
        }

        @Override
        public void findViews() {

            timeView = findView(R.id.time);
            amountView = findView(R.id.amount);

        }

        @Override
        public void bind(int i) {
            // A null item leaves the row's views as they were.
            VmWithdrawalRec rec = (VmWithdrawalRec) getItem(i);
            if (rec != null) {

                bindRecord(rec, i);
            }
        }

        public void bindRecord(VmWithdrawalRec rec, int position) {
            timeView.setText(rec.created);
            // Every record is shown as an outflow: an rmoney of 50 shows as "-50".
            amountView.setText("-" + rec.rmoney);
        }

        @Override
        public void a(int first, int second) {

        }
    }
}
