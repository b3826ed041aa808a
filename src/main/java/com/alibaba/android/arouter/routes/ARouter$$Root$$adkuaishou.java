/*
 * Maps the ad_kuaishou group name to the class that holds that group's routes; the key matches the
 * group that class passes to RouteMeta.build.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$adkuaishou implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ad_kuaishou", ARouter$$Group$$ad_kuaishou.class);
  }
}
