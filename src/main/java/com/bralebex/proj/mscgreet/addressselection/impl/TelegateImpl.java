/*
 * Sends an HTTP GET search to the klicktel API, reads the JSON reply into a string and turns the
 * entries of the first result set into Address objects with country "DE". Entries whose street
 * comes back as the text "null" are skipped. A JSON error is printed, and the addresses collected
 * before it are returned, which may be an empty list. Network failures propagate as IOException.
 */
package com.bralebex.proj.mscgreet.addressselection.impl;

import com.bralebex.proj.mscgreet.addressselection.Address;
import com.bralebex.proj.mscgreet.addressselection.IAddressProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelegateImpl implements IAddressProvider {

	@Override
	public ArrayList<Address> sendSearchRequest(String where, String what)
			throws IOException {
		ArrayList<Address> addresses = new ArrayList<Address>();
		
				// The one-argument encode uses the platform default charset, which is UTF-8 on
				// Android, so for example "Köln" becomes K%C3%B6ln.
				String url = "http://openapi.klicktel.de/searchapi/meta?key=YOUR_KLICKTEL_API_KEY&what="+URLEncoder.encode(what)+"&where="+URLEncoder.encode(where);
				URL obj = new URL(url);
				HttpURLConnection con = (HttpURLConnection) obj.openConnection();
				con.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
				con.setRequestMethod("GET");
				// Calling getResponseCode sends the request, but the code is not checked; for an
				// error status such as 404, getInputStream below throws an IOException.
				con.getResponseCode();

				// readLine strips line breaks, so the body is joined into one line; JSON parsing
				// does not depend on them.
				BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
				String inputLine;
				StringBuffer response = new StringBuffer();

				try {
					while ((inputLine = in.readLine()) != null) {
						response.append(inputLine);
					}
				} finally {
					// The finally block closes the reader and disconnects even if reading throws.
					in.close();
					con.disconnect();
				}
				String jsonString = response.toString();
				try {
					JSONObject jsonRootObject = new JSONObject(jsonString);
					
					JSONObject rec = jsonRootObject.getJSONObject("response");
					JSONArray jsonResults = rec.getJSONArray("results");
					
					// only the first result set is used
					JSONArray entries = jsonResults.getJSONObject(0).getJSONArray("entries");
					for(int p = 0; p < entries.length(); p++) {
						
						JSONObject entry = entries.getJSONObject(p);
						JSONObject loc = entry.getJSONObject("location");
						// If streetnumber is missing, getString throws JSONException, which ends
						// the whole loop; addresses added before that point are kept.
						String street = loc.getString("street")+" "+loc.getString("streetnumber");
						String city = loc.getString("city");
						String plz = loc.getString("zipcode");
						// The result is discarded; the call's only effect is to throw
						// JSONException when firstname is missing, before this entry is added.
						entry.getString("firstname");
						// org.json returns a JSON null as the string "null", so this check skips
						// entries that have no street.
						if(!loc.getString("street").equals("null")) {
							Address a = new Address(entry.getString("firstname"),
									entry.getString("lastname"),
									street,
									plz,
									city,
									"DE");
							addresses.add(a);
						} 
						
					}
				} catch (JSONException e) {
					// On a parse failure, the list returned holds only the entries completed
					// before the exception.
					e.printStackTrace();
				}
				
				
				
				return addresses;
			
	}

}
