// Stand-in for JD Kepler's ActionCallBck.
package com.kepler.jd.Listener;

public interface ActionCallBck {
    boolean onDateCall(int code, String data);

    boolean onErrCall(int code, String message);
}
