/*
 * Abstract base whose view comes from the subclass's initViews. Each lifecycle callback is
 * forwarded, after the framework's own handling, to every presenter in the public presenters
 * array. Subclasses fill presenters themselves, and while it is null the forwarding loops do
 * nothing.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import presenter.IPresenter;

public abstract class BaseFragment extends Fragment {
	public IPresenter[] presenters;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return initViews();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	public abstract View initViews();

	@Override
	public void onStart() {
		super.onStart();
		// A presenter sees onStart only if the array was assigned before this call; the same holds
		// for each later callback.
		if (presenters != null) {
			for (IPresenter presenter : presenters) {

				presenter.onStart();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (presenters != null) {
			for (IPresenter presenter : presenters) {
				presenter.onResume();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (presenters != null) {
			for (IPresenter presenter : presenters) {
				presenter.onPause();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (presenters != null) {
			for (IPresenter presenter : presenters) {
				presenter.onStop();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenters != null) {
			for (IPresenter presenter : presenters) {
				presenter.onDestroy();
			}
		}
	}
}
