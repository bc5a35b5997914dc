// Stand-in for the Facebook ad network's error (not rebuilt).
package com.facebook.ads;

/**
 * Carries no code or message, unlike the SDK's AdError.
 */
public class AdError {
}
