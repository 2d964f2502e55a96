// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app
// calls. Every load ends, on the main looper, in the failure callback (no fill).
package com.google.android.gms.ads;

/**
 * Holds no code, message or domain, unlike the SDK's AdError.
 */
public class AdError {
}
