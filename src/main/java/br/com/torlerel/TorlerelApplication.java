/*
 * Sets up the whole application on top of FlutterApplication and builds Retrofit API services.
 * onCreate configures the Facebook SDK, starts Koin before anything injects from it, begins
 * watching connectivity, starts the alarm on a worker thread and creates the shared analytics
 * instance. Static fields hold process-wide state: a shared ExoPlayer that releasePlayer frees,
 * and a visibility flag set by lifecycle callbacks. getService and getServiceWithoutAuthorization
 * build a new OkHttpClient and Retrofit on every call. The first adds the bearer-token
 * interceptor, logging and Chucker; the second adds only timeouts and TLS settings, and both add a
 * caching call adapter when asked.
 */
package br.com.torlerel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.multidex.MultiDex;

import br.com.torlerel.di.KoinInitializer;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.helper.Alarm;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.network.NetworkStateDataHolder;
import br.com.torlerel.service.cache.BasicCaching;
import br.com.torlerel.service.cache.SmartCallFactory;
import br.com.torlerel.util.Constants;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.GsonBuilder;

import io.flutter.app.FlutterApplication;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.java.KoinJavaComponent;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TorlerelApplication extends FlutterApplication {

    /**
     * Used in minutes for the connect, read and write timeouts, so each can wait up to 2 minutes.
     */
    private static final long TIME_OUT = 2;
    public static ExoPlayer player;
    public static boolean isWatchingVideo;
    private static boolean activityVisible;
    public static FirebaseAnalytics  mFirebaseAnalytics;
    /**
     * Creates the instance on the first call and returns that same instance afterwards; the
     * context matters only on that first call.
     */
    public static FirebaseAnalytics getAnalytics(Context context)
    {
        if(mFirebaseAnalytics ==null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Log.e("mFirebaseAnalytics:", "initialized");
        }
        return mFirebaseAnalytics;
    }

    public  static void  releasePlayer()
    {
        // stop(true) also resets the player's state before release frees it; setting the field to
        // null makes repeated calls do nothing.
        if(player != null) {
            player.stop(true);
            player.release();
            player = null;
        }
    }

    public TorlerelApplication() {}

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes in secondary dex files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.setApplicationId(getResources().getString(R.string.facebook_app_id));
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.fullyInitialize();
        // Koin must start before setupNetworkConnectivity, which resolves NetworkStateDataHolder
        // from it.
        setupKoin();
        setupNetworkConnectivity();
        try {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Alarm.start runs off the main thread; the try covers only creating and starting the
            // thread, not failures inside it.
            new Thread(() -> Alarm.start(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getAnalytics(this);
        try {
            @SuppressLint("PackageManagerGetSignatures") PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (android.content.pm.Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupNetworkConnectivity() {
        // inject returns a lazy holder, and the instance is resolved only by getValue, which
        // happens just on Lollipop and later.
        Lazy<NetworkStateDataHolder> inject = KoinJavaComponent.inject(NetworkStateDataHolder.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            inject.getValue().observeConnectivityChanges();
        }
    }

    private void setupKoin() {
        new KoinInitializer().init(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        // activityVisible changes only here and in onAppForegrounded, and it stays false until an
        // ON_START event is delivered.
        activityVisible = false;
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        activityVisible = true;
    }


    public static boolean isActivityVisible() {
        return activityVisible;
    }


    @SuppressWarnings("deprecation")
    private final Interceptor AUTHORIZATION = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request.Builder builder = chain.request().newBuilder();
            // The token is read from saved configuration on every request, so a changed token
            // applies to the next call; if reading fails, the request goes out without
            // Authorization.
            try {
                AuthEntity auth = Configurations.getAuthentication(TorlerelApplication.this);
                if (auth != null) {
                    builder.addHeader("Authorization", "Bearer " + auth.getApiToken());
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            // addHeader appends rather than replaces, and these content headers are sent on every
            // request, with or without a token.
            builder.addHeader("Content-Type", "application/x-www-form-urlencoded").addHeader("Accept", "application/json");
            return chain.proceed(builder.build());
        }
    };

    private Retrofit configureRetrofit(boolean cache) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(TIME_OUT, TimeUnit.MINUTES).writeTimeout(TIME_OUT, TimeUnit.MINUTES).readTimeout(TIME_OUT, TimeUnit.MINUTES);
        // Only COMPATIBLE_TLS is listed, so this client permits no plain-HTTP connections.
        okHttpBuilder.connectionSpecs(Arrays.asList(ConnectionSpec.COMPATIBLE_TLS));
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Keep the bearer token out of the request logs
        httpLoggingInterceptor.redactHeader("Authorization");
        // The auth interceptor comes before the application-level logger, so logged requests
        // include its headers; the same logger is also a network interceptor, so each exchange is
        // logged at both levels.
        okHttpBuilder.addInterceptor(AUTHORIZATION);
        okHttpBuilder.addNetworkInterceptor(httpLoggingInterceptor);
        okHttpBuilder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient okHttpClient;
        // If creating the Chucker interceptor fails, the client is built without it.
        try {
            okHttpClient = okHttpBuilder.addInterceptor(new ChuckerInterceptor(this)).build();
        } catch (Exception e) {
            okHttpClient = okHttpBuilder.build();
        }
        // Lenient Gson lets the converter accept slightly malformed JSON; the cache flag adds a
        // call adapter backed by a cache created from this context.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constants.BASE_URL).client(okHttpClient).addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()));
        if (cache)
            builder.addCallAdapterFactory(new SmartCallFactory(BasicCaching.fromCtx(this)));
        return builder.build();
    }


    private Retrofit configureRetrofitWithoutAuthorization(boolean cache) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // Uses the same timeouts and TLS rule as configureRetrofit but no interceptors, so there
        // is no token, no content headers and no logging.
        okHttpBuilder
                .connectionSpecs(Collections.singletonList(ConnectionSpec.COMPATIBLE_TLS))
                .connectTimeout(TIME_OUT, TimeUnit.MINUTES)
                .writeTimeout(TIME_OUT, TimeUnit.MINUTES)
                .readTimeout(TIME_OUT, TimeUnit.MINUTES)
        ;
        OkHttpClient okHttpClient = okHttpBuilder.build();
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constants.BASE_URL).client(okHttpClient).addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()));
        if (cache)
            builder.addCallAdapterFactory(new SmartCallFactory(BasicCaching.fromCtx(this)));
        return builder.build();
    }

    public <T> T getService(Class<T> aServiceClass, boolean cache) {
        // Each call builds its own client and Retrofit, so services from separate calls share
        // nothing.
        return configureRetrofit(cache).create(aServiceClass);
    }

    public <T> T getServiceWithoutAuthorization(Class<T> aServiceClass, boolean cache) {
        return configureRetrofitWithoutAuthorization(cache).create(aServiceClass);
    }

}
