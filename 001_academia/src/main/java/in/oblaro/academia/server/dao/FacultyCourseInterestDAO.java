package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.entity.FacultyCourseInterest;

import java.util.List;

/**
 * Data access for FacultyCourseInterest entities keyed by Long ids. The list lookup takes
 * DataListCriteria, but the matching count takes only the faculty id. The total therefore cannot
 * depend on the paging or sorting passed to the list.
 */
public interface FacultyCourseInterestDAO extends GenericDAO<FacultyCourseInterest, Long> {

	/**
	 * Return List of Faculty Course By FacultyId.
	 * @param facultyId
	 * @param dataListCriteria
	 * @return Return List Of Faculty Course By FacultyId.
	 */
	List<FacultyCourseInterest> findFacultyCourseInterestByFacultyId(Long facultyId, DataListCriteria dataListCriteria);

	/**
	 * findTotalFacultyCourseInterestByFacultyId method is used to get total count of faculty course interest.
	 * @param facultyId
	 * @return Return total count of faculty course interest.
	 */
	Long findTotalFacultyCourseInterestByFacultyId(Long facultyId);

	/**
	 * method is used to get find filter course components list
	 * @param facultyId
	 * @param cesmCourseIds
	 * @param dataListCriteria
	 * @return list of component ids.
	 */
	List<Long> findCourseComponentsByFacultyIdAndCourseCesmCode(Long facultyId, List<Long> cesmCourseIds,
			DataListCriteria dataListCriteria);

	/**
	 * method is used to find program code and value model
	 * @param facultyId
	 * @return program code and value model
	 */
	List<WSCodeValueModel> findProgramCESMByFacultyIntrest(Long facultyId);
}
