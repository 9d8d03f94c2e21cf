/*
 * Gives empty bodies for the six AppTask2 callbacks so a listener overrides only the events it
 * needs.
 */
package unnamed;

public abstract class AppTaskAdapter extends AppTaskListenerBase {
    @Override
    public void onStart(AppTask2 task) {

    }

    @Override
    public void onPause(AppTask2 task) {

    }

    @Override
    public void onProgress(AppTask2 task) {

    }

    @Override
    public void onCancel(AppTask2 task) {

    }

    @Override
    public void onFailed(AppTask2 task) {

    }

    @Override
    public void onComplete(AppTask2 task) {

    }
}
