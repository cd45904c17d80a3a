// Stand-in for the AATKit SDK's placement sizes (an ad service, not rebuilt here).
package com.intentsoftware.addapptr;

public enum PlacementSize {
    Fullscreen
}
