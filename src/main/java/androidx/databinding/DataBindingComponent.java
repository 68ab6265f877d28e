package androidx.databinding;

/**
 * What the data-binding build step generates: the app has no instance binding adapters, so it
 * is empty.
 */
public interface DataBindingComponent {
}
