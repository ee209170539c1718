/*
 * Declares the service contract for FacultyNonAcademicAchievements entities. It adds a grid query
 * per faculty and achievement type, and a Boolean validation over a faculty's achievement fields.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FacultyNonAcademicAchievements;

import java.util.List;

public interface FacultyNonAcademicAchievementsService extends GenericService<FacultyNonAcademicAchievements>{
	public List<FacultyNonAcademicAchievements> gridData(DataListCriteria datalistCriteria, Long facultyId, Long achievementTypeId);
	/**
	 * Takes the record's own id along with faculty, category, achievement type and accreditation
	 * type, and returns a Boolean.
	 */
	public Boolean validateNonAcademicAchievements(Long facultyId, Long id,Long category,Long achievementTypeId, Long accreditationTypeId);

}
