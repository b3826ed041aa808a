/*
 * Empty class carrying only androidx data binding's build-info annotation.
 */
package cn.galrarex.netdebugger;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingBuildInfo {
}
