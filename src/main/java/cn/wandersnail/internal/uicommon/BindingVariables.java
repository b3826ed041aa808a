package cn.wandersnail.internal.uicommon;

/**
 * The binding variable ids under the name some bindings use; same values as BR.
 */
public class BindingVariables extends BR {
}
