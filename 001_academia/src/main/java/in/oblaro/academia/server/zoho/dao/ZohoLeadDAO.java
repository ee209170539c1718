/*
 * Data-access contract for ZohoLead entities keyed by Long, adding two list queries that take lead
 * record IDs on top of the GenericDAO operations.
 */
package in.oblaro.academia.server.zoho.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ZohoLead;

import java.util.List;

public interface ZohoLeadDAO  extends GenericDAO<ZohoLead, Long>{

	List<ZohoLead> searchLeadByRecordIds(List<String> recordIds);

	List<ZohoLead> getRecordForReprocess(List<String> recordIds);

}
