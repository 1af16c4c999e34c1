// Stand-in for EasyRefreshLayout (com.ajguan.library.EasyRefreshLayout), only what the app uses.
package com.ajguan.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around one child (the list): pulling down shows the spinner and calls
 * EasyEvent.onRefreshing(); refreshComplete() hides the spinner. Loading more at the end is not
 * offered (LoadModel.NONE only).
 */
public class EasyRefreshLayout extends SwipeRefreshLayout {

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * LoadModel.NONE, the only model, leaves the layout as it is: it never loads more.
     */
    public void setLoadMoreModel(LoadModel loadModel) {
    }

    public void addEasyEvent(final EasyEvent event) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                event.onRefreshing();
            }
        });
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    /**
     * Refresh and load-more callbacks.
     */
    public interface EasyEvent {

        void onLoadMore();

        void onRefreshing();
    }
}
