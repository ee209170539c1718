/*
 * Declares data access for LearningAllowance entities keyed by Long, with a list query and two
 * bulk deletes of child rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LearningAllowance;

import java.util.List;

public interface LearningAllowanceDAO extends GenericDAO<LearningAllowance,Long> {
	List<LearningAllowance> findlearningAllowanceDetails(Long academyLocationId, DataListCriteria dataListCriteria);
	/**
	 * Takes a list of mapping ids and the owning allowance id, returning void.
	 */
	void deleteLearningAllowanceCSMMapping(List<Long> mappingIds, Long learningAllowanceId);
	void deleteLearningAllowanceAcademyLocation(List<Long> locationIds, Long learningAllowanceId);
}
