/*
 * Gives the app one shared entry point for file uploads, and it passes each call straight to the
 * FileBusiness from FileBusinessImpl.getInstance(). getInstance creates the manager on first use.
 * The null check is repeated inside the class lock, so threads that pass the first check together
 * do not each build an instance.
 */
package cn.caltavel.business.manager;

import cn.caltavel.business.callback.CommonCallback;
import cn.caltavel.business.impl.FileBusinessImpl;
import cn.caltavel.business.m_interface.FileBusiness;
import cn.caltavel.business.vo.FileVo;

import java.io.File;
import java.util.List;

/**
 * 文件上传业务管理类，把请求原样交给 FileBusiness，结果只经回调返回
 */
public class FileManager {

    private static FileManager manager = null;

    private FileBusiness business;

    private FileManager() {
        // The business object is fetched once, when the manager is constructed, and is then reused
        // for every upload.
        business = FileBusinessImpl.getInstance();
    }

    public static FileManager getInstance() {
        if (manager == null) {
            synchronized (FileManager.class) {
                if (manager == null) {
                    manager = new FileManager();
                }
            }
        }

        return manager;
    }

    /**
     * 图片上传
     *
     * @param tag      请求标记，界面关闭时按它取消
     * @param files    要上传的文件
     * @param callback 回调
     */
    public void upLoad(String tag, List<File> files, CommonCallback<FileVo> callback) {
        business.upLoad(tag, files, callback);
    }
}
