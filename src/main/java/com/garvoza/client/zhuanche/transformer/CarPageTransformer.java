package com.garvoza.client.zhuanche.transformer;

import com.garvoza.client.base.view.transformer.ZoomOutPageTransformer;

/**
 * The car type pager's transformer: the pages beside the chosen one are shown smaller.
 */
public class CarPageTransformer extends ZoomOutPageTransformer {
}
