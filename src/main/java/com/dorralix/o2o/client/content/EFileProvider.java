/*
 * Empty subclass of the support FileProvider that adds no behaviour of its own.
 */
package com.dorralix.o2o.client.content;

import android.support.v4.content.FileProvider;

public class EFileProvider extends FileProvider {

}
