package net.sourceforge.gallarel;

public interface BackFragmentInterface {
	public void setSelectedFragment(BaseFragment selectedFragment);
}
