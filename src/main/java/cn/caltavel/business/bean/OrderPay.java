/*
 * Order-list response: a success flag, a message, a total and a list of orders, each with its
 * products. Every value is a String, including amounts, flags and times, so callers parse them
 * before use. The two nested types are inner classes named data and productList, the same names as
 * the fields they type.
 */
package cn.caltavel.business.bean;

import java.io.Serializable;
import java.util.List;

public class OrderPay implements Serializable {
    /**
     * The field and its element type share the name data; Java keeps type and field names apart,
     * so List<data> means the inner class below.
     */
    public List<data> data;
    public String success;
    public String msg;
    /**
     * Public as well as reachable through getTotal and setTotal, which read and write this same
     * field.
     */
    public  String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
    /**
     * Non-static inner class, so each instance holds a reference to its enclosing OrderPay.
     * Serializing one also writes that OrderPay, which is why the outer class must be Serializable
     * too.
     */
    public class data implements Serializable{
        public List<productList> productList;
        /**
         * Kept as text, e.g. "12.50", so it must be parsed before any arithmetic.
         */
        public String amount;// 实支金额
        public String payType;// 支付方式ID
        public String payInfo;// 支付方式信息
        public String payTypeText;// 支付方式
        public String payTime;// 支付时间
        public String payStatus;// 支付状态值
        public String payStatusText;// 支付状态
        public String tenantId;// 所属的终端ID
        public String createTime;// 订单创建时间
        public String currentStatus;
        public String currentStatusText;
        public String status;// 订单状态值
        public String statusText;// 状态文本
        public String id;// 订单标识
        public String shopId;// 经销商ID
        public String areacode;
        public String code;// 订单代码
        public String freight;// 运费
        public String realFreight;// 实际运费
        public String dealTime;// 处理时间
        public String deliveryShopId;// 配送工单店铺ID
        public String gatheringShopId;// 收款工单店铺ID
        public String buyerId;// 买家ID
        public String buyerName;// 买家名称
        public String invoiceNeed;// 是否要发票
        public String invoiceTitle;// 发票抬头
        public String invoiceContent;// 发票内容
        public String buyerType;// 买家类型
        public String buyerMobile;// 买家手机
        public String consigneeName;// 收货人名称
        public String consigneeMobile;// 收货人手机
        public String consigneePhone;// 收货人电话
        public String consigneeEmail;// 收货人邮箱
        public String deliveryAddress;// 收获地址
        public String deliveryNumber;//     配送订单号
        public String deliveryType;// 配送方式ID
        public String logistics;// 物流ID
        public String logisticsName;// 物流名称
        public String deliveryStatus;// 配送状态值
        public String deliveryStatusText;// 配送状态文本
        public String workerId;// 分销人员标识
        public String workerName;// 分销人员名称
        public String memo;// 留言
        public String source;// 订单来源
        public String referrerObject;// 推荐类型
        public String referrerObjectValue;// 推荐类型值
        public String tradeStatus;
        public String cancel;
        public String jobId;
        public String active;
        public String payAccountId;// 支付工单标识
        public String paid;// 支付确认状态
        public String isProfitSplited;
        public String isComment;
        public String invoiceType;// 发票类型
        public String invoiceAmount;//     开票金额
        public String extp;// 扩展点
        public String integral;
        public String __order;

        /**
         * currentStatus and currentStatusText are the only order fields with accessors; all the
         * others are read directly.
         */
        public String getCurrentStatus() {
            return currentStatus;
        }

        public void setCurrentStatus(String currentStatus) {
            this.currentStatus = currentStatus;
        }

        public String getCurrentStatusText() {
            return currentStatusText;
        }

        public void setCurrentStatusText(String currentStatusText) {
            this.currentStatusText = currentStatusText;
        }
    }
    /**
     * Also an inner class, one entry per product line of an order. Price and count are strings, so
     * a line total such as price "9.90" times count "3" is only 29.70 after parsing both.
     */
    public class productList implements Serializable{
        public String orderId;// 订单标识
        public String productId;// 商品标识
        public String id;
        public String name;// 商品名称
        public String price;// 商品单价
        public String pic;// 商品图片
        public String code;// 商品代码
        public String count;// 购买总数
        public String shopId;// 店铺ID
        public String shopName;// 店铺名称
        public String specId;// 规格标识
        public String specValue;// 规格
        public String basePrice;// 基本价
        public String memo;//     商品留言
        public String type;// 商品类型
        public String tenantId;// 终端ID
        public String categoryId;// 商品类目Id
        public String extp;// 扩展点
        public String priceName;
        public String priceNotice;
        public String __order;
        public String unit;
    }
}
