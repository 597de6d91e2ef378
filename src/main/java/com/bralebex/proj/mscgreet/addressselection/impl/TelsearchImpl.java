/*
 * Sends an HTTP GET search to the tel.search.ch API, reads the XML reply into a string and parses
 * it with DOM into one Address per entry element, each with country "CH".
 * getCharacterDataFromElement reads the text of each tel: child element and yields a single space
 * when the element or its text is absent. Any exception while parsing is printed, and the
 * addresses built before it are returned. Errors while sending the request or reading the reply
 * propagate as IOException.
 */
package com.bralebex.proj.mscgreet.addressselection.impl;

import com.bralebex.proj.mscgreet.addressselection.Address;
import com.bralebex.proj.mscgreet.addressselection.IAddressProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class TelsearchImpl implements IAddressProvider {

	@Override
	public ArrayList<Address> sendSearchRequest(String where, String what)
			throws IOException {

		ArrayList<Address> addresses = new ArrayList<Address>();
		String url = "http://tel.search.ch/api/?firma=0&key=YOUR_TELSEARCH_API_KEY&was="
				+ URLEncoder.encode(what) + "&wo=" + URLEncoder.encode(where);
		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();
		con.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
		con.setRequestMethod("GET");
		// This sends the request; the status is not checked, so for an error status such as 404,
		// getInputStream throws an IOException.
		con.getResponseCode();

		BufferedReader in = new BufferedReader(new InputStreamReader(
				con.getInputStream(), "UTF-8"));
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
		String xmldata = response.toString();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// Together with the resolver below, every external entity or DTD reference resolves to
			// empty input, so parsing reads nothing from the network or disk.
			factory.setExpandEntityReferences(false);
			DocumentBuilder db = factory.newDocumentBuilder();
			db.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			InputSource inStream = new InputSource();
			// The XML is parsed from the already decoded string, so any encoding declared in the
			// XML header plays no part here.
			inStream.setCharacterStream(new StringReader(xmldata));
			Document doc = db.parse(inStream);

			// The factory is not namespace aware, which is its default, so tag names are matched
			// literally; "tel:firstname" is found only if the reply uses the tel prefix.
			NodeList entries = doc.getElementsByTagName("entry");
			for (int i = 0; i < entries.getLength(); i++) {
				Address a = new Address();

				Element entry = (Element) entries.item(i);
				NodeList nodes = entry.getElementsByTagName("title");
				Element element = (Element) nodes.item(0);
				// The country is fixed, because this provider only returns Swiss entries.
				a.setCountry("CH");
				nodes = entry.getElementsByTagName("tel:firstname");
				element = (Element) nodes.item(0);
				a.setFirstname(getCharacterDataFromElement(element));
				nodes = entry.getElementsByTagName("tel:street");
				element = (Element) nodes.item(0);
				a.setStreet(getCharacterDataFromElement(element));
				nodes = entry.getElementsByTagName("tel:name");
				element = (Element) nodes.item(0);
				a.setName(getCharacterDataFromElement(element));
				
				nodes = entry.getElementsByTagName("tel:zip");
				element = (Element) nodes.item(0);
				a.setPlz(getCharacterDataFromElement(element));
				
				nodes = entry.getElementsByTagName("tel:city");
				element = (Element) nodes.item(0);
				a.setTown(getCharacterDataFromElement(element));
				
				// Each entry element yields exactly one Address, even when all its tel: fields are
				// missing and hold a single space.
				addresses.add(a);
				System.out.println(a);
			}
		} catch (Exception e) {
			// Any exception, for example from malformed XML, ends the loop; the addresses
			// completed before it are still returned.
			e.printStackTrace();
		}

		return addresses;
	} 
	
	/**
	 * Returns only the first child's data, text or CDATA alike, so text split across several child
	 * nodes keeps only its first piece. For example, <tel:zip>1234</tel:zip> gives "1234", while a
	 * null or empty element gives " ".
	 */
	public static String getCharacterDataFromElement(Element e) {
		String s = " ";
		if (e != null) {
			Node child = e.getFirstChild();
			if (child instanceof CharacterData) {
				CharacterData cd = (CharacterData) child;
				s = cd.getData();
			}
		}
		return s;
	}

}
