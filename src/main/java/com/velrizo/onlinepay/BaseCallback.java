/*
 * Receives a status code and accompanying text when an operation completes.
 */
package com.velrizo.onlinepay;

public interface BaseCallback {
	void done(int status_code, String info);
}
