/*
 * Sends this device's push registration ID, its device identifier and the current user id to the
 * server in one fire-and-forget call. The request runs on the IO scheduler, and its result is only
 * logged, on the main thread. No subscription is kept, so callers cannot cancel the request.
 */
package com.weltania.xiakexing.net;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.weltania.baselibrary.Util.PhoneUtil;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.model.NoDataModel;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ApiPostJpushId {

    public static final void postJpushId(){
        HashMap<String,String> params = new HashMap<>();
        if (XiaKeXingApp.getUserInfo() == null) {
            // With no logged-in user the userid key is still sent, as an empty string; Retrofit
            // rejects null values in a @QueryMap.
            params.put("userid","");
        } else {
            params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        }
        params.put("pushid", JPushInterface.getRegistrationID(XiaKeXingApp.getAppContext()));
        params.put("deveiceid", PhoneUtil.getIMEI(XiaKeXingApp.getAppContext()));

        Api.getInstance().service.postJpushId(params).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Action1<NoDataModel>() {
            @Override
            public void call(NoDataModel baseModel) {
                // A result of 0 counts as success; any other value logs the server message.
                if (baseModel.getResult() == 0) {
                    Log.e("pushid", "suc");
                } else {
                    Log.e("pusherror", "" + baseModel.getMsg());
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e("pusherror", "" + throwable.getMessage());
            }
        });
    }
 }
