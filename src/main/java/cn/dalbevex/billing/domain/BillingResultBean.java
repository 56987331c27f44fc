package cn.dalbevex.billing.domain;

import java.io.Serializable;

/**
 * Result of one payment attempt: status 1 success, 2 failed, 3 cancelled.
 */
public class BillingResultBean implements Serializable {
	public String action;
	public String payCode;
	public PayChannelType from;
	public int status;

}
