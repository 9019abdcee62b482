/*
 * Lets a decoration look up the grouped entry for an adapter position; a null result means the
 * position is not grouped.
 */
package com.garvoza.client.base.view;

/**
 * 需要根据分组（吸顶功能用）显示分隔条目的Adapter需要实现该接口
 */

public interface StickyAdapter {
    GroupedItem getGroupItem(int position);
}
