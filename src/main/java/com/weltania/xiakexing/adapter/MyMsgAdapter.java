package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.MyMsgVH;
import com.weltania.xiakexing.model.MyMsgModel;
import com.weltania.xiakexing.ui.widget.SingelDialog;

import java.util.List;

/**
 * Message rows of both modes, one MyMsgVH per message. Each holder gets the dialog it shows for a
 * message of the other mode.
 */
public class MyMsgAdapter extends ListAdapter<MyMsgModel.Item, MyMsgVH> {

    public MyMsgAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void refresh(List<MyMsgModel.Item> items) {
        replace(items);
    }

    /**
     * Appends the next page.
     */
    public void add(List<MyMsgModel.Item> items) {
        append(items);
    }

    @Override
    public MyMsgVH onCreateViewHolder(ViewGroup parent, int viewType) {
        MyMsgVH holder = new MyMsgVH(LayoutInflater.from(context).inflate(R.layout.item_my_msg, parent, false));
        holder.setDialog(new SingelDialog(context, R.style.my_dialog));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyMsgVH holder, int position) {
        holder.updateView(position, list.get(position));
    }
}
