/*
 * Binds one Alipay payout account row: the account and the real name, each with a "-" placeholder,
 * plus a default marker and a delete action. The flow matches the bank-card row. The default flag
 * is read once per bind, and a non-default account sends set-default or delete requests to the
 * adapter's PayOfWayListener with its type, Alipay account and card number. The default account
 * only gets a toast.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weltania.baselibrary.base.BaseModel;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.PaymentAccountAdapter;
import com.weltania.xiakexing.base.BaseViewHolder;
import com.weltania.xiakexing.model.PaymentModel;

/* 支付方式
 *
 */

public class PaymentAliPayVH extends BaseViewHolder {
    private TextView tv_account;


    private TextView tv_delete;

    private TextView account_realName;
    /**
     * A TextView here, not a CheckBox. The selected state is shown only by its left drawable.
     */
    private TextView checkBox;

    private PaymentAccountAdapter.PayOfWayListener listener;

    private Context context;
    public PaymentAliPayVH(Context context,View itemView, PaymentAccountAdapter.PayOfWayListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        tv_account = itemView.findViewById(R.id.tv_account);
        account_realName = itemView.findViewById(R.id.account_realName);
        tv_delete = itemView.findViewById(R.id.tv_delete);
        checkBox = itemView.findViewById(R.id.checkBox);
    }

    @Override
    public void updateView(int position, BaseModel model) {
        // Null or any non-PaymentModel input leaves the row unchanged.
        if (model != null && model instanceof PaymentModel) {
            final PaymentModel paymentModel = (PaymentModel) model;
            if (!TextUtils.isEmpty(paymentModel.getAliPay())){
                tv_account.setText("支付宝帐号："+paymentModel.getAliPay());
            }else{
                tv_account.setText("支付宝帐号：-");
            }
            // The name comes from getAliName, not from the bank account holder field.
            if (!TextUtils.isEmpty(paymentModel.getAliName())){
                account_realName.setText("真实姓名："+paymentModel.getAliName());
            }else{
                account_realName.setText("真实姓名：-");
            }

            // Flag 1 marks the default account. The click handlers below read this bind-time copy,
            // and each rebind replaces them.
            final int flag = paymentModel.getDefaultflag();
            if (flag == 1){
                checkBox.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.order_check_guide),null,null,null);
            }else{
                checkBox.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.order_uncheck_guide),null,null,null);
            }


            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag != 1){
                        // The bank card number is passed as well, because the listener uses one
                        // signature for both the bank-card and the Alipay rows.
                        listener.updatePayOfWay(paymentModel.getType(),paymentModel.getAliPay(),paymentModel.getBankCardNumber());
                    }else{
                        Toast.makeText(context,"已经是默认收款帐号",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The default account is refused locally. Only a non-default account reaches
                    // deletePayOfWay.
                    if (flag == 1){
                        Toast.makeText(context,"默认收款帐号不可被删除",Toast.LENGTH_SHORT).show();
                    }else{
                        listener.deletePayOfWay(paymentModel.getType(),paymentModel.getAliPay(),paymentModel.getBankCardNumber());
                    }

                }
            });

        }
    }

}
