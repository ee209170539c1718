package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FacultyInterestReport;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

/**
 * Data access for FacultyInterestReport entities keyed by Long ids. It covers report lists,
 * lookups by faculty course interest id, and a configuration flag for course interest approval.
 */
public interface FacultyInterestReportDAO extends GenericDAO<FacultyInterestReport, Long> {

	/**
	 * Returns a paged list filtered by faculty, program, session, approval flag and course CESM
	 * code ids. It takes a single program and session, unlike getFacultyInterestReportListNew,
	 * which takes lists of course, section and session ids plus search text.
	 */
	List<FacultyInterestReport> getFacultyInterestReportList(Long facultyId, Long programId, List<Long> courseCesmCodeIds, Boolean isApproved, DataListCriteria dataListCriteria, Long sessionId);

	/**
	 * method is used to find record by faculty intrest id
	 * @param facultyCourseInterestId
	 * @return record
	 */
	FacultyInterestReport findRecordByFacultyCourseInterestId(Long facultyCourseInterestId);

	/**
	 * method is used to find record by faculty intrest id
	 * @param facultyInterestIds
	 * @return record list
	 */
	List<FacultyInterestReport> findRecordByFacultyIntrestId(List<Long> facultyInterestIds);

	/**
	 * method is used to find records by course
	 * @param courseId
	 * @param statusId
	 * @param sessionId
	 * @param facultyIds
	 * @return record list
	 */
	List<FacultyInterestReport> findRecordBycourseId(Long courseId, List<Long> statusId, Long sessionId, Set<Long> facultyIds);

	/**
	 * method is used to check faculty master configuration
	 * @return is true or false
	 */
	Boolean isFacultyCourseInterestApprovalEnabled();

	/**
	 * method is used to find course id
	 * @return list of course id
	 */
	List<Long> getFacultyInterestCourseIds();

	/**
	 * method is used to find list of faculty interest
	 * @param userId
	 * @param programId
	 * @param courseIds
	 * @param sectionIds
	 * @param sessionIds
	 * @param searchText
	 * @param dataListCriteria
	 * @return list of faculty interest
	 */
	List<FacultyInterestReport> getFacultyInterestReportListNew(Long userId, Long programId, List<Long> courseIds,
			List<Long> sectionIds, List<Long> sessionIds, String searchText, DataListCriteria dataListCriteria);

	/**
	 * method is used to find list of data
	 * @param userId
	 * @param programId
	 * @param courseIds
	 * @param sectionIds
	 * @param sessionIds
	 * @param searchText
	 * @param dataListCriteria
	 * @return list of data
	 */
	List<NameValueModel> getFacultyInterestReportGridList(Long userId, Long programId, List<Long> courseIds,
			List<Long> sectionIds, List<Long> sessionIds, String searchText, DataListCriteria dataListCriteria);

}
