/*
 * Contract for list entries grouped by a string tag; neighbouring entries with equal tags form one
 * group.
 */
package com.garvoza.client.base.view;

/**
 * 需要根据分组（吸顶功能用）显示分隔条目的实体需要实现该接口
 */
public interface GroupedItem {
    String groupTag();
}
