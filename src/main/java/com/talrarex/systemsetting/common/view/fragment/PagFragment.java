/*
 * Base fragment that carries a title string resource id in its arguments and shows it in a
 * TextView. The static setArguments helper stores the id under TITLE_ID, and a subclass later
 * calls setTitle with its inflated view to read the id back and display it. The lifecycle
 * overrides only delegate to Fragment.
 */
package com.talrarex.systemsetting.common.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrarex.systemsetting.R;

public abstract class PagFragment extends Fragment {

    public static final String TITLE_ID = "TITLE_ID";

    public int titleId;

    public TextView title_tv;

    /**
     * Replaces any earlier arguments with a new Bundle holding only titleId, so it must run before
     * setTitle, which reads the id back from that Bundle.
     */
    public static void setArguments(PagFragment pagFragment, int titleId) {
        Bundle bundle = new Bundle();
        bundle.putInt(TITLE_ID, titleId);
        pagFragment.setArguments(bundle);
    }


    /**
     * getArguments() must hold TITLE_ID from the static helper, and v must contain a TextView with
     * id title_tv; the int is passed to setText as a string resource id, not as literal text.
     */
    public void setTitle(View v) {
        titleId = getArguments().getInt(TITLE_ID);
        title_tv = (TextView) v.findViewById(R.id.title_tv);
        title_tv.setText(titleId);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
