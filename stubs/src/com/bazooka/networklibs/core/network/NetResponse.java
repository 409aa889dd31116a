// Stand-in for the maker's network library (com.bazooka.networklibs), which is not served:
// Retrofit 2 + Gson against the more-apps server.
package com.bazooka.networklibs.core.network;

/**
 * The server's answer: {"data": ...}.
 */
public class NetResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
