/*
 * Query contract for HostelRestrictionType entities keyed by Long, extending GenericDAO. One
 * lookup filters by academy, student category and DataListCriteria, and the other by id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HostelRestrictionType;

import java.util.List;

public interface HostelRestrictionTypeDAO extends GenericDAO<HostelRestrictionType, Long> {

	public List<HostelRestrictionType> findHostelRestriction(Long academyId,Long studentCategoryId, DataListCriteria criteria);

	public List<HostelRestrictionType> findRestrictionTypeById(Long id);

}
