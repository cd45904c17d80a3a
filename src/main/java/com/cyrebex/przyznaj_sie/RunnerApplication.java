package com.cyrebex.przyznaj_sie;

import android.app.Application;

/**
 * The game's application class, named in the manifest. AddApprExtension hands it to AATKit.
 */
public class RunnerApplication extends Application {
}
