/*
 * Declares HostelRestrictionType lookups: a list filtered by room resource id, type id and list
 * criteria, and a single record by id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HostelRestrictionType;

import java.util.List;

public interface HostelRestrictionTypeService extends GenericService<HostelRestrictionType> {

    public List<HostelRestrictionType> findHostelRestriction(Long roomResourceId, Long typeId, DataListCriteria criteria);

    public HostelRestrictionType findRestrictionTypeById(Long id);
}
