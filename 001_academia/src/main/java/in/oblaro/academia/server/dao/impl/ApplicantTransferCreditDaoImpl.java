/*
 * Reads transfer-credit requests through Hibernate Criteria and returns them in three shapes: flat
 * result beans built from a projection map, whole entities, and a single grade row. The bean
 * queries list each wanted path with the name it takes in the result bean, then hand the map to
 * DAOUtil just before running the query. The entity lookups take ids where a null id drops that
 * filter instead of matching null. The grade lookup reads Grade, not the request entity, and
 * yields one ExamNameValueModel.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicantTransferCreditStatus;
import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditRequest;
import in.oblaro.academia.server.dao.ApplicantTransferCreditDao;
import in.oblaro.academia.server.entity.ApplicantTransferCreditRequest;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.TransferCreditJobModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The Class ApplicantTransferCreditDaoImpl.
 */
@Repository("applicantTransferCreditDao")
public class ApplicantTransferCreditDaoImpl extends GenericDAOImpl<ApplicantTransferCreditRequest, Long>
		implements ApplicantTransferCreditDao {

	public ApplicantTransferCreditDaoImpl() {
		super(ApplicantTransferCreditRequest.class);
	}

	/**
	 * Gets the all applicant transfer credit detail.
	 *
	 * @param applicationId             the application id
	 * @param programId                 the program id
	 * @param batchId                   the batch id
	 * @return the all applicant transfer credit detail
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<WSApplicantTransferCreditRequest> getAllApplicantTransferCreditDetail(Long applicationId,
			Long programId, Long batchId) {
		// Application, program, batch, period configuration and course are inner joins, which is
		// the createAlias default, so a request missing any of those links is not returned.
		// Document, approver and the program's other details are outer joins, so their projected
		// fields come back null when absent.
		Criteria criteria = getCriteria(ApplicantTransferCreditRequest.class);
		criteria.createAlias("application", "application");
		criteria.createAlias("program", "program");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("course", "course");
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approveBy", "approveBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programOtherDetails", "programOtherDetails", JoinType.LEFT_OUTER_JOIN);
		
		
		// Each filter is added only when its argument is non-null; with all three null the query
		// returns every request row.
		if (applicationId != null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		
		// Each entry maps a path on the aliases above (key) to the
		// WSApplicantTransferCreditRequest property it fills (value). A new column therefore needs
		// a matching alias and a bean property of that name.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("application.id", "applicantId");
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.id", "progBatchPeriodConfigId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("equivalenceCourseCode", "equivalenceCourseCode");
		projections.put("equivalenceCourseName", "equivalenceCourseName");
		projections.put("institueName", "institueName");
		projections.put("equivalenceCourseCredit", "equivalenceCourseCredit");
		projections.put("obtainedMarkGrade", "obtainedMarkGrade");
		projections.put("document.id", "docId");
		projections.put("applicantTransferCreditStatus", "applicantTransferCreditStatus");
		projections.put("approveRejectDate", "approveRejectDate");
		projections.put("approveBy.id", "approveById");
		projections.put("applicantRemark", "applicantRemark");
		projections.put("facultyRemark", "facultyRemark");
		projections.put("completionDate", "completionDate");
		projections.put("course.courseGradeType", "courseGradeType");
		projections.put("gradeType","gradeType");
		projections.put("gradePoint","gradePoint");
		// The course's courseMarksGrades value is delivered under the bean property courseType.
		projections.put("course.courseMarksGrades","courseType");
		projections.put("programOtherDetails.programExemptedCreditLimit", "programExemptedCreditLimit");
		projections.put("approveBy.printName", "approverBy");
		projections.put("exemptionType", "exemptionType");
	
		projections.put("lastUpdate", "lastUpdate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSApplicantTransferCreditRequest.class);
		return executeCriteria(criteria);
	}

	
	/**
	 * Gets the all pending data for transfer credit.
	 *
	 * @return the all pending data for transfer credit
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<TransferCreditJobModel> getAllPendingDataForTransferCredit() {
		// Only course and batch are inner joins. A course without a parent, or a request without a
		// period configuration, is still returned, with the parent-course, period and
		// academic-term fields null.
		Criteria criteria = getCriteria(ApplicantTransferCreditRequest.class);
		criteria.createAlias("course", "course");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);

		// All four conditions must hold: calculation flag false, admission confirmed, status
		// APPROVE and an admission linked.
		criteria.add(Restrictions.eq("whetherCalculstionDone", false));
		criteria.add(Restrictions.eq("admissionStatus", AdmissionStatusType.ADMISSION_CONFIRMED));
		criteria.add(Restrictions.eq("applicantTransferCreditStatus", ApplicantTransferCreditStatus.APPROVE));
		criteria.add(Restrictions.isNotNull("admission.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		// Admission, application, program and approveBy have no alias; only their id is projected,
		// read from the request row's own reference.
		projections.put("admission.id", "admissionId");
		projections.put("application.id", "applicationId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermValue");
		projections.put("batch.showMappedCoursesforCreditTransfer", "batchtransferCredit");
		projections.put("course.id", "courseId");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("course.courseMarksGrades", "courseMarksGrades");
		projections.put("course.courseGradeType", "courseGradeType");
		projections.put("course.courseCutOff", "courseCutOff");
		projections.put("course.courseMaxMark", "courseMaxMark");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.courseCredits", "parentCourseCredits");
		projections.put("parentCourse.courseMarksGrades", "parentCourseMarksGrades");
		projections.put("parentCourse.courseGradeType", "parentCourseGradeType");
		projections.put("parentCourse.courseCutOff", "parentCourseCutOff");
		projections.put("parentCourse.courseMaxMark", "parentCourseMaxMark");
		projections.put("applicantRemark", "remark");
		projections.put("gradeType","gradeType");
		projections.put("courseType","courseType");
		projections.put("gradePoint","gradePoint");
		projections.put("approveBy.id","approveById");
		projections.put("institueName", "institueName");
		projections.put("obtainedMarkGrade", "obtainedMarkGrade");
		projections.put("equivalenceCourseCode", "equivalenceCourseCode");
		projections.put("equivalenceCourseName", "equivalenceCourseName");
		projections.put("equivalenceCourseCredit", "equivalenceCourseCredit");
		projections.put("applicantTransferCreditStatus", "applicantTransferCreditStatus");
		// Rows become TransferCreditJobModel beans whose property names are the values in the map
		// above.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TransferCreditJobModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Gets the applicant transfer credit request.
	 *
	 * @param applicationId                the application id
	 * @param programId                    the program id
	 * @param batchId                      the batch id
	 * @param progBatchPeriodConfigId      the prog batch period config id
	 * @param courseId                     the course id
	 * @return the applicant transfer credit request
	 */
	@SuppressWarnings("deprecation")
	@Override
	public ApplicantTransferCreditRequest getApplicantTransferCreditRequest(Long applicationId, Long programId,
			Long batchId, Long progBatchPeriodConfigId, Long courseId) {
		// These are inner joins, so a match must have all five links present.
		Criteria criteria = getCriteria(ApplicantTransferCreditRequest.class);
		criteria.createAlias("application", "application");
		criteria.createAlias("program", "program");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("course", "course");
		
		// A null argument leaves its filter off; with every argument null, any request row can
		// match.
		if (applicationId != null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if (progBatchPeriodConfigId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", progBatchPeriodConfigId));
		}
		
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// setMaxResults(1) lets uniqueResult return one row even when several requests match,
		// instead of failing on a non-unique result. With no ordering, which row comes back is not
		// fixed, and null is returned when none match.
		criteria.setMaxResults(1);
		return (ApplicantTransferCreditRequest) criteria.uniqueResult();
	}


	/**
	 * Gets the application transfer credit req detail.
	 *
	 * @param applicationId                the application id
	 * @param programId                    the program id
	 * @param batchId                      the batch id
	 * @param periodId                     the period id
	 * @return the application transfer credit req detail
	 */
	@Override
	public List<ApplicantTransferCreditRequest> getApplicationTransferCreditReqDetail(Long applicationId,
			Long programId, Long batchId, Long periodId) {
		// Returns whole entities rather than projections. The inner joins leave out requests
		// missing any of the five links, and each null argument drops its filter.
		Criteria criteria = getCriteria(ApplicantTransferCreditRequest.class);
		criteria.createAlias("application", "application");
		criteria.createAlias("program", "program");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("course", "course");
		
		if (applicationId != null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		return executeCriteria(criteria);
	}

	/**
	 * Find grade type bycourse.
	 *
	 * @param gradeType                    the grade type
	 * @return the grade "M" of the grade type with the highest range
	 */
	@Override
	public ExamNameValueModel findGradeTypeBycourse(String gradeType) {
		Criteria criteria = getCriteria(Grade.class);
		// A null gradeType leaves the type open, so the M grade of any grade type can be returned.
		if (gradeType != null) {
			criteria.add(Restrictions.eq("gradeType", gradeType));
		}
		criteria.add(Restrictions.eq("this.gradeName", "M"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("this.id", "id");
		projections.put("this.gradeName", "value");
		projections.put("this.gradeType", "code");
		projections.put("this.gradePoint", "doubleValue");
		// Ordering by gradeRangeTo descending and keeping the first row picks the M grade with the
		// highest upper range. For example, with M rows at 60 and 80 the 80 row comes back, as id,
		// name, type and grade point.
		criteria.addOrder(Order.desc("gradeRangeTo"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		criteria.setMaxResults(1);
		return (ExamNameValueModel) criteria.uniqueResult();
	}

	
}
