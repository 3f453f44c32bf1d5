/*
 * A bottom-sheet dialog that shows the hobby strings in a vertical RecyclerView and returns the
 * chosen ones through IHobbiesSelectListener. Callers set datas, selectList and the listener
 * first, because initView reads the two lists once when it builds the adapter. Cancel only
 * dismisses the dialog. Sure passes the adapter's selection to the listener and then dismisses.
 */
package com.dorvevia.pigdating.controller.edituser.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.edituser.adapter.HobbiesSelectAdapter;
import com.dorvevia.pigdating.core.base.dialog.BaseBottomSheetFragmentDialog;

import java.util.List;

public class HobbiesSelectDialog extends BaseBottomSheetFragmentDialog {

    private IHobbiesSelectListener listener;
    private List<String> datas;
    /**
     * This list is given to the adapter as is, and the adapter adds and removes entries in it as
     * the user taps.
     */
    private List<String> selectList;

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    public void setSelectList(List<String> selectList) {
        this.selectList = selectList;
    }

    public interface IHobbiesSelectListener {
        void onSure(List<String> selectList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hobbies_dialog_layout;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        HobbiesSelectAdapter adapter = new HobbiesSelectAdapter();
        adapter.setSelectItem(selectList);
        adapter.setNewData(datas);
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.cancelTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.sureTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping Sure does nothing and the dialog stays open.
                // Otherwise the listener receives the same list object that was passed to
                // setSelectList.
                if (listener != null){
                    listener.onSure(adapter.getSelectItem());
                    dismiss();
                }
            }
        });
    }

    public void setListener(IHobbiesSelectListener listener) {
        this.listener = listener;
    }
}
