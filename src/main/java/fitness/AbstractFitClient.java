/*
 * Shares setup for the fitness service clients: it maps the caller's enum number to the value the
 * parent client takes and fixes scopes, feature list, sign-in and Play services needs with final
 * methods that every subclass inherits. Subclasses supply the service binding details.
 */
package fitness;

import android.content.Context;
import android.os.Looper;

import java.util.Set;

import device.DeviceChecks;
import feature.Feature;
import fitnessfeatures.FitnessFeatures;
import gmsclient.ClientSettings;
import gmsclient.GmsClient;

public abstract class AbstractFitClient extends GmsClient {
    public AbstractFitClient(int enumNumber, Context context, Looper looper, api.ConnectionCallbacks connectionCallbacks, api.ConnectionFailedListener connectionFailedListener, ClientSettings clientSettings) {
        // Number 1 stands for an unknown enum value; the others are passed on shifted down by two.
        if (enumNumber == 1) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        // For example, BleApiClient passes 61, so the parent receives 59.
        super(enumNumber - 2, context, looper, connectionCallbacks, connectionFailedListener, clientSettings);
    }

    @Override
    public final Set getScopes() {
        return scopes;
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        // Play services are required unless the device check says they can be skipped for this
        // context.
        return !DeviceChecks.canSkipPlayServices(this.context);
    }

    @Override
    public final boolean requiresSignIn() {
        return true;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return FitnessFeatures.ALL;
    }
}
