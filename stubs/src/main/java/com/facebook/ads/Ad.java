/* Stand-in for the Facebook Audience Network ad handle. */
package com.facebook.ads;

public interface Ad {
}
