/*
 * Adapts two callback interfaces onto one wrapped function: both b and onActivityResult hand their
 * argument straight to callback.invoke, so one function serves success values and activity results
 * alike.
 */
package health.callback;

import app.dispatch.y_2;

// Forwards success values and activity results to the wrapped function.
public final class CallbackAdapter implements za.e_2, e.b_2 {
    public final ci.l_2 callback;
    public final int variant;

    public CallbackAdapter(int variant, ci.l_2 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final void b(Object result) {
        this.callback.invoke(result);
    }

    @Override
    public final void onActivityResult(Object result) {
        // The cast throws ClassCastException when the result is not an e.a_2, so only activity
        // results of that type reach the callback through this path.
        e.a_2 activityResult = (e.a_2) result;
        int i = y_2.O0;
        this.callback.invoke(activityResult);
    }
}
