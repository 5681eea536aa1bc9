/*
 * A role picker drawn over the screen, where a bottom-left button opens a panel with male, female
 * and animal choices and a second button in the same spot closes it. onClick routes each tap by
 * its fixed view id. Opening and closing swap visibility, and a role tap updates the three images
 * so one shows checked, then calls changeRole on the current GraphView. The role flags stop a
 * repeated tap on the chosen role from calling changeRole again. onPause closes the panel and
 * clears the role flags, and onDestroy drops the held references.
 */
package com.evrotia.goscreenlock.theme.what.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.what.R;
import com.evrotia.goscreenlock.theme.what.utils.Global;

public class ChoiceView extends FrameLayout implements View.OnClickListener {
	
	private static final String TAG = "ChoiceView--->>>";
	
	//初始化views
	private ImageView mChoiceButton = null;
	private ImageView mChoiceButton2 = null;
	private ImageView mChoice_bg = null;
	private ImageView mChoice_male = null;
	private ImageView mChoice_female = null;
	private ImageView mChoice_animal = null;
	
	//指向GraphView的监听器
	private GraphView mGraphView = null;
	
	//控制onClick事件的flags
	private boolean flag_choiceButton = true;
	/**
	 * At most one of these is true, and while all are false the next tap on any role calls
	 * changeRole.
	 */
	private boolean flag_male = false;
	private boolean flag_female = false;
	private boolean flag_animal = false;
	
	//---以下为onClick的id---
	private final int choiceButtonId = 110;
	/**
	 * onClick switches on these fixed ids, so they must stay distinct from each other.
	 */
	private final int choiceButtonId2 = 109;
	private final int choice_male = 111;
	private final int choice_female = 112;
	private final int choice_animal = 113;
	//---------------------

	private RootView mRootView = null;
	private Context mContext = null;
	
	public ChoiceView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	private void init(){
		// This GraphView is not added to the layout; setGraphView can replace it, and each role
		// tap goes to whichever one is set at that moment.
		mGraphView = new GraphView(mContext);
		addChoiceButton();
		addChoiceBg();
		addChoices();
	}

	private void addChoiceButton(){
		//新建chioceButton和chioceButton2
		mChoiceButton = new ImageView(mContext);
		mChoiceButton2 = new ImageView(mContext);
		//设置imageView的id，方便onClick进行判断
		mChoiceButton.setId(choiceButtonId);
		mChoiceButton2.setId(choiceButtonId2);
		//设置图片
		mChoiceButton.setImageResource(R.drawable.choicebutton);
		mChoiceButton2.setImageResource(R.drawable.choicebutton2);
		//监听器
		mChoiceButton.setClickable(true);
		mChoiceButton2.setClickable(true);
		mChoiceButton.setOnClickListener(this);
		mChoiceButton2.setOnClickListener(this);
		//设置layoutParams
		//底部左对齐
		LayoutParams choiceButtonParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Both buttons share this params object and sit in the same spot, 20dp from the bottom and
		// left, so only one is visible at a time.
		choiceButtonParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		choiceButtonParams.bottomMargin = Global.dip2px(20);
		choiceButtonParams.leftMargin = Global.dip2px(20);
		mChoiceButton.setLayoutParams(choiceButtonParams);
		mChoiceButton2.setLayoutParams(choiceButtonParams);
		//装载view
		addView(mChoiceButton);
		addView(mChoiceButton2);
		//默认为不可见
		mChoiceButton2.setVisibility(View.GONE);
	}
	
	private void addChoiceBg(){
		//装载选择书所在的view
		mChoice_bg = new ImageView(mContext);
		mChoice_bg.setImageResource(R.drawable.choice_bg);
		//设置背景属性
		//底部左对齐
		LayoutParams choice_bgParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		choice_bgParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		// The panel background sits 60dp up, above the buttons at 20dp.
		choice_bgParams.bottomMargin = Global.dip2px(60);
		choice_bgParams.leftMargin = Global.dip2px(20);
		mChoice_bg.setLayoutParams(choice_bgParams);
		addView(mChoice_bg);
		//默认为不可见
		mChoice_bg.setVisibility(View.GONE);
	}
	
	private void addChoices(){
		//这里的男女选择应该设置成被选状态
		mChoice_male = new ImageView(mContext);
		mChoice_female = new ImageView(mContext);
		mChoice_animal = new ImageView(mContext);
		//默认选择男性
		mChoice_male.setImageResource(R.drawable.male_checked);
		mChoice_female.setImageResource(R.drawable.female);
		mChoice_animal.setImageResource(R.drawable.animal);
		//添加改变角色的id
		mChoice_male.setId(choice_male);
		mChoice_female.setId(choice_female);
		mChoice_animal.setId(choice_animal);
		//添加监听器
		mChoice_male.setOnClickListener(this);
		mChoice_female.setOnClickListener(this);
		mChoice_animal.setOnClickListener(this);
		//设置LayoutParams，对齐方式为底部左对齐
		LayoutParams choice_maleParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams choice_femaleParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams choice_animalParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		choice_maleParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		choice_femaleParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		choice_animalParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		//为不同的对象添加不同的边界值
		choice_animalParams.bottomMargin = Global.dip2px(90);
		choice_animalParams.leftMargin = Global.dip2px(25);
		choice_femaleParams.bottomMargin = Global.dip2px(135);
		choice_femaleParams.leftMargin = Global.dip2px(25);
		choice_maleParams.bottomMargin = Global.dip2px(180);
		choice_maleParams.leftMargin = Global.dip2px(25);
		//装载onclick时需要变化的imageview
		mChoice_male.setLayoutParams(choice_maleParams);
		mChoice_female.setLayoutParams(choice_femaleParams);
		mChoice_animal.setLayoutParams(choice_animalParams);
		//加载view
		addView(mChoice_male);
		addView(mChoice_female);
		addView(mChoice_animal);
		//初始状态设置
		mChoice_male.setVisibility(View.GONE);
		mChoice_female.setVisibility(View.GONE);
		mChoice_animal.setVisibility(View.GONE);
	}
	
	/**
	 * 监听器实现
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case choiceButtonId:
			// Opening the panel shows the background and choices and swaps the open button for the
			// close button.
			mChoice_bg.setVisibility(View.VISIBLE);
			mChoice_male.setVisibility(View.VISIBLE);
			mChoice_female.setVisibility(View.VISIBLE);
			mChoice_animal.setVisibility(View.VISIBLE);
			mChoiceButton.setVisibility(View.GONE);
			mChoiceButton2.setVisibility(View.VISIBLE);
			flag_choiceButton = false;
			break;
		case choiceButtonId2:
			mChoice_bg.setVisibility(View.GONE);
			mChoice_male.setVisibility(View.GONE);
			mChoice_female.setVisibility(View.GONE);
			mChoice_animal.setVisibility(View.GONE);
			mChoiceButton.setVisibility(View.VISIBLE);
			mChoiceButton2.setVisibility(View.GONE);
			flag_choiceButton = true;
			break;
		case choice_male:
			// A repeated tap on male while it is the flagged choice does nothing.
			if(!flag_male){
				mChoice_male.setImageResource(R.drawable.male_checked);
				mChoice_female.setImageResource(R.drawable.female);
				// All three images are set every time, so exactly one shows checked.
				mChoice_animal.setImageResource(R.drawable.animal);
				flag_male = true;
				flag_female = false;
				flag_animal = false;
				mGraphView.changeRole(Constants.MALE);
			}
			break;
		case choice_female:
			if(!flag_female){
				mChoice_female.setImageResource(R.drawable.female_checked);
				mChoice_male.setImageResource(R.drawable.male);
				mChoice_animal.setImageResource(R.drawable.animal);
				flag_female = true;
				flag_male = false;
				flag_animal = false;
				mGraphView.changeRole(Constants.FEMALE);
			}
			break;
		case choice_animal:
			if(!flag_animal){
				mChoice_animal.setImageResource(R.drawable.animal_checked);
				mChoice_male.setImageResource(R.drawable.male);
				mChoice_female.setImageResource(R.drawable.female);
				flag_animal = true;
				flag_male = false;
				flag_female = false;
				mGraphView.changeRole(Constants.ANIMAL);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置GraphView的监听器
	 * @param graphView
	 */
	public void setGraphView(GraphView graphView){
		// Later role taps go to this view instead of the one created in init.
		mGraphView = graphView;
	}
	
	/**
	 * 隐藏选择框，重置状态
	 */
	protected void onPause(){
		// The role images keep their checked state here, so after a resume the next tap on the
		// shown role still calls changeRole.
		if(mChoice_bg != null){
			mChoice_bg.setVisibility(View.GONE);
			flag_choiceButton = true;
		}
		if(mChoice_animal != null){
			mChoice_animal.setVisibility(View.GONE);
			flag_animal = false;
		}
		if(mChoice_female != null){
			mChoice_female.setVisibility(View.GONE);
			flag_female = false;
		}
		if(mChoice_male != null){
			mChoice_male.setVisibility(View.GONE);
			flag_male = false;
		}
		// Puts the open button back and hides the close button, the same state a close tap leaves.
		if(mChoiceButton != null || mChoiceButton2 != null){
			mChoiceButton.setVisibility(View.VISIBLE);
			mChoiceButton2.setVisibility(View.GONE);
			flag_choiceButton = true;
		}
	}
	
	/**
	 * 释放引用，控制内存释放
	 */
	public void onDestroy(){
		// Only the references are dropped; the child views stay attached to this layout.
		if(mGraphView != null){
			mGraphView = null;
		}
		if(mChoice_animal != null){
			mChoice_animal = null;
		}
		
		if(mChoice_bg != null){
			mChoice_bg = null;
		}
		
		if(mChoice_female != null){
			mChoice_female = null;
		}
		
		if(mChoice_male != null){
			mChoice_male = null;
		}

		if(mChoiceButton != null){
			mChoiceButton = null;
		}
	}

}
