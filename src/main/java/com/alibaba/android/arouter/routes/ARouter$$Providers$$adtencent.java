/*
 * Maps the PlatformAdProvider interface name to GDTAdProvider's RouteMeta, using the same path and
 * group as the ad_tencent group entry.
 */
package com.alibaba.android.arouter.routes;

import cn.wandersnail.ad.tencent.GDTAdProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$adtencent implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The ad_csj and ad_kuaishou provider classes put this same key, and Map.put replaces, so
    // whichever loads last replaces the others.
    providers.put("cn.wandersnail.ad.core.PlatformAdProvider", RouteMeta.build(RouteType.PROVIDER, GDTAdProvider.class, "/ad_tencent/provider", "ad_tencent", null, -1, -2147483648));
  }
}
