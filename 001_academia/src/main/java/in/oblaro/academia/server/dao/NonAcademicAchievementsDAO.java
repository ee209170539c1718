/*
 * Data-access contract for NonAcademicAchievements keyed by Long. It provides a grid query for a
 * student and requester, and a single-record fetch.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.NonAcademicAchievements;

import java.util.List;

public interface NonAcademicAchievementsDAO extends GenericDAO<NonAcademicAchievements, Long>{
	//find AchievementList
 	public List<NonAcademicAchievements> gridData(DataListCriteria criteria, Long studentId, Long requesterId);

 	/**
 	 * Takes the organization, organization unit, person and person unit ids alongside the
 	 * achievement id, so the fetch is scoped by all five values.
 	 */
 	public NonAcademicAchievements findNonAcademicAchievementsById(Long achieveId, Long organizationId, Long organizationUnitId, Long personId, Long personUnitId);
}
