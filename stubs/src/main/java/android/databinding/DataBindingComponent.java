// Stand-in for generated glue (data binding compiler output, not generated here): the app declares no binding adapters, so the component has no members.
package android.databinding;

public interface DataBindingComponent {
}
