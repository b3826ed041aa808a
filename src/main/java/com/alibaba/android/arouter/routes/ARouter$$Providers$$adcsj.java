/*
 * Maps the PlatformAdProvider interface name to TTAdProvider's RouteMeta, using the same path and
 * group as the ad_csj group entry.
 */
package com.alibaba.android.arouter.routes;

import cn.wandersnail.ad.csj.TTAdProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$adcsj implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The two other provider classes put this same key, so in one shared map the last put wins.
    providers.put("cn.wandersnail.ad.core.PlatformAdProvider", RouteMeta.build(RouteType.PROVIDER, TTAdProvider.class, "/ad_csj/provider", "ad_csj", null, -1, -2147483648));
  }
}
