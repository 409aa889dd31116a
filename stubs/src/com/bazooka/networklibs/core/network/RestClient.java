// Stand-in for the maker's network library (com.bazooka.networklibs), which is not served:
// Retrofit 2 + Gson against the more-apps server.
package com.bazooka.networklibs.core.network;

import android.os.Handler;
import android.os.Looper;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.ApiService;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The ApiService for NetworkConfig's endpoint (built again when the endpoint changes). Callbacks
 * run on the UI thread.
 */
public class RestClient {
    private static RestClient sInstance;
    private final String mEndpoint;
    private final ApiService mService;

    private RestClient(String endpoint) {
        mEndpoint = endpoint;
        mService = new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build()
                .create(ApiService.class);
    }

    public static synchronized RestClient getInstance() {
        if (sInstance == null || !sInstance.mEndpoint.equals(NetworkConfig.getEndpoint())) {
            sInstance = new RestClient(NetworkConfig.getEndpoint());
        }
        return sInstance;
    }

    public ApiService getService() {
        return mService;
    }
}
