/*
 * Inflates the fragment_startupone layout as a static startup page with no state or behaviour of
 * its own.
 */
package cn.midelor.hmcinema.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.midelor.hmcinema.R;

public class StartUpOneFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager, which adds it to the
        // container.
        return inflater.inflate(R.layout.fragment_startupone, container,false);
    }
}
