/*
 * Holds one car type's price, coupon, mileage and service-type data, and derives IDs and image
 * URLs from it. The two lookup methods scan serverTypes for an exact name match and fall back to
 * 0. The two image getters split the comma-separated photo field and put BaseConfig.imageUrl in
 * front of the chosen part.
 */
package com.garvoza.client.zhuanche.entry;

import android.text.TextUtils;

import com.garvoza.client.base.BaseConfig;

import java.util.List;

/**
 * 类描述：请求车型请求成功的回调bean类
 */

public class CarTypeBean {

    /**车型ID*/
    public long typeId;
    /**
     * 车型名称
     */
    public String typeName;
    /**
     * 起步价
     */
    public double startPrice;
    /**
     * 获取车牌号的个数
     */
    public int carNumber = 0;

    /**
     * 以逗号分割的图片路径，第一个为选中状态图片，第二个为普通图片
     */
    public String photo;

    /**时间*/
    public long time;

    /**优惠券ID */
    public long couponId;
    /**优惠类型*/
    public int couponType = -2;
    /**优惠金额*/
    public double couponMoney;
    /**折扣金额*/
    public double couponDiscount;
    /**里程*/
    public double mileage;
    /**服务类型*/
    public List<ServerTypeBean> serverTypes;

    /**计费明细*/
    public String pay_detail;
    /**里程费*/
    public double mileagePrice;
    /**行驶费*/
    public double travelTimePrice;

    public long  newAreaId;

    public double money;

    public String employIds;

    /**
     * Returns the priceId of the first service type whose name equals typeName exactly; a null
     * list or no match gives 0, so a real priceId of 0 looks the same as "not found".
     */
    public long getpriceId(String typeName) {
        if (serverTypes != null) {
            for (ServerTypeBean item : serverTypes) {
                if (item.name.equals(typeName)) {
                    return item.priceId;
                }
            }
        }
        return 0;
    }


    /**
     * Same scan as getpriceId but returns the service's typeId, again 0 when nothing matches.
     */
    public long getServiceTypeId(String typeName) {
        if (serverTypes != null) {
            for (ServerTypeBean item : serverTypes) {
                if (item.name.equals(typeName)) {
                    return item.typeId;
                }
            }
        }
        return 0;
    }

    /**
     * 选择状态
     */
    public String getCheckedImg() {
        // A null or empty photo gives null; otherwise the first comma part is used, so
        // "a.png,b.png" gives imageUrl + "a.png", and a photo with no comma uses its whole value.
        if (!TextUtils.isEmpty(photo)) {
            String[] imgs = photo.split(",");
            return BaseConfig.imageUrl + imgs[0];
        }
        return null;
    }


    /**
     * 图片地址
     */
    public String getImg() {
        if (!TextUtils.isEmpty(photo)) {
            String[] imgs = photo.split(",");
            // Without this check a single-entry photo such as "a.png" would index past the array;
            // here it returns null instead.
            if (imgs.length > 1) {
                return BaseConfig.imageUrl + imgs[1];
            }
        }
        return null;
    }

}
