/*
 * Cancelling a dialog that uses the shared instance clears OneService.running, the same flag the
 * purchase failure paths reset.
 */
package app.billing;

import android.content.DialogInterface;

import com.pellevo.OneService;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public static final CancelListener instance = new CancelListener();

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        OneService.running = false;
    }
}
