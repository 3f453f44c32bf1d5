// Part of the local stand-in backend (stubs/server): the shape of an endpoint.
package com.dorvevia.pigdating.server;

/**
 * Answers a call with DATA (or a Reply), or throws Fail.
 */
public interface Route {
    Object handle(Call call) throws Exception;
}
