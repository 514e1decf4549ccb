/*
 * Extends the support RecyclerView with a vertical-list shortcut, a refresh hook on the parent
 * SwipeRefreshLayout and a generic adapter. ListAdapter asks a HolderFactory for each holder,
 * gives it the shared list and calls findViews once, then calls bind(position) for every row;
 * holders read their data through getItem.
 */
package com.android.base.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView with a list adapter (ListAdapter) whose holders (Holder) come from a factory (HolderFactory).
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Vertical list.
     */
    public RecyclerView vertical() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        return this;
    }

    /**
     * Pull to refresh on the SwipeRefreshLayout around this view; the spinner stops once the listener returns.
     */
    public void setOnRefreshListener(final SwipeRefreshLayout.OnRefreshListener listener) {
        // The view must sit directly inside a SwipeRefreshLayout, otherwise this cast throws.
        final SwipeRefreshLayout layout = (SwipeRefreshLayout) getParent();
        layout.setOnRefreshListener(() -> {
            listener.onRefresh();
            // Work the listener starts asynchronously keeps running after the spinner has stopped.
            layout.setRefreshing(false);
        });
    }

    public static class ListAdapter extends Adapter<Holder> {

        /**
         * Holders keep this same reference, so if the field is replaced, holders that already
         * exist still read the old list.
         */
        public List<?> list;
        public HolderFactory factory;

        public ListAdapter(List<?> list, HolderFactory factory) {
            this.list = list;
            this.factory = factory;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Holder holder = factory.create(parent, viewType);
            // Set before findViews, so holder code can already reach the list there.
            holder.list = list;
            holder.findViews();
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // Counts the current list, which must not be null.
            return list.size();
        }
    }

    public interface HolderFactory {
        Holder create(ViewGroup parent, int viewType);
    }

    public abstract static class Holder extends ViewHolder {

        public List<?> list;

        public Holder(ViewGroup parent, int layoutRes) {
            // Inflates against the parent without attaching to it, as RecyclerView requires.
            super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }

        /**
         * Finds the views, once the holder is made.
         */
        public abstract void findViews();

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int id) {
            return (T) itemView.findViewById(id);
        }

        public Object getItem(int i) {
            return list.get(i);
        }

        /**
         * Binds the item at i.
         */
        public abstract void bind(int i);

        public abstract void a(int first, int second);
    }
}
