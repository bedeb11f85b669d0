/*
 * Stand-in for Google Play services (not in this build): the name of a service added to a client.
 */
package com.google.android.gms.common.api;

public final class Api {
}
