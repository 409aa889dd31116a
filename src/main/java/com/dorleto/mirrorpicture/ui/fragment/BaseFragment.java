package com.dorleto.mirrorpicture.ui.fragment;

import android.support.v4.app.Fragment;

import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

/**
 * Common base class for the app's fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Network service
     */
    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    /**
     * Language code of the default locale
     */
    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView() so that getView() still returns the fragment's root
        // view to be cleared.
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }
}
