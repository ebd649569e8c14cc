// Stand-in for Play Services Fitness's FitnessOptions (no version of play-services-fitness is
// served): the Google Fit data an app asks the user to grant, as a Google Sign-In extension, so
// GoogleSignIn.requestPermissions/hasPermissions ask for and check its OAuth scopes.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {
    public static final int ACCESS_WRITE = 1;

    private final List<Scope> scopes;

    private FitnessOptions(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return new ArrayList<>(scopes);
    }

    public static final class Builder {
        private final Set<String> scopes = new LinkedHashSet<>();

        private Builder() {
        }

        /** access: ACCESS_WRITE, the only access the app asks for. */
        public Builder addDataType(DataType dataType, int access) {
            if (access == ACCESS_WRITE) {
                scopes.add(dataType.getWriteScope());
            }
            return this;
        }

        public FitnessOptions build() {
            List<Scope> list = new ArrayList<>();
            for (String scope : scopes) {
                list.add(new Scope(scope));
            }
            return new FitnessOptions(list);
        }
    }
}
