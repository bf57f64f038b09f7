// Stand-in for the AdMob adapter class, which no registry serves here: only the type that keys
// an ad request's network extras.
package com.google.ads.mediation.admob

class AdMobAdapter
