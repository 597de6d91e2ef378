/*
 * Looks up addresses for a search term (what) in a place (where); network failures surface as
 * IOException.
 */
package com.bralebex.proj.mscgreet.addressselection;

import java.io.IOException;
import java.util.ArrayList;

public interface IAddressProvider {
	ArrayList<Address> sendSearchRequest(String where, String what) throws IOException;
}
