package cn.dalbevex.billing.domain;

/**
 * Identifies which payment channel handled a purchase.
 */
public enum PayChannelType {
	
	UNICOM_WSTORY,//联通沃商店
	CMCC_MM,//移动MM
	CMCC_CM,//移动CM
	TELECOM_EGAME,//电信Egame
	IAPPPAY,
	OTHER;
}
