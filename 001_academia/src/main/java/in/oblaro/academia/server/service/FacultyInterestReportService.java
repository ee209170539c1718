/*
 * Declares the service contract for FacultyInterestReport entities. It adds two report-list
 * queries that return NameValueModel rows, lookups by one course interest id or by a list of such
 * ids, and a grouping query that returns a map. It also adds two parameterless methods, a Boolean
 * flag check and a list of course ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FacultyInterestReport;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FacultyInterestReportService extends GenericService<FacultyInterestReport> {
	
	/**
	 * Filters by faculty, program, a list of course ids and a Boolean approval flag, and is paged
	 * through DataListCriteria.
	 */
	public  List<NameValueModel> getFacultyInterestReportList( Long facultyId, Long programId, List<Long> courseIds,
			Boolean approved, DataListCriteria dataListCriteria);

	public FacultyInterestReport findRecordByFacultyCourseInterestId(
			Long facultyCourseInterestId);

	public List<FacultyInterestReport> findRecordByFacultyIntrestId(
			List<Long> cimntfcIds);

	/**
	 * Returns a Map from a Long to a list of Longs. Its inputs are a section id, a list of ids, an
	 * evaluation id and a set of ids.
	 */
	public  Map<Long, List<Long>> findRecordBycourseId(Long sectionId,
			List<Long> impMgmtCopId, Long evaluationIdparam, Set<Long> cpIds);
	
	/**
	 * Takes no arguments, so its answer does not depend on any particular faculty or course.
	 */
	public Boolean isFacultyCourseInterestApprovalEnabled();

	public List<Long> getFacultyInterestCourseIds();

	/**
	 * Like getFacultyInterestReportList, but it filters by academy location instead of program. It
	 * also takes lists of evaluation component ids and workflow status ids and a free-text search.
	 */
	public List<NameValueModel> getFacultyInterestReportListNew(Long facultyId,
			Long academyLocationId, List<Long> courseIds,
			List<Long> evaluationComponentIds, List<Long> workFlowStatusIds, String searchText,
			DataListCriteria dataListCriteria);
}
