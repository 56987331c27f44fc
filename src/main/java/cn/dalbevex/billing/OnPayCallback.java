/*
 * Receives the one BillingResultBean built for each reported payment outcome.
 */
package cn.dalbevex.billing;

import cn.dalbevex.billing.domain.BillingResultBean;

public interface OnPayCallback {

	public void onPayResult(BillingResultBean billingResultBean);

}
