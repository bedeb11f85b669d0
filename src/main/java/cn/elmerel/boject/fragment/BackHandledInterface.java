/*
 * Lets a host activity learn which BaseFragment is shown; BaseFragment.onStart calls
 * setSelectedFragment.
 */
package cn.elmerel.boject.fragment;

public interface BackHandledInterface {
	public void setSelectedFragment(BaseFragment selectedFragment);
}
