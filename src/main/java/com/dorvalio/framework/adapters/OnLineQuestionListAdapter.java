/*
 * Shows a list of question-and-answer beans, one row per bean, with a TextView for the answer and
 * one for the question. Each TextView is hidden when its text is null or empty. Rows reuse
 * recycled views through a ViewHolder kept in the view's tag. The adapter reads from the list
 * reference passed to its constructor.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.beans.OnLineQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class OnLineQuestionListAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * The empty list set here is replaced in the constructor, which keeps the caller's list
	 * reference, so changes the caller makes to that list show up after a refresh.
	 */
	List<OnLineQuestionBean> listOnLineQuestion=new ArrayList<OnLineQuestionBean>();
	
	public OnLineQuestionListAdapter(Context mContext,List<OnLineQuestionBean> listOnLineQuestion){
		this.mContext=mContext;
		this.listOnLineQuestion=listOnLineQuestion;
		// Prints the size and every answer and question to standard output; a null list throws a
		// NullPointerException here, before any row is built.
		System.out.println("listOnLineQuestion::"+listOnLineQuestion.size());
		for (int i = 0; i < listOnLineQuestion.size(); i++) {
			System.out.println("内容："+listOnLineQuestion.get(i).getAnswer()+":"+listOnLineQuestion.get(i).getQuestion());
		}
	}
	@Override
	public int getCount() {
		return listOnLineQuestion.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself, so callers can read the answer and question of a clicked row.
		return listOnLineQuestion.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_onlinequestion_item, null);
			holder = new ViewHolder();
			holder.act_onlinequestion_text_answer=(TextView)convertView.findViewById(R.id.act_onlinequestion_text_answer);
			holder.act_onlinequestion_text_question=(TextView)convertView.findViewById(R.id.act_onlinequestion_text_question);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null or empty answer hides the view. The else branch must call setVisibility(VISIBLE),
		// because a recycled row may have been hidden for an earlier bean.
		if(listOnLineQuestion.get(position).getAnswer()==null||listOnLineQuestion.get(position).getAnswer().equals("")){
			holder.act_onlinequestion_text_answer.setVisibility(View.GONE);
		}else{
			holder.act_onlinequestion_text_answer.setText(listOnLineQuestion.get(position).getAnswer());
			holder.act_onlinequestion_text_answer.setVisibility(View.VISIBLE);
		}
		// Follows the same rule for the question: for example, a bean with the question set and
		// the answer "" shows only the question row.
		if(listOnLineQuestion.get(position).getQuestion()==null||listOnLineQuestion.get(position).getQuestion().equals("")){
			holder.act_onlinequestion_text_question.setVisibility(View.GONE);
		}else{
			holder.act_onlinequestion_text_question.setText(listOnLineQuestion.get(position).getQuestion());
			holder.act_onlinequestion_text_question.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	static class ViewHolder {
		private TextView act_onlinequestion_text_answer;
		private TextView act_onlinequestion_text_question;
	}

}
