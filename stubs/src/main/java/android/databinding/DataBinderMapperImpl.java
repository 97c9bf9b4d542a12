// Stand-in for generated glue (data binding compiler output, not generated here): the library-level mapper that DataBindingUtil loads, joining the app's own mapper.
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Named, not referenced: MergedDataBinderMapper loads <package>.DataBinderMapperImpl by name on
    // the first lookup (it appends the class name to the package it is given).
    addMapper("com.cynevio.prepathon");
  }
}
