/*
 * Collects a text description and up to nine screenshots, then submits them as a question. The
 * adapter's list holds picked photos (type 0) and at most one add tile (type 1). addImageUrls,
 * deletePhoto and the compression callback add or drop the tile so that it is present only while
 * fewer than nine photos are held. selectEventPhoto opens the picker, and onActivityResult
 * compresses the returned images and appends them. Submitting uploads the local photo paths
 * through TencentCosManager, then posts the description and the returned paths to
 * "/setting/commitQuestion". One SweetAlertDialog shows progress and the final outcome.
 */
package com.dorvevia.pigdating.controller.question;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.dorvevia.pigdating.R;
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

public class QuestionActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SelectPhotoAdapter aSelectPhotoAdapter;
    private EditText descEditText;

    /**
     * Starts this screen with the given key stored as the "KEY" extra.
     */
    public static void launch(Context context,String key){
        Intent intent = new Intent(context,QuestionActivity.class);
        intent.putExtra("KEY",key);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        descEditText = findViewById(R.id.descEditText);

        aSelectPhotoAdapter = new SelectPhotoAdapter();
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(aSelectPhotoAdapter);

        // With a null path no photo is added, but the empty list gets the add tile, so the screen
        // opens with the tile alone.
        addImageUrls(null);

        findViewById(R.id.goButtonTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only entries with item type 0 are collected, which skips the add tile. For
                // example, two photos plus the tile give two paths to upload.
                List<SelectPhotoEntity> imageData = aSelectPhotoAdapter.getData();
                List<String> uploadImages = new ArrayList<>();
                for (int i = 0; i < imageData.size(); i++) {
                    if (imageData.get(i).getItemType() == 0) {
                        uploadImages.add(imageData.get(i).getPath());
                    }
                }
                // At least one screenshot is required. Otherwise a toast asks for one and nothing
                // is uploaded.
                if (uploadImages.size() == 0) {
                    XToast.show("至少上传一张截图");
                    return;
                }
                // This progress dialog is reused through the upload and the server request.
                // commitQuestion later turns it into the success or error alert instead of opening
                // a new dialog.
                final SweetAlertDialog aDialog = new SweetAlertDialog(QuestionActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                aDialog.setTitleText("温馨提示");
                aDialog.showCancelButton(false);
                aDialog.showContentText(false);
                aDialog.show();
                aDialog.setContentText("正在上传图片..");
                TencentCosManager.getInstance(QuestionActivity.this)
                        .upload(uploadImages, new TencentCosManager.IOnCallBack() {
                            @Override
                            public void onProgress(float v) {
                                // The upload progress value is shown as received, with "%"
                                // appended.
                                aDialog.setContentText("图片已上传"+v+"%");
                            }

                            @Override
                            public void onSuccess(List<String> path) {
                                aDialog.setContentText("正在请求服务器..");
                                // The paths returned by the upload become the image list of the
                                // submitted question.
                                commitQuestion(aDialog, path);
                            }

                            @Override
                            public void onFail(CosXmlRequest request, CosXmlClientException e, CosXmlServiceException e1) {
                                // If the upload fails, the dialog simply closes and no request is
                                // sent, so the user can tap submit again.
                                aDialog.dismiss();
                            }
                        });
            }
        });
    }

    private void commitQuestion(final SweetAlertDialog aDialog, List<String> images) {
        String desc = descEditText.getText().toString();
        // QUESTION_DESC is always set, and QUESTION_IMAGES is added only for a non-empty list, for
        // example {"QUESTION_DESC":"...","QUESTION_IMAGES":["a","b"]}. A JSONException is only
        // printed, and whatever was built so far is still posted.
        JSONObject body = new JSONObject();
        try {
            body.put("QUESTION_DESC", desc);
            if (images != null && images.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < images.size(); i++) {
                    array.put(images.get(i));
                }
                body.put("QUESTION_IMAGES", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new PigLoad<>().setInterface("/setting/commitQuestion")
                .setListener(new PigLoad.IListener<Object>() {
                    @Override
                    public void onCallBack(XModel<Object> response) {
                        if (response.isSuccess()) {
                            // On success an UPDATE_POSTS event is posted, and the dialog becomes a
                            // success alert whose confirm button closes it and finishes the
                            // activity.
                            EventManager.post(EventConstant.UPDATE_POSTS);
                            aDialog.setContentText(response.getDesc());
                            aDialog.setTitleText("温馨提示");
                            aDialog.showContentText(true);
                            aDialog.setConfirmClickListener(sweetAlertDialog -> {
                                aDialog.dismiss();
                                finish();
                            });
                            aDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        } else {
                            // On a server failure the alert shows the server's description, and
                            // confirm only closes it, leaving the form filled for another try.
                            aDialog.setConfirmClickListener(sweetAlertDialog -> aDialog.dismiss());
                            aDialog.setContentText(response.getDesc());
                            aDialog.showContentText(true);
                            aDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);

                        }
                    }

                    @Override
                    public void onError(RequestState state) {
                        // A network error is shown the same way, using the RequestState
                        // description.
                        aDialog.setConfirmClickListener(sweetAlertDialog -> aDialog.dismiss());
                        aDialog.setContentText(state.getDesc());
                        aDialog.showContentText(true);
                        aDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                }).post(body.toString(),false);
    }

    /**
     * Appends a photo for a non-empty path. It then adds the tile at the end if there are fewer
     * than nine entries and no tile, and drops the tile once the list reaches ten entries. For
     * example, eight photos plus the tile, plus one new photo, makes ten entries, and the tile is
     * removed, leaving nine photos.
     */
    public void addImageUrls(String path) {
        if(!TextUtils.isEmpty(path)) {
            SelectPhotoEntity photoEntity = new SelectPhotoEntity();
            photoEntity.setPath(path);
            photoEntity.setType(0);
            aSelectPhotoAdapter.addData(photoEntity);
        }
        if (aSelectPhotoAdapter.getData().size() < 9 && !isHaveUpdateType()) {
            SelectPhotoEntity aSelectPhotoEntity = new SelectPhotoEntity();
            aSelectPhotoEntity.setType(1);
            // The tile is added to the backing list directly, without an adapter notification.
            aSelectPhotoAdapter.getData().add(aSelectPhotoEntity);
        }
        // Ten entries can only be nine photos plus the tile. Removing the tile stops further
        // additions.
        if (aSelectPhotoAdapter.getData().size() >= 10) {
            for (int i = 0; i < aSelectPhotoAdapter.getData().size(); i++) {
                if (aSelectPhotoAdapter.getData().get(i).getType() == 1) {
                    aSelectPhotoAdapter.remove(i);
                    break;
                }
            }
        }
    }

    public static final int RESULT_SELECT_PICTURE_CODE = 999;
    /**
     * Removes the first photo whose path equals the event message. If the list then has fewer than
     * nine entries and no tile, the tile is put back at the front, whereas addImageUrls adds it at
     * the end. For example, nine photos with no tile become eight photos with the tile at index 0.
     */
    @EventType(type = EventConstant.SELECT_DELETE_PHOTO)
    public void deletePhoto(String message) {
        for (int i = 0; i < aSelectPhotoAdapter.getData().size(); i++) {
            if (aSelectPhotoAdapter.getData().get(i).getItemType() == 0 && aSelectPhotoAdapter.getData().get(i).getPath().equals(message)) {
                aSelectPhotoAdapter.getData().remove(i);
                if (aSelectPhotoAdapter.getData().size() < 9 && !isHaveUpdateType()) {
                    SelectPhotoEntity aSelectPhotoEntity = new SelectPhotoEntity();
                    aSelectPhotoEntity.setType(1);
                    aSelectPhotoAdapter.getData().add(0, aSelectPhotoEntity);
                }
                // The list was edited directly, so the whole adapter is refreshed.
                aSelectPhotoAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @EventType(type = EventConstant.SELECT_PHOTO)
    public void selectEventPhoto() {
       Utils.requestPermission(this, granted -> {
           // Only photos (type 0) are counted, so the picker allows the remainder of nine. For
           // example, three photos leave up to six more.
           int selectCount = 0;
           for (int i = 0; i < aSelectPhotoAdapter.getData().size(); i++) {
               if (aSelectPhotoAdapter.getData().get(i).getType() == 0) {
                   selectCount ++;
               }
           }
           // The request code is 999, the same value as REQUEST_CODE_CHOOSE, which is how
           // onActivityResult recognises this picker's result.
           Utils.selectPicture(this,9 - selectCount, RESULT_SELECT_PICTURE_CODE);
        },Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
    }

    private boolean isHaveUpdateType() {
        boolean isHave = false;
        for (int i = 0; i < aSelectPhotoAdapter.getData().size(); i++) {
            if (aSelectPhotoAdapter.getData().get(i).getType() == 1) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }
    /**
     * Must equal RESULT_SELECT_PICTURE_CODE, because the picker is started with that code and
     * matched against this one.
     */
    int REQUEST_CODE_CHOOSE = 999;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            // An empty or null selection returns before the loading dialog is shown.
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris == null || uris.size() == 0) {
                return;
            }
            // A loading dialog stays up while the picked images are compressed. The callback that
            // completes the batch dismisses it.
            aAlertDialog = XDialog.create(this, true);
            aAlertDialog.show();
            // compressedCount counts finished compressions, failed ones included, and is reset for
            // each batch. With three URIs, the third callback to arrive closes the dialog, whether
            // or not its own image succeeded.
            compressedCount = 0;
            for (int i = 0; i < uris.size(); i++) {
                ImageCompress
                        .getInstance()
                        .compress(uris.get(i), (success, file, error) -> {
                            compressedCount ++;
                            if (compressedCount == uris.size()) {
                                aAlertDialog.dismiss();
                                List<String> path = new ArrayList<>();
                                for (int i1 = 0; i1 < aSelectPhotoAdapter.getData().size(); i1++) {
                                    if (aSelectPhotoAdapter.getData().get(i1).getType() == 0) {
                                        if (!TextUtils.isEmpty(aSelectPhotoAdapter.getData().get(i1).getPath()) && !"http".equals(aSelectPhotoAdapter.getData().get(i1).getPath().substring(0,4))) {
                                            path.add(aSelectPhotoAdapter.getData().get(i1).getPath());
                                        }
                                    }
                                }
                            }
                            // Each compressed file is appended as a photo; a picture that failed
                            // to compress adds none. The tile is removed once the list reaches
                            // ten entries, as in addImageUrls.
                            if (!success) return;
                            SelectPhotoEntity photoEntity = new SelectPhotoEntity();
                            photoEntity.setPath(file);
                            photoEntity.setType(0);
                            aSelectPhotoAdapter.addData(photoEntity);
                            if (aSelectPhotoAdapter.getData().size() >= 10) {
                                for (int i1 = 0; i1 < aSelectPhotoAdapter.getData().size(); i1++) {
                                    if (aSelectPhotoAdapter.getData().get(i1).getType() == 1) {
                                        aSelectPhotoAdapter.remove(i1);
                                        break;
                                    }
                                }
                            }
                        });
            }
        }
    }
    /**
     * Shared by all compression callbacks of the current batch, and compared against that batch's
     * URI count.
     */
    int compressedCount;
    /**
     * The loading dialog of the current compression batch, created in onActivityResult.
     */
    private AlertDialog aAlertDialog;

}
