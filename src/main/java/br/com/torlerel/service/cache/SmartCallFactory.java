/*
 * Retrofit asks get() about each service method. For a Call<T> method, the factory gives Retrofit
 * a call over the raw ResponseBody and wraps it in CachedCall. CachedCall reads the bytes, stores
 * them in BasicCaching, and then decodes them into T with the converter Retrofit would have used.
 * When the transport fails, the call answers with the bytes last stored for the same method and
 * URL. HTTP error answers are passed through without touching the cache. Callbacks run on
 * Retrofit's callback executor when one is set.
 */
package br.com.torlerel.service.cache;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Call adapter for services built with cache on: a successful answer is stored in
 * {@link BasicCaching}, and when the network call fails the stored answer is delivered instead.
 */
public class SmartCallFactory extends CallAdapter.Factory {

    private final BasicCaching caching;

    public SmartCallFactory(BasicCaching caching) {
        this.caching = caching;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit try the next factory, so non-Call return types and raw
        // Call types are handled elsewhere.
        if (getRawType(returnType) != Call.class || !(returnType instanceof ParameterizedType)) return null;
        // For Call<List<X>>, this is List<X>, the type the converter decodes into.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Converter<ResponseBody, Object> converter = retrofit.responseBodyConverter(responseType, annotations);
        Executor executor = retrofit.callbackExecutor();
        return new CallAdapter<ResponseBody, Call<Object>>() {
            @Override
            public Type responseType() {
                // Because of this, Retrofit hands adapt() a call with an undecoded body, so the
                // bytes can be cached before they are converted.
                return ResponseBody.class;
            }

            @Override
            public Call<Object> adapt(Call<ResponseBody> call) {
                // Each adapted call gets its own wrapper, sharing the same converter and executor.
                return new CachedCall(call, converter, executor);
            }
        };
    }

    private class CachedCall implements Call<Object> {
        private final Call<ResponseBody> delegate;
        private final Converter<ResponseBody, Object> converter;
        private final Executor executor;

        CachedCall(Call<ResponseBody> delegate, Converter<ResponseBody, Object> converter, Executor executor) {
            this.delegate = delegate;
            this.converter = converter;
            this.executor = executor;
        }

        private Response<Object> convert(Response<ResponseBody> response) throws IOException {
            // Non-2xx answers are passed on as errors and are never cached. A missing error body
            // is replaced with an empty one.
            if (!response.isSuccessful() || response.body() == null) {
                return Response.error(response.errorBody() != null ? response.errorBody()
                        : ResponseBody.create(new byte[0], null), response.raw());
            }
            ResponseBody body = response.body();
            // bytes() reads and closes the body, so the data is read once and then reused for both
            // the cache and the conversion.
            byte[] data = body.bytes();
            // Stored under the wrapped call's request, which is the same key that fromCache looks
            // up.
            caching.addInCache(delegate.request(), data);
            return Response.success(converter.convert(ResponseBody.create(data, body.contentType())), response.raw());
        }

        private Response<Object> fromCache(IOException cause) throws IOException {
            byte[] data = caching.getFromCache(delegate.request());
            // With nothing stored, the original network error is rethrown.
            if (data == null) throw cause;
            // Without a raw response, Response.success builds a generic 200 answer, so a caller
            // cannot tell a cached answer from a fresh one by its status.
            return Response.success(converter.convert(ResponseBody.create(data, null)));
        }

        private void deliver(Runnable runnable) {
            // Without an executor, the callback runs on the thread that delivered the OkHttp
            // result.
            if (executor != null) executor.execute(runnable);
            else runnable.run();
        }

        @Override
        public Response<Object> execute() throws IOException {
            try {
                return convert(delegate.execute());
            } catch (IOException e) {
                // Only an IOException falls back to the cache; any other exception propagates.
                return fromCache(e);
            }
        }

        @Override
        public void enqueue(Callback<Object> callback) {
            delegate.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Conversion errors, such as malformed JSON, reach the callback as
                        // failures.
                        Response<Object> converted = convert(response);
                        deliver(() -> callback.onResponse(CachedCall.this, converted));
                    } catch (Throwable t) {
                        deliver(() -> callback.onFailure(CachedCall.this, t));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        // Other throwables are wrapped, so the same cache lookup applies to every
                        // failure.
                        Response<Object> cached = fromCache(t instanceof IOException ? (IOException) t : new IOException(t));
                        deliver(() -> callback.onResponse(CachedCall.this, cached));
                    } catch (IOException e) {
                        // When nothing is cached, the callback gets the original throwable, not
                        // the one from the lookup.
                        deliver(() -> callback.onFailure(CachedCall.this, t));
                    }
                }
            });
        }

        /**
         * Executed state, cancellation, the request and the timeout all come from the wrapped
         * call.
         */
        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<Object> clone() {
            // The clone wraps a fresh delegate, so it still goes through the cache.
            return new CachedCall(delegate.clone(), converter, executor);
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }
}
