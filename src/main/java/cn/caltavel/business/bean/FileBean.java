/*
 * Holds an upload_file string alongside the File object it goes with.
 */
package cn.caltavel.business.bean;

import java.io.File;

public class FileBean extends Model {
    public String upload_file;
    public File file;

}
