/*
 * The shared base of the app's MVP fragments. onCreateView creates the presenter, attaches this
 * fragment and inflates the layout; onViewCreated runs initView and then, if isInitData returns
 * true, initData; onDestroyView dismisses the dialog and detaches the presenter. The fragment has
 * no dialog of its own: showDialog and dismissDialog pass to the host activity, which is stored at
 * attach time.
 */
package com.lorvevia.massiveoffer.presentation.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of every MVP fragment: creates and attaches the presenter, inflates getContentView(), then
 * runs initView() and, when isInitData() says so, initData().
 */
public abstract class BaseFragment<P extends BasePresenterImpl<V>, V extends BaseView> extends Fragment
        implements BaseView, View.OnClickListener {

    public P presenter;
    public FragmentActivity mActivity;
    private View rootView;

    public abstract int getContentView();

    public abstract P initPresenter();

    public abstract boolean isInitData();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so getBaseViewContext and the dialog calls can reach the host.
        mActivity = requireActivity();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A new presenter is made each time the view is created and detached in onDestroyView, so
        // its lifetime matches the view's, not the fragment's.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        // Not attached to the container here, because the fragment manager adds the returned view
        // itself.
        rootView = inflater.inflate(getContentView(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        if (isInitData()) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        // Searches only inside rootView, so it works once onCreateView has run.
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public Context getBaseViewContext() {
        return mActivity;
    }

    /** The loading dialog is the hosting screen's: every fragment lives in a BaseActivity. */
    @Override
    public void showDialog(Boolean cancelable) {
        ((BaseView) mActivity).showDialog(cancelable);
    }

    @Override
    public void dismissDialog() {
        // Does nothing when the host does not implement BaseView.
        if (mActivity instanceof BaseView) {
            ((BaseView) mActivity).dismissDialog();
        }
    }

    @Override
    public void noAnywayData() {
    }

    @Override
    public void noLoadMoreData() {
    }
}
