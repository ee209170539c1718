package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FacultyNonAcademicAchievements;

import java.util.List;

/**
 * Interface for {@link FacultyNonAcademicAchievementsDAO} 
 *
 */
public interface FacultyNonAcademicAchievementsDAO extends GenericDAO<FacultyNonAcademicAchievements, Long> {

	/**
	 * Find grid data on the basis of parameters
	 * 
	 * @param dataListCriteria
	 * @param userId
	 * @param locationId
	 * @return list of Entities
	 */
	List<FacultyNonAcademicAchievements> gridData(DataListCriteria dataListCriteria, Long userId, Long locationId);

	/**
	 * Find record using parameters
	 * 
	 * @param id
	 * @param userId
	 * @param typeId
	 * @param locationId
	 * @param categoryId
	 * @return Entity.
	 */
	FacultyNonAcademicAchievements findNonAcademicAchievementsById(Long id, Long userId, Long typeId, Long locationId,
			Long categoryId);

}
