/*
 * Maps the PlatformAdProvider interface name to KSAdProvider's RouteMeta, using the same path and
 * group as the ad_kuaishou group entry.
 */
package com.alibaba.android.arouter.routes;

import cn.wandersnail.ad.kuaishou.KSAdProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$adkuaishou implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is a fully qualified interface name rather than a path, and the path argument still
    // points at /ad_kuaishou/provider.
    providers.put("cn.wandersnail.ad.core.PlatformAdProvider", RouteMeta.build(RouteType.PROVIDER, KSAdProvider.class, "/ad_kuaishou/provider", "ad_kuaishou", null, -1, -2147483648));
  }
}
