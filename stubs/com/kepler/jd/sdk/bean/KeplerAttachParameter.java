// Stand-in for JD Kepler's KeplerAttachParameter.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
