// Part of the local stand-in backend (stubs/server): a route's answer with its own DESC.
package com.dorvevia.pigdating.server;

/**
 * DATA with a DESC other than the default.
 */
public final class Reply {
    final Object data;
    final String desc;

    private Reply(Object data, String desc) {
        this.data = data;
        this.desc = desc;
    }

    public static Reply of(Object data, String desc) {
        return new Reply(data, desc);
    }
}
