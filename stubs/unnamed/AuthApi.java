package unnamed;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' Auth API (com.google.android.gms:play-services-auth), which
 * Maven Central does not serve: the API the main screen builds its GoogleApiClient with.
 */
public final class AuthApi {
    public static final Api API = new Api("Auth.API");

    private AuthApi() {
    }
}
