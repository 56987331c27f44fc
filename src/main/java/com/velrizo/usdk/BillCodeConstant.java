package com.velrizo.usdk;

/**
 * Pay codes of items 1 to 9 for each carrier: CMCC, Unicom and Telecom (egame tool alias).
 */
public class BillCodeConstant {

	public static final String[] billCode = {"001", "002", "003", "004", "005", "006", "007", "008", "009"};
	public static final String[] billCodeUnicom = {"001", "002", "003", "004", "005", "006", "007", "008", "009"};
	public static final String[] billCodeEgame = {"TOOLS1", "TOOLS2", "TOOLS3", "TOOLS4", "TOOLS5", "TOOLS6", "TOOLS7", "TOOLS8", "TOOLS9"};
}
