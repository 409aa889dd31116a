// Stand-in for the maker's network library (com.bazooka.networklibs), which is not served:
// Retrofit 2 + Gson against the more-apps server.
package com.bazooka.networklibs.core;

import com.bazooka.networklibs.core.model.ListMoreApp;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server's requests.
 */
public interface ApiService {

    /**
     * The developer's other apps, the app's own version info and its ad info.
     */
    @GET("api/more-apps")
    Call<NetResponse<ListMoreApp>> getListMoreApp(@Query("packageName") String packageName, @Query("language") String language);
}
