/*
 * Shows the fixed fragment_external layout and nothing else, inflated without attaching because
 * the fragment manager adds the returned view.
 */
package com.caltavo.student.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltavo.student.R;

public class ExternalFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_external, container, false);
    }
}
