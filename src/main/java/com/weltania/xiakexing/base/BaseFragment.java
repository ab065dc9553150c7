package com.weltania.xiakexing.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.weltania.baselibrary.base.RxManage;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every fragment. onCreateView inflates the layout, binds the @BindView fields, then calls
 * initDatas(), initView(View) and initAction() in that order. Requests started with addNetwork and
 * event listeners on rxManage end with the view.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected RxManage rxManage;

    private CompositeSubscription subscriptions;
    private Unbinder unbinder;
    private ProgressDialog loadDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rxManage = new RxManage();
        subscriptions = new CompositeSubscription();
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Binds the ButterKnife fields before initDatas() uses them.
        unbinder = ButterKnife.bind(this, view);
        initDatas();
        initView(view);
        initAction();
        return view;
    }

    public abstract int getLayoutResId();

    public abstract void initDatas();

    public abstract void initView(View view);

    public abstract void initAction();

    /**
     * Runs the request on an io thread and both callbacks on the main thread, until the view
     * ends.
     */
    public <T> void addNetwork(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError));
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    public void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new ProgressDialog(mContext);
            loadDialog.setCancelable(false);
        }
        loadDialog.show();
    }

    public void hideLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoadDialog();
        subscriptions.unsubscribe();
        rxManage.clear();
        unbinder.unbind();
        super.onDestroyView();
    }
}
