package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.SNJBAssessmentReportModel;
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
 * Criteria-based read queries over ExaminationResult. Each method builds a Hibernate Criteria,
 * projects the selected paths into a report bean via DAOUtil, and returns the executed list.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long>
		implements ExaminationResultDAO{
	
	/**
	 * Marksheet rows for the given examination result ids, ordered by course name and then by
	 * event sequence number.
	 */
	@Override
	public List<MarksheetStudentLevelThreeModel> generateCourseWiseEventReport(List<Long> examinationResultIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission","admission");
		criteria.createAlias("admission.student","student");
		criteria.createAlias("student.person","person");
		criteria.createAlias("period","period");
		criteria.createAlias("section","section");
		criteria.createAlias("period.batch","batch");
		criteria.createAlias("batch.program","program");
		criteria.createAlias("program.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear","intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// The extra join condition keeps only the enrollment for the same admission, section and
		// period. That makes the projected exitDate the student's own exit date for this course
		// offering. The join is left outer, so results without an enrollment row are kept and get
		// a null exitDate.
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("studentCourseEnrollments.admission.id", "this.admission.id"),
						Restrictions.eqProperty("studentCourseEnrollments.section.id", "this.section.id"),
						Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id", 
								"this.period.id")));
		criteria.createAlias("evaluationSequenceDetail","evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence","evaluationSequence");
		// Ranks are matched on admission, course variant, section and period. This keeps
		// methodMarksObtained tied to this student's result and not to another student in the same
		// sequence.
		criteria.createAlias("evaluationSequence.evaluationSequenceRanks","evaluationSequenceRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationSequenceRanks.admission.id", "this.admission.id"),
						Restrictions.eqProperty("evaluationSequenceRanks.courseVariant.id", "this.courseVariant.id"),
						Restrictions.eqProperty("evaluationSequenceRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationSequenceRanks.period.id", "this.period.id")));
		// The evaluation-type link is limited to the result's own period and section. Without that
		// limit, configurations from other sections would multiply the rows.
		criteria.createAlias("courseVariant.evaluationTypeCourses","evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));
		// This join condition refers to the evaluationTypeCourse alias, so it must stay after the
		// alias created above. Event details are limited to the current sequence detail and that
		// course/period/section evaluation type.
		criteria.createAlias("evaluationSequenceDetail.examEventDetails","examEventDetail", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("examEventDetail.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"),
						Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id", "evaluationTypeCourse.id")));
		projections.put("admission.id","admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		// The bean fields named levelName, salutation and gender receive nationalID, lastName and
		// middleName, exactly as mapped here.
		projections.put("person.nationalID", "levelName");
		projections.put("person.lastName", "salutation");
		projections.put("person.firstName","studentName");
		projections.put("person.middleName","gender");
		projections.put("examEventDetail.id","examEventId");
		projections.put("examEventDetail.eventName", "examEventName");
		projections.put("examEventDetail.weightage","examEventWeightage");
		projections.put("evaluationSequence.evalSequenceWeightage","methodTotalMarks");
		projections.put("section.alternateName","sectionName");
		projections.put("section.id","sectionId");
		projections.put("evaluationSequenceDetail.id","eventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber","eventName");
		projections.put("evaluationSequenceRanks.effectiveMarks","methodMarksObtained");
		projections.put("evaluationSequenceRanks.absentDashStatus","methodAbsentDashStatus");
		projections.put("finalMarks","eventMarksObtained");
		projections.put("effectiveMarks","effectiveMarks");
		projections.put("course.courseCode","paperCode");
		projections.put("course.courseCodeToBePrinted","paperCodePrintName");
		projections.put("course.id","courseId");
		projections.put("course.nameToBePrinted","paperName");
		projections.put("program.programNameToBePrint","program");
		projections.put("batch.printName","batchName");
		projections.put("batch.id","batchId");
	    projections.put("period.printName","periodName");
	    projections.put("period.id","periodId");
	    projections.put("courseVariant.id","courseVariantId");
	    projections.put("academyLocation.academyLocationName","academyLocationName");
		projections.put("academyLocation.id","academyLocationId");
		projections.put("intakeYear.value","inTakeYear");
		projections.put("id","examResultId");
		projections.put("whetherPublish","whetherPublish");
		projections.put("publishDate","publishDate");
		projections.put("whetherExamAttended","whetherExamAttended");
		projections.put("course.includeinPromotion","whetherConsiderInPromotion");
		projections.put("status","courseExamStatus");
		projections.put("evaluationSequenceDetail.maxMarks","examEventTotalMarks");
		projections.put("finalDescription","eventRemark");
		projections.put("studentCourseEnrollments.exitDate","exitDate");
		criteria.add(Restrictions.in("id", examinationResultIds));
		// Rows pass if they have no course variant at all. Otherwise they pass only if the course
		// exam is not yet completed and the event is dynamic. Because of this, the courseVariant
		// and course joins above must stay left outer.
		criteria.add(Restrictions.or(Restrictions.isNull("courseVariant.id"),Restrictions.and(Restrictions.eq("courseVariant.whetherExamCompleted", false),Restrictions.eq("evaluationSequenceDetail.whetherDynamicEvent", true))));
		// Keeps results that already have a status, and also absentees whose status has not been
		// set.
		criteria.add(Restrictions.or(Restrictions.isNotNull("examResultStatus"),Restrictions.eq("whetherExamAttended", false)));
		criteria.addOrder(Order.asc("course.courseName"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		// The grouping keys are admission, course variant and sequence detail. The joined
		// enrollment, rank and event rows therefore collapse to one row per student, course and
		// event.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Ids of pending equivalent events for a student that still have neither marks nor a grade.
	 * Each list filter is skipped when its list is null or empty. courseVariantIds is the
	 * exception: it is skipped only when null.
	 */
	@Override
	public List<NameValueModel> findAllAtktEventOfstudent(List<Long> periodIds, List<Long> sectionIds, List<Long> admissionIds,
			List<Long> courseVariantIds, Long evaluationPlanId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.courseVariantEventMappings", "courseVariantEventMappings");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("section", "section");
		// Compares the event status case-insensitively against the pending value.
		criteria.add(Restrictions.eq("courseVariantEventMappings.eventStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase()); 
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (courseVariantIds != null ) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));	
		}
		if(sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		// A result counts as unmarked only when both finalMarks and finalGrade are null. A
		// grade-only or marks-only entry excludes the row.
		criteria.add(Restrictions.and(Restrictions.isNull("finalMarks"), Restrictions.isNull("finalGrade")));
		criteria.addOrder(Order.asc("admission.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id","id");
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList,NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	
	/**
	 * Examination form rows for one admission, evaluation group and period, limited to academic
	 * evaluation plans. There is one row per admission and course variant.
	 */
	@Override
	public List<SNJBAssessmentReportModel> generateExaminationForm(Long admissionId, Long evaluationGroupId, Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission","admission");
		criteria.createAlias("admission.student","student");
		criteria.createAlias("student.person","person");
		// The evaluation group and fee chain are left outer joins. A group without a fee plan
		// still yields form rows.
		criteria.createAlias("evaluationGroup","evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.feePlan","feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanRules","feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages","feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId","feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period","period");
		criteria.createAlias("period.batch","batch");
		criteria.createAlias("batch.program","program");
		criteria.createAlias("program.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail","evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence","evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo","evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne","evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan","evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanRanks","evaluationPlanRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRanks.admission.id", "this.admission.id"),
						Restrictions.eqProperty("evaluationPlanRanks.courseVariant.id", "this.courseVariant.id"),
						Restrictions.eqProperty("evaluationPlanRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRanks.period.id", "this.period.id")));
		// Filtering on the plan type keeps only results whose sequence detail belongs to an
		// academic evaluation plan.
		criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", EvaluationTypeEnum.ACADEMICS.toValue()));
		projections.put("admission.id","admissionId");
		projections.put("admission.code","admissionCode");
		projections.put("person.printName","studentName");
		projections.put("person.mobileNumber","mobileNumber");
		projections.put("person.id","personId");
		// The bean field maxMarks receives the plan rank's grade.
		projections.put("evaluationPlanRanks.grade","maxMarks");
		projections.put("course.id","courseId");
		projections.put("course.nameToBePrinted","courseName");
		projections.put("course.courseCodeToBePrinted","courseCode");
		projections.put("program.programNameToBePrint","programName");
	    projections.put("period.printName","periodName");
	    projections.put("period.id","periodId");
	    projections.put("courseVariant.id","courseVariantId");
	    projections.put("academyLocation.displayName","academyLocationDisplayName");
	    projections.put("evaluationGroup.examdateTill","examdateTill");
	    projections.put("evaluationGroup.evaluationGroupCodePrintName","headerName");
	    projections.put("person.birthDate","dateOfBirth");
	    projections.put("applicationStatus","applicationStatus");
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.addOrder(Order.asc("course.courseCodeToBePrinted"));
		// Sums fee amounts over every joined fee rule, stage and head configuration in the group,
		// exposed as eventAvg. The SUM is null when no fee configuration matches.
		proList.add(Projections.sum("feeStageHeadConfigurations.feeAmount"),"eventAvg");
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SNJBAssessmentReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Cross-list roster rows for students whose plan rank status is not PASS and who hold a hall
	 * ticket. A null argument skips its filter. dataListCriteria is applied as pagination only
	 * when non-null.
	 */
	@Override
	public List<RosterReportModel> findDataForExcelCrossListReport(DataListCriteria dataListCriteria, List<Long> academyLocationIds, Long programId, Long batchId, 
			Long periodId, Long admissionId,StudentResultStatusEnum studentTypeEnum, Boolean isJasperReport,
			Long evaluationGroupId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("admission","admission");
		// The program-batch-student row is joined only for the result's own period. The current or
		// exit flags tested below therefore describe that period.
		criteria.createAlias("admission.programBatchStudents","programBatchStudents", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));
		criteria.createAlias("admission.student","student");
		criteria.createAlias("period","period");
		criteria.createAlias("period.batch","batch");
		criteria.createAlias("batch.program","program");
		criteria.createAlias("section","section");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail","evaluationSequenceDetail");
		criteria.createAlias("evaluationGroup","evaluationGroup");
		criteria.createAlias("admission.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academyLocationAddress", "academyLocationAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory","programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId","department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence","evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo","evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne","evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan","evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanRanks","evaluationPlanRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRanks.admission.id", "this.admission.id"),
						Restrictions.eqProperty("evaluationPlanRanks.courseVariant.id", "this.courseVariant.id"),
						Restrictions.eqProperty("evaluationPlanRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRanks.period.id", "this.period.id")));
		// A comparison with null is never true in SQL. Results with no matching plan rank drop out
		// here even though the rank join is left outer.
		criteria.add(Restrictions.ne("evaluationPlanRanks.status", ExamResultStatusEnum.PASS.toValue()));
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id",evaluationGroupId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id",admissionId));
		}
		// EX selects students who exited the period. The flags require an exit date and a record
		// that is not current and not completed, and only equivalent sequence details qualify. Any
		// other value, including null, selects students currently in the period and section who
		// have not exited.
		if(studentTypeEnum != null && studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
			criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", false));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", false));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		}else {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod",true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection",true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted",false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id",academyLocationIds));
		}
		// Only results that already have a hall ticket appear. The hall ticket is also projected
		// as rollNo.
		criteria.add(Restrictions.isNotNull("hallticket"));
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("section.sectionCode","sectionName");
		projections.put("program.id" , "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
	    projections.put("period.id", "periodId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.id" , "courseId");
		projections.put("effectiveMarks","effectiveMarks");
		projections.put("programCategory.categoryName", "categoryName");
		projections.put("department.deptName", "departmentName");
		projections.put("hallticket","rollNo");
		projections.put("address.addressText", "addressText");
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("course.courseCode"));
		// Grouping on course code, admission, program, batch and period yields one row per student
		// per course code.
		proList.add(Projections.groupProperty("course.courseCode"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("program.id"));
		proList.add(Projections.groupProperty("batch.id"));
		proList.add(Projections.groupProperty("period.id"));
		// Pagination applies only when criteria are given. Without them every matching row is
		// returned.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList,RosterReportModel.class);
		return executeCriteria(criteria);
	}

	
}
