package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.PaymentAccountVH;
import com.weltania.xiakexing.adapter.viewholder.PaymentAliPayVH;
import com.weltania.xiakexing.base.BaseViewHolder;
import com.weltania.xiakexing.model.PaymentModel;

import java.util.List;

/**
 * The guide's payout accounts: an Alipay row (type 0) or a bank card row (any other type) each.
 * Making an account default and deleting it go to the screen's listener.
 */
public class PaymentAccountAdapter extends ListAdapter<PaymentModel, BaseViewHolder> {

    /**
     * The screen's handling of an account row; type with the Alipay account or card number
     * identify the account.
     */
    public interface PayOfWayListener {
        void updatePayOfWay(int type, String aliPay, String bankAccount);

        void deletePayOfWay(int type, String aliPay, String bankAccount);
    }

    private static final int TYPE_ALIPAY = 0;
    private static final int TYPE_BANK = 1;

    private PayOfWayListener listener;

    public PaymentAccountAdapter(Context context, PayOfWayListener listener) {
        super(context);
        this.listener = listener;
    }

    public void refresh(List<PaymentModel> items) {
        replace(items);
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType() == 0 ? TYPE_ALIPAY : TYPE_BANK;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ALIPAY) {
            return new PaymentAliPayVH(context, inflater.inflate(R.layout.item_payment_alipay, parent, false), listener);
        }
        return new PaymentAccountVH(context, inflater.inflate(R.layout.item_payment_bank, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.updateView(position, list.get(position));
    }
}
