/*
 * Dialog that lets the user rate another user on several criteria and submit the scores.
 * showDialog builds it, fills it through setData, stores the target id with setScoreByUserId and
 * shows it. Every constructor calls init, which inflates the layout, attaches the adapter and
 * wires the submit button. The rating rows write into the same ScoreArrayModel objects the submit
 * reads, and the submit posts them as one JSON object. The dialog is dismissed only when the
 * server reports success.
 */
package com.dorvevia.pigdating.controller.userinfo.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.userinfo.adapter.ScoreAlertDialogAdapter;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.ScoreArrayModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreAlertDialog extends AlertDialog {
    /**
     * Created by the field initializer, which runs after the superclass constructor and before any
     * constructor body, so init can attach it to the RecyclerView.
     */
    private ScoreAlertDialogAdapter adapter = new ScoreAlertDialogAdapter() ;
    private List<ScoreArrayModel> data = null ;
    /**
     * Id of the user being rated. The submit click does nothing while it is null or empty.
     */
    private String userId ;
    public ScoreAlertDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    protected ScoreAlertDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    protected ScoreAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public static void showDialog(Context context,List<ScoreArrayModel> data,String userId){
        ScoreAlertDialog scoreAlertDialog = new ScoreAlertDialog(context);
        scoreAlertDialog.setCancelable(true);
        scoreAlertDialog.setData(data);
        scoreAlertDialog.setScoreByUserId(userId);
        scoreAlertDialog.show();
    }

    public void setData(List<ScoreArrayModel> data){
        if (data == null){
            return;
        }
        for (int i=0;i<data.size();i++){
            // Every criterion starts with SCORE at its maximum, so an untouched row is submitted
            // with its full TOTAL_SCORE, for example 5. This changes the caller's model objects in
            // place.
            data.get(i).setSCORE(data.get(i).getTOTAL_SCORE());
        }
        this.data = data;
        adapter.setNewData(this.data);
    }

    public void setScoreByUserId(String userId){
        this.userId = userId;
    }

    private void init(Context context){
        // With a non-null root and no attach flag, inflate attaches the layout to the new
        // FrameLayout and returns that FrameLayout. That FrameLayout becomes the dialog's view,
        // and findViewById searches through it.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_score_alert_dialog_layout,new FrameLayout(context));
        setView(view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        TextView commentTextView = view.findViewById(R.id.commentTextView);
        commentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(userId)){
                    return;
                }
                List<ScoreArrayModel> data = adapter.getData();
                JSONObject object = new JSONObject();
                try {
                    for (int i=0;i<data.size();i++){
                        // Builds one flat object in which each criterion ID maps to its current
                        // score, plus the rated user's id under SCORE_USERID.
                        object.put(data.get(i).getID(),data.get(i).getSCORE());
                    }
                    object.put("SCORE_USERID",userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                new PigLoad<Object>()
                .setInterface("/piguser/commentScore")
                .setListener(new PigLoad.IListener<Object>() {
                    @Override
                    public void onCallBack(XModel<Object> model) {
                        if (model.isSuccess()){
                            model.showDesc();
                            // On failure the dialog stays open with the chosen ratings, so the
                            // user can submit again.
                            dismiss();
                        }else {
                            model.showDesc();
                        }
                    }
                })
                .post(object.toString(),true);
            }
        });

        // Centers the dialog at its content size over a transparent window background. Because
        // this runs in init, every constructor applies it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
}
