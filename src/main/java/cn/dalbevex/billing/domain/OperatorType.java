package cn.dalbevex.billing.domain;

/**
 * The carrier of the SIM card.
 */
public enum OperatorType {

	CMCC,//移动
	UNICOM,//联通
	TELECOM,//电信
	NONE;
}
