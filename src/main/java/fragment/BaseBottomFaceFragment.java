/*
 * Shows a grid of emoji images built from the list passed in the arguments Bundle, and turns taps
 * into listener callbacks. getData stores the list under the key "list", and initViews, run from
 * BaseFragment.onCreateView, reads it back, so getData must be applied before the fragment creates
 * its view. The inner adapter reads the same emojiList field and sizes each cell from the screen
 * height captured in initViews.
 */
package fragment;

import adapter.BasesAdapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.net.ixdevia.R;

import java.util.ArrayList;
import java.util.List;

import models.ChatEmoji;

import view.FaceGridView;

/**
 * Function：表情
 */
public class BaseBottomFaceFragment extends BaseFragment {
	private List<ChatEmoji> emojiList;
	private FaceAdapter faceAdapter;
	private FaceGridView gridView;
	private OnCorpusSelectedListener onCorpusSelectedListener;
	// 屏幕高度
	int mScreenHeight;
	int mScreenWidth;

	public void setOnCorpusSelectedListener(OnCorpusSelectedListener onCorpusSelectedListener) {
		this.onCorpusSelectedListener = onCorpusSelectedListener;
	}

	public static BaseBottomFaceFragment getInstance() {
		return new BaseBottomFaceFragment();
	}

	/**
	 * Sets the arguments on the fragment passed in and returns that same fragment, so it chains
	 * with getInstance().
	 */
	public static BaseBottomFaceFragment getData(ArrayList<ChatEmoji> emojiData, BaseBottomFaceFragment baseBottomFaceFragment) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", emojiData);
		baseBottomFaceFragment.setArguments(bundle);
		return baseBottomFaceFragment;
	}

	@Override
	public View initViews() {
		final WindowManager wm = getActivity().getWindowManager();

		final Display orientation = wm.getDefaultDisplay();
		mScreenHeight = orientation.getHeight();
		mScreenWidth = orientation.getWidth();
		emojiList = (List<ChatEmoji>) getArguments().getSerializable("list");
		View gridView = View.inflate(getActivity(), R.layout.facegridview, null);
		this.gridView = (FaceGridView) gridView.findViewById(R.id.gridview);
		faceAdapter = new FaceAdapter(getActivity(), emojiList);
		this.gridView.setAdapter(faceAdapter);
		this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChatEmoji emoji = (ChatEmoji) faceAdapter.getItem(position);
				// The delete icon's drawable id marks the delete key. This check and the
				// empty-character check below are separate, so any item with a non-empty character
				// still reaches onCorpusSelected, while items with an empty character stop after
				// the delete check.
				if (emoji.getId() == R.drawable.face_del_icon) {
					if (onCorpusSelectedListener != null) {
						onCorpusSelectedListener.onCorpusDeleted();
					}
				}
				if (TextUtils.isEmpty(emoji.getCharacter())) {
					return;
				}
				if (onCorpusSelectedListener != null) {
					onCorpusSelectedListener.onCorpusSelected(emoji);
				}
			}
		});
		return gridView;
	}

	/**
	 * 表情适配器
	 */
	private class FaceAdapter extends BasesAdapter {

		public FaceAdapter(Context context, List list) {
			super(context, list);
		}

		@Override
		public View myGetView(int position, View convertView, ViewGroup parent) {
			ChatEmoji emoji = emojiList.get(position);
			// A new ImageView is built for every position, and convertView is never consulted.
			ImageView imageView = new ImageView(getActivity());
			try {
				imageView.setImageResource(emoji.getId());
				// Cells are square, with a side of one twenty-fifth of the screen height; a height
				// of 1920 px gives 76 px, and integer division drops any remainder.
				imageView.setLayoutParams(new AbsListView.LayoutParams(mScreenHeight/25, mScreenHeight/25));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imageView;
		}
	}

	public interface OnCorpusSelectedListener {

		void onCorpusSelected(ChatEmoji emoji);

		void onCorpusDeleted();
	}

}
