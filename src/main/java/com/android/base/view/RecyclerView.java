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
 * A RecyclerView with a list adapter (a_2) whose holders (c_2) come from a factory (b_2).
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Vertical list.
     */
    public RecyclerView a() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        return this;
    }

    /**
     * Pull to refresh on the SwipeRefreshLayout around this view; the spinner stops once the listener returns.
     */
    public void a(final SwipeRefreshLayout.OnRefreshListener listener) {
        final SwipeRefreshLayout layout = (SwipeRefreshLayout) getParent();
        layout.setOnRefreshListener(() -> {
            listener.onRefresh();
            layout.setRefreshing(false);
        });
    }

    public static class a_2 extends Adapter<c_2> {

        public List<?> list;
        public b_2 factory;

        public a_2(List<?> list, b_2 factory) {
            this.list = list;
            this.factory = factory;
        }

        @Override
        public c_2 onCreateViewHolder(ViewGroup parent, int viewType) {
            c_2 holder = factory.a(parent, viewType);
            holder.list = list;
            holder.a();
            return holder;
        }

        @Override
        public void onBindViewHolder(c_2 holder, int position) {
            holder.c(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    public interface b_2 {
        c_2 a(ViewGroup parent, int viewType);
    }

    public abstract static class c_2 extends ViewHolder {

        public List<?> list;

        public c_2(ViewGroup parent, int layoutRes) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }

        /**
         * Finds the views, once the holder is made.
         */
        public abstract void a();

        public View a(int id) {
            return itemView.findViewById(id);
        }

        public Object b(int i) {
            return list.get(i);
        }

        /**
         * Binds the item at i.
         */
        public abstract void c(int i);

        public abstract void a(int first, int second);
    }
}
