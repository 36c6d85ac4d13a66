/*
 * Base fragment that builds its view through subclass hooks in a fixed order: createView, then
 * initView on the result, then loadData (empty unless overridden), then setListener. onAttach
 * keeps the host activity and its inflater for subclasses to use.
 */
package cn.caltavel.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
	protected Activity activity;
	protected LayoutInflater inflater;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// This inflater comes from the activity, not from the one onCreateView receives.
		this.inflater = this.activity.getLayoutInflater();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = createView(inflater);
		initView(view);
		loadData();
		setListener();
		return view;
	}

	protected abstract View createView(LayoutInflater inflater);

	protected abstract void initView(View view);

	protected void loadData() {

	}

	protected abstract void setListener();
}
