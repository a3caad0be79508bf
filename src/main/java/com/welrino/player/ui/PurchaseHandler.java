/*
 * Holds a view model plus a second object whose role depends on the constructor used: a result
 * callback for billing results (kind 0) or a lifecycle owner for a lifecycle effect (kind 1).
 */
package com.welrino.player.ui;

import O.I_2;

import androidx.lifecycle.u_2;

import b3.c_2;

import com.welrino.player.billing.PlayBilling;

public final class PurchaseHandler implements c_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    /**
     * Typed Object because it holds either a c_2 or a u_2; invoke casts it back according to kind.
     */
    public final Object callback;
    public final AppViewModel viewModel;

    /**
     * This constructor always sets kind 1, so invoke treats obj as I_2 and callback as u_2.
     */
    public PurchaseHandler(u_2 owner, AppViewModel appViewModel) {
        this.kind = 1;
        this.callback = owner;
        this.viewModel = appViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    c_2 onResult = (c_2) this.callback;
                    PlayBilling.Result result = (PlayBilling.Result) obj;
                    return AppViewModel$playPurchase$1.deliverResult(this.viewModel, onResult, result);
                }
            default:
                {
                    AppViewModel viewModel = this.viewModel;
                    I_2 scope = (I_2) obj;
                    return AppRootKt.lifecycleEffect((u_2) this.callback, viewModel, scope);
                }
        }
    }

    /**
     * Kind 0: invoke treats obj as a PlayBilling.Result and hands it, with viewModel and this
     * callback, to deliverResult.
     */
    public PurchaseHandler(AppViewModel appViewModel, c_2 function1) {
        this.kind = 0;
        this.viewModel = appViewModel;
        this.callback = function1;
    }
}
