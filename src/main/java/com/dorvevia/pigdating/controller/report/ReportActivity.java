/*
 * Collects a user report made of a cause picked from a fixed list, a free-text description and at
 * least one screenshot, then uploads the screenshots through TencentCosManager and posts the
 * report to the server. The screenshots live in SelectPhotoAdapter's data as type 0 entries beside
 * at most one type 1 entry, the tile that opens the picker. addImageUrls, deletePhoto and
 * onActivityResult all edit that list, adding the tile when the list is short and dropping it once
 * it reaches ten entries. The photo adapter reaches this activity through EventManager events
 * handled by deletePhoto and selectEventPhoto. Sending runs the upload first, and only the
 * upload's success callback calls sendReport with the list it returns.
 */
package com.dorvevia.pigdating.controller.report;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.report.adapter.ReportCauseAdapter;
import com.dorvevia.pigdating.controller.report.adapter.SelectPhotoAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.config.tencentcos.TencentCosManager;
import com.dorvevia.pigdating.core.manager.event.EventConstant;
import com.dorvevia.pigdating.core.manager.event.EventManager;
import com.dorvevia.pigdating.core.manager.event.EventType;
import com.dorvevia.pigdating.core.utils.ImageCompress;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.view.dialog.XDialog;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.model.SelectPhotoEntity;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {

    /**
     * Request code passed to Utils.selectPicture; onActivityResult checks results against
     * REQUEST_CODE_CHOOSE, which holds the same 999, so picker results are only accepted while the
     * two values stay equal.
     */
    public static final int RESULT_SELECT_PICTURE_CODE = 999;
    /**
     * Number of compression callbacks received in the current picker round; it is shared by every
     * callback of the round and compared with the number of picked images to know when the loading
     * dialog can close.
     */
    int compressedCount;
    int REQUEST_CODE_CHOOSE = 999;
    /**
     * Loading dialog shown while the picked images are being compressed and dismissed by the last
     * compression callback.
     */
    private AlertDialog aAlertDialog;

    private RecyclerView recyclerView;
    private SelectPhotoAdapter aSelectPhotoAdapter;
    private RecyclerView causeRecyclerView;
    private EditText descEditText;
    /**
     * Cause list adapter; its selected item is what sendReport sends as REPORT_CAUSE.
     */
    ReportCauseAdapter adapter = new ReportCauseAdapter();

    /**
     * The id is stored under "KEY" and read back in sendReport as REPORTED_USERID.
     */
    public static void launch(Context context,String fUserId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("KEY",fUserId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        causeRecyclerView = findViewById(R.id.causeRecyclerView);
        causeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<String> strings = new ArrayList<>();
        strings.add("发广告");
        strings.add("骚扰谩骂");
        strings.add("虚假照片");
        strings.add("色情低俗");
        strings.add("骗子");
        // Preselect the first cause so sendReport has a cause even if the user never taps one.
        adapter.setSelectItem(strings.get(0));
        adapter.setNewData(strings);
        causeRecyclerView.setAdapter(adapter);

        descEditText = findViewById(R.id.descEditText);

        aSelectPhotoAdapter = new SelectPhotoAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Photos scroll in a single horizontal row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(aSelectPhotoAdapter);
        // A null path adds no photo, so this only seeds the empty list with the add tile.
        addImageUrls(null);

        findViewById(R.id.goButtonTextView).setOnClickListener(v -> {
            List<SelectPhotoEntity> photoEntities = aSelectPhotoAdapter.getData();
            List<String> urls = new ArrayList<>();
            // Only type 0 entries carry a path to upload; the add tile is skipped, so a list
            // holding only the tile gives zero urls and the check below stops the send.
            for (int i=0;i<photoEntities.size();i++){
                if(photoEntities.get(i).getItemType() == 0){
                    urls.add(photoEntities.get(i).getPath());
                }
            }
            if(urls.size() == 0){
                XToast.show("至少上传一张截图");
                return;
            }
            // One progress dialog spans both the upload and the server request; sendReport reuses
            // it to show the outcome instead of opening a second dialog.
            SweetAlertDialog aDialog = new SweetAlertDialog(ReportActivity.this,SweetAlertDialog.PROGRESS_TYPE);
            aDialog.setTitleText("温馨提示");
            aDialog.showCancelButton(false);
            aDialog.showContentText(false);
            aDialog.show();
            aDialog.setContentText("正在上传图片..");
            TencentCosManager.getInstance(ReportActivity.this).upload(urls, new TencentCosManager.IOnCallBack() {
                @Override
                public void onProgress(float progress) {
                    // The reported progress is shown as it arrives, followed by a percent sign.
                    aDialog.setContentText("图片已上传"+progress+"%");
                }

                @Override
                public void onSuccess(List<String> value) {
                    aDialog.setContentText("正在请求服务器..");
                    // The dialog is handed on so the request result replaces its progress state.
                    sendReport(aDialog,value);
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException exception,
                                   CosXmlServiceException serviceException) {
                    // On upload failure only the dialog closes; no report is sent, and the cause,
                    // text and photos stay on screen for another try.
                    aDialog.dismiss();
                }
            });
        });
    }

    /**
     * Builds the JSON body and posts it to /setting/report. The reported user's id comes from the
     * "KEY" launch extra, and REPORT_IMAGES is left out when the list is null or empty. A
     * JSONException is only printed, and the request still goes out with whatever fields were put
     * before it failed.
     */
    private void sendReport(SweetAlertDialog aDialog,List<String> value){
        String desc = descEditText.getText().toString();
        String cause = adapter.getSelectItem();
        JSONObject object = new JSONObject();
        try {
            object.put("REPORTED_USERID",getIntent().getStringExtra("KEY"));
            object.put("REPORT_CAUSE",cause);
            object.put("REPORT_DESC",desc);
            if(value != null && value.size() > 0){
                JSONArray array = new JSONArray();
                for (int i=0;i<value.size();i++){
                    array.put(value.get(i));
                }
                object.put("REPORT_IMAGES",array);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        new PigLoad<>()
                .setInterface("/setting/report")
                .setListener(new PigLoad.IListener<Object>() {
                    @Override
                    public void onCallBack(XModel<Object> model) {
                        if(model.isSuccess()){
                            // Listeners for UPDATE_POSTS are told before the dialog changes;
                            // confirming the success dialog then closes it and finishes this
                            // activity.
                            EventManager.post(EventConstant.UPDATE_POSTS);
                            aDialog.setContentText(model.getDesc());
                            aDialog.setTitleText("举报成功");
                            aDialog.showContentText(true);
                            aDialog.setConfirmClickListener(sweetAlertDialog -> {
                                aDialog.dismiss();
                                finish();
                            });
                            aDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }else{
                            // On a failed result the confirm button only dismisses the dialog,
                            // leaving the form and its photos open so the user can send again.
                            aDialog.setConfirmClickListener(sweetAlertDialog -> aDialog.dismiss());
                            aDialog.setContentText(model.getDesc());
                            aDialog.showContentText(true);
                            aDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }
                    }

                    @Override
                    public void onError(RequestState error) {
                        // Network errors are handled like a failed result, showing the error's
                        // description instead of the model's.
                        aDialog.setConfirmClickListener(sweetAlertDialog -> aDialog.dismiss());
                        aDialog.setContentText(error.getDesc());
                        aDialog.showContentText(true);
                        aDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                })
                .post(object.toString(),false);
    }

    /**
     * Appends a photo for a non-empty path, then keeps the add tile: it is appended at the end
     * when the list has fewer than 9 entries and holds none, and removed once the list reaches 10.
     * Example: 8 photos plus the tile make 9 entries; adding a ninth photo gives 10, so the tile
     * is dropped and 9 photos remain.
     */
    public void addImageUrls(String path){
        if(!TextUtils.isEmpty(path)){
            SelectPhotoEntity photoEntity = new SelectPhotoEntity();
            photoEntity.setPath(path);
            photoEntity.setType(0);
            aSelectPhotoAdapter.addData(photoEntity);
        }
        if(aSelectPhotoAdapter.getData().size() < 9){
            if(!isHaveUpdateType()){
                SelectPhotoEntity selectPhotoEntity = new SelectPhotoEntity();
                selectPhotoEntity.setType(1);
                aSelectPhotoAdapter.getData().add(selectPhotoEntity);
            }
        }

        if(aSelectPhotoAdapter.getData().size() >= 10){
            for (int i=0;i<aSelectPhotoAdapter.getData().size();i++){
                if(aSelectPhotoAdapter.getData().get(i).getType() == 1){
                    aSelectPhotoAdapter.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Handles SELECT_DELETE_PHOTO, which the photo adapter's cancel button posts with the photo
     * path. It removes the first photo with that path, puts the add tile back at the front if the
     * list has fewer than 9 entries and no tile, and redraws the whole list; the break ends the
     * loop right after the removal so the shifted indexes are never visited.
     */
    @EventType(type = EventConstant.SELECT_DELETE_PHOTO)
    public void deletePhoto(String path){
        for (int i=0;i<aSelectPhotoAdapter.getData().size();i++){
            if(aSelectPhotoAdapter.getData().get(i).getItemType() == 0){
                if(aSelectPhotoAdapter.getData().get(i).getPath().equals(path)){
                    aSelectPhotoAdapter.getData().remove(i);
                    if(aSelectPhotoAdapter.getData().size() < 9){
                        if(!isHaveUpdateType()){
                            SelectPhotoEntity selectPhotoEntity = new SelectPhotoEntity();
                            selectPhotoEntity.setType(1);
                            aSelectPhotoAdapter.getData().add(0,selectPhotoEntity);
                        }
                    }
                    aSelectPhotoAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Handles SELECT_PHOTO from the add tile. After storage and camera permissions are requested,
     * it counts the current photos and lets the picker choose only the rest of nine: with 3
     * photos, 9 - 3 = 6 more can be picked.
     */
    @EventType(type = EventConstant.SELECT_PHOTO)
    public void selectEventPhoto(){
        Utils.requestPermission(this,
                result -> {
                    int position = 0;
                    for (int i=0;i<aSelectPhotoAdapter.getData().size();i++){
                        if(aSelectPhotoAdapter.getData().get(i).getType() == 0){
                            position ++;
                        }
                    }
                    Utils.selectPicture(this,9 - position,ReportActivity.RESULT_SELECT_PICTURE_CODE);
                }
                , "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    /**
     * True when an add tile (type 1) is already in the list; callers check it so a second tile is
     * never added.
     */
    private boolean isHaveUpdateType(){
        boolean isHave = false;
        for (int i=0;i<aSelectPhotoAdapter.getData().size();i++){
            if(aSelectPhotoAdapter.getData().get(i).getType() == 1){
                isHave = true;
                break;
            }
        }
        return isHave;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the picker request are handled; Matisse.obtainResult reads
        // the chosen image URIs from the result intent.
        if (resultCode == RESULT_OK&&requestCode==REQUEST_CODE_CHOOSE){
            final List<Uri> list = Matisse.obtainResult(data);
            // A cancelled or empty pick returns before any dialog is shown.
            if(list == null || list.size() == 0){
                return;
            }
            aAlertDialog = XDialog.create(this,true);
            aAlertDialog.show();
            // Reset so counts from an earlier round don't close this round's dialog early or
            // never.
            compressedCount = 0;
            for (int i=0;i<list.size();i++){
                ImageCompress.getInstance().compress(list.get(i), (success, url, error) -> {
                    // Counted before the success check, so failed compressions also count and the
                    // dialog still closes: with 3 picked and 1 failing, the count reaches 3 and 2
                    // photos are added.
                    compressedCount++;
                    if(compressedCount == list.size()){
                        aAlertDialog.dismiss();
                        List<String> urls = new ArrayList<>();
                        for (int j=0;j<aSelectPhotoAdapter.getData().size();j++){
                            if(aSelectPhotoAdapter.getData().get(j).getType() == 0
                                    && !TextUtils.isEmpty(aSelectPhotoAdapter.getData().get(j).getPath())
                                    && !"http".equals(aSelectPhotoAdapter.getData().get(j).getPath().substring(0,4))){
                                urls.add(aSelectPhotoAdapter.getData().get(j).getPath());
                            }
                        }
                    }
                    // Each compressed result is appended as a photo; a picture that failed to
                    // compress adds none. At 10 entries the tile is dropped, the same as in
                    // addImageUrls.
                    if (!success) return;
                    SelectPhotoEntity photoEntity = new SelectPhotoEntity();
                    photoEntity.setPath(url);
                    photoEntity.setType(0);
                    aSelectPhotoAdapter.addData(photoEntity);
                    if(aSelectPhotoAdapter.getData().size() >= 10){
                        for (int j=0;j<aSelectPhotoAdapter.getData().size();j++){
                            if(aSelectPhotoAdapter.getData().get(j).getType() == 1){
                                aSelectPhotoAdapter.remove(j);
                                break;
                            }
                        }
                    }

                });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }
}
