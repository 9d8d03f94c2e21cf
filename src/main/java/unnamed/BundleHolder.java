/*
 * Wraps an Android Bundle; UnifiedTvController posts one on the shared EventBus for each remote
 * command result.
 */
package unnamed;

import android.os.Bundle;

public class BundleHolder {
    private Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
