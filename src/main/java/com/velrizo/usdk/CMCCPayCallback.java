/*
 * Empty class with no members; DefMatrix creates one instance during init.
 */
package com.velrizo.usdk;

public class CMCCPayCallback {
}
