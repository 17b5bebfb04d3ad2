/*
 * A checked exception that carries a message together with the underlying cause.
 */
package com.bralaren.asynctask.http;

public class RequestException extends Exception {

	public RequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
