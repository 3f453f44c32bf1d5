package com.dorvevia.pigdating.core.base.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.utils.Utils;

/**
 * Base of the app's fragments: inflates getLayoutId() into mView, calls init once the view
 * exists and receives events while its view lives.
 */
public abstract class BaseFragment extends Fragment {

    protected View mView;

    protected abstract int getLayoutId();

    protected abstract void init(View rootView, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(mView, savedInstanceState);
        EventManager.register(this);
    }

    @Override
    public void onDestroyView() {
        EventManager.unRegister(this);
        super.onDestroyView();
    }

    public <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    protected void topReservedSpace(View view) {
        Utils.topReservedSpace(view);
    }
}
