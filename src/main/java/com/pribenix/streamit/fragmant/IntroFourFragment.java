/*
 * Inflates the intro layout that all four intro pages share and fills its one text line with the
 * favourites and watch list message, making this the closing page.
 */
package com.pribenix.streamit.fragmant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pribenix.streamit.R;

/**
 * Intro page 4 of 4.
 */
public class IntroFourFragment extends Fragment {

    public IntroFourFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        TextView introText = view.findViewById(R.id.introText);
        introText.setText("Keep favourites and a watch list");
        return view;
    }
}
