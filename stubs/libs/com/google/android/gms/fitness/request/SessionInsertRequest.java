// Stand-in for Play Services Fitness's SessionInsertRequest: the session to add to the user's history.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Session;

public class SessionInsertRequest {

    private SessionInsertRequest() {
    }

    public static class Builder {
        private Session session;

        public Builder setSession(Session session) {
            this.session = session;
            return this;
        }

        public SessionInsertRequest build() {
            if (session == null) {
                throw new IllegalStateException("Must specify a valid session");
            }
            return new SessionInsertRequest();
        }
    }
}
