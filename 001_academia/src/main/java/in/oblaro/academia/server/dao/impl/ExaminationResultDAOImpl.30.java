package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over examination results and evaluation plans. Each method builds its aliases
 * before adding the restrictions that reference them.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	@Override
	public List<Long> findAllEvalSeqDetailIdByCVAndSections(Collection<Long> courseVariantIds,
			Collection<Long> sectionIds) {
		Criteria c = getCriteria(ExaminationResult.class);
		c.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

		// Course variant ids take precedence. Section ids are used only when no course variants
		// are given, and then only rows without a course variant match. If both are null or empty,
		// no scope filter is applied.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			c.add(Restrictions.in("courseVariant.id", courseVariantIds));
		} else if (sectionIds != null && !sectionIds.isEmpty()) {
			c.add(Restrictions.in("section.id", sectionIds));
			c.add(Restrictions.isNull("courseVariant"));
		}

		// Rows qualify only with no result status, and either attended with a missing grade or
		// marks, or with a grade or marks and a non-null malpractice flag.
		c.add(Restrictions.or(
				Restrictions.and(
						Restrictions.isNull("examResultStatus"),
						Restrictions.or(Restrictions.isNull("finalGrade"), 
								Restrictions.isNull("finalMarks")),
						Restrictions.eq("whetherExamAttended", true)),
				Restrictions.and(
						Restrictions.isNull("examResultStatus"),
						Restrictions.or(Restrictions.isNotNull("finalGrade"),
								Restrictions.isNotNull("finalMarks")),
						Restrictions.isNotNull("whetherMalpracticeReported"))
		));

		c.setProjection(Projections.distinct(Projections.property("evaluationSequenceDetail.id")));

		return executeCriteria(c);
	}

	/**
	 * Returns those of the given result ids that are still missing effective marks or grade
	 * points, are not yet calculated and were attended.
	 */
	@Override
	public List<Long> getCalculatedResultWhoseMarkEntryNotDone(
			List<Long> examinationResultIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.or(Restrictions.isNull("effectiveMarks"),Restrictions.isNull("gradePoints")));
		criteria.add(Restrictions.and(Restrictions.eq("calculationDone", false),
				Restrictions.eq("whetherExamAttended", true)));
		criteria.add(Restrictions.in("id", examinationResultIds));
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return executeCriteria(criteria);
		
	}

	@Override
	public List<NameValueModel> findPlanByFaculty(final String evaluationType,
			final String filterType, final Long facultyId, final Long programId,
			final Long batchId, final Long periodId,
			final List<Long> sectionIdses,final Long planId,final String name) {
		Criteria criteria = getCriteria(EvaluationPlan.class);
		final Map<String, String> projections =DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		// ACADEMICS uses inner joins through the course links, so plans without course links never
		// match in this branch.
		if (evaluationType != null && (evaluationType.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.toValue()))) {
			criteria.createAlias("evaluationTypeCourses", "evaluationTypeCourses");
			// The period alias is needed by both the program filter and the batch filter below, so
			// it is created when either one is set.
			if (programId != null || batchId != null) {
				criteria.createAlias("evaluationTypeCourses.period", "academicPeriod");
			}
			if (facultyId != null) {
				criteria.createAlias("evaluationTypeCourses.programBatchCourseParam", "programBatchCourseParam");
				criteria.createAlias("programBatchCourseParam.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("evaluationTypeCourses.section", "section");
				// A faculty matches as the section's class teacher or as a faculty assigned to the
				// course.
				criteria.add(Restrictions.or(Restrictions.eq("section.classTeacher.id", facultyId),
						Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId)));
				
			}
			if (programId != null) {
				criteria.createAlias("academicPeriod.batch", "academicBatch");
				criteria.add(Restrictions.eq("academicBatch.program.id", programId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("academicPeriod.batch.id", batchId));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("evaluationTypeCourses.period.id", periodId));
			}
			if (sectionIdses != null && !sectionIdses.isEmpty()) {
				criteria.add(Restrictions.in("evaluationTypeCourses.section.id", sectionIdses));
			}
		} else if (evaluationType != null 
				&& (evaluationType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.toValue()))) {
			criteria.createAlias("evaluationTypePrograms", "evaluationTypePrograms");
			if (programId != null || batchId != null) {
				criteria.createAlias("evaluationTypePrograms.programBatchPeriodConfiguration", "otherPeriod");
			}
			if (facultyId != null) {
				criteria.createAlias("evaluationTypePrograms.section", "section");
				criteria.add(Restrictions.or(Restrictions.eq("section.classTeacher.id", facultyId),
						Restrictions.eq("evaluationTypePrograms.faculty.id", facultyId)));
			}
			if (programId != null) {
				criteria.createAlias("otherPeriod.batch", "otherBatch");
				criteria.add(Restrictions.eq("otherBatch.program.id", programId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("otherPeriod.batch.id", batchId));
			}
			if (periodId != null) {
				criteria.add(
						Restrictions.eq("evaluationTypePrograms.programBatchPeriodConfiguration.id", periodId));
			}
			if (sectionIdses != null && !sectionIdses.isEmpty()) {
				criteria.add(Restrictions.in("evaluationTypePrograms.section.id", sectionIdses));
			}
		} else {
			criteria.createAlias("evaluationTypeCourses", "evaluationTypeCourses",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationTypePrograms", "evaluationTypePrograms",JoinType.LEFT_OUTER_JOIN);
			if (programId != null || batchId != null) {
				criteria.createAlias("evaluationTypeCourses.period", "academicPeriod",JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("evaluationTypePrograms.programBatchPeriodConfiguration", "otherPeriod",JoinType.LEFT_OUTER_JOIN);
			}
			if (facultyId != null) {
				criteria.createAlias("evaluationTypeCourses.programBatchCourseParam", "programBatchCourseParam",JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchCourseParam.programBatchCourseFacultys", "programBatchCourseFacultys",JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId",JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("evaluationTypePrograms.faculty", "faculty",JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("section", "section");
				criteria.createAlias("section.classTeacher", "classTeacher",JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.or(
						Restrictions.eq("classTeacher.id", facultyId),
						Restrictions.eq("facultyId.id", facultyId),
						Restrictions.eq("faculty.id", facultyId)
						));
			}
			if (programId != null) {
				criteria.createAlias("academicPeriod.batch", "academicBatch",JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("otherPeriod.batch", "otherBatch",JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.or(
						Restrictions.eq("academicBatch.program.id", programId),
						Restrictions.eq("otherBatch.program.id", programId)
						));
			}
			if (batchId != null) {
				criteria.add(Restrictions.or(
						Restrictions.eq("academicPeriod.batch.id", batchId),
						Restrictions.eq("otherPeriod.batch.id", batchId)
						));
			}
			if (periodId != null) {
				criteria.add(Restrictions.or(
						Restrictions.eq("evaluationTypeCourses.period.id", periodId),
						Restrictions.eq("evaluationTypePrograms.programBatchPeriodConfiguration.id", periodId)
						));
			}
			if (sectionIdses != null && !sectionIdses.isEmpty()) {
				criteria.add(Restrictions.or(
						Restrictions.in("evaluationTypeCourses.section.id", sectionIdses),
						Restrictions.in("evaluationTypePrograms.section.id", sectionIdses)
						));
			}
		}
		// This block runs when a plan id is given or the filter type is PLAN. The evaluation-type
		// restriction and the plan-number projections are applied only here.
		if(planId!=null || ((filterType!=null && !filterType.equalsIgnoreCase("")) && MarkEntryFilterEnum.PLAN.toValue().equalsIgnoreCase(filterType))){
			if (evaluationType != null && !evaluationType.equalsIgnoreCase("")) {
				criteria.add(Restrictions.eq("evaluationPlanType", evaluationType).ignoreCase());
			}
			if(planId!=null){
				criteria.add(Restrictions.eq("id", planId));
			}
			if((filterType!=null && !filterType.equalsIgnoreCase("")) && MarkEntryFilterEnum.PLAN.toValue().equalsIgnoreCase(filterType)){
				projections.put("id", "id");
				projections.put("evaluationPlanNumber", "value");
				projections.put("evaluationPlanType", "code");
				if(name!=null && !name.equalsIgnoreCase("")){
					final Disjunction nameDisjunction = Restrictions.disjunction();
					// Case-insensitive substring match on the plan number.
					nameDisjunction.add(Restrictions.ilike("evaluationPlanNumber", name,MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("evaluationPlanNumber"));
				// Grouping by plan id collapses the duplicate rows produced by the one-to-many
				// joins above, such as several faculties or several course links per plan.
				proList.add(Projections.groupProperty("id"));
			}
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists results approved for non-detention. Inner joins drop results lacking a section,
	 * period, admission or sequence detail. The course variant and course are left-joined, so
	 * results without a course variant are kept.
	 */
	@Override
	public List<ExamEligibleStudentModel> allowedStudentList(DataListCriteria dataListCriteria,
			Long eventId, Long courseVariantId, Long programId, Long batchId,
			Long periodId, Long sectionId, Long courseId, List<Long> locations,
			Long evaluationPlanId, Long admissionId, Long intakeYearId,
			Long academicTermId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.academyLocation", "academyLocation");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(evaluationPlanId != null) {
			// Walks from the sequence detail up through both plan levels to reach the plan.
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (courseId != null) {
			// A course id matches the course itself or any course whose parent it is.
			criteria.add(
					Restrictions.or(
							Restrictions.eq("course.parentCourse.id", courseId),
							Restrictions.eq("course.id", courseId)));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (locations != null && !locations.isEmpty()) {
			// Location is filtered on the program's location, while the projected location name
			// comes from the admission.
			criteria.add(Restrictions.in("program.academyLocation.id", locations));
		}
		// Only results with a non-detention approver are listed.
		criteria.add(Restrictions.isNotNull("this.nonDetentionApprovedBy"));
		projections.put("id", "id");
		projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		projections.put("evaluationSequenceDetail.whetherEvalAnonymous", "whetherEvalAnonymous");
		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseCodeName", "courseName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("student.code", "studentCode");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("courseVariant.whetherExamCompleted", "whetherExamCompleted");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.nameToBePrinted", "course");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("nonDetentionRemark", "nonDetentionRemark");
		projections.put("reasonForNonDetention", "reasonForNonDetention");
		// The ordering is added before pagination is applied, so pages follow admission code
		// order.
		criteria.addOrder(Order.asc("admission.code"));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections,ExamEligibleStudentModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one row per hall ticket, since results are grouped by hall ticket. Rows without a
	 * hall ticket are excluded.
	 */
	@Override
	public List<NameValueModel> findHallTicketNoByCriteria(Long evaluationGroupId, Long programId, Long batchId, List<Long> periodIds,
			StudentResultStatusEnum studentTypeEnum,List<Long> admissionIds,Integer periodSeqFrom,Integer periodSeqTo) {
		Criteria c = getCriteria(ExaminationResult.class);
		c.createAlias("admission", "admission");
		c.createAlias("period", "period");
		c.createAlias("period.batch", "batch");
		c.createAlias("evaluationGroup","evaluationGroup");
		c.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		if(admissionIds != null && !admissionIds.isEmpty()) {
			c.add(Restrictions.in("admission.id", admissionIds));
		}
		if(programId != null) {
			c.add(Restrictions.eq("batch.program.id", programId));
		}
		if(batchId != null) {
			c.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodIds != null && !periodIds.isEmpty()) {
			c.add(Restrictions.in("period.id", periodIds));
		}
		else {
			// When no period ids are given, the period sequence range is used instead, so both
			// bounds are then expected.
			c.add(Restrictions.between("period.programPeriodSeq", periodSeqFrom, periodSeqTo));
		}
		// Only whether the status argument is null matters here, not its value. When it is set,
		// the results are limited to equivalent sequence details and the latest exam date sorts
		// first, ahead of the hall ticket order added below.
		if(studentTypeEnum != null) {
			c.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent",true));
			c.addOrder(Order.desc("evaluationGroup.examdateFrom"));
		}
		if(evaluationGroupId!=null) {
			c.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		c.add(Restrictions.isNotNull("hallticket"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id","id");
		projections.put("period.id","secondId");
		projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent","check");
		projections.put("hallticket","value");
		projections.put("evaluationGroup.evaluationGroupCode","code");
		projections.put("evaluationGroup.evaluationGroupCodePrintName","secondValue");
		projections.put("evaluationGroup.examdateFrom","fromDate");

		c.addOrder(Order.asc("hallticket"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("hallticket"));
		DAOUtil.transformResultListToBeanClass(c, projections, proList,NameValueModel.class);
		return executeCriteria(c);
	}

	/**
	 * One row per evaluation group, period and admission, ordered by admission code and then
	 * period sequence. The academic term column is filled only when a term filter is given.
	 */
	@Override
	public List<GPAReportModel> cgpaAnalysisReportReport(
			List<Long> academyLocationIdList, Long evaluationGroupId, Long programId,
			Long batchId, Long periodId, Long academicTermId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.academyLocation", "academyLocation");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationGroup", "evaluationGroup");
		criteria.createAlias("evaluationGroup.academicTerm", "academicTerm");
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Left join so results without a rank row still appear with null GPA fields. The join
		// condition pins the rank to this result's own admission and period, so ranks of other
		// students in the same period are not joined.
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationPeriodRanks.admission.id", "this.admission.id"),
						Restrictions.eqProperty("evaluationPeriodRanks.period.id", "this.period.id")
						));
		final Map<String, String> projections =DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id",academicTermId));
			projections.put("academicTerm.value","academicTerm");
		}
		if(evaluationGroupId!=null) {
			criteria.add(Restrictions.eq("evaluationGroup.id",evaluationGroupId));
		}
		projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupName");
		projections.put("evaluationGroup.id","evaluationGroupId");
		projections.put("id","id");
		projections.put("student.code","studentCode");
		projections.put("student.id","studentId");
		projections.put("program.programName","programName");
		projections.put("program.id","programId");
		projections.put("batch.batchName","batchName");
		projections.put("batch.id","batchId");
		projections.put("period.programPeriodName","periodName");
		projections.put("period.id","periodId");
		projections.put("evaluationPeriodRanks.sgpa","sgpa");
		projections.put("evaluationPeriodRanks.accumulatedCGPA","cgpa");
		projections.put("evaluationPeriodRanks.revisedAccCGPA","revisedAccCGPA");
		projections.put("evaluationPeriodRanks.revisedSGPA","revisedSGPA");
		projections.put("academyLocation.displayName","academyLocationDisplayName");

		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		// The rank join can repeat rows per result, so grouping keeps a single GPA row for each
		// admission, period and group.
		proList.add(Projections.groupProperty("evaluationGroup.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GPAReportModel.class);
		return executeCriteria(criteria);
	}

}
