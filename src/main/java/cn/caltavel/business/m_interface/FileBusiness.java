/*
 * Declares image upload: upLoad sends a tagged list of files and updataImage takes an
 * UpdateHeadIconBean, both answering with a FileVo.
 */
package cn.caltavel.business.m_interface;

import cn.caltavel.business.bean.UpdateHeadIconBean;
import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.vo.FileVo;

import java.io.File;
import java.util.List;

/**
 * 文件上传
 *
 */
public interface FileBusiness {

    /**
     * 图片 上传
     * @param files
     * @param callBack
     */
    void upLoad(String tag ,List<File> files,CommonCallback<FileVo> callBack);

    void updataImage(UpdateHeadIconBean bean, CommonCallback<FileVo> callback);
}
