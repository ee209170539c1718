/*
 * Persistence contract for StudentFeeRegistrationFormNewSetup records scoped by academy id and
 * location ids. getGridData and getTotalCount take the same academy and location-list filters, and
 * the first also takes DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentFeeRegistrationFormNewSetup;

import java.util.List;

public interface StudentFeeRegistrationFormNewSetupDao extends
		GenericDAO<StudentFeeRegistrationFormNewSetup, Long> {
	
	/**
	 * Returns a single entity for one academy and location pair, unlike the academy lookups below,
	 * which return lists.
	 */
	StudentFeeRegistrationFormNewSetup findByAcademyAndLocation(Long academyId, Long locationId);
	
	List<StudentFeeRegistrationFormNewSetup> getGridData(DataListCriteria dataListCriteria, Long academyId, List<Long> validatedLocationIdList);

	Long getTotalCount(Long academyId, List<Long> validatedLocationIdList);

	void deleteByAcademyAndLocationIds(Long academyId, List<Long> locationIds);

	List<StudentFeeRegistrationFormNewSetup> findByAcademy(Long academyId);
	
	List<StudentFeeRegistrationFormNewSetup> findByAcademyAndLocationIds(Long academyId, List<Long> validatedLocationIds);

	List<StudentFeeRegistrationFormNewSetup> findNewSetupForStudentFeeRegistrationAlId(Long admissionId);

	
}
