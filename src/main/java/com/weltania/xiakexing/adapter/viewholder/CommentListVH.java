/*
 * Binds one review row: the reviewer's name and avatar, a star rating, the text, a grid of
 * attached photos and, when there is one, a guide reply. The constructor looks up the views once
 * and attaches a five-column grid with a single CommentImageAdapter. update() refills that adapter
 * for each model it is given. getReply() builds the styled reply text that update() puts into
 * reply_comment.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.CommentImageAdapter;
import com.weltania.xiakexing.model.CommentListModel;

public class CommentListVH extends RecyclerView.ViewHolder {

    private Context context;
    private ImageView iv_comment_head;
    private TextView tv_comment_name;
    private TextView tv_comment_time;
    private TextView tv_comment_text;

    private TextView reply_comment;
    private RecyclerView images;

    private RatingBar ratingBar;

    /**
     * Created once per holder and reused across binds; update() only swaps its data through
     * refresh().
     */
    private CommentImageAdapter adapter;

    public CommentListVH(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.iv_comment_head = itemView.findViewById(R.id.iv_comment_head);
        this.tv_comment_name = itemView.findViewById(R.id.tv_comment_name);
        this.tv_comment_time = itemView.findViewById(R.id.tv_comment_time);
        this.tv_comment_text = itemView.findViewById(R.id.tv_comment_text);
        this.reply_comment = itemView.findViewById(R.id.reply_comment);
        this.images = itemView.findViewById(R.id.recycler_image);
        this.ratingBar = itemView.findViewById(R.id.ratingBar);

        // Five photos fit in each grid row, so a sixth photo starts a second row.
        images.setLayoutManager(new GridLayoutManager(context,5));
        adapter = new CommentImageAdapter(context);
        images.setAdapter(adapter);


    }

    /**
     * A null model returns without touching any view, so the row keeps whatever the previous bind
     * showed. Each optional part sets both its visible and its hidden case, so a recycled holder
     * does not carry over another review's photos or reply.
     */
    public void update(CommentListModel model){
        if(model!=null){

            tv_comment_name.setText(model.getUsername());

            // Glide shows the default head icon while the avatar loads and also when the load
            // fails.
            Glide.with(context).load(model.getUsericon())
                    .error(R.mipmap.icon_head_no)
                    .placeholder(R.mipmap.icon_head_no)
                    .into(iv_comment_head);

            ratingBar.setRating(model.getScore());

            // Empty or null content shows a dash rather than a blank line.
            if(!TextUtils.isEmpty(model.getContent())){
                tv_comment_text.setText(model.getContent());
            }else{
                tv_comment_text.setText("-");
            }

            // A null photo list and an empty one both hide the grid, so the adapter is refreshed
            // only when there is something to show.
            if(model.getPhotolist()==null || model.getPhotolist().size()==0){
                images.setVisibility(View.GONE);
            }else{
                images.setVisibility(View.VISIBLE);
                adapter.refresh(model.getPhotolist());
            }

            if(model.getReplylist()!=null&&model.getReplylist().size()>0){
                reply_comment.setVisibility(View.VISIBLE);
                // Only the first reply is shown.
                reply_comment.setText(getReply(model.getReplylist().get(0).getReplycontent()));

            }else{
                reply_comment.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Puts the guide-reply label in front of the reply and styles the two parts separately: the
     * label takes baseColor_tourist at 12dp and the reply takes color_333333 at 14dp. The label is
     * five characters long, so for the reply "ok" the label spans cover indices 0 to 5 and the
     * reply spans cover 5 to 7.
     */
    private SpannableString getReply(String reply) {
        String name = "向导回复：";

        SpannableString commentStr = new SpannableString(name+reply);

        commentStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.baseColor_tourist)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), name.length(), commentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        commentStr.setSpan(new AbsoluteSizeSpan(12, true), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentStr.setSpan(new AbsoluteSizeSpan(14, true), name.length(), commentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        return commentStr;
    }
}
