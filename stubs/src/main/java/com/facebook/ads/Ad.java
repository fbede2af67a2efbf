// Stand-in for Audience Network's Ad: what the stand-in ads hand to their listeners.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
