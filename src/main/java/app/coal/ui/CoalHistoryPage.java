/*
 * Shows a scrollable list of balance changes, either coal or fragment records depending on mode,
 * fetched once from CoalService when the page starts. newInstance stores the mode; onInit binds
 * the views, shows the loading overlay and calls loadHistory. The loadHistory observer hides the
 * overlay, toggles the empty view and appends the results to histories, which the adapter reads.
 * Each row is drawn by CoalHistoryHolder, which reads the same mode field from the enclosing page
 * to choose which count to show.
 */
package app.coal.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.api.CoalService;
import app.net.common.RequestObserver;

import base.page.BasePage;
import base.util.Logger;

import com.android.base.view.RecyclerView;
import com.talvobex.video.model.VmCoalHistory;
import com.talvobex.video.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class CoalHistoryPage extends BasePage {

    /**
     * Backing list shared with the adapter; loadHistory appends into it and then notifies the
     * adapter, so rows only appear after notifyDataSetChanged.
     */
    public ArrayList<VmCoalHistory> histories = new ArrayList<>();
    /**
     * Each row is created by inflating item_coal_history into a CoalHistoryHolder, which is an
     * inner class so that it can read mode.
     */
    public RecyclerView.ListAdapter adapter = new RecyclerView.ListAdapter(histories, new RecyclerView.HolderFactory() {
        @Override
        public RecyclerView.Holder create(ViewGroup parent, int viewType) {
            return new CoalHistoryHolder(parent, R.layout.item_coal_history);
        }
    });
    public int mode;
    public RelativeLayout loadingLayout;
    public TextView emptyView;

    /**
     * mode must be set before loadHistory and bindHistory read it; mode 1 selects coal records,
     * and any other value selects fragment records.
     */
    public static CoalHistoryPage newInstance(int mode) {
        CoalHistoryPage page = new CoalHistoryPage();
        page.mode = mode;
        return page;
    }

    @Override
    public void onInit() {
        RecyclerView recyclerView = findView(R.id.recyclerView);
        loadingLayout = findView(R.id.loadingLayout);
        // The overlay stays visible until a response arrives, because only onData hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        emptyView = findView(R.id.empty);

        findView(R.id.back).setOnClickListener(view -> {
            close();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


        recyclerView.vertical();
        loadHistory();
        // Pulling to refresh only writes a log line; the list is filled by the single loadHistory
        // call above.
        recyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.log("refresh");
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public int layoutId() {
        return R.layout.page_coal_history;
    }

    public final void loadHistory() {
        // mode 1 lists coal records, any other mode lists fragment records
        if (mode == 1) {
            CoalService.getInstance().getCoalHistory().subscribe(new RequestObserver<ArrayList<VmCoalHistory>>(disposables) {
                @Override
                public void onData(ArrayList<VmCoalHistory> data) {

                    // An empty response shows the empty view instead of the list, and the overlay
                    // is hidden in both cases.
                    if (data.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    loadingLayout.setVisibility(View.GONE);
                    // addAll appends, so entries already in histories stay ahead of the new ones.
                    histories.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // Same handling as the coal branch, only from the fragment endpoint.
            CoalService.getInstance().getFragmentHistory().subscribe(new RequestObserver<ArrayList<VmCoalHistory>>(disposables) {
                @Override
                public void onData(ArrayList<VmCoalHistory> data) {
                    if (data.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    loadingLayout.setVisibility(View.GONE);
                    histories.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public class CoalHistoryHolder extends RecyclerView.Holder {

        public TextView transTypeView;
        public TextView createdView;
        public TextView amountView;

        public CoalHistoryHolder(ViewGroup parent, int res) {
            super(parent, res);
        }

        @Override
        public void findViews() {
            transTypeView = findView(R.id.name);
            createdView = findView(R.id.time);
            amountView = findView(R.id.amount);

        }

        @Override
        public void bind(int i) {
            // getItem gives back an untyped item that is cast to VmCoalHistory; a null item leaves
            // the row's previous text in place.
            VmCoalHistory history = (VmCoalHistory) getItem(i);
            if (history != null) {
                bindHistory(history, i);
            }
        }

        public void bindHistory(VmCoalHistory history, int position) {
            transTypeView.setText(history.trans_type);
            createdView.setText(history.created);
            // direction 1 marks a decrease: direction 1 with coal_num 20 shows "-20", while any
            // other direction shows "+20". In fragment mode, frag_num is used in the same way.
            if (mode == 1) {
                if (history.direction == 1) {
                    amountView.setText("-" + history.coal_num);
                } else {
                    amountView.setText("+" + history.coal_num);
                }
            } else {
                if (history.direction == 1) {
                    amountView.setText("-" + history.frag_num);
                } else {
                    amountView.setText("+" + history.frag_num);
                }
            }

        }

        @Override
        public void a(int first, int second) {

        }
    }
}
