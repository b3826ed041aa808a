/*
 * Binds the ad_csj group's one path to provider RouteMeta for TTAdProvider in the given route map.
 */
package com.alibaba.android.arouter.routes;

import cn.wandersnail.ad.csj.TTAdProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$ad_csj implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key repeats the path passed to build, so a lookup by path finds this entry.
    atlas.put("/ad_csj/provider", RouteMeta.build(RouteType.PROVIDER, TTAdProvider.class, "/ad_csj/provider", "ad_csj", null, -1, -2147483648));
  }
}
