/*
 * Abstract base whose subclasses must list the classes they handle; getRecord returns null unless
 * a subclass overrides it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;

abstract class BaseProvider extends BaseEntry {
    @NonNull
    abstract Set<Class<?>> getHandledClasses();

    @Nullable ItemStore.Item getRecord() {
        return null;
    }
}
