/*
 * Uploads image files through BusinessReqHelper's multipart path and turns each reply into a
 * FileVo for a CommonCallback. The reply is parsed with Gson, and success means the FileVo's code
 * equals ResultCode.SUCCESS. The caller's tag is passed through, so BusinessReqHelper.cancleReq
 * with that tag cancels the upload.
 */
package cn.caltavel.business.impl;

import cn.caltavel.App;
import cn.caltavel.business.bean.UpdateHeadIconBean;
import cn.caltavel.business.callback.BusinessFileReqCallback;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.m_interface.FileBusiness;
import cn.caltavel.business.vo.FileVo;
import cn.caltavel.common.ResultCode;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileBusinessImpl implements FileBusiness {
    private static FileBusinessImpl business;

    private FileBusinessImpl() {
    }

    private RequestQueue queue =
            Volley.newRequestQueue(App.getApplictionContext());

    public static FileBusinessImpl getInstance() {
        if (business == null) {
            synchronized (FileBusinessImpl.class) {
                if (business == null) {
                    business = new FileBusinessImpl();
                }
            }
        }
        return business;
    }

    @Override
    public void updataImage(UpdateHeadIconBean updataImageBean, final CommonCallback<FileVo> callback) {
    }

    @Override
    public void upLoad(String tag, List<File> files, final CommonCallback<FileVo> callback) {
        String url = "https://backend.example/Store/Public/upload_image";
        String fileKey = "upload_file";
        // No extra form fields are sent; the files alone go under the key upload_file.
        Map<String, String> postParams = new HashMap<>();
        BusinessReqHelper.getInstance().bussinessFileReq(url, fileKey, files, postParams, tag, new
                BusinessFileReqCallback() {
                    @Override
                    public void onSuccessResult(String response) {
                        // The helper also sends its offline error string and token-wrong replies
                        // through this path, so their code is checked like any other reply.
                        Gson gson = new Gson();
                        FileVo fileVo = gson.fromJson(response, FileVo.class);
                        // Gson yields null for an empty body, so this branch reports false with a
                        // null FileVo, unlike the error path, which passes an empty FileVo. If
                        // Gson throws on a normal reply, the helper's listener catches and logs
                        // it, and callback never runs.
                        if (fileVo != null) {
                            callback.onResult(ResultCode.SUCCESS.equals(fileVo.code), fileVo);
                        } else {
                            callback.onResult(false, fileVo);
                        }
                    }

                    @Override
                    public void onErrorResult(VolleyError volleyError) {
                        callback.onResult(false, new FileVo());
                    }
                });
    }
}
