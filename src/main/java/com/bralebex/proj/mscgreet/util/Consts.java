/*
 * Holds compile-time settings: the REST service base address, plus the Datatrans merchant id and
 * test-mode flag, which is false here.
 */
package com.bralebex.proj.mscgreet.util;

public class Consts {
	public final static String WEB_SERVICE_URL = "https://api.example/service/rest/v1";
	
	/***************************************************/
	// Datatrans constants
	/***************************************************/
	public final static String MERCHANT_ID = "MERCHANT_ID_PLACEHOLDER";
	public final static boolean DATATRANS_TEST_MODE = false;
}
