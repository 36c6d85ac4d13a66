/*
 * Response listing schedule entries, each a title with start_time and end_time. TeaData implements
 * Serializable, so single items can be serialized.
 */
package cn.caltavel.business.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 备课所列出的教致的信息
 */
public class TeachiVo extends Model {
    public List<TeaData> data;

    public static class TeaData implements Serializable {
        public String title;
        public String start_time;
        public String end_time;
    }

}
