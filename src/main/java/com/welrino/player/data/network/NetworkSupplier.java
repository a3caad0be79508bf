/*
 * A Function0 that returns a value chosen by kind. Kind 0 returns the shared Http client. Kind 1
 * returns TvEditFieldKt.emptyAction(). Kind 2 builds a new HttpClient from a fresh builder on
 * every call. Any other kind returns null.
 */
package com.welrino.player.data.network;

import functions.Function0;

import com.welrino.player.ui.components.TvEditFieldKt;

import httpclient.HttpClient;
import httpclient.HttpClientBuilder;

public final class NetworkSupplier implements Function0 {
    public final int kind;

    public NetworkSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Http.sharedClient();
            case 1:
                return TvEditFieldKt.emptyAction();
            case 2:
                return new HttpClient(new HttpClientBuilder());
            default:
                return null;
        }
    }
}
