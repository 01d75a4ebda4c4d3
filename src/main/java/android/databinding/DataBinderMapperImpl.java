package android.databinding;

/**
 * What the data-binding compiler generates: the mapper DataBindingUtil loads by this name, handing
 * on to the app's own mapper (which adds the library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.rallevel.calculator.DataBinderMapperImpl());
    }
}
