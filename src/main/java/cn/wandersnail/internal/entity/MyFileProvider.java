/*
 * Extends FileProvider with an empty body, so it behaves exactly as FileProvider does.
 */
package cn.wandersnail.internal.entity;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
