/*
 * Per-student preparation summary. data is a list of MesVo subject groups, each holding TbackData
 * items with counts and state, the same two levels that BeikeMesVo nests under more_data.
 */
package cn.caltavel.business.vo;

import java.util.List;

/**
 * 备课返回的信息
 */
public class LookStuBkVo extends Model {
    public List<MesVo> data;

    public static class MesVo {
        //科目id名字
        public String id;
        public List<TbackData> more;
        public String title;
    }

    public static class TbackData {
        public String counts;
        public String id;
        public String state;
        public String title;
    }

}
