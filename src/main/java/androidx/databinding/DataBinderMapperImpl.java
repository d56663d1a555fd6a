package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this exact name. It merges the application module's mapper,
 * which lists the mappers of the other modules in collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.belmerix.weather.DataBinderMapperImpl());
  }
}
