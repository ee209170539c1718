/*
 * Generic lead persistence plus authentication that returns text, fetching leads with an access
 * token and a Date, and lookups by lists of record ids. It also runs a batch over a lead list that
 * returns Long values keyed by string, and updates a single lead.
 */
package in.oblaro.academia.server.zoho.service;

import in.oblaro.academia.server.entity.ZohoLead;
import in.oblaro.academia.server.service.GenericService;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ZohoService extends GenericService<ZohoLead> {

	public String authenticateZoho();

	public Map<String, Long> executeZohoProcesses(List<ZohoLead> zohoLeadList);

	public List<ZohoLead> searchLeadByRecordIds(List<String> recordIds);

	public List<ZohoLead> zohoLeadFatchAndCreate(String accessToken, Date lastActivityTime);

	public List<ZohoLead> getRecordForReprocess(List<String> recordIds);

	public void updateLead(ZohoLead lead);
}
