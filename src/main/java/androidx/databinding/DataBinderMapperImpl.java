package androidx.databinding;

/**
 * What the data-binding build step generates for the app: the app's mapper, which brings in the
 * mappers of its libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alverix.beling.DataBinderMapperImpl());
    }
}
