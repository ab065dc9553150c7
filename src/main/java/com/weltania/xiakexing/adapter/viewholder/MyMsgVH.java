/*
 * Binds one message row in a list. It shows the title, the content, an unread dot, an icon for the
 * message type and the time. It also sets a click action that either shows a warning in a shared
 * dialog or opens a detail screen. On click, the message's client type is compared with the app's
 * current user status. On a match, the item is put into a Bundle under ITEM and marked read
 * locally. The activity for its message type is then started, and the click is reported to the
 * server through Api. The warning only appears once setDialog has supplied a dialog.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltania.baselibrary.base.BaseModel;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseViewHolder;
import com.weltania.xiakexing.model.MyMsgModel;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.activity.MsgAuditActivity;
import com.weltania.xiakexing.ui.activity.MsgCommentActivity;
import com.weltania.xiakexing.ui.activity.MsgOrderActivity;
import com.weltania.xiakexing.ui.widget.SingelDialog;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的消息
 */

public class MyMsgVH extends BaseViewHolder {

    /**
     * 消息类型根据返回值区分
     */
    public static final int MSG_COMMENT = 0;//评论
    public static final int MSG_PAY = 1;//支付成功
    public static final int MSG_AUDIT = 2;//审核
    /**
     * Value 3 has no constant. Any msgtype outside 0, 1, 2 and 4 gets no icon set below and opens
     * no screen on click.
     */
    public static final int MSG_ORDER = 4;//订单

    /**
     * Bundle key for the serialized item passed to the detail activities. It is public, so code
     * outside this holder can read the item back with the same key.
     */
    public static final String ITEM = "item";
    private TextView title;
    private TextView content;
    private ImageView icon_msg;
    private TextView date;
    private ImageView img;
    /**
     * Holds the row view. The click listener is set on it, and its Context is used to start the
     * detail activities.
     */
    private View itemView;
    /**
     * Null until setDialog is called. While it is null, clicking a message of the other client
     * type does nothing.
     */
    private SingelDialog dialog;
    public MyMsgVH(View itemView) {
        super(itemView);
        this.itemView = itemView;
        title = itemView.findViewById(R.id.title);
        content = itemView.findViewById(R.id.content);
        date = itemView.findViewById(R.id.date);
        img = itemView.findViewById(R.id.img);
        icon_msg = itemView.findViewById(R.id.icon_msg);

    }

    @Override
    public void updateView(int position, final BaseModel model) {
        // Null also fails instanceof. Any other model leaves the row as it was last bound.
        if (model == null || !(model instanceof MyMsgModel.Item)) {
            return;
        }
        final MyMsgModel.Item item = (MyMsgModel.Item) model;

        title.setText(item.getMsgtitle());
        content.setText(item.getMsgcontent());
        // isRead() is a number here: 1 hides the unread dot, and any other value shows it.
        if (item.isRead()==1){
            icon_msg.setVisibility(View.GONE);
        }else{
            icon_msg.setVisibility(View.VISIBLE);
        }
        // Types not listed leave img unchanged. MSG_PAY and MSG_ORDER get different icons but open
        // the same order screen on click.
        switch (item.getMsgtype()) {

            case MSG_COMMENT:
                img.setImageResource(R.mipmap.icon_msg_comment);
                break;
            case MSG_PAY:
                img.setImageResource(R.mipmap.icon_msg_pay);
                break;
            case MSG_AUDIT:
                img.setImageResource(R.mipmap.icon_msg_audit);
                break;
            case MSG_ORDER:
                img.setImageResource(R.mipmap.icon_msg_order);
            default:
                break;
        }

        // A null or empty time is set to "" explicitly, so a recycled row does not keep the
        // previous item's date.
        if (TextUtils.isEmpty(item.getMsgtime())){
            date.setText("");
        }else{
            date.setText(item.getMsgtime());
        }
        // A new listener replaces the old one on every bind and captures this item. Clicks
        // therefore act on the item last bound to the row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: getUserStatus() returns 0 and the item's client type is 1. The values
                // differ, and 1 selects the guide-side warning, so nothing opens and no click is
                // reported.
                if (item.getClientType()!= XiaKeXingApp.getUserStatus()){
                    if (item.getClientType()==1){
                        if (dialog !=null){
                            dialog.setContentTxt("您好，此消息属于向导端，请切换向导端进行查看。");
                            dialog.show();
                        }
                    }else{
                        if (dialog !=null){
                            dialog.setContentTxt("您好，此消息属于游客端，请切换游客端进行查看。");
                            dialog.show();
                        }
                    }
                }else{
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ITEM, item);
                    intent.putExtras(bundle);

                    // Read state is set on the model and the dot hidden before the server call.
                    // The row therefore shows as read even if the report below fails, and a rebind
                    // of the same item keeps the dot hidden.
                    item.setRead(1);
                    icon_msg.setVisibility(View.GONE);
                    switch (item.getMsgtype()) {
                        case MSG_COMMENT:
                            intent.setClass(itemView.getContext(), MsgCommentActivity.class);
                            itemView.getContext().startActivity(intent);
                            break;
                        // Payment-success messages open the same order screen as order messages.
                        case MSG_PAY:
                            intent.setClass(itemView.getContext(), MsgOrderActivity.class);
                            itemView.getContext().startActivity(intent);
                            break;
                        case MSG_AUDIT:
                            intent.setClass(itemView.getContext(), MsgAuditActivity.class);
                            itemView.getContext().startActivity(intent);
                            break;
                        case MSG_ORDER:
                            intent.setClass(itemView.getContext(), MsgOrderActivity.class);
                            itemView.getContext().startActivity(intent);
                        default:
                            break;
                    }

                    // Reports the click with the current user's id and the message id.
                    // getUserInfo() must return a user here, or getUserid() throws.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
                    params.put("msgid", item.getMsgid());
                    // The request runs on an IO thread and delivers on the main thread. Both the
                    // result and any error are only logged, so a failure is neither retried nor
                    // shown to the user.
                    Api.getInstance().service.userClick(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Action1<NoDataModel>() {
                                @Override
                                public void call(NoDataModel response) {
                                    Log.e("mymsgvh",""+response.getResult());

                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e("mymsgvh", "" + throwable.getMessage());
                                }
                            });
                }
            }
        });
    }

    /**
     * Hands over the dialog used for client-type warnings. It may be set after binding, since the
     * click listener reads the field on each click.
     */
    public void setDialog(SingelDialog dialog){
        this.dialog = dialog;
    }

}
