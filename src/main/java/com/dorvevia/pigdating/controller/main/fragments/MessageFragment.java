package com.dorvevia.pigdating.controller.main.fragments;

import android.os.Bundle;
import android.view.View;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.controller.fragment.BaseFragment;

/**
 * The message tab.
 */
public class MessageFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment_layout;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
    }
}
