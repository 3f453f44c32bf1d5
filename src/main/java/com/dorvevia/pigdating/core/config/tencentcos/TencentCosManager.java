/*
 * Uploads local files to a Tencent COS bucket through one lazily built CosXmlSimpleService.
 * Uploaded URLs are remembered in the shared XConstants CACHE_IMAGEURLS map, keyed by local path.
 * upload() skips any path already in that map and reports progress and the final URL list on the
 * current activity's UI thread. silentUpload() sends only uncached local paths and just fills the
 * cache. Both methods return a task list that their listeners later shrink as tasks finish.
 */
package com.dorvevia.pigdating.core.config.tencentcos;

import android.content.Context;

import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.dorvevia.pigdating.core.config.appsetting.ConfigConstant;
import com.dorvevia.pigdating.core.config.appsetting.XConstants;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.utils.XLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TencentCosManager {
    /**
     * Singleton; getInstance replaces it whenever building the service failed.
     */
    private static TencentCosManager sTencentCosManager;

    /**
     * When upload() calls these, it does so on the current activity's UI thread; onProgress
     * defaults to a no-op, so callers may ignore progress.
     */
    public interface IOnCallBack {
        void onSuccess(List<String> urls);

        void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException);

        default void onProgress(float progress) {

        }

    }

    /**
     * Left null when the constructor's setup throws; getInstance checks it to decide whether to
     * rebuild.
     */
    CosXmlSimpleService aCosXmlSimpleService;

    /**
     * Any exception in the setup is logged and swallowed, so the object can exist without a
     * service.
     */
    private TencentCosManager(Context context) {
        try {
            // 创建CosXmlServiceConfig 对象，根据需要修改默认的配置参数
            CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                    .setAppidAndRegion(ConfigConstant.TENCENTCOS_APPID, ConfigConstant.TENCENTCOS_REGION)
                    .setDebuggable(false)
                    .builder();

            // 创建临时密钥计算器
            ShortTimeCredentialProvider credentialProvider =
                    new ShortTimeCredentialProvider("YOUR_SECRET_ID",
                            "YOUR_SECRET_KEY",
                            30000L);
            // 创建一个CosXmlSimpleService 对象
            aCosXmlSimpleService = new CosXmlSimpleService(context, serviceConfig, credentialProvider);


        } catch (Exception aException) {
            XLog.e(aException);
        }

    }


    /**
     * Synchronized so that concurrent callers share one instance. A failed build, seen as a null
     * service, is retried on the next call.
     */
    public static synchronized TencentCosManager getInstance(Context context) {
        if (sTencentCosManager == null || sTencentCosManager.aCosXmlSimpleService == null) {
            sTencentCosManager = new TencentCosManager(context);
        }
        return sTencentCosManager;
    }


    /**
     * Upload completion is tracked by num, which counts cached hits plus successful uploads. The
     * success callback fires once that count reaches path.size(), so an empty list starts nothing
     * and never calls back.
     */
    public List<COSXMLUploadTask> upload(List<String> path, IOnCallBack aIOnCallBack) {
        List<COSXMLUploadTask> aCOSXMLUploadTaskList = new ArrayList<>();
        try {
            Map<String, String> urlByPath = new HashMap();
            // A null list returns the empty task list without any callback.
            if (path == null) return aCOSXMLUploadTaskList;
            // These one-element arrays let the listener lambdas update shared counters that a
            // plain local variable could not.
            float[] count = {0};
            int[] num = {0};
            // The last percentage reported for each file, indexed like path, so that each progress
            // event adds only the change.
            float[] percents = new float[path.size()];
            count[0] = 0;
            num[0] = 0;
            List<String> imgUrls = new ArrayList<>();
            /**
             * 初始化 TransferConfig
             */
            TransferConfig transferConfig = new TransferConfig.Builder()
                    .setDividsionForCopy(5 * 1024 * 1024) // 是否分块复制的最小对象大小限制
                    .setSliceSizeForCopy(5 * 1024 * 1024) // 分块复制时的分块大小
                    .setDivisionForUpload(2048 * 1024) // 是否启用分块上传的阈值
                    .setSliceSizeForUpload(1024 * 1024) // 分块上传时的分块大小
                    .build();
            // A new TransferManager is built on each call, over the shared service.
            TransferManager transferManager = new TransferManager(aCosXmlSimpleService, transferConfig);
            for (int i = 0; i < path.size(); i++) {
                // A null entry ends the loop and returns only the tasks queued so far; num then
                // cannot reach path.size(), so onSuccess is not called.
                if (path.get(i) == null) return aCOSXMLUploadTaskList;
                // Paths already in the cache are not sent again; the else branch reuses the stored
                // URL.
                if (!XConstants.INSTANCE.getCACHE_IMAGEURLS().containsKey(path.get(i))) {
                    String[] paths = path.get(i).split("/");
                    Calendar aCalendar = Calendar.getInstance();
                    String year = String.valueOf(aCalendar.get(Calendar.YEAR));
                    String month = String.valueOf(aCalendar.get(Calendar.MONTH) + 1);
                    String day = String.valueOf(aCalendar.get(Calendar.DAY_OF_MONTH));
                    // The object key is the year, the 1-based month (Calendar.MONTH counts from
                    // 0), the day, a random UUID and the file name. For example, "/a/b/c.jpg"
                    // splits into "", "a", "b", "c.jpg", so the name part is "c.jpg".
                    String cosPath = year + month + day + UUID.randomUUID().toString() + paths[paths.length - 1];
                    COSXMLUploadTask cosxmlUploadTask = transferManager.upload(ConfigConstant.TENCENTCOS_BUCKET, cosPath, path.get(i), null);
                    aCOSXMLUploadTaskList.add(cosxmlUploadTask);
                    int finalI = i;
                    // Each file's percentage is kept, and their sum over the number of files is
                    // the batch's progress.
                    cosxmlUploadTask.setCosXmlProgressListener((complete, target) -> {
                        // Adds only the change for this file. With two files, file 0 at 50% gives
                        // count 50 and reports 50/2 = 25. File 0 then reaching 100% adds 100 - 50,
                        // so count is 100 and 50 is reported.
                        count[0] += complete * 100f / target - percents[finalI];
                        percents[finalI] = complete * 100f / target;
                        if (aIOnCallBack != null)
                            ActivityManager.getInstance().currentActivity().runOnUiThread(() -> {
                                aIOnCallBack.onProgress(Utils.twoFloatFormat((count[0] / path.size())));
                            });
                    });
                    cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            // For upload-task requests, URLs are keyed by source path and later
                            // listed in the caller's order. The else branch returns imgUrls in the
                            // order the uploads finished.
                            if (request instanceof COSXMLUploadTask.COSXMLUploadTaskRequest) {
                                String srcPath = ((COSXMLUploadTask.COSXMLUploadTaskRequest) request).getSrcPath();
                                urlByPath.put(srcPath, result.accessUrl);
                                num[0]++;
                                imgUrls.add(result.accessUrl);
                                // The finished URL is cached under the caller's path, so later
                                // upload or silentUpload calls skip this file.
                                XConstants.INSTANCE.getCACHE_IMAGEURLS().put(path.get(finalI), result.accessUrl);
                                // Only the completion that brings num up to path.size() builds and
                                // sends the final list.
                                if (num[0] == path.size()) {
                                    if (aIOnCallBack != null) {
                                        List<String> urls = new ArrayList<>();
                                        for (int j = 0; j < path.size(); j++) {
                                            urls.add(urlByPath.get(path.get(j)));
                                        }
                                        ActivityManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                aIOnCallBack.onSuccess(urls);
                                                // The task is removed from the same list that
                                                // upload() returned, so the caller's list shrinks as
                                                // tasks finish.
                                                aCOSXMLUploadTaskList.remove(cosxmlUploadTask);
                                            }
                                        });
                                    }
                                }
                            } else {
                                num[0]++;
                                imgUrls.add(result.accessUrl);
                                XConstants.INSTANCE.getCACHE_IMAGEURLS().put(path.get(finalI), result.accessUrl);
                                if (num[0] == path.size()) {
                                    if (aIOnCallBack != null) {
                                        ActivityManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                aIOnCallBack.onSuccess(imgUrls);
                                                aCOSXMLUploadTaskList.remove(cosxmlUploadTask);

                                            }
                                        });
                                    }

                                }
                            }
                        }

                        // A failure never increments num, so once any file fails, onSuccess does
                        // not fire for that batch; the failure is reported only when a callback is
                        // given.
                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                            if (aIOnCallBack != null) {
                                // 客户端异常与服务端异常只会有一个不为空
                                if (exception != null) {
                                    exception.printStackTrace();
                                } else if (serviceException != null) {
                                    serviceException.printStackTrace();
                                }

                                ActivityManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        aIOnCallBack.onFail(request, exception, serviceException);
                                        aCOSXMLUploadTaskList.remove(cosxmlUploadTask);
                                    }
                                });

                            }
                        }
                    });
                } else {
                    // A cached path counts as done right away and reuses its stored URL.
                    num[0]++;
                    urlByPath.put(path.get(i), XConstants.INSTANCE.getCACHE_IMAGEURLS().get(path.get(i)));
                    imgUrls.add(XConstants.INSTANCE.getCACHE_IMAGEURLS().get(path.get(i)));
                    // If every path is cached, onSuccess is posted here during the loop, and no
                    // task is created.
                    if (num[0] == path.size()) {
                        if (aIOnCallBack != null) {
                            List<String> urls = new ArrayList<>();
                            for (int j = 0; j < path.size(); j++) {
                                urls.add(urlByPath.get(path.get(j)));
                            }
                            ActivityManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    aIOnCallBack.onSuccess(urls);
                                }
                            });

                        }
                    }
                }
            }
        } catch (Exception aException) {
            XLog.e(aException);
        }
        // The same list the listeners later remove finished tasks from.
        return aCOSXMLUploadTaskList;
    }

    /**
     * Wraps one path in a list; the task list that the list version returns is not passed back to
     * the caller.
     */
    public void upload(String path, IOnCallBack aIOnCallBack) {
        if (path == null) return;
        List<String> aStringList = new ArrayList<>();
        aStringList.add(path);
        upload(aStringList, aIOnCallBack);
    }

    /**
     * Uploads without a callback. Each success only stores its URL in the cache on the UI thread,
     * and each finished task is removed from the returned list.
     */
    public List<COSXMLUploadTask> silentUpload(List<String> pathList) {
        List<COSXMLUploadTask> aCOSXMLUploadTaskList = new ArrayList<>();
        if (pathList == null) return aCOSXMLUploadTaskList;
        try {
            List<String> uploadPaths = new ArrayList<>();
            for (int i = 0; i < pathList.size(); i++) {
                // A path is sent only if it is not yet cached and Utils.isLocal accepts it; all
                // other paths are dropped before any task is built.
                if (!XConstants.INSTANCE.getCACHE_IMAGEURLS().containsKey(pathList.get(i))) {
                    if (Utils.isLocal(pathList.get(i))) {
                        uploadPaths.add(pathList.get(i));
                    }
                }
            }
            /**
             * 初始化 TransferConfig
             */
            TransferConfig transferConfig = new TransferConfig.Builder()
                    .setDividsionForCopy(5 * 1024 * 1024) // 是否分块复制的最小对象大小限制
                    .setSliceSizeForCopy(5 * 1024 * 1024) // 分块复制时的分块大小
                    .setDivisionForUpload(2048 * 1024) // 是否启用分块上传的阈值
                    .setSliceSizeForUpload(1024 * 1024) // 分块上传时的分块大小
                    .build();
            TransferManager transferManager = new TransferManager(aCosXmlSimpleService, transferConfig);
            for (int i = 0; i < uploadPaths.size(); i++) {
                // Stops at a null entry and returns the tasks built so far.
                if (uploadPaths.get(i) == null) return aCOSXMLUploadTaskList;
                String[] paths = uploadPaths.get(i).split("/");
                Calendar aCalendar = Calendar.getInstance();
                String year = String.valueOf(aCalendar.get(Calendar.YEAR));
                String month = String.valueOf(aCalendar.get(Calendar.MONTH) + 1);
                String day = String.valueOf(aCalendar.get(Calendar.DAY_OF_MONTH));
                String cosPath = year + month + day + UUID.randomUUID().toString() + paths[paths.length - 1];
                COSXMLUploadTask cosxmlUploadTask = transferManager.upload(ConfigConstant.TENCENTCOS_BUCKET, cosPath, uploadPaths.get(i), null);
                aCOSXMLUploadTaskList.add(cosxmlUploadTask);
                // Progress is ignored for silent uploads.
                cosxmlUploadTask.setCosXmlProgressListener((complete, target) -> {
                });
                int finalI = i;
                cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        if (request instanceof COSXMLUploadTask.COSXMLUploadTaskRequest) {
                            ActivityManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // finalI indexes the filtered list uploadPaths, not the
                                    // caller's list.
                                    XConstants.INSTANCE.getCACHE_IMAGEURLS().put(uploadPaths.get(finalI), result.accessUrl);
                                    aCOSXMLUploadTaskList.remove(cosxmlUploadTask);
                                }
                            });

                        } else {

                            ActivityManager.getInstance().currentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Both branches do the same thing: cache the URL under the
                                    // filtered path and drop the finished task.
                                    XConstants.INSTANCE.getCACHE_IMAGEURLS().put(uploadPaths.get(finalI), result.accessUrl);
                                    aCOSXMLUploadTaskList.remove(cosxmlUploadTask);
                                }
                            });
                        }
                    }

                    // Failures are ignored, so the path stays out of the cache and a later call
                    // uploads it again.
                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {

                    }
                });
            }
        } catch (Exception aException) {
            XLog.e(aException);
        }
        return aCOSXMLUploadTaskList;
    }


}
