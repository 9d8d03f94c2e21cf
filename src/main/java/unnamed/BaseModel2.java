package unnamed;

import android.content.Context;

/**
 * Base of the models: holds the context of the screen that created them.
 */
public class BaseModel2 {

    protected Context context;

    public BaseModel2(Context context) {
        this.context = context;
    }
}
