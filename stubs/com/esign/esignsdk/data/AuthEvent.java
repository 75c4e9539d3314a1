// Stand-in for the e-sign SDK (not served by any registry): the outcome of a signing page, posted on EventBus.
package com.esign.esignsdk.data;

public class AuthEvent {
    public final String result;

    public AuthEvent(String result) {
        this.result = result;
    }
}
