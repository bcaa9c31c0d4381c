/*
 * Uploads a local file to Alibaba OSS under a key built from the app key, a media folder, a date
 * path and a random name, and reports the object key through a StringCallback. uploadOssFile
 * builds the request, adds a content type and MD5, and sends it asynchronously. On success the key
 * goes to onSuccess; on failure the errors are logged and onFail is posted to the main thread.
 */
package library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import api.StringCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import configuration.Config;

import java.io.IOException;
import java.util.UUID;

/**
 * 阿里OSS文件帮助类
 */
public class OssFileHelper {
    /**
     * 上传文件,按日期分目录,文件随机命名
     */
    public static void uploadOssFile(Context context, String filePath, int imageType, final StringCallback stringCallback) {
        String date = DateHelper.getDateNow();
        String[] array = date.split("-");
        // The date string is split on dashes; the first two parts are joined and the third becomes
        // a subfolder, so parts A, B, C give AB/C.
        String datePath = array[0] + array[1] + "/" + array[2];
        PutObjectRequest put = null;
        //生成随机名称
        String newFileName = UUID.randomUUID().toString().replace("-", "");
        // Type 1 goes to the image bucket as .jpg, type 3 to the video bucket as .mp4, and type 2
        // to the image bucket under audio as .m4a; any other type leaves put null.
        if (imageType == 1) {
            put = new PutObjectRequest(Config.ossImageUploadBuckName, Config.appKey + "/image/" + datePath + "/" + newFileName + ".jpg", filePath);
        } else if (imageType == 3) {
            put = new PutObjectRequest(Config.ossVideoUploadBuckName, Config.appKey + "/video/" + datePath + "/" + newFileName + ".mp4", filePath);
        } else if (imageType == 2) {
            put = new PutObjectRequest(Config.ossImageUploadBuckName, Config.appKey + "/audio/" + datePath + "/" + newFileName + ".m4a", filePath);
        }

        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream");
        try {
            // If the MD5 cannot be computed, the exception is printed and the upload goes ahead
            // without it.
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // For an unknown type the method returns without calling either callback method.
        if(put==null)return;
        put.setMetadata(metadata);

        final PutObjectRequest finalPut = put;
        ConfigHelper.getOssInstance(context).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if(result!=null){
                    // The callback receives the object key, not a full URL; a null result calls
                    // neither method.
                    stringCallback.onSuccess(finalPut.getObjectKey());
                }
            }

            @Override
            public void onFailure(final PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // Either failure reaches the caller, on the main thread, as its onFail shows a toast.
                new Handler(Looper.getMainLooper()).post(stringCallback::onFail);
            }
        });
    }
}
