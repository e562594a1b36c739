// Stand-in for JD Kepler's LoginListener.
package com.kepler.jd.Listener;

public interface LoginListener {
    void authSuccess(Object token);

    void authFailed(int code);
}
