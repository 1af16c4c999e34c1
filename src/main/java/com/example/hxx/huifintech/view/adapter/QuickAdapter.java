/*
 * A generic RecyclerView adapter where subclasses supply only the layout for each view type and
 * the binding of one item. onCreateViewHolder inflates getLayoutId(viewType) into a VH, and
 * onBindViewHolder passes the item at that position to convert. VH caches child views by id, so
 * rebinding a recycled row skips repeated view lookups. The item count is read from the shared
 * list on every call, so a null list shows no rows.
 */
package com.example.hxx.huifintech.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 通用 RecyclerView 适配器: one layout per view type (getLayoutId), rows bound in convert.
 */
public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.VH> {

    /**
     * The rows; the list is shared with the caller, so changes to it show after a notify call.
     */
    private List<T> mData;

    public QuickAdapter(List<T> data) {
        this.mData = data;
    }

    /**
     * The item layout for the view type.
     */
    public abstract int getLayoutId(int viewType);

    public abstract void convert(VH holder, T data, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the root's layout params be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Positions come from getItemCount, so they stay below the list's size.
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Row holder that finds each child view once.
     */
    public static class VH extends RecyclerView.ViewHolder {

        /**
         * Child views already looked up, by id.
         */
        private SparseArray<View> mViews = new SparseArray<>();

        public VH(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            View view = mViews.get(id);
            // A miss triggers findViewById. If the id is not in this row, the null result is
            // stored, but it reads as a miss next time, so the search runs again.
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }

        public void setText(int id, String text) {
            ((TextView) getView(id)).setText(text);
        }

        /**
         * Sets the image of an ImageView, or the background of any other view.
         */
        public void setResource(int id, int resId) {
            View view = getView(id);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            } else {
                view.setBackgroundResource(resId);
            }
        }
    }
}
