package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.MarksheetJobSubLevel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long>
		implements ExaminationResultDAO {

	/**
	 * Counts the grouped rows this query returns, one per event, section, course variant and
	 * period, not the number of students. Each row also carries its own distinct student count.
	 */
	@Override
	public int marksEntryListCount(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId,
			Long sectionId, Long courseId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, Long evaluationPlanId, List<Long> locations, Long facultyId, Long courseVariantId,
			String evaluationPlanType, List<Long> accessablleProgramIds, List<Long> accessablleCourseIds,
			Long intakeYearId, Long academicTermId, Long marksheetJobId, Long marksheetJobLevelId, Long admissionId,
			String evaluationLevel, String evaluationLevelName, Boolean status) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		// A student can have several program batch rows, which can repeat a result. The distinct
		// admission count at the end keeps each student counted once per group.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// The join is tied to the result's own period and section, so that evaluation type courses
		// of other periods or sections do not add rows for the same result.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanOtherCategory", "evaluationPlanOtherCategory",
				JoinType.LEFT_OUTER_JOIN);
		// This is a left join on both the sequence detail and the matched evaluation type course,
		// so a result with no exam event still appears, with null exam event fields.
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("examEventDetail.evaluationSequenceDetail.id",
								"this.evaluationSequenceDetail.id"),
						Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id",
								"evaluationTypeCourse.id")));
		// Only results where the exam was attended are counted.
		criteria.add(Restrictions.eq("whetherExamAttended", true));

		// A null or empty plan type skips both branches and the type filter below. Then the event
		// status is not checked at all.
		if (evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")
				&& evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.getCodeName())) {
			if (facultyId != null) {
				criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
						JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty(
								"programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"));
				criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys",
						"programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
				// This restriction on a left-joined faculty drops results whose course has no
				// faculty assigned for this period.
				criteria.add(Restrictions.eq("facultyId.id", facultyId));
				criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType).ignoreCase());
			}
			criteria.createAlias("evaluationTypeCourse.courseVariantEventMappings", "courseVariantEventMapping",
					JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id",
							"this.evaluationSequenceDetail.id"));
			// This equality is on a left-joined mapping, so rows without a mapping, or whose event
			// is not marked conducted, are dropped.
			criteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus",
					EvaluationPlanStatusEnum.CONDUCTED.toValue()));

		} else if (evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")
				&& evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.getCodeName())) {
			criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypePrograms",
					JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(
							Restrictions.eqProperty("evaluationTypePrograms.programBatchPeriodConfiguration.id",
									"this.period.id"),
							Restrictions.eqProperty("evaluationTypePrograms.section.id", "this.section.id")));
			criteria.createAlias("evaluationTypePrograms.faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
			if (facultyId != null) {
				// In this branch a faculty sees a result if it is the section's class teacher or
				// the faculty assigned to the plan for this period and section.
				criteria.add(Restrictions.or(Restrictions.eq("section.classTeacher.id", facultyId),
						Restrictions.eq("evaluationTypePrograms.faculty.id", facultyId)));
			}
			criteria.createAlias("evaluationTypePrograms.courseVariantEventMappings", "courseVariantOtherEventMapping",
					JoinType.LEFT_OUTER_JOIN, Restrictions
							.eqProperty("courseVariantOtherEventMapping.evaluationSequenceDetail.id",
									"this.evaluationSequenceDetail.id"));
			criteria.add(Restrictions.eq("courseVariantOtherEventMapping.eventStatus",
					EvaluationPlanStatusEnum.CONDUCTED.toValue()));
			// These aliases exist only in this branch, so the two name columns are projected only
			// here.
			projections.put("faculty.printName", "facultyName");
			projections.put("classTeacher.printName", "classTeacherName");
		}

		criteria.createAlias("admission.marksheetJobDetails", "marksheetJobDetails", JoinType.LEFT_OUTER_JOIN);

		// keep completed periods that were exited, or the current section of an ongoing period
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN)

				.add(Restrictions.or(
						Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"),
								Restrictions.eq("programBatchStudents.isPeriodCompleted", true)),
						Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"),
								Restrictions.eq("programBatchStudents.isPeriodCompleted", false),
								Restrictions.eq("programBatchStudents.isCurrentSection", true))));

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationPlanType));
		}

		// Both program restrictions apply together. A program id outside the accessible list
		// yields no rows.
		if (accessablleProgramIds != null && !accessablleProgramIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", accessablleProgramIds));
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
		// The section matches the result's own section or the student's program batch section.
		if (sectionId != null) {
			criteria.add(
					Restrictions.or(Restrictions.eq("section.id", sectionId), Restrictions.eq("pbsSection.id", sectionId)));
		}
		// A course also matches through its parent course, so variants of child courses are
		// included when the parent is given.
		if (accessablleCourseIds != null && !accessablleCourseIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("course.id", accessablleCourseIds),
					Restrictions.in("course.parentCourse.id", accessablleCourseIds)));
		}
		if (courseId != null) {
			criteria.add(
					Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}

		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}
		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		}
		if (locations != null && !locations.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", locations));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("student.status", status));
		}

		ProjectionList proList = Projections.projectionList();

		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("evaluationPlan.evaluationPlanType", "evalPlanType");
		projections.put("evaluationPlan.evaluationStage", "evalPlanStage");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.id", "courseId");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("program.programName", "programName");
		projections.put("program.isLongDistanceProgram", "isLongDistanceProgram");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("evaluationPlanOtherCategory.id", "otherCategoryId");
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put("evaluationSequenceDetail.status", "status");
		projections.put("evaluationSequenceDetail.whetherEvalAnonymous", "whetherEvalAnonymous");
		projections.put("examEventDetail.examStatus", "examEventStatus");
		projections.put("evaluationPlan.whetherDynamicScheme", "whetherDynamicScheme");
		projections.put("course.courseCode", "courseCode");
		projections.put("examEventDetail.eventName", "examEventName");
		projections.put("period.academicTerm.id", "academicTermId");
		projections.put("examEventDetail.id", "dynamicEventId");

		// The sub-query is attached only when evaluationLevel equals one of the three codes below.
		// Otherwise the marksheet job and level ids filter nothing.
		if (marksheetJobId != null) {
			// sub-query restricting the results to the levels configured for the marksheet job
			DetachedCriteria query = DetachedCriteria.forClass(MarksheetJobSubLevel.class);

			query.createAlias("marksheetJobVariantLevels", "marksheetJobVariantLevels", JoinType.LEFT_OUTER_JOIN);
			query.createAlias("marksheetJobVariantLevels.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
					JoinType.LEFT_OUTER_JOIN);
			query.createAlias("marksheetJobVariantLevels.evaluationPlanLevelOne", "evaluationPlanLevelOne",
					JoinType.LEFT_OUTER_JOIN);
			query.createAlias("marksheetJobVariantLevels.evaluationSequence", "evaluationSequence",
					JoinType.LEFT_OUTER_JOIN);
			query.createAlias("marksheetJobVariantLevels.evaluationSequenceDetail", "evaluationSequenceDetail",
					JoinType.LEFT_OUTER_JOIN);

			if (marksheetJobId != null) {
				query.add(Restrictions.eq("marksheetJob.id", marksheetJobId));
			}

			if (marksheetJobLevelId != null) {
				query.add(Restrictions.eq("id", marksheetJobLevelId));
			}

			if (evaluationLevel != null) {
				// The level code chooses which id, sequence, level two or level one, must appear
				// among the job's configured variant levels.
				if (evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.getCodeName())) {
					query.setProjection(Projections.property("evaluationSequence.id"));
					criteria.add(Property.forName("evaluationSequence.id").in(query));
				} else if (evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeName())) {
					query.setProjection(Projections.property("evaluationPlanLevelTwo.id"));
					criteria.add(Property.forName("evaluationPlanLevelTwo.id").in(query));
				} else if (evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.getCodeName())) {
					query.setProjection(Projections.property("evaluationPlanLevelOne.id"));
					criteria.add(Property.forName("evaluationPlanLevelOne.id").in(query));
				}
			}
		}

		// Each level code projects its own name as levelValue. A blank level name leaves the rows
		// unfiltered by name.
		if (evaluationLevel != null) {
			if (evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.getCodeName())) {
				projections.put("sequenceHeader.sequenceName", "levelValue");
				if (StringUtils.isNotBlank(evaluationLevelName)) {
					criteria.add(Restrictions.eq("sequenceHeader.sequenceName", evaluationLevelName));
				}
			} else if (evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeName())) {
				projections.put("evaluationPlanLevelTwo.levelName", "levelValue");
				if (StringUtils.isNotBlank(evaluationLevelName)) {
					criteria.add(Restrictions.eq("evaluationPlanLevelTwo.levelName", evaluationLevelName));
				}
			} else if (evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.getCodeName())) {
				projections.put("evaluationPlanLevelOne.levelName", "levelValue");
				if (StringUtils.isNotBlank(evaluationLevelName)) {
					criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName", evaluationLevelName));
				}
			}
		}

		// These four ids form the grouping key. Any other projected column is expected to have one
		// value per key.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		proList.add(Projections.groupProperty("section.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));
		// Counts distinct admissions, so joins that repeat a student do not inflate totalStudents.
		proList.add(Projections.countDistinct("admission.id"), "totalStudents");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Projections from the map are combined with the grouping list and mapped onto
		// ExamDetentionModel by alias.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamDetentionModel.class);
		// The size of the result list is the number of groups, taken after any criteria that
		// DAOUtil added from dataListCriteria.
		return executeCriteria(criteria).size();
	}

}
