/*
 * The package-private constructor registers the app's mapper once, and MergedDataBinderMapper
 * resolves layouts through it and through its dependencies.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: the app's mapper, which brings in the mappers it
 * depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.galrarex.netdebugger.DataBinderMapperImpl());
  }
}
