/*
 * Stand-in for the ad SDK's AdRequest: no registry here serves that SDK and no ad server can be
 * reached, so a request carries nothing and asks for no ad.
 */
package com.google.ads;

public class AdRequest {
	public void addTestDevice(String testDevice) {
	}
}
