/*
 * Declares queries for HostelApplicationSetupMapping rows, driven either by a
 * WSBulkHostelApplicantStatusUpdateModel or by a single Long id, with one variant that also takes
 * DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBulkHostelApplicantStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSHostelApplicationSetupMapping;
import in.oblaro.academia.server.entity.HostelApplicationSetupMapping;

import java.util.List;

public interface HostelApplicationSetupMappingDAO extends GenericDAO<HostelApplicationSetupMapping, Long> {

    public List<HostelApplicationSetupMapping> findAllMapping(WSBulkHostelApplicantStatusUpdateModel statusUpdateModel);

    public List<HostelApplicationSetupMapping> findAllMappingBySetupId(Long academicTermId);

    /**
     * Takes the same kind of Long id as findAllMappingBySetupId, but also takes DataListCriteria
     * and returns WSHostelApplicationSetupMapping models instead of entities.
     */
    public List<WSHostelApplicationSetupMapping> findAllMappingByHostelSetupId(Long academicTermId, DataListCriteria criteria);
}
