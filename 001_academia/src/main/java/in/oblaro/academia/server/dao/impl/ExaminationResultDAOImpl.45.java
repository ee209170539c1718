package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationGroupHallTicket;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.RemarkFilterParamsModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Data-access class for examination results.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Pulls examination result records filtered by the given remark
	 * criteria and projects them into the EvaluationStudentRemarkModel bean.
	 */
	@Override
	public List<EvaluationStudentRemarkModel> findRemarksDatabyParams(RemarkFilterParamsModel remarkFilterParamsModel, ExportDocumentData exportDocumentData, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ExaminationResult.class);

		// Maps each property path to the alias it is projected under. The blocks below add entries
		// only for the levels being filtered on.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("admission", "admission");
		criteria.createAlias("section", "section");

		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		// The "period" property is aliased as programBatchPeriodConfiguration. The batch, program
		// and location chain, the period filter and the periodName projection all go through this
		// alias.
		criteria.createAlias("period", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		// Course variant, course and gender are outer joined because they may be absent. The other
		// aliases are inner joins, so a result lacking any of them is left out.
		criteria.createAlias("courseVariant", "courseVariant" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		if (remarkFilterParamsModel != null && remarkFilterParamsModel.getAdmissionId() != null) {
			criteria.add(Restrictions.eq("admission.id", remarkFilterParamsModel.getAdmissionId()));
		}

		if (remarkFilterParamsModel != null && remarkFilterParamsModel.getCourseId() != null) {
			criteria.add(Restrictions.eq("course.id", remarkFilterParamsModel.getCourseId()));
			if (remarkFilterParamsModel != null && remarkFilterParamsModel.getFacultyId() != null) {
				// These faculty joins exist only when both a course and a faculty are given. The
				// equality below drops rows with no faculty link, even though the joins are outer.
				criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);

				criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", remarkFilterParamsModel.getFacultyId()));

			}
		}
		if (remarkFilterParamsModel != null && remarkFilterParamsModel.getCourseVariantId() != null) {
			criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
			criteria.add(Restrictions.eq("courseVariant.id", remarkFilterParamsModel.getCourseVariantId()));
		}

		if (remarkFilterParamsModel != null && remarkFilterParamsModel.getEvaluationSequenceId() != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", remarkFilterParamsModel.getEvaluationSequenceId()));
			projections.put("evaluationSequence.id", "evaluationSequenceId");
			projections.put("evaluationSequence.remarkOnlyAssessment", "remarkOnlyAssessment");
			// Left join to the sequence rank row for the same admission, section and period, so
			// results without a rank row still come back, with null marks and grade. The course
			// variant must match, or be null on both sides, because a plain equality never matches
			// two nulls in SQL.
			criteria.createAlias("evaluationSequence.evaluationSequenceRanks", "evaluationSequenceRank", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eqProperty("evaluationSequenceRank.admission.id", "this.admission.id"),
							Restrictions.or(Restrictions.eqProperty("evaluationSequenceRank.courseVariant.id", "this.courseVariant.id"), Restrictions.and(Restrictions.isNull("evaluationSequenceRank.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
							Restrictions.eqProperty("evaluationSequenceRank.section.id", "this.section.id"), Restrictions.eqProperty("evaluationSequenceRank.period.id", "this.period.id")));
			projections.put("evaluationSequence.marksOrGrade", "marksOrGrade");
			projections.put("evaluationSequenceRank.effectiveMarks", "marksAverage");
			projections.put("evaluationSequenceRank.grade", "grade");

		}
		if (remarkFilterParamsModel != null && remarkFilterParamsModel.getEvaluationPlanLevelTwoId() != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", remarkFilterParamsModel.getEvaluationPlanLevelTwoId()));
			projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
			projections.put("evaluationPlanLevelTwo.remarkOnlyAssessment", "remarkOnlyAssessment");
			// Same rank join as the sequence block, one level up. The aliases repeat the sequence
			// block's, so the bean gets the same fields whichever level is filtered on.
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelTwoRanks", "evaluationPlanLevelTwoRank", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eqProperty("evaluationPlanLevelTwoRank.admission.id", "this.admission.id"),
							Restrictions.or(Restrictions.eqProperty("evaluationPlanLevelTwoRank.courseVariant.id", "this.courseVariant.id"), Restrictions.and(Restrictions.isNull("evaluationPlanLevelTwoRank.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
							Restrictions.eqProperty("evaluationPlanLevelTwoRank.section.id", "this.section.id"), Restrictions.eqProperty("evaluationPlanLevelTwoRank.period.id", "this.period.id")));
			projections.put("evaluationPlanLevelTwo.marksOrGrade", "marksOrGrade");
			projections.put("evaluationPlanLevelTwoRank.effectiveMarks", "marksAverage");
			projections.put("evaluationPlanLevelTwoRank.grade", "grade");

		}
		if (remarkFilterParamsModel != null && remarkFilterParamsModel.getEvaluationPlanLevelOneId() != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", remarkFilterParamsModel.getEvaluationPlanLevelOneId()));
			projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
			projections.put("evaluationPlanLevelOne.remarkOnlyAssessment", "remarkOnlyAssessment");
			// Same rank join again, at level one, with the same null-safe course variant match.
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRank", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eqProperty("evaluationPlanLevelOneRank.admission.id", "this.admission.id"),
							Restrictions.or(Restrictions.eqProperty("evaluationPlanLevelOneRank.courseVariant.id", "this.courseVariant.id"), Restrictions.and(Restrictions.isNull("evaluationPlanLevelOneRank.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
							Restrictions.eqProperty("evaluationPlanLevelOneRank.section.id", "this.section.id"), Restrictions.eqProperty("evaluationPlanLevelOneRank.period.id", "this.period.id")));
			projections.put("evaluationPlanLevelOne.marksOrGrade", "marksOrGrade");
			projections.put("evaluationPlanLevelOneRank.effectiveMarks", "marksAverage");
			projections.put("evaluationPlanLevelOneRank.grade", "grade");

		}

		if (remarkFilterParamsModel != null && remarkFilterParamsModel.getEvaluationPlanId() != null) {
			// The plan is reached through level one, so this filter and the evaluationPlanId
			// projection depend on that join chain.
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", remarkFilterParamsModel.getEvaluationPlanId()));
		}
		// The location filter applies only when isHostFaculty is explicitly false. A null or true
		// value leaves every location in.
		if (remarkFilterParamsModel != null && remarkFilterParamsModel.getIsHostFaculty() != null && !remarkFilterParamsModel.getIsHostFaculty()
				&& remarkFilterParamsModel.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", remarkFilterParamsModel.getAcademyLocationId()));
		}

		if (remarkFilterParamsModel != null && remarkFilterParamsModel.getProgramId() != null) {

			criteria.add(Restrictions.eq("program.id", remarkFilterParamsModel.getProgramId()));
			
			if (remarkFilterParamsModel != null && remarkFilterParamsModel.getFacultyId() != null) {

				criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
				
				if (remarkFilterParamsModel != null && remarkFilterParamsModel.getSectionId() != null) {
					
					// An explicit section id fixes which evaluation type programs join. Otherwise
					// the join uses the result's own section. In both cases the join is narrowed
					// to the requested evaluation plan.
					criteria.createAlias("programBatchPeriodConfiguration.evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN,
							Restrictions.and(Restrictions.eq("evaluationTypePrograms.section.id", remarkFilterParamsModel.getSectionId()), Restrictions.eq("evaluationTypePrograms.evaluationPlan.id", remarkFilterParamsModel.getEvaluationPlanId())));
				} else {
					
					criteria.createAlias("programBatchPeriodConfiguration.evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN,
							Restrictions.and(Restrictions.eqProperty("evaluationTypePrograms.section.id", "this.section.id"), Restrictions.eq("evaluationTypePrograms.evaluationPlan.id", remarkFilterParamsModel.getEvaluationPlanId())));
				}
				// The faculty matches either as the faculty of the evaluation type program or as
				// the section's class teacher. A row with neither linked is dropped.
				criteria.add(Restrictions.or(Restrictions.eq("evaluationTypePrograms.faculty.id", remarkFilterParamsModel.getFacultyId()), Restrictions.eq("classTeacher.id", remarkFilterParamsModel.getFacultyId())));
			}
		}
		if (remarkFilterParamsModel != null && remarkFilterParamsModel.getBatchId() != null) {

			criteria.add(Restrictions.eq("batch.id", remarkFilterParamsModel.getBatchId()));
		}
		if (remarkFilterParamsModel != null && remarkFilterParamsModel.getPeriodId() != null) {

			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", remarkFilterParamsModel.getPeriodId()));
		}
		if (remarkFilterParamsModel != null && remarkFilterParamsModel.getSectionId() != null) {

			criteria.add(Restrictions.eq("section.id", remarkFilterParamsModel.getSectionId()));
		}

		if (remarkFilterParamsModel != null && remarkFilterParamsModel.getCourseVariantId() != null) {
			criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
			criteria.add(Restrictions.eq("courseVariant.id", remarkFilterParamsModel.getCourseVariantId()));
		}

		if (remarkFilterParamsModel != null && remarkFilterParamsModel.getSectionId() != null) {

			criteria.add(Restrictions.eq("section.id", remarkFilterParamsModel.getSectionId()));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		projections.put("admission.id", "admissionId");
		projections.put("academyLocation.displayName", "locationName");
		projections.put("course.courseCodeName", "courseCodeName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("admission.code", "admissionCode");
		// The plan id always comes from level one's plan, whichever evaluation level was filtered
		// on.
		projections.put("evaluationPlanLevelOne.evaluationPlan.id", "evaluationPlanId");
		projections.put("student.printName", "studentName");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");

		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("student.code", "studentCode");

		projections.put("genderCSM.value", "gender");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");

		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.groupProperty("admission.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationStudentRemarkModel.class);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		}

		return executeCriteria(criteria);
	}

	/**
	 * Returns pre-examination reports (hall tickets) generated for an admission,
	 * evaluation group and period.
	 */
	@Override
	public List<EvaluationGroupHallTicket> findEvalGroupDatabyAdmissionIdAndPeriodId(Long admissionId, Long evaluationGroupId, Long periodId) {
		Criteria criteria = getCriteria(EvaluationGroupHallTicket.class);

		// Outer joins keep hall tickets without an admission or group when those ids are null.
		// When an id is given, its equality check leaves only linked rows.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);

		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		// Only hall-ticket reports that already have a number assigned are returned. With all
		// three ids null, every such ticket matches.
		criteria.add(Restrictions.isNotNull("hallTicketNumber"));
		criteria.add(Restrictions.eq("this.reportType", PreExaminationReportEnum.HALL_TICKET));

		return executeCriteria(criteria);
	}

	/**
	 * For leave of absence: loads examination results for the given
	 * admissions, course variants, section and period. When status is
	 * true, results without a course variant are included too.
	 */
	@Override
	public List<ExaminationResult> getResultIdsByCriteriaForLOA(List<Long> admissionIds, List<Long> courseVariantIds, Boolean whetherUnEnroll, Long sectionId, Long periodId, Boolean status) {
		Criteria criteria = getCriteria(ExaminationResult.class);

		criteria.add(Restrictions.in("admission.id", admissionIds));

		// When status is null or false, only the listed course variants match. An empty or null
		// list adds no course variant filter, so every result of the given admissions is returned.
		if (status == null || !status) {
			if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
				criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
			}
		} else {
			if (status != null && status) {
				// When status is true, a result matches if its course variant is listed or it has
				// none. With an empty or null list, only results without a course variant are
				// returned.
				Disjunction nameDisjunction = Restrictions.disjunction();
				if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
					nameDisjunction.add(Restrictions.in("courseVariant.id", courseVariantIds));
				}
				nameDisjunction.add(Restrictions.isNull("courseVariant.id"));
				criteria.add(nameDisjunction);
			}
		}
		// Section and period narrow the result only when given. Otherwise all sections and periods
		// of the admissions are included.
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		return executeCriteria(criteria);
	}

}
