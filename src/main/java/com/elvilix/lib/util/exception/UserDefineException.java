/*
 * Carries no message and no cause, so the original failure is not reachable from it.
 */
package com.elvilix.lib.util.exception;

/**
 * Unchecked failure thrown by CipherUtil in place of the handler's own exceptions.
 */
public class UserDefineException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UserDefineException() {
        super();
    }
}
