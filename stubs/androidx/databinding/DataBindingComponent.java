// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served): the
// generated interface that hands binding adapters their instances; this app's bindings need none.
package androidx.databinding;

public interface DataBindingComponent {
}
