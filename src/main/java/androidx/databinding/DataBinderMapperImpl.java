/*
 * Puts the app's generated mapper into the merged mapper that DataBindingUtil looks layouts up in.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: the app's mapper and all that it collects.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.example.tiku.DataBinderMapperImpl());
    }
}
