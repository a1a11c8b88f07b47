/*
 * Holds one token string, filled by Gson from the token key.
 */
package com.pribenix.streamit.model;

public class TokenModel {

    public String token;
}
