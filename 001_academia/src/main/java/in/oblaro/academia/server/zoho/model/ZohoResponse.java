/*
 * Pairs a list of ZohoLeadInfo leads with their ZohoInfo metadata, exposing both through getters
 * only.
 */
package in.oblaro.academia.server.zoho.model;

import java.util.List;

public class ZohoResponse {
	private List<ZohoLeadInfo> data;
	private ZohoInfo info;

	public List<ZohoLeadInfo> getData() {
		return data;
	}

	public ZohoInfo getInfo() {
		return info;
	}

}
