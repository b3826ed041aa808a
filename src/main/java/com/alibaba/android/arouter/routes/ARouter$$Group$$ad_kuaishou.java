/*
 * Binds the ad_kuaishou group's one path to provider RouteMeta for KSAdProvider in the given route
 * map.
 */
package com.alibaba.android.arouter.routes;

import cn.wandersnail.ad.kuaishou.KSAdProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$ad_kuaishou implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key repeats the path passed to build, and the group argument matches the path's first
    // segment.
    atlas.put("/ad_kuaishou/provider", RouteMeta.build(RouteType.PROVIDER, KSAdProvider.class, "/ad_kuaishou/provider", "ad_kuaishou", null, -1, -2147483648));
  }
}
