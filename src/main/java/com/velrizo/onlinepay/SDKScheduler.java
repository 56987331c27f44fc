/*
 * Subclass of Scheduler that adds no members or overrides.
 */
package com.velrizo.onlinepay;

import com.velrizo.onlinepay.scheduler.Scheduler;

public class SDKScheduler extends Scheduler {
}
