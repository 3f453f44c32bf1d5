/*
 * Lets the user manage the album photos and videos used for auth-center verification, backed by a
 * server list capped at 8 items. loadData fetches the current list into the grid adapter, and the
 * header text shows the count as "n/8". Tapping the add area opens a picture-or-video chooser, and
 * onActivityResult compresses the picked file and uploads it to Tencent COS. It then registers the
 * returned URL through uploadPhoto, which prepends the new entry and refreshes the count. The go
 * button only closes the screen once at least three items exist.
 */
package com.dorvevia.pigdating.controller.authcenter;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.adapter.MinePhotoAdapter;
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity;
import com.dorvevia.pigdating.core.base.dialog.ChooseDialog;
import com.dorvevia.pigdating.core.config.tencentcos.TencentCosManager;
import com.dorvevia.pigdating.core.manager.user.manager.UserManager;
import com.dorvevia.pigdating.core.utils.ImageCompress;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.utils.silicompressorr.SiliCompressor;
import com.dorvevia.pigdating.core.view.dialog.XDialog;
import com.dorvevia.pigdating.core.view.snackbar.XToast;
import com.dorvevia.pigdating.core.view.videoeditor.utils.ExtractVideoInfoUtil;
import com.dorvevia.pigdating.service.core.network.helper.RequestState;
import com.dorvevia.pigdating.service.core.network.impl.PigLoad;
import com.dorvevia.pigdating.service.core.network.model.XModel;
import com.dorvevia.pigdating.service.core.thread.ThreadManager;
import com.dorvevia.pigdating.service.model.MineInfoEntity;
import com.dorvevia.pigdating.service.model.PhotoEntity;
import com.zhihu.matisse.Matisse;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picked media is compressed, stored in COS, then recorded on the server; the adapter's data list
 * is the single local source for the item count.
 */
public class AuthCenterForPhotoActivity extends BaseActivity {

    private RecyclerView photoRecyclerView;
    private MinePhotoAdapter minePhotoAdapter;
    private TextView descTextView;
    private TextView goButtonTextView;
    /**
     * Clickable area that starts adding a new picture or video.
     */
    private LinearLayout linear_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because the loadData callback writes into minePhotoAdapter and
        // descTextView, which initView creates.
        initView();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_center_for_photo;
    }
    /**
     * Fetches the user's profile and replaces the adapter data with its photo list; a failed
     * response only shows its description and leaves the grid unchanged.
     */
    private void loadData(){
        new PigLoad<MineInfoEntity>()
                .setInterface("/piguser/mineInfo")
                .setListener(MineInfoEntity.class, new PigLoad.IListener<MineInfoEntity>() {
                    @Override
                    public void onCallBack(XModel<MineInfoEntity> response) {
                        if (response.isSuccess()) {
                            // A null or empty list becomes an empty ArrayList, so the adapter
                            // never holds null and can show its no-data text.
                            if (response.getData().getPHOTO_LIST()!=null&&response.getData().getPHOTO_LIST().size()>0) {
                                minePhotoAdapter.setNewData(response.getData().getPHOTO_LIST());
                            }else {
                                minePhotoAdapter.setNewData(new ArrayList<>());
                            }
                            // The counter reads the adapter's size after replacement, e.g. five
                            // photos from the server give "（5/8）".
                            descTextView.setText("相册（"+minePhotoAdapter.getData().size()+"/"+8+"）");
                        }else {
                            response.showDesc();
                        }
                    }
                    @Override
                    public void onError(RequestState error) {}
                })
                .get(true);
    }
    private void initView(){
        linear_layout=findViewById(R.id.linear_layout);
        goButtonTextView=findViewById(R.id.goButtonTextView);
        goButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least three items are required before leaving, so with 2 items a toast is
                // shown and the activity stays open.
                if (minePhotoAdapter.getData().size() < 3) {
                    XToast.show("最少请上传三张照片");
                } else {
                    finish();
                }
            }
        });
        descTextView=findViewById(R.id.descTextView);
        photoRecyclerView=findViewById(R.id.photoRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        photoRecyclerView.setLayoutManager(gridLayoutManager);
        minePhotoAdapter = new MinePhotoAdapter();
        // The empty-grid hint text depends on the current user's gender from UserManager.
        if (UserManager.getManager().isBoy()) {
            minePhotoAdapter.setNoDataDesc("有照片更加吸引女士哦");
        } else {
            minePhotoAdapter.setNoDataDesc("有照片更加吸引男士哦");
        }
        photoRecyclerView.setAdapter(minePhotoAdapter);

        linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Adding is blocked at 8 or more items, the same cap shown in the counter
                    // text.
                    if (minePhotoAdapter.getData().size()>=8) {
                        XToast.show("最多上传8张图片");
                        return;
                    }
                    new ChooseDialog(new ChooseDialog.IClick() {

                        @Override
                        public void onClick(String text) {
                            if (text.equals("上传图片")) {
                                // Storage and camera permissions are requested first; the picker
                                // opens in the grant callback under RESULT_SELECT_PICTURE_CODE so
                                // onActivityResult can route the result.
                                Utils.requestPermission(AuthCenterForPhotoActivity.this,(grant)-> Utils.selectPicture(AuthCenterForPhotoActivity.this, 1, RESULT_SELECT_PICTURE_CODE), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                            }else if (text.equals("上传视频")) {
                                // Remaining slots are 8 minus the current count, e.g. 6 items
                                // leave 2 and the video picker opens.
                                if (8-minePhotoAdapter.getData().size()>0) {
                                    Utils.requestPermission(AuthCenterForPhotoActivity.this,(grant)-> Utils.selectVideo(AuthCenterForPhotoActivity.this, 1, RESULT_SELECT_VIDEO_CODE), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                                }
                                else XToast.show("最多上传8张图片");
                            }
                        }
                    }, "上传图片", "上传视频").show(getXSupportFragmentManager(), "ChooseDialog");
            }
        });
    }

    /**
     * Request codes that onActivityResult uses to tell picture results from video results.
     */
    public static final int RESULT_SELECT_VIDEO_CODE = 1000;
    public static final int RESULT_SELECT_PICTURE_CODE = 999;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picture branch: the pipeline is compress, upload to COS, ask whether the photo is
        // burn-after-reading, then register it on the server.
        if (resultCode == RESULT_OK && requestCode == RESULT_SELECT_PICTURE_CODE) {
            List<Uri> selectedPhotos =  Matisse.obtainResult(data);
            // A cancelled or empty selection returns before any dialog is shown.
            if (selectedPhotos == null || selectedPhotos.size() == 0) return;
            // The loading dialog is stored in the shared aAlertDialog field so the asynchronous
            // callbacks below can dismiss it.
            aAlertDialog=XDialog.create(this,true);aAlertDialog.show();
            ImageCompress.getInstance().compress(selectedPhotos, (compressSelectPhotos-> {
                    TencentCosManager.getInstance(this).upload(compressSelectPhotos, new TencentCosManager.IOnCallBack() {
                        @Override
                        public void onSuccess(List<String> resultPhotoUrls) {
                            aAlertDialog.dismiss();
                            SweetAlertDialog pDialog = new SweetAlertDialog(AuthCenterForPhotoActivity.this, SweetAlertDialog.WARNING_TYPE);
                             pDialog.setCancelText("否");
                             pDialog.setCancelClickListener(dialog -> {
                                 dialog.dismiss();
                                 Map<String, String> params = new HashMap<>();
                                 // Only the first uploaded URL is registered; PHOTO_TYPE "1" marks
                                 // a picture and IS_MOMENT "N" a normal one.
                                 params.put("PHOTO_URL", resultPhotoUrls.get(0));
                                 params.put("IS_MOMENT", "N");
                                 params.put("PHOTO_TYPE", "1");
                                 uploadPhoto(params);
                             });
                             pDialog.setConfirmText("是");
                             pDialog.setTitleText("温馨提示");
                             pDialog.setContentText("是否为阅后即焚照片？");
                             pDialog.setConfirmClickListener(sweetAlertDialog -> {
                                 sweetAlertDialog.dismiss();
                                 Map<String, String> params = new HashMap<>();
                                 // Same request as the cancel branch except IS_MOMENT is "Y",
                                 // marking the photo as burn-after-reading.
                                 params.put("PHOTO_URL", resultPhotoUrls.get(0));
                                 params.put("IS_MOMENT", "Y");
                                 params.put("PHOTO_TYPE", "1");
                                 uploadPhoto(params);
                             });
                             // Not cancelable, so the user has to press one of the two buttons,
                             // and each button sends the registration.
                             pDialog.setCancelable(false);
                             pDialog.show();
                        }
                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {aAlertDialog.dismiss();}

                        @Override
                        public void onProgress(float percent) {}
                    });
                }));
        }

        // Video branch: checks the duration, then uploads the file directly if it is small, or
        // compresses it on a background thread first.
        if (resultCode == RESULT_OK && requestCode == RESULT_SELECT_VIDEO_CODE) {
             aAlertDialog=XDialog.create(this,true);aAlertDialog.show();
             List<String> selectedVideos = Matisse.obtainPathResult(data);
             // The length from ExtractVideoInfoUtil is compared against 30 * 1000 = 30000, which
             // matches the 30-second limit in the toast text.
             Long videoLength = Long.valueOf(new ExtractVideoInfoUtil(selectedVideos.get(0)).getVideoLength());
             if (videoLength > 30 * 1000) {
                 XToast.show("视频时长不能超过30秒");
                 aAlertDialog.dismiss();
                 return;
             }
             // Files that Utils.gainFileSize reports as under 10 * 1024 skip compression and are
             // uploaded as picked.
             if (Utils.gainFileSize(selectedVideos.get(0)) < 10 * 1024) {
                 TencentCosManager.getInstance(this).upload(selectedVideos.get(0), new TencentCosManager.IOnCallBack() {
                     @Override
                     public void onSuccess(List<String> resultPhotoUrls) {
                         aAlertDialog.dismiss();
                         Map<String, String> params = new HashMap<>();
                         params.put("VIDEOURL", resultPhotoUrls.get(0));
                         params.put("IS_MOMENT", "N");
                         // PHOTO_TYPE "2" marks a video, and the URL is sent under the VIDEOURL
                         // key instead of PHOTO_URL.
                         params.put("PHOTO_TYPE", "2");
                         uploadPhoto(params);
                     }

                     @Override
                     public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                         aAlertDialog.dismiss();
                     }

                     @Override
                     public void onProgress(float progress) {}
                 });
             } else {
                 // Metadata reading and compression run on a cached worker thread rather than the
                 // UI thread.
                 ThreadManager.getInstance().runCacheThread(() -> {
                     MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                     mmr.setDataSource(selectedVideos.get(0));
                     // Width and height are read from the file's metadata and passed to the
                     // compressor together with the fixed value 1200000.
                     int realWidth = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                     int realHeight = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                     try {
                         // The compressed file is written to the public Pictures directory, and
                         // its path is then what gets uploaded.
                         String filePath = SiliCompressor.with(AuthCenterForPhotoActivity.this).compressVideo(selectedVideos.get(0), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), realWidth, realHeight, 1200000);
                         TencentCosManager.getInstance(AuthCenterForPhotoActivity.this).upload(filePath, new TencentCosManager.IOnCallBack() {
                             @Override
                             public void onSuccess(List<String> resultPhotoUrls) {
                                 aAlertDialog.dismiss();
                                 Map<String, String> params = new HashMap<>();
                                 params.put("VIDEOURL", resultPhotoUrls.get(0));
                                 params.put("IS_MOMENT", "N");
                                 params.put("PHOTO_TYPE", "2");
                                 uploadPhoto(params);
                             }

                             @Override
                             public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                 aAlertDialog.dismiss();
                             }

                             @Override
                             public void onProgress(float progress) {}
                         });
                     } catch (URISyntaxException e) {
                         // A URISyntaxException from the compressor ends the flow with only the
                         // loading dialog dismissed.
                         e.printStackTrace();
                         aAlertDialog.dismiss();
                     }
                 });
             }
        }
    }
    /**
     * Reassigned by each picture or video result and dismissed by the callbacks of that same flow.
     */
    XDialog aAlertDialog;

    /**
     * Registers an uploaded item with the server; params carry the URL, type and
     * burn-after-reading flag built by onActivityResult.
     */
    final void uploadPhoto(Map<String, String> params) {
        new PigLoad<PhotoEntity>()
                .setInterface("/setting/updatePhoto")
                .setListener(PhotoEntity.class, new PigLoad.IListener<PhotoEntity>() {
                    @Override
                    public void onCallBack(XModel<PhotoEntity> response) {
                        if (response.isSuccess()) {
                            // On success the new entry is inserted at position 0 so it appears
                            // first, and the counter is rebuilt from the adapter's new size, e.g.
                            // 4 becomes "（5/8）".
                            minePhotoAdapter.addData(0,response.getData());
                            descTextView.setText("相册（"+minePhotoAdapter.getData().size()+"/"+8+"）");
                        }else {
                            response.showDesc();
                        }
                    }

                })
                .post(params, true);
    }
}
