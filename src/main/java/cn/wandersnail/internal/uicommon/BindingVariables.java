package cn.wandersnail.internal.uicommon;

/**
<<<<<<< HEAD
 * The binding variable ids under the name some bindings use; same values as BR.
=======
 * Another name of {@link BR} that some bindings use.
>>>>>>> h-res
 */
public class BindingVariables extends BR {
}
