package androidx.databinding;

/**
 * The component generated bindings take in their constructors. The data-binding compiler adds a
 * getter here for every binding adapter that is an instance method; all adapters this app uses are
 * static, so the interface has no members.
 */
public interface DataBindingComponent {
}
