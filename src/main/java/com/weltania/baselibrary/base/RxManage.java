package com.weltania.baselibrary.base;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * Named events between screens. All instances share one bus for the whole process, so an event
 * posted by any instance reaches every instance listening for its name; each instance keeps its
 * own listeners and drops them in clear(). Listeners are called on the main thread.
 */
public class RxManage {

    /** The process-wide bus; each item is {name, payload}, and the payload may be null. */
    private static final Subject<Object[], Object[]> BUS =
            new SerializedSubject<>(PublishSubject.<Object[]>create());

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void on(final String eventName, Action1<Object> action) {
        subscriptions.add(BUS
                .filter(new Func1<Object[], Boolean>() {
                    @Override
                    public Boolean call(Object[] event) {
                        return eventName.equals(event[0]);
                    }
                })
                .map(new Func1<Object[], Object>() {
                    @Override
                    public Object call(Object[] event) {
                        return event[1];
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action));
    }

    public void post(String eventName, Object payload) {
        BUS.onNext(new Object[]{eventName, payload});
    }

    public void clear() {
        subscriptions.clear();
    }
}
