/*
 * Declares the data-access contract for CourseHomeWorkAssignment entities over GenericDAO with
 * CourseHomeWorkAssignment and Long. Its methods take assignment, admission, batch, course,
 * course-variant, program and period ids, together with date ranges and flags. They return
 * entities, report models, Angular portal models, id lists, raw maps and AdhocMsgEventConfig rows
 * from the messaging package. Several report and portal methods take long positional lists of
 * boxed Long, String, Boolean and Date arguments, so swapping two arguments of the same type still
 * compiles.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HomeworkAssignmentReportDetailsModel;
import in.oblaro.academia.common.model.HomeworkAssignmentReportModel;
import in.oblaro.academia.common.wsentity.WSAngularDocument;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentDetailsAngularModel;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentGridAngularModel;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentStudentListAngularModel;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentSubmissionDetailsAngularModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentListForHomeWorkAssignment;
import in.oblaro.academia.server.entity.CourseHomeWorkAssignment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CourseHomeWorkAssignmentDAO extends GenericDAO<CourseHomeWorkAssignment, Long> {

	List<CourseHomeWorkAssignment> findAllAssignmentDetailsByCourses(List<Long> courseIds);

	/**
	 * Nine arguments, most of them Long. Adjacent arguments of the same type, such as batchId and
	 * academicTermName, can be swapped without a compiler error, so match positions to this
	 * declaration.
	 */
	List<NameValueModel> findAllAssignmentListByParameters(Long programId, Long courseId, String courseCode,
			String courseShortName, Long academicTermId, String academicTermCode, Long batchId, Long academicTermName, Long courseGroupId);

	List<Map> findStudentDetailsByAssignmentId(Long assignmentId);

	List<CourseHomeWorkAssignment> checkAssignmentAfterDate(Long programId, Date attendanceDate);

	CourseHomeWorkAssignment findAssignmentDetailById(Long assignmentId);

	List<CourseHomeWorkAssignment> findAssignments(List<Long> batchIds, List<Long> courseIds);

	List<NameValueModel> getAssignmentCount(Set<Long> admissionIds, Long batchId);
	
	/**
	 * Both id collections are Sets, so duplicate admission ids or course ids are collapsed before
	 * the call.
	 */
	List<Map> getListOfHomeWorkAssignment(Set<Long> aadmissionIds, Set<Long> courseIds);

	/**
	 * includeRemarkMsg is declared as a String, not a Boolean, and the values it accepts are
	 * defined by the implementation.
	 */
	List<Map> findSubmittedHomeworkAssignmentByAssignmentId(Long assignmentId , String includeRemarkMsg);
	
	/**
	 * The three AdhocMsgEventConfig methods differ by arity and return type. This one also takes
	 * an event id and returns one config, the next takes only the plan id and returns one, and the
	 * third returns a list.
	 */
	AdhocMsgEventConfig findReadyAdhocMessages(Long plannedHWId, Long eventId);

	AdhocMsgEventConfig findLatestReadyAdhocMessages(Long plannedHWId);

	List<AdhocMsgEventConfig> findAllReadyAdhocMessages(Long plannedHWId);

	/**
	 * Sixteen positional parameters. generateWithoutAssessmentHWAssignmentReport below declares
	 * the same sixteen types in the same order, so a caller can switch between the two without
	 * reordering arguments.
	 */
	List<HomeworkAssignmentReportModel> generateHomeworkAssignmentReport(Long batchId,
			Long batchCount , Long admissionId , Long periodId , Long programId , Long academicTermId , Long academicTermGroupId , Long facultyId , Long departmentId
			, Long courseId , String courseCode , String courseShortName , Boolean includeZeroStudent , String courseType , Date fromDate , Date toDate );

	List<String> getListOfHomeWorkAssignmentName( Long batchId,
			Long batchCount , Date fromDate , Date toDate );
	
	List<HomeworkAssignmentReportModel> findHWStudentCount(Long courseId , String code , DataListCriteria dataListCriteria);

	/**
	 * fromDate is declared as a Long here, unlike the Date ranges elsewhere in this interface, so
	 * callers pass a numeric value and not a java.util.Date.
	 */
	HomeworkAssignmentReportDetailsModel findHomeworkAssignmentByAssignmentId(Long courseId , Long fromDate);

	List<Map> findHomeworkAssignmentGroupByCourseVariantId(List<Long> admissionIds);

	/**
	 * The second parameter, id, is a String even though assignmentId is a Long.
	 * checkGroupExistOrNot below takes the same kind of String id.
	 */
	List<WSStudentListForHomeWorkAssignment> findExistingHWStudentByAssignmentId(Long assignmentId , String id);

	/**
	 * Returns a boxed Boolean, so null is possible at the type level, and callers should unbox it
	 * with care.
	 */
	Boolean checkGroupExistOrNot(List<Long> groupIds ,  String id);

	List<WSNameValue> findAssessmentEventByHWAssessmentId(Long programId,
			Long academicTermAllocationId);

	List<HomeworkAssignmentReportModel> generateWithoutAssessmentHWAssignmentReport(Long batchId, Long batchCount,
			Long admissionId, Long periodId, Long programId, Long academicTermId, Long academicTermGroupId,
			Long facultyId, Long departmentId, Long courseId, String courseCode, String courseShortName,
			Boolean includeZeroStudent, String courseType, Date fromDate, Date toDate);

	List<HomeworkAssignmentReportDetailsModel> getHWAssignmentByAdmissionIdAndPeriodId(Long admId, Long perId,
			Date clientDate);

	/**
	 * The Optimized variant at the end of this interface has identical parameter and return types.
	 * Every implementation must provide both, and callers choose one by name.
	 */
	List<Long> getListOfHomeWorkAssignmentByAdmissionAndCourseVariantId(Set<Long> admissionIds,
			Set<Long> courseVariantIds);

	/**
	 * Returns a primitive boolean, so unlike the Boolean checks in this interface it can never
	 * yield null.
	 */
	boolean isAssignmentAfterDate(Long admissionId, Date nextDate);

	/**
	 * Takes admission ids as a List, so duplicates are allowed in the input, unlike the Set-based
	 * methods here.
	 */
	List<Long> findAdmissionIdsAssignmentAfterDate(List<Long> admissionIds, Date date);

	/**
	 * courseGroupIds and courseVariantIds are Lists, while the other four filters are single boxed
	 * Longs that may be passed as null.
	 */
	List<WSHomeWorkAssignmentGridAngularModel> getHWAssignmentGridDataForAngularPortal(
            Long periodId,
            Long facultyId,
            Long departmentId,
            Long admissionId,
            List<Long> courseGroupIds,
            List<Long> courseVariantIds);
	
	WSHomeWorkAssignmentDetailsAngularModel getHWAssignmentViewDataForAngularPortal(
            Long assignmentId);
	
	/**
	 * Submission details and submission documents take the same pair of arguments, assignmentId
	 * and studentId.
	 */
	WSHomeWorkAssignmentSubmissionDetailsAngularModel getHWAssignmentSubmissionDetailsForAngularPortal(
            Long assignmentId, Long studentId);
	
	List<WSAngularDocument> getHWAssignmentSubmissionDocuments(
            Long assignmentId, Long studentId);
	
	List<WSHomeWorkAssignmentStudentListAngularModel> getHWAssignmentStudentViewDetailsForAngularPortal(
            Long assignmentId);

	/**
	 * Takes three single ids and returns a list of Long ids.
	 */
	List<Long> getGroupStudentIds(Long assignmentId, Long admissionId, Long courseVariantId);

	List<Long> getListOfHomeWorkAssignmentByAdmissionAndCourseVariantIdOptimized(Set<Long> admissionIds,
			Set<Long> courseVariantIds);

}
