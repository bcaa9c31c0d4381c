/*
 * Builds a bottom grid of extra chat actions and hands the tapped item to a CallBack. initViews
 * inflates the grid and calls setData, which appends items to the list field, creates the adapter
 * and registers this fragment as the click listener. onPause then replaces that field with an
 * empty list, so a later setData starts from no items.
 */
package fragment;

import adapter.BaseBottonFragmentAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.net.ixdevia.R;

import configuration.Config;

import java.util.ArrayList;
import java.util.List;

import models.BaseNewsBottomItem;

import view.FaceGridView;

/**
 * Function：多功能底部菜单 */
public class BaseBottomMenueFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	private List<BaseNewsBottomItem> list=new ArrayList<>();
	private FaceGridView gridview;
	private BaseBottonFragmentAdapter baseBottonFragmentAdapter;
	private  CallBack callBack;

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public View initViews() {
		View view= View.inflate(getActivity(),R.layout.bottomnewsgridview,null);
		gridview = (FaceGridView) view.findViewById(R.id.gridview);
		setData();
		return view;
	}

	public void setData(){
		// The location entry is added first and only when Config.hasMessageLoacation is set,
		// giving three items; otherwise there are two. Each item's integer (1, 3, 2) travels
		// inside the item passed to the callback.
		if (Config.hasMessageLoacation){
			BaseNewsBottomItem MessageBottomItem=new BaseNewsBottomItem(getString(R.string.ixdevia_more_location),R.drawable.positioning,1);
			list.add(MessageBottomItem);
		}
		BaseNewsBottomItem chatBottonItem=new BaseNewsBottomItem(getString(R.string.ixdevia_more_choose),R.drawable.picture,3);
		list.add(chatBottonItem);
		BaseNewsBottomItem zhaoPianItem=new BaseNewsBottomItem(getString(R.string.ixdevia_more_take),R.drawable.chat_camera,2);
		list.add(zhaoPianItem);
		baseBottonFragmentAdapter =new BaseBottonFragmentAdapter(getActivity(),list);
		gridview.setAdapter(baseBottonFragmentAdapter);
		gridview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	BaseNewsBottomItem item=(BaseNewsBottomItem)baseBottonFragmentAdapter.getItem(position);
		if (callBack!=null){
			callBack.multiFunction(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// A new list is assigned rather than cleared, so the adapter already on the grid keeps its
		// reference to the old items.
		list=new ArrayList<>();
	}

	public interface CallBack{
		public void multiFunction(BaseNewsBottomItem item);

	}
}
