package com.weltania.xiakexing.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.weltania.baselibrary.base.RxManage;
import com.weltania.xiakexing.XiaKeXingApp;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every screen. onCreate sets the content view, binds the @BindView fields, then calls
 * initDatas(), initView() and initAction() in that order. Requests started with addNetwork and
 * event listeners on rxManage end with the screen.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;
    protected String TAG;
    protected RxManage rxManage;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Unbinder unbinder;
    private ProgressDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        TAG = getClass().getSimpleName();
        rxManage = new RxManage();
        XiaKeXingApp.getInstance().addActivity(this);
        setContentView(getLayoutResId());
        // Binds the ButterKnife fields before initDatas() uses them.
        unbinder = ButterKnife.bind(this);
        initDatas();
        initView();
        initAction();
    }

    public abstract int getLayoutResId();

    public abstract void initDatas();

    public abstract void initView();

    public void initAction() {
    }

    /**
     * Runs the request on an io thread and both callbacks on the main thread, until the screen
     * ends.
     */
    public <T> void addNetwork(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError));
    }

    /** Starts the screen, with the extras when bundle is not null. */
    public void goActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Starts the screen for a result, with the extras when bundle is not null. */
    public void goActivityForResult(Bundle bundle, Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new ProgressDialog(this);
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
    protected void onDestroy() {
        hideLoadDialog();
        subscriptions.unsubscribe();
        rxManage.clear();
        unbinder.unbind();
        XiaKeXingApp.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
