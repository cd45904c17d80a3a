// Stand-in for the AATKit SDK's VAST ad data (an ad service, not rebuilt here); the stand-in loads no
// VAST ads.
package com.intentsoftware.addapptr.ad;

public class VASTAdData {
}
