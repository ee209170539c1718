/*
 * Declares a service over InvtServiceProviderMaster entities, with a full listing and single
 * lookups by provider id or by service name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.InvtServiceProviderMaster;

import java.util.List;

public interface InvtServiceProviderMasterService extends GenericService<InvtServiceProviderMaster> {
    List<InvtServiceProviderMaster> getServiceProviderList();

    InvtServiceProviderMaster getServiceProviderById(Long serviceProviderId);

    InvtServiceProviderMaster findServiceProviderByServiceName(String serviceName);
}
