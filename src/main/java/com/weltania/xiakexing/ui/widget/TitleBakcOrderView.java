/*
 * Builds the order-detail title bar with a back icon, a title, and message and call icons on the
 * right. Each constructor inflates the layout, caches the children and enlarges their tap areas,
 * then installs click handlers. The message and call handlers forward to listeners held in fields,
 * so setMsgListener and setCallListener may be called at any time after construction; until then
 * those clicks do nothing.
 */
package com.weltania.xiakexing.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltania.baselibrary.Util.PhoneUtil;
import com.weltania.baselibrary.Util.TouchUtil;
import com.weltania.xiakexing.R;

/**
 * 订单详情左差右电的View
 * 
 */
public class TitleBakcOrderView extends RelativeLayout {

	private Context context;
	private ImageView back;
	private ImageView msg;
	private ImageView call;
	private TextView title;
	private OnClickListener msgListener;
	private OnClickListener callListener;

	public TitleBakcOrderView(Context context) {
		super(context);
		this.context = context;
		initView();
		initAction();
	}
	
	public TitleBakcOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		initAction();
	}

	public TitleBakcOrderView(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);

		this.context = context;
		initView();
		initAction();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.layout_back_order, this);
		back = findViewById(R.id.back);
		call = findViewById(R.id.call);
		msg = findViewById(R.id.msg);
		title = findViewById(R.id.title_txt);

		// 扩大点击事件
		TouchUtil.createTouchDelegate(back, PhoneUtil.dip2px(context, 50));
		// Margins are converted from dp with dip2px, 50 dp for back and 10 dp for each right icon,
		// so the enlarged area scales with screen density.
		TouchUtil.createTouchDelegate(msg, PhoneUtil.dip2px(context, 10));
		TouchUtil.createTouchDelegate(call, PhoneUtil.dip2px(context, 10));
	}

	private void initAction() {

		// 返回按钮
		back.setOnClickListener(new OnClickListener() {

			// This handler only calls onBackPressed on the hosting Activity; the cast needs the
			// context to be one.
			@Override
			public void onClick(View v) {
				((Activity)context).onBackPressed();
			}
		});
		
		msg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The field is read at click time, so a listener set or replaced later takes
				// effect without rewiring the view, and null means the click is ignored.
				if(null != msgListener){
					msgListener.onClick(v);
				}
			}
		});
		
		call.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != callListener){
					callListener.onClick(v);
				}
			}
		});

	}
	
	/**
	 * GONE frees the space of both icons; setMsgVisibility and setCallVisibility accept any
	 * visibility value for each icon alone.
	 */
	public void setRightVisibility(boolean visible){
		if(visible){
			msg.setVisibility(View.VISIBLE);
			call.setVisibility(View.VISIBLE);
		}else{
			msg.setVisibility(View.GONE);
			call.setVisibility(View.GONE);
		}
	}
	
	public void setMsgVisibility(int visibility){
		msg.setVisibility(visibility);
	}
	
	public void setCallVisibility(int visibility){
		call.setVisibility(visibility);
	}
	
	public void setTitleTxt(String content){
		title.setText(content);
	}
	
	public void setMsgListener(OnClickListener listener){
		msgListener = listener;
	}
	
	public void setCallListener(OnClickListener listener){
		callListener = listener;
	}
}
