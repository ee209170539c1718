/*
 * Queries AttainmentLevel records inside one grade scheme: a grid page, a uniqueness check, and
 * percentage ranges.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AttainmentLevel;

import java.util.List;

public interface AttainmentLevelDAO extends GenericDAO<AttainmentLevel, Long> {

	List<AttainmentLevel> gridData(DataListCriteria listCriteria, Long gradeSchemeId);

	/**
	 * Returns matching records as a list, not a boolean; the caller decides what a non-empty list
	 * means.
	 */
	List<AttainmentLevel> checkUniqueness(Double minPercentage, Double maxPercentage,Long gradeSchemeId);

	List<AttainmentLevel> findAllPercentageRange(Long gradeSchemeId);
}
