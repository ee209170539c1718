/*
 * Declares lookups and a save for HostelApplicationSetupMapping. The lookups run by a bulk
 * status-update model, by setup id, and by hostel setup id with list criteria. The last lookup
 * returns web-service models instead of entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBulkHostelApplicantStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSHostelApplicationSetupMapping;
import in.oblaro.academia.server.entity.HostelApplicationSetupMapping;

import java.util.List;

public interface HostelApplicationSetupMappingService extends GenericService<HostelApplicationSetupMapping> {

    public List<HostelApplicationSetupMapping> findAllMapping(WSBulkHostelApplicantStatusUpdateModel mappingModel);

    public List<HostelApplicationSetupMapping> findAllMappingBySetupId(Long setupId);

    /**
     * Takes the web-service model rather than the entity and reports its outcome as a String.
     */
    public String saveHostelApplicationSetupMapping(WSHostelApplicationSetupMapping mapping);

    public List<WSHostelApplicationSetupMapping> findAllMappingByHostelSetupId (Long hostelSetupId, DataListCriteria criteria);
}
