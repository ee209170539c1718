/*
 * Declares data access for EventLevelRemark records keyed by Long, returning
 * WSEventlevelRemarkModel views for grids, code lookups and name lists, plus two Boolean duplicate
 * checks.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEventlevelRemarkModel;
import in.oblaro.academia.server.entity.EventLevelRemark;

import java.util.List;
import java.util.Set;

public interface EventLevelRemarksDao extends GenericDAO<EventLevelRemark, Long> {
	List<WSEventlevelRemarkModel> findAllEventRemark(String code);

	List<WSEventlevelRemarkModel> findGridData(Boolean active, Long academyId, DataListCriteria criteria);

	/**
	 * Pairs the code with a record id; checkDuplicateRemarkName has the same shape for names.
	 */
	Boolean checkDuplicateRemarkCode(String code, Long id);

	/**
	 * Accepts a Set, so repeated codes cannot reach the query twice.
	 */
	List<WSEventlevelRemarkModel> getEventLevelRemarks(Set<String> codes);

	List<WSEventlevelRemarkModel> findAllRemarkName(Boolean active, Long academyId, String name, Long eventId,
			Long levelId);

	Boolean checkDuplicateRemarkName(String name, Long id);

	List<WSEventlevelRemarkModel> findAllRemarkNameByAL(Long academyLocationId, Long eventId);

}
