package com.lorvevia.massiveoffer.presentation.base;

/**
 * Holds the attached view; callers read it both as mvpView and getMvpView(), null once detached.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    public V mvpView;

    public V getMvpView() {
        return mvpView;
    }

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        mvpView = null;
    }
}
