// Part of the sign-in stand-ins (Firebase Auth, AGConnect Auth, HUAWEI ID): see README, "Stand-ins".
package signin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The claims of an ID token (a JWT: header.payload.signature, each part Base64url). The sign-in
 * stand-ins take the user from the token that the sign-in returned; the signature can't be checked
 * here, as the issuers' keys can't be had.
 */
public final class IdToken {
    private final JsonObject claims;

    private IdToken(JsonObject claims) {
        this.claims = claims;
    }

    /** Throws IllegalArgumentException when the token is not a JWT. */
    public static IdToken parse(String token) {
        String[] partes = token == null ? new String[0] : token.split("\\.");
        if (partes.length < 2) {
            throw new IllegalArgumentException("The token is not an ID token");
        }
        String payload = new String(Base64.getUrlDecoder().decode(partes[1]), StandardCharsets.UTF_8);
        return new IdToken(new JsonParser().parse(payload).getAsJsonObject());
    }

    public String claim(String name) {
        return claims.has(name) && !claims.get(name).isJsonNull() ? claims.get(name).getAsString() : null;
    }
}
