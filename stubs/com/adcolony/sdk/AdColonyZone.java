// Stand-in for the AdColony SDK's zone (an ad service, not rebuilt here): handed to a listener whose
// request did not fill.
package com.adcolony.sdk;

public class AdColonyZone {
}
