package br.com.torlerel.util;

import br.com.torlerel.app_core.BuildConfig;

public class Constants {

    /** The server every Retrofit client talks to; the menu's debug dialog can point it elsewhere. */
    public static String BASE_URL = BuildConfig.BASE_URL;
}
