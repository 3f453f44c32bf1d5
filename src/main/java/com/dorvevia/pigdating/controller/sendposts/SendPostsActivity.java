/*
 * Composes and submits a post made of text, a switch flag and up to six photos, which are shown in
 * a horizontal list headed by a type-1 add tile. Photos come in through the SELECT_PHOTO event,
 * which opens the picker, and through onActivityResult, which compresses the chosen images and
 * appends them as type-0 entries. Tapping send collects the type-0 paths and uploads them through
 * TencentCosManager when there are any; it then sends the text, the switch value and the returned
 * photo identifiers as JSON to /post/commitPosts. A single progress dialog is carried through the
 * upload, the request and the result. The location label is filled from the map manager's fix.
 */
package com.dorvevia.pigdating.controller.sendposts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.sendposts.adapter.SendPostsPhotoAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.config.map.GDMapManager;
import com.dorvevia.pigdating.core.config.tencentcos.TencentCosManager;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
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

public class SendPostsActivity extends BaseActivity {
    private TextView distanceTextView;
    private SwitchCompat switchButton;
    /**
     * Request code passed to the picker and checked in onActivityResult to recognise its result.
     */
    public static final int RESULT_SELECT_PICTURE_CODE = 999;
    private EditText edit_text;
    private TextView sendPostsTextView;
    private RecyclerView recyclerView;
    private SendPostsPhotoAdapter mSendPostsPhotoAdapter;
    /**
     * Loading dialog shown while the picked images are compressed; it is dismissed in the
     * compression callback.
     */
    private XDialog aAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager =  new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        mSendPostsPhotoAdapter = new SendPostsPhotoAdapter();
        recyclerView.setAdapter(mSendPostsPhotoAdapter);
        // The list starts with only the type-1 tile, and addData later appends photos after it, so
        // the tile stays at index 0 and every size check counts it.
        SelectPhotoEntity aSelectPhotoEntity = new SelectPhotoEntity();
        aSelectPhotoEntity.setType(1);
        List<SelectPhotoEntity> photoEntityList = new ArrayList<>();
        photoEntityList.add(aSelectPhotoEntity);
        mSendPostsPhotoAdapter.setNewData(photoEntityList);
        distanceTextView = findViewById(R.id.distanceTextView);
        switchButton = findViewById(R.id.switchButton);
        // On the permission callback, a fresh location request is started; when it reports back,
        // the label shows the city name followed by the area name.
        Utils.requestPermission(ActivityManager.getInstance().currentActivity(), granted -> {
            GDMapManager.location(() -> {
                distanceTextView.setText(GDMapManager.getLocationEntity().getCITY() + GDMapManager.getLocationEntity().getAOINAME());
            });
        }, Manifest.permission.ACCESS_FINE_LOCATION);
        // Shows an already cached fix immediately, so the label is filled before the new location
        // request completes.
        if (GDMapManager.getLocationEntity() != null){
            distanceTextView.setText(GDMapManager.getLocationEntity().getCITY() + GDMapManager.getLocationEntity().getAOINAME());
        }
        edit_text = findViewById(R.id.edit_text);
        sendPostsTextView = findViewById(R.id.sendPostsTextView);
        sendPostsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A post is refused when the text is empty and the list holds only the add tile.
                if (TextUtils.isEmpty(edit_text.getText().toString()) && mSendPostsPhotoAdapter.getData().size() <= 1){
                    XToast.show("内容不能为空");
                    return;
                }
                List<SelectPhotoEntity> list = mSendPostsPhotoAdapter.getData();
                List<String> photos = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Only type-0 entries carry picked image paths; the type-1 tile is skipped.
                    if (list.get(i).getItemType() == 0) {
                        photos.add(list.get(i).getPath());
                    }
                }
                // The progress dialog starts with its content hidden and no cancel button. The
                // same instance is passed to the upload and request callbacks so each stage can
                // update it.
                SweetAlertDialog aDialog = new SweetAlertDialog(SendPostsActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                aDialog.setTitleText("温馨提示");
                aDialog.showCancelButton(false);
                aDialog.showContentText(false);
                aDialog.show();
                if (photos.size() > 0){
                    aDialog.setContentText("正在上传图片..");
                    TencentCosManager.getInstance(SendPostsActivity.this).upload(photos, new TencentCosManager.IOnCallBack() {

                        @Override
                        public void onProgress(float progress) {
                            aDialog.setContentText("图片已上传"+progress+"%");
                        }

                        @Override
                        public void onSuccess(List<String> tencentPhotos) {
                            aDialog.setContentText("正在请求服务器..");
                            // The uploaded identifiers returned by the upload, not the local
                            // paths, go into the request body.
                            sendPosts(aDialog, tencentPhotos);
                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                            // An upload failure only closes the dialog; sendPosts is not called
                            // and no message is shown.
                            aDialog.dismiss();
                        }
                    });
                }else{
                    aDialog.setContentText("正在提交请求");
                    // Passing null makes sendPosts leave out the PHOTOS key entirely.
                    sendPosts(aDialog, null);
                }
            }
        });
    }


    /**
     * Builds the request body from the current text and switch state, with the switch sent as "Y"
     * or "N". On success it posts UPDATE_POSTS, shows the server description and turns the dialog
     * into a success alert whose confirm button closes the screen. On failure or on a request
     * error, the dialog becomes an error alert whose confirm button only dismisses it, so the user
     * stays on the screen with their input.
     */
    private void sendPosts(SweetAlertDialog aDialog, List<String> tencentPhotos) {
        String editStr = edit_text.getText().toString();
        boolean isCheck = switchButton.isChecked();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CONTENT", editStr);
            jsonObject.put("IS_HIDDEN_GAY", isCheck ? "Y" : "N");
            // PHOTOS is added only for a non-empty list, so a post with text alone sends just
            // CONTENT and IS_HIDDEN_GAY.
            if (tencentPhotos != null && tencentPhotos.size() > 0){
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < tencentPhotos.size(); i++) {
                    jsonArray.put(tencentPhotos.get(i));
                }
                jsonObject.put("PHOTOS", jsonArray);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever keys
            // were added before it.
            e.printStackTrace();
        }
        new PigLoad<>().setInterface("/post/commitPosts").setListener(new PigLoad.IListener<Object>() {
            @Override
            public void onCallBack(XModel<Object> aModel) {
                if (aModel.isSuccess()){
                    // The event is posted as soon as the server reports success, before the user
                    // confirms the dialog.
                    EventManager.post(EventConstant.UPDATE_POSTS);
                    aDialog.setContentText(aModel.getDesc());
                    aDialog.showContentText(true);
                    aDialog.setConfirmClickListener(sweetAlertDialog -> {
                        aDialog.dismiss();
                        finish();
                    });
                    aDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                }else{
                    aDialog.setConfirmClickListener(sweetAlertDialog -> {
                        aDialog.dismiss();
                    });
                    aDialog.setContentText(aModel.getDesc());
                    aDialog.showContentText(true);
                    aDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }

            @Override
            public void onError(RequestState aRequestState) {
                aDialog.setConfirmClickListener(sweetAlertDialog -> {
                    aDialog.dismiss();
                });
                aDialog.setContentText(aRequestState.getDesc());
                aDialog.showContentText(true);
                aDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }
        }).post(jsonObject.toString(), false);
    }

    /**
     * Runs on event 14. The list size includes the type-1 entry. For example, with 4 photos the
     * size is 5, so the picker allows 7 − 5 = 2 more, reaching 6 photos. With 6 photos (a size of
     * 7) the request is refused outright.
     */
    @EventType(type = EventConstant.SELECT_PHOTO)
    public void selectPhoto(){
        if (mSendPostsPhotoAdapter.getData().size() > 6) {
            XToast.show("最多只能选择6张");
            return;
        }
        Utils.requestPermission(SendPostsActivity.this, granted -> {
            // The remaining allowance is read when the permission callback runs, so it reflects
            // the list size at that moment.
            Utils.selectPicture(this, 7 - mSendPostsPhotoAdapter.getData().size(), RESULT_SELECT_PICTURE_CODE);
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a different request code is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_SELECT_PICTURE_CODE) {
            List<Uri> uris = Matisse.obtainResult(data);
            // An empty selection returns before the loading dialog is created, so no dialog is
            // left open.
            if (uris == null || uris.size() == 0) {
                return;
            }
            aAlertDialog= XDialog.create(SendPostsActivity.this, true);
            aAlertDialog.show();
            // When compression finishes, the dialog is closed and each resulting path is appended
            // as a type-0 entry in the order returned, after the add tile and any earlier photos.
            ImageCompress.getInstance().compress(uris, imagePaths -> {
                aAlertDialog.dismiss();
                for (int i = 0; i < imagePaths.size(); i++) {
                    SelectPhotoEntity aSelectPhotoEntity = new SelectPhotoEntity();
                    aSelectPhotoEntity.setPath(imagePaths.get(i));
                    aSelectPhotoEntity.setType(0);
                    mSendPostsPhotoAdapter.addData(aSelectPhotoEntity);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_posts;
    }
}
