/*
 * Stand-in for the platform SDK's login result (the outside sign-in service is not available here).
 * Its callers only hand it on, so it carries nothing.
 */
package gamesdk.core.platform.api;

public class LoginResult {
}
