package com.dorleto.mirrorpicture.ui.activity;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

/**
 * Common base class for the app's activities.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * How an added fragment goes on the back stack; NONE adds no back stack entry.
     */
    public enum BackStack {
        NONE
    }

    public void addFragment(int containerId, Fragment fragment, BackStack backStack) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    public void showDialog(DialogFragment dialogFragment) {
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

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
}
