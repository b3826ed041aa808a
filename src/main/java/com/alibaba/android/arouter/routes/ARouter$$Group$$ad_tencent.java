/*
 * Binds the ad_tencent group's one path to provider RouteMeta for GDTAdProvider in the given route
 * map.
 */
package com.alibaba.android.arouter.routes;

import cn.wandersnail.ad.tencent.GDTAdProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$ad_tencent implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // -2147483648 is Integer.MIN_VALUE, and the key repeats the path passed to build.
    atlas.put("/ad_tencent/provider", RouteMeta.build(RouteType.PROVIDER, GDTAdProvider.class, "/ad_tencent/provider", "ad_tencent", null, -1, -2147483648));
  }
}
