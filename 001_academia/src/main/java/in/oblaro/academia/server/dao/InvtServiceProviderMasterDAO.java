/*
 * Declares data access for InvtServiceProviderMaster entities keyed by Long. It adds an unfiltered
 * list query and two single-result lookups, one by id and one by name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.InvtServiceProviderMaster;

import java.util.List;

public interface InvtServiceProviderMasterDAO extends GenericDAO<InvtServiceProviderMaster, Long> {
	List<InvtServiceProviderMaster> getServiceProviderList();
	InvtServiceProviderMaster getServiceProviderById(Long serviceProviderId);
	InvtServiceProviderMaster findServiceProviderByServiceName(String serviceProviderName);
	   
}
