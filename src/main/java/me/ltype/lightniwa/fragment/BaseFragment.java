/*
 * Base for the app's fragments: every activity they open through startActivity plays the slide
 * enter and exit animations.
 */
package me.ltype.lightniwa.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import me.ltype.lightniwa.R;

public class BaseFragment extends Fragment {
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		getActivity().overridePendingTransition(R.anim.activity_slide_enter, R.anim.activity_slide_exit);
	}
}
