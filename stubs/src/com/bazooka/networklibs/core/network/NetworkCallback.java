// Stand-in for the maker's network library (com.bazooka.networklibs), which is not served:
// Retrofit 2 + Gson against the more-apps server.
package com.bazooka.networklibs.core.network;

import com.bazooka.networklibs.NetworkConfig;

import mylibsutil.util.L;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback split into onSuccess (a 2xx answer with a body) and onFailed.
 */
public abstract class NetworkCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (NetworkConfig.isDebug()) L.d("NetworkCallback", call.request().url() + " -> " + response.code());
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailed(new NetworkError(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (NetworkConfig.isDebug()) L.d("NetworkCallback", call.request().url() + " -> " + t);
        onFailed(new NetworkError(0, String.valueOf(t.getMessage())));
    }
}
