/*
 * Declares no members, so behaves exactly as NoBrazeActivityLifeCycleCallback.
 */
package com.lanviro;

public class Engagement extends NoBrazeActivityLifeCycleCallback {
}
