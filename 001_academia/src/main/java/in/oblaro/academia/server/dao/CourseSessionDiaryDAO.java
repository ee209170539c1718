/*
 * Declares the data-access contract for CourseSessionDiary entities over GenericDAO with that
 * entity and Long. Its methods take long positional lists of course, variant, faculty, admission,
 * term, batch and department ids together with date ranges. They return diary entities,
 * pending-session report models, counts as NameValueModel or Long lists, or a single diary.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.PendingSessionReportModel;
import in.oblaro.academia.server.entity.CourseSessionDiary;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface CourseSessionDiaryDAO extends GenericDAO<CourseSessionDiary, Long> {

	/**
	 * Fourteen parameters, with eleven before the DataListCriteria and two after it. batchId and
	 * batchCount follow the criteria, so they are easy to misplace.
	 */
	List<CourseSessionDiary> gridData(Long courseId, Long classLevelId, Long courseVariantId, Long facultyId,
			Long admissionId, Long academicTermAllocationId, Long courseGroupId, Long academicTermId, Long departmentId, Date dateFrom,
			Date dateTo, DataListCriteria dataListCriteria , Long batchId , Long batchCount);
	
	List<CourseSessionDiary> findSessionDetails(Long programId, Set<Long> admissionIds, Date dateFrom, Date dateTo,
			Integer sessionNo, Long courseVariantId, Long admissionId, String academicTermName, Long facultyId,
			Long academicTermAllocationId, Long academicTermId, Long courseId , Long sessionId);

	/**
	 * Takes DateParam values for the range instead of java.util.Date, plus a list of holiday dates
	 * and a boxed Boolean flag.
	 */
	List<PendingSessionReportModel> pendingSessionReport(Long courseId, Long academicTermAllocationId, Long admissionId ,
			Long academicTermId, Long courseVariantId, Long facultyId, Long departmentId, Long courseGroupId,
			Boolean includeZeroStudents, DateParam dateFrom, DateParam dateTo,List<Date> holiday);

	List<NameValueModel> findSessionsCountInCourseVariants(Set<Long> admissionIds, Long admissionId,
			Long absentDefExist);

	/**
	 * Returns a single CourseSessionDiary rather than a list, matched on batch, admission, session
	 * number, codes, date and number of sessions.
	 */
	CourseSessionDiary existSessionReport(Long batchId, Long admissionId, Long sessionNo, String code,
			String academicTermCode, String academicTermGroupCode, Date date ,  Long noOfSessions);

	/**
	 * The Optimized variant below keeps only the admissionIds Set and drops admissionId and
	 * absentDefExist, so it cannot receive those two filters.
	 */
	List<Long> findSessionsCountByCourseVariantIds(Set<Long> admissionIds, Long admissionId, Long absentDefExist);

	List<Long> findSessionsCountByCourseVariantIdsOptimized(Set<Long> admissionIds);
}
