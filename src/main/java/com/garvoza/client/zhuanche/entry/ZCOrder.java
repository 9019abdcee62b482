/*
 * Extends BaseOrder with car, driver, payment and coordinate fields for a car order. It also
 * implements GroupedItem so a list can show orders under headers. groupTag picks the header from
 * status. Title, position and group length are set by outside code, and the first and last checks
 * read them.
 */
package com.garvoza.client.zhuanche.entry;

import com.garvoza.client.base.entry.BaseOrder;
import com.garvoza.client.base.view.GroupedItem;

/**
 * 专车订单实体类
 */
public class ZCOrder extends BaseOrder implements GroupedItem {
       public long id;
        /**
         * 品牌车型
         */
        public String carName;
        /**
         * 所属车型
         */
        public String carTypeName;
        /**
         * 车牌号
         */
        public String carNumber;
        /**
         * 司机编号
         */
        public String employNo;
        /**
         * 司机姓名
         */
        public String employName;
        /**
         * 司机电话
         */
        public String employPhone;
        /**
         * 司机ID
         */
        public long employId;
        public String employPhoto;
        /**司机评分*/
        public double employScore;
        /**订单内容*/
        public String orderContent;
        /**应付金额*/
        public double realPay;
        public double orderScore;
        public double startLng;
        public double startLat;
        public double endLng;
        public double endLat;
       private String mTitle;
       private int position;
       private int mGroupLength;

       public String getTitle() {
        return mTitle;
        }

       public void setTitle(String title) {
         this.mTitle = title;
       }

        public int getPosition() {
         return this.position;
        }

        public void setPosition(int position) {
           this.position = position;
       }

       public void setGroupLength(int length) {
          this.mGroupLength = length;
        }

        /**
         * Position 0 marks the first item of its group; the value is whatever setPosition last
         * stored.
         */
        public boolean isFirstViewInGroup() {
           return this.position == 0;
        }

         public boolean isLastViewInGroup() {
            // With a group length of 3, position 2 is last; the position >= 0 test stops position
            // -1 from counting as last when the group length is 0.
            return this.position == this.mGroupLength - 1 && this.position >= 0;
        }

        @Override
        public String groupTag() {
           // Status 0 maps to the new-order header and 1 through 4 to in-progress; 5 maps to
           // completed, and any other value, including negatives, falls to the cancelled header.
           if (this.status == 0) {
               return "新单";
           } else if (this.status == 1 || this.status == 2 || this.status == 3 || this.status == 4) {
              return "执行中订单";
           } else {
               return this.status == 5 ? "已完成订单" : "已销单";
           }
      }

}
