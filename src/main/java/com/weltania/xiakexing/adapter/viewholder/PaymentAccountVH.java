/*
 * Binds one bank-card payout account row. It shows the card number, the holder name and the bank
 * address, each with a "-" placeholder when empty, plus a default marker and a delete action. Both
 * actions go back to the adapter's PayOfWayListener with the account's type, Alipay account and
 * card number, so the listener identifies the account from those three values. The default account
 * (defaultflag 1) can be neither set as default again nor deleted; those clicks only show a toast.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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

public class PaymentAccountVH extends BaseViewHolder {
    private TextView tv_bank_account;

    private TextView tv_bank_account_realName;

    private TextView tv_bank_account_address;

    private TextView tv_delete;

    private CheckBox checkBox;

    /**
     * Receives the set-default and delete requests for the bound account.
     */
    private PaymentAccountAdapter.PayOfWayListener listener;

    /**
     * Used to load the check drawables and to show toasts.
     */
    private Context context;
    public PaymentAccountVH(Context context,View itemView, PaymentAccountAdapter.PayOfWayListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        tv_bank_account = itemView.findViewById(R.id.tv_bank_account);
        tv_bank_account_realName = itemView.findViewById(R.id.tv_bank_account_realName);
        tv_bank_account_address = itemView.findViewById(R.id.tv_bank_account_address);
        tv_delete = itemView.findViewById(R.id.tv_delete);
        checkBox = itemView.findViewById(R.id.checkBox);
    }

    @Override
    public void updateView(int position, BaseModel model) {
        // Null or any other model leaves the row as it was last bound.
        if (model != null && model instanceof PaymentModel) {
            final PaymentModel paymentModel = (PaymentModel) model;
            // Labels keep their prefix and show "-" when the value is null or empty. For example,
            // an empty card number gives "银行卡号：-".
            if (!TextUtils.isEmpty(paymentModel.getBankCardNumber())){
                tv_bank_account.setText("银行卡号："+paymentModel.getBankCardNumber());
            }else{
                tv_bank_account.setText("银行卡号：-");
            }

            if (!TextUtils.isEmpty(paymentModel.getAccountHolder())){
                tv_bank_account_realName.setText("真实姓名："+paymentModel.getAccountHolder());
            }else{
                tv_bank_account_realName.setText("真实姓名：-");
            }

            if (!TextUtils.isEmpty(paymentModel.getBankAddress())){
                // The address is shown without a label prefix.
                tv_bank_account_address.setText(paymentModel.getBankAddress());
            }else{
                tv_bank_account_address.setText("-");

            }

            // Captured once per bind. The listeners below test this copy, and each rebind replaces
            // those listeners, so they follow the latest data.
            final int flag = paymentModel.getDefaultflag();
            if (flag == 1){
                // The check or uncheck image is drawn as the box's left drawable. The box's own
                // checked state is not read or set here.
                checkBox.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.order_check_guide),null,null,null);
            }else{
                checkBox.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.order_uncheck_guide),null,null,null);
            }


            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: flag 0 calls updatePayOfWay, while flag 1 only shows the "already
                    // default" toast.
                    if (flag != 1){
                        listener.updatePayOfWay(paymentModel.getType(),paymentModel.getAliPay(),paymentModel.getBankCardNumber());
                    }else{
                        Toast.makeText(context,"已经是默认收款帐号",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting the default account is refused here, before any listener call.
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
