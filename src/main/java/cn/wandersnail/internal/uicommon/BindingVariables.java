package cn.wandersnail.internal.uicommon;

/**
 * Another name of {@link BR} that some bindings use.
 */
public class BindingVariables extends BR {
}
