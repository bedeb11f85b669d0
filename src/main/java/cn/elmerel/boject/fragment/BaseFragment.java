package cn.elmerel.boject.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the host screens' fragments. mActivity is the host, set on attach so that onCreateView
 * can use it. The shown fragment hands itself to a host that implements BackHandledInterface, so
 * the host's Back goes to its onBackPressed first.
 */
public abstract class BaseFragment extends Fragment {
	protected Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getActivity() instanceof BackHandledInterface) {
			((BackHandledInterface) getActivity()).setSelectedFragment(this);
		}
	}

	/** Returns true when the fragment has handled Back. */
	public abstract boolean onBackPressed();
}
