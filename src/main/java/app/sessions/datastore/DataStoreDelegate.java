/*
 * Lazily creates one PreferenceStore per delegate and returns it for any Context passed as
 * thisRef. The first call turns the context into its application context, runs produceMigrations
 * on it, and wraps a FileDataStore built from a file producer, the migrations, a corruption
 * handler and the scope. That result is cached in a volatile field. Later calls return the cached
 * store without locking.
 */
package app.sessions.datastore;

import android.content.Context;

import checks.ArgumentChecks;

import corruption.ReplacingCorruptionHandler;

import coroutines.Scope;

import functions.UnaryFunction;

import handlers.DefaultCorruptionHandler;

import java.util.List;

import prefs.PreferenceStore;

import reflect.PropertyInfo;

import storage.CorruptionHandling;
import storage.FileDataStore;
import storage.MigrationSetup;
import storage.ProducerFunction;

public final class DataStoreDelegate {

/**
 * Written only inside the lock, and volatile so that a thread reading it outside the lock sees a
 * fully built store.
 */
public volatile PreferenceStore cachedInstance;
public final String name;
public final ReplacingCorruptionHandler corruptionHandler;
public final UnaryFunction produceMigrations;
public final Scope scope;
public final Object lock;

public DataStoreDelegate(String name, ReplacingCorruptionHandler corruptionHandler, UnaryFunction produceMigrations, Scope scope) {
    ArgumentChecks.checkNotNullParameter(name, "name");
    this.name = name;
    this.corruptionHandler = corruptionHandler;
    this.produceMigrations = produceMigrations;
    this.scope = scope;
    this.lock = new Object();
}

public final PreferenceStore getValue(Object thisRef, PropertyInfo property) {
    Context context = (Context) thisRef;
    // The cast comes first, so a thisRef that is not a Context fails with ClassCastException
    // before any check runs.
    ArgumentChecks.checkNotNullParameter(context, "thisRef");
    ArgumentChecks.checkNotNullParameter(property, "property");
    PreferenceStore instance;
    if ((instance = cachedInstance) == null) {
        synchronized (lock) {
            // The second check under the lock stops two threads that both saw null from building
            // two stores.
            if (this.cachedInstance == null) {
                // The application context, not the caller's, is what the migrations and the file
                // producer receive.
                Context applicationContext = context.getApplicationContext();
                CorruptionHandling preferenceDataStoreCorruptionHandler = this.corruptionHandler;
                UnaryFunction function1 = produceMigrations;
                ArgumentChecks.checkNotNullExpressionValue(applicationContext, "applicationContext");
                // Migrations are produced once per delegate, only on the call that builds the
                // store.
                List migrations = (List) function1.invoke(applicationContext);
                Scope scope = this.scope;
                StoreFileProducer fileProducer = new StoreFileProducer(applicationContext, 0, this);
                ArgumentChecks.checkNotNullParameter(migrations, "migrations");
                ArgumentChecks.checkNotNullParameter(scope, "scope");
                ProducerFunction pDataStore = new ProducerFunction(1, fileProducer);
                // A null handler from the constructor is replaced with a DefaultCorruptionHandler
                // here.
                if (preferenceDataStoreCorruptionHandler == null) {
                    preferenceDataStoreCorruptionHandler = new DefaultCorruptionHandler();
                }
                List combined = ArgumentChecks.listOf(new MigrationSetup(migrations, null));
                this.cachedInstance = new PreferenceStore(new FileDataStore(pDataStore, combined, preferenceDataStoreCorruptionHandler, scope));
            }
            // Read again inside the lock so that threads that lost the race return the store the
            // winner built.
            instance = cachedInstance;
            ArgumentChecks.checkNotNull(instance);
        }
    }
    return instance;
}
}
