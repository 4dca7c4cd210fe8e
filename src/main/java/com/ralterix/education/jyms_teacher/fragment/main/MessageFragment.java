/*
 * Shows a ListView of three placeholder rows in the message_item layout, each backed by an empty
 * JavaBean. showData sets nothing, so every row shows the layout exactly as inflated.
 */
package com.ralterix.education.jyms_teacher.fragment.main;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralterix.education.jyms_teacher.R;
import com.ralterix.education.jyms_teacher.adapter.AbsAdapter;
import com.ralterix.education.jyms_teacher.bean.JavaBean;
import com.ralterix.education.jyms_teacher.utils.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends LazyFragment {

	@BindView(R.id.fg_message_listview)
	ListView fgMessageListview;
	private AbsAdapter<JavaBean> adapter;
	private List<JavaBean> datas;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_message);
		ButterKnife.bind(this, getRootView());
		initView();
	}

	private void initView() {
		datas=new ArrayList<>();
		// A fixed count of three rows; nothing else in this fragment adds to or changes datas.
		for(int i=0;i<3;i++){
			datas.add(new JavaBean());
		}
		adapter=new AbsAdapter<JavaBean>(getActivity() ,datas ,R.layout.message_item){
			@Override
			public void showData(ViewHolder holder, JavaBean data, int position) {

			}
		};
		fgMessageListview.setAdapter(adapter);
	}
}
