// Part of the local stand-in backend (stubs/server): a refused call and its envelope CODE.
package com.dorvevia.pigdating.server;

/**
 * Ends a route with CODE (1 business failure, 444 token, 499 banned, 528 diamonds, 680 certify,
 * 888 VIP) and DESC.
 */
public final class Fail extends RuntimeException {
    public final int code;

    public Fail(int code, String desc) {
        super(desc);
        this.code = code;
    }
}
