package cn.dalbevex.billing.domain;

import java.io.Serializable;

/**
 * Pay codes for each channel; mmCode is not read by DalbevexBilling.pay.
 */
public class BillingPayBean implements Serializable {
	public String action;
	public String cmCode;
	public String uniCode;
	public String egameCode;
	public String mmCode;

}
