/*
 * Relays a Fragment's own lifecycle events to an ILoadFragmentListener, so the listener's holder
 * learns when the host creates, starts, resumes, pauses, stops and destroys it. Each override
 * calls super first, as Fragment requires, and forwards the event only when a listener is set.
 */
package com.dorvevia.pigdating.service.core.network.helper;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class LoadFragment extends Fragment {
    ILoadFragmentListener loadFragmentListener;
    /**
     * This constructor leaves the listener null, so every callback is skipped; Android uses it
     * when it recreates the fragment.
     */
    public LoadFragment() {
    }

    public LoadFragment(ILoadFragmentListener loadFragmentListener) {
        this.loadFragmentListener = loadFragmentListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(loadFragmentListener!=null){loadFragmentListener.onCreate(savedInstanceState);}
    }

    @Override
    public void onStop() {
        super.onStop();
        if(loadFragmentListener!=null){loadFragmentListener.onStop();}
    }

    @Override
    public void onStart() {
        super.onStart();
        if(loadFragmentListener!=null){loadFragmentListener.onStart();}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadFragmentListener!=null){loadFragmentListener.onDestroy();}
    }

    @Override
    public void onPause() {
        super.onPause();
        if(loadFragmentListener!=null){loadFragmentListener.onPause();}
    }

    @Override
    public void onResume() {
        super.onResume();
        if(loadFragmentListener!=null){loadFragmentListener.onResume();}
    }
}
