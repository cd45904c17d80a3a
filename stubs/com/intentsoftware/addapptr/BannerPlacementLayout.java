// Stand-in for the AATKit SDK's banner view (an ad service, not rebuilt here); the stand-in loads no
// banners.
package com.intentsoftware.addapptr;

public class BannerPlacementLayout {
}
