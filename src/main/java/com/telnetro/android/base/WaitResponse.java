/*
 * Abstract Runnable with no members of its own; subclasses supply run().
 */
package com.telnetro.android.base;

public abstract class WaitResponse implements Runnable {

} // WaitResponse 结束
