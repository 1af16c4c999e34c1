/*
 * Base fragment for the MVP views. It inflates the layout a subclass names, attaches the
 * presenters from getPresenter once the view exists, lets the subclass build the view in initView,
 * and detaches the presenters in onDestroy. The loading, toast and failure calls of BaseViewInf
 * are forwarded to the host context, which the casts require to be a UIPageActivity. That context
 * is stored in onAttach, so those calls work only after attachment.
 */
package com.example.hxx.huifintech.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.BaseViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements BaseViewInf {

    /**
     * Holds the list that getPresenter builds. The attach and detach loops read this field, not
     * the returned list, so a subclass must put its presenters here.
     */
    public List<BasePresenter> basePresenterList;
    private Context mContext;

    /**
     * Layout resource to inflate; returning 0 falls back to Fragment's default view creation.
     */
    protected abstract int getContentViewLayoutID();

    protected abstract void initView(final View view);

    /**
     * Throws ActivityNotAttachedException when getActivity() is null, for work that cannot run on
     * a detached fragment.
     */
    public void checkActivityAttached() {
        if (getActivity() == null) {
            throw new ActivityNotAttachedException();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * 初始化Presenter层
     */
    public List<BasePresenter> getPresenter() {
        // The base version yields an empty list, so no presenter is attached unless a subclass
        // adds some.
        basePresenterList = new ArrayList<>();
        return basePresenterList;
    }

    /**
     * 内部类
     */
    public static class ActivityNotAttachedException extends RuntimeException {
        public ActivityNotAttachedException() {
            super("Fragment has disconnected from Activity ! - -.");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent and is not attached; the fragment manager adds the
        // returned view to container itself.
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calling getPresenter here rebuilds basePresenterList. Each presenter receives this
        // fragment before initView runs, so initView may already use the presenters.
        if (getPresenter() != null && basePresenterList.size() > 0) {
            for (int i = 0; i < basePresenterList.size(); i++) {
                basePresenterList.get(i).attachView(this);
            }
        }
        initView(view);
    }

    @Override
    public void onDestroy() {
        // Each presenter is detached before super.onDestroy. The null check covers a fragment
        // destroyed before onViewCreated ran.
        if (basePresenterList != null && basePresenterList.size() > 0) {
            for (int i = 0; i < basePresenterList.size(); i++) {
                basePresenterList.get(i).detachView();
            }
        }
        super.onDestroy();
    }

    /**
     * The cast throws ClassCastException if the host is not a UIPageActivity, and mContext is null
     * before onAttach.
     */
    @Override
    public void showLoading() {
        ((UIPageActivity) mContext).showLoading();
    }

    @Override
    public void hideLoading() {
        ((UIPageActivity) mContext).hideLoading();
    }

    @Override
    public void showToast(String msg) {
        ((UIPageActivity) mContext).showToast(msg);
    }

    @Override
    public void showBackFailure(String msg) {
        ((UIPageActivity) mContext).showBackFailure(msg);
    }

    @Override
    public void showBackFailure() {
        ((UIPageActivity) mContext).showBackFailure();
    }

    @Override
    public void showFailure() {
        ((UIPageActivity) mContext).showFailure();
    }
}
