/*
 * Pages a fixed list of BaseFragment objects through FragmentPagerAdapter, with optional per-page
 * titles.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import fragment.BaseFragment;

import java.util.List;

public class FragmentAdapter<T> extends FragmentPagerAdapter {
	private List<BaseFragment> mLists;
	private List<T> tabs;
	
	public FragmentAdapter(FragmentManager fm,List<BaseFragment> mLists){
		super(fm);
		this.mLists = mLists;
	}
	public FragmentAdapter(FragmentManager fm,List<BaseFragment> mLists, List<T> tabs){
		super(fm);
		this.mLists = mLists;
		this.tabs = tabs;
	}
	@Override
	public Fragment getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public int getCount() {
		return mLists.size();
	}
	
	/**
	 * Needs the three-argument constructor, since tabs is otherwise null, and each tab must be a
	 * CharSequence or the cast throws.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return (CharSequence) tabs.get(position);
	}

}
