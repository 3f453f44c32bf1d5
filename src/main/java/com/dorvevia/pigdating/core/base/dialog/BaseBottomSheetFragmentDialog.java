package com.dorvevia.pigdating.core.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet that shows getLayoutId() and hands the inflated view to initView.
 */
public abstract class BaseBottomSheetFragmentDialog extends BottomSheetDialogFragment {

    public abstract int getLayoutId();

    public abstract void initView(View rootView, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView, savedInstanceState);
        return rootView;
    }
}
