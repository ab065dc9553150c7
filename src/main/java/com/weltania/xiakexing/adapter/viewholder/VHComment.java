/*
 * Shows a comments block: a line with the total count and a nested vertical list of comments
 * driven by its own CommentAdapter. The nested list is set up once in the constructor with a 1 dp
 * divider. Each bind pushes the model's comment list into that adapter. Clicks on the count line
 * go to a listener the host sets with setCommentListener.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weltania.baselibrary.Util.PhoneUtil;
import com.weltania.baselibrary.base.BaseModel;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.CommentAdapter;
import com.weltania.xiakexing.base.BaseViewHolder;
import com.weltania.xiakexing.model.CommentModel;
import com.weltania.xiakexing.ui.widget.RecycleViewDivider;

import java.util.List;

public class VHComment extends BaseViewHolder {
	
	private RecyclerView recyclerCommentView ;

    private TextView surplusComment ;
    
    private List<BaseModel> modelList ;
    
    /**
     * Created once per holder and reused across binds, receiving data through refreshData.
     */
    private CommentAdapter adapter = null ;

    private Context context ;

    private View.OnClickListener commentListener;

    private TextView comment_score;

	public VHComment(Context context,View itemView) {
		super(itemView);
        this.context = context ;
		recyclerCommentView = itemView.findViewById(R.id.recycler_comment);
        surplusComment = itemView.findViewById(R.id.tv_surplus_comment);
        comment_score = itemView.findViewById(R.id.comment_score);
        recyclerCommentView.setItemAnimator(new DefaultItemAnimator());
        recyclerCommentView.setLayoutManager(new LinearLayoutManager(context));
        // The divider is 1 dp converted to pixels by PhoneUtil and drawn in the division_line
        // color.
        recyclerCommentView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, PhoneUtil.dip2px(context,1.0F), context.getResources().getColor(R.color.division_line), true));

        adapter = new CommentAdapter(context);
        recyclerCommentView.setAdapter(adapter);
	}

    @Override
    public void updateView(int position, BaseModel model) {
        // instanceof is false for null, so null or any other model leaves the block unchanged.
        if(model instanceof CommentModel){
            final CommentModel commentModel = (CommentModel)model;
            surplusComment.setVisibility(View.VISIBLE);
            // Example: a comment count of 12 shows "共12条评论".
            surplusComment.setText("共" + commentModel.getCommentcount() + "条评论");
            surplusComment.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The field is read at click time, so a listener set after binding still
                    // works. With none set, the click is ignored.
                    if(commentListener != null){
                        commentListener.onClick(view);
                    }
                }
            });
            // A null or empty list skips refreshData, so the nested list keeps whatever it showed
            // before.
            if (commentModel.getCommentlist() != null && commentModel.getCommentlist().size() > 0) {
                adapter.refreshData(commentModel.getCommentlist());
            }
        }
    }

    public void setCommentListener(View.OnClickListener commentListener){
        this.commentListener = commentListener;
    }
}
