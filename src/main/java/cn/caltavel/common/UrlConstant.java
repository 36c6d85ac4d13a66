package cn.caltavel.common;

import cn.caltavel.util.SDCardUtils;

/**
 * URL常量值
 */
public interface UrlConstant {
    /*基础官网的地址*/
    String OFFICIAL_URL = "https://train.example";
    /*url的基础地址信息*/
    String BASE_URL = "https://train.example/Store";
    /*APP的存储路径*/
    String APP_SDCARD_URL = SDCardUtils.getSDCardPath() + "ccxcjd/data";
    /*获取token*/
    String TOKEN_URL = BASE_URL + "/Public/token";
    /*注册*/
    String REGISTER_URL = BASE_URL + "/Public/register_user";
    /*获取验证码*/
    String GET_CHECK_CODE_URL = BASE_URL + "/Public/verify_phone";
    /*校验验证码是否正确*/
    String GET_RIGHT_CODE_URL = BASE_URL + "/Public/jump_verifye";
    /*未读订单数量*/
    String NOT_LOOK_ORDERNUM_URL = BASE_URL + "/Teaching/no_read_order";
    /*我的钱的数据*/
    String MOENY_BIG_URL = BASE_URL + "/Wallet/wallet_json";
    /*验证用户名和密码和登陆*/
    String USER_LOGIN_URL = BASE_URL + "/Public/login_user";
    /*文件上传地址*/
    String UPLOAD_FILE_URL = BASE_URL + "/Public/upload_image";
    /*教练报名*/
    String COACH_ENROLL_URL = "https://www.train.example/Store/Html/information_html/npttYw==";
    /*教练手册*/
    String COACH_SHOUCE_URL = "https://www.train.example/Store/Html/information_html/npttZg==";
    /*经纪人申请*/
    String COACH_ASK_FOR_URL = "https://www.train.example/Store/Html/information_html/npttZQ==";
    /*个人资料*/
    String QUERY_ME_URL = BASE_URL + "/User/user_json";
    /*修改用户资料*/
    String UPDATE_ME_URL = BASE_URL + "/User/updata_user";
    /*上传头像*/
    String UPDATE_HEAD_URL = BASE_URL + "/User/updata_head_portrait";
    /*更改密码*/
    String UPDATE_PWD_URL = BASE_URL + "/Public/updata_password";
    /*获取银行卡信息*/
    String QUERY_BANKCARD_URL = BASE_URL + "/BankCard/user_bank_json";
    /*修改储蓄卡信息*/
    String EDIT_BANKCARD_URL = BASE_URL + "/BankCard/bank_updata";
    /*获取银行列表*/
    String YINHANG_LIST_URL = BASE_URL + "/BankCard/bank_name_list";
    /*添加银行卡*/
    String ADD_BANKCARD_URL = BASE_URL + "/BankCard/bank_insert";
    /*获取系统消息*/
    String SYSTEM_MESS_URL = BASE_URL + "/Wallet/app_message_json";
    /*分享页面详情*/
    String SHARE_APP_URL = BASE_URL + "/ShareData/share_json";
    /*退出登陆*/
    String QUIT_URL = BASE_URL + "/Public/logout";
    /*获取APP全局参数*/
    String APP_BASE_URL = BASE_URL + "/Index/setting";
    /*今日订单页*/
    String JIAOLIAN_TODAY_URL = BASE_URL + "/Teaching/today_order";
    /*语音播报地址*/
    String VOICE_URL = BASE_URL + "/TeachingOrder/jump_now_order";
    /*历史订单页*/
    String JIAOLIAN_LIST_URL = BASE_URL + "/Teaching/order_json";
    /*查看教致的数据*/
    String JIAO_ZHI_LIST_URL = BASE_URL + "/Teaching/teaching_json_all";
    /*保存教致的时间*/
    String JIAO_ZHI_TIME_URL = BASE_URL + "/Teaching/teaching_time_all";
    /*增加教致*/
    String ADD_ZHI_URL = BASE_URL + "/Teaching/teaching_insert";
    /*删除教致*/
    String DEL_ZHI_URL = BASE_URL + "/Teaching/teaching_delete";
    /*备课信息*/
    String BEI_KE_URL = BASE_URL + "/Teaching/prepare_lessons_json";
    /*收入记录*/
    String SHOU_DETAIL_URL = BASE_URL + "/Wallet/disburse_json";
    /*提现记录*/
    String TI_DETAIL_URL = BASE_URL + "/Wallet/disburse_take_out";
    /*提现申请*/
    String ASK_TIXIAN_URL = BASE_URL + "/Wallet/apply_withdrawals";
    /*最新版本的信息*/
    String VERSION_URL = BASE_URL + "/Public/version_list";
    /*下载APP地址*/
    String DOWN_JIAO_APP = "https://www.train.example/Public/version/%E8%99%AB%E8%99%AB%E6%95%99%E7%BB%83.apk";
    /*历史订单页详情*/
    String STU_LIST_A_URL = BASE_URL + "/Teaching/student_list";
    /*查看每个学生的总共备课信息*/
    String LOOK_STU_RESULT = BASE_URL + "/Teaching/user_lessons_json";
    /*查看统计平台人数和教练数*/
    String APP_COUNT_URL = BASE_URL + "/Public/user_count";
    /*app下载地址*/
    String APP_DOWN_URL = "http://android.myapp.com/myapp/detail.htm?apkName=cn.caltavel";
    /*确认接单*/
    String SURE_JIE_URL = BASE_URL + "/Teaching/ok_order";
    /*确认课程*/
    String SURE_KE_URL = BASE_URL + "/Teaching/lessons_insert";
    /*提现接单*/
    String TI_SHOU_URL = BASE_URL + "/TeachingOrder/updata_order_state";
}
