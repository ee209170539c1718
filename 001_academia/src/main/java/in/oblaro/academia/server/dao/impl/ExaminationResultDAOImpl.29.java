package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value="examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {
	

	/**
	 * Returns how many grouped rows the query yields, not how many results match. Each row is one
	 * combination of the chosen level id (if any), section, course variant and period. For
	 * example, EVALUATION_TYPE over two level-one ids, two sections and three course variants in
	 * one period gives at most 12.
	 */
	@Override
	public int remarksEntryCount(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long evaluationPlanId, List<Long> locations, Long facultyId, String evaluationPlanType, List<Long> accessablleProgramIds,
			List<Long> accessablleCourseIds, Long intakeYearId, Long academicTermId, Long marksheetJobId, Long marksheetJobLevelId, Long admissionId, Long courseVariantId, String evaluationLevel,
			String evaluationLevelName, Boolean status) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		// The join condition keeps only the student's placement in this result's own period that
		// has a section. The section alias and the sectionId filter therefore refer to that
		// period's section. Students without such a placement still appear, with a null section.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN
				, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader" ,"sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanOtherCategory", "evaluationPlanOtherCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.marksheetJobDetails", "marksheetJobDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marksheetJobDetails.marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marksheetJobSubLevel.marksheetJob", "marksheetJob", JoinType.LEFT_OUTER_JOIN);
		// The value has no wildcard, so this acts as an equality test. Only sequence details
		// marked CONDUCTED are counted.
		criteria.add(Restrictions.like("evaluationSequenceDetail.status", EvaluationPlanStatusEnum.CONDUCTED.toValue()));
		criteria.createAlias("admission.student", "student");

		// The faculty filter applies only when evaluationPlanType matches ACADEMICS or OTHER. For
		// any other type, including null or blank, facultyId is ignored.
		if(facultyId != null) {
			// For academic plans, the faculty must be assigned to the course through the course
			// variant's batch course parameters.
			if(evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("") && evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.ACADEMICS.getCodeName())) {
				criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("facultyId.id", facultyId));
			} else if(evaluationPlanType != null && !evaluationPlanType.equalsIgnoreCase("") && evaluationPlanType.equalsIgnoreCase(EvaluationTypeEnum.OTHER.getCodeName())) {
				// For other plans, the faculty must be the class teacher of the student's section.
				criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("classTeacher.id", facultyId));
			}
		}
		if(accessablleProgramIds != null && !accessablleProgramIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", accessablleProgramIds));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(accessablleCourseIds != null && !accessablleCourseIds.isEmpty()) {
			// A result qualifies if its course or that course's parent course is in the accessible
			// list.
			criteria.add(Restrictions.or(Restrictions.in("course.id", accessablleCourseIds),Restrictions.in("course.parentCourse.id", accessablleCourseIds)));
		}
		if(courseId != null) {
			// Selecting a parent course also matches results recorded against its child courses.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if(evaluationPlanId != null) {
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
		if(locations != null && !locations.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", locations));
		}
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(status != null) {
			criteria.add(Restrictions.eq("student.status", status));
		}
		ProjectionList proList = Projections.projectionList();
		// Each recognised level groups by that level's id, keeps only levels flagged for remarks,
		// and can narrow by level name. An unrecognised value adds no grouping and no remark
		// filter.
		if(evaluationLevel != null) {
			if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.getCodeName())) {
				proList.add(Projections.groupProperty("evaluationSequence.id"));
				criteria.add(Restrictions.eq("evaluationSequence.whetherRemark", true));
				if(StringUtils.isNotBlank(evaluationLevelName)) {
					criteria.add(Restrictions.eq("sequenceHeader.sequenceName", evaluationLevelName));
				}
				projections.put("evaluationSequence.whetherRemark", "methodLevelRemark");
			}else if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeName())) {
				proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
				criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherRemark", true));
				if(StringUtils.isNotBlank(evaluationLevelName)) {
					criteria.add(Restrictions.eq("evaluationPlanLevelTwo.levelName", evaluationLevelName));
				}
				projections.put("evaluationPlanLevelTwo.whetherRemark", "subTypeLevelRemark");
			}else if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.getCodeName())) {
				proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
				criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherRemark", true));
				if(StringUtils.isNotBlank(evaluationLevelName)) {
					criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName", evaluationLevelName));
				}
				projections.put("evaluationPlanLevelOne.whetherRemark", "typeLevelRemark");
			}
		} else {
			projections.put("evaluationSequence.whetherRemark", "methodLevelRemark");
			projections.put("evaluationPlanLevelTwo.whetherRemark", "subTypeLevelRemark");
			projections.put("evaluationPlanLevelOne.whetherRemark", "typeLevelRemark");
		}
		// These three groupings always apply. With no evaluation level, results are counted per
		// section, course variant and period only.
		proList.add(Projections.groupProperty("section.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.countDistinct("id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria).size();
	}

	@Override
	public List<ExaminationResult> findAllResultByEvalSeqDetailId(Long id) {
		return new ArrayList<>();
	}

	@Override
	public List<NameValueModel> findAllPrograms(List<Long> academyLocationIdses, Long intakeYearId, String name, Long programGroupId) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.programGroup", "programGroup");
		// Each filter below is optional. A null or empty argument leaves that dimension
		// unrestricted.
		if(academyLocationIdses != null && !academyLocationIdses.isEmpty()){
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdses));
		}
		if(intakeYearId != null){
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		// A case-insensitive substring match against the code, the name or the print name. Any one
		// match is enough.
		if(name != null && !name.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("program.programCode", name , MatchMode.ANYWHERE))
			.add(Restrictions.ilike("program.programName", name , MatchMode.ANYWHERE))
			.add(Restrictions.ilike("program.programNameToBePrint", name , MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}
		projections.put("program.id", "id");
		projections.put("program.programCode","code");
		projections.put("program.programName", "value");
		criteria.addOrder(Order.asc("program.programName"));
		// Grouping by program id returns each program once, however many results it has.
		proList.add(Projections.groupProperty("program.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllAssessmentGroupMarksheetByCriteria(Long evaluationGroupId, Long programId, Long batchId, Long admissionId) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission");

		// No grouping is set, so this returns one row per matching result. A student with several
		// results repeats.
		if(evaluationGroupId !=null){
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if(programId !=null){
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId !=null){
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(admissionId !=null){
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		projections.put("admission.id", "id");
		projections.put("batch.id", "secondId");
		projections.put("period.id", "longValue");
		projections.put("hallticket", "secondValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<GradeAverageExportReportModel> findGradeAverageExportLevelOneCourseDetailWithEvent(List<Long> evalPlanLevelIds, Long periodId,
																								   Long courseId, List<Long> sectionIds, boolean calculateAverage,
																								   String levelName, Boolean studentStatus, List<String> levelNames) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		// This is an inner join limited to the course parameters for the same period and section
		// as the result. Results with no such configuration are dropped.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN
				, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id")
						, Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
		// The evaluation type course is matched on period and section. This is what the exam event
		// join below depends on.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN
				, Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id")
						, Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyId.person", "person", JoinType.LEFT_OUTER_JOIN);
		// This is an inner join on the student's placement in the result's period with a non-null
		// section. Students not placed in a section for that period are excluded.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN
				, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// The exam event must belong both to this sequence detail and to the evaluation type
		// course picked above. Otherwise a detail shared across courses would attach events from
		// other courses.
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN
				, Restrictions.and(Restrictions.eqProperty("examEventDetail.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id")
						,Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id", "evaluationTypeCourse.id")));
		// Ranks are matched per admission, section, period and course variant. The explicit
		// both-null branch is needed because SQL equality never matches two nulls, and without it
		// rank rows with no course variant would never join.
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRanks", JoinType.LEFT_OUTER_JOIN
				, Restrictions.and(Restrictions.eqProperty("evaluationPlanRanks.admission.id", "this.admission.id")
						, Restrictions.or(Restrictions.eqProperty("evaluationPlanRanks.courseVariant.id", "this.courseVariant.id")
								, Restrictions.and(Restrictions.isNull("evaluationPlanRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id")))
						, Restrictions.eqProperty("evaluationPlanRanks.section.id", "this.section.id")
						, Restrictions.eqProperty("evaluationPlanRanks.period.id", "this.period.id")));
		criteria.add(Restrictions.or(Restrictions.isNull("courseVariant.id")
				, Restrictions.and(Restrictions.eq("courseVariant.whetherExamCompleted", false), Restrictions.eq("evaluationPlan.whetherDynamicScheme", true))));
		criteria.add(Restrictions.isNotNull("pbsSection.id"));
		if(evalPlanLevelIds != null && !evalPlanLevelIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id", evalPlanLevelIds));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("pbsSection.id", sectionIds));
		}
		// levelName and levelNames are applied together when both are given. A row must then
		// satisfy both conditions.
		if(levelName != null && !levelName.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName", levelName));
		}
		if(studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		if(levelNames != null && !levelNames.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelOne.levelName", levelNames));
		}
		// Only courses included in promotion are reported.
		criteria.add(Restrictions.eq("course.includeinPromotion", true));
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "assessmentSchemeLevelName");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "assessmentSchemeEventLevel");
		projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("course.id", "courseId");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCode","courseCode");
		projections.put("effectiveMarks", "studentMarks");
		projections.put("admission.id", "admissionId");
		projections.put("period.id" , "periodId");
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.nameToBePrinted", "parentCourseName");
		projections.put("parentCourse.courseCode","parentCourseCode");
		projections.put("program.programNameToBePrint" , "program");
		projections.put("person.printName", "facultyName");
		projections.put("batch.id", "batchId");
		projections.put("batch.printName", "batchName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("pbsSection.sectionCode", "section");
		projections.put("pbsSection.alternateName", "newSection");
		projections.put("whetherExamAttended", "whetherExamAttended");
		projections.put("examResultStatus", "examResultStatus");
		// The ordering keeps each student's rows together, then sorts by course name and event
		// sequence. Consumers that walk the list per student rely on this.
		criteria.addOrder(Order.asc("admission.id"));
		criteria.addOrder(Order.asc("course.courseName"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		// Grouping yields one row per student, course variant and sequence detail. The ranks and
		// exam event joins could otherwise multiply rows.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GradeAverageExportReportModel.class);
		List<GradeAverageExportReportModel> storeList = this.executeCriteria(criteria);
		return storeList;
	}

	@Override
	public List<Long> getResultIdsByCriteria(List<Long> admissionIds, Long periodId, Boolean whetherUnEnroll) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.in("admission.id", admissionIds));
		// Only results not tied to a course variant are returned.
		criteria.add(Restrictions.isNull("courseVariant.id"));
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Only when whetherUnEnroll is TRUE, the list narrows to attended results that have
		// neither a final grade nor final marks. Null or false adds no such filter.
		if(whetherUnEnroll != null && whetherUnEnroll) {
			criteria.add(Restrictions.and(Restrictions.isNull("finalGrade"), Restrictions.isNull("finalMarks")
					, Restrictions.eq("whetherExamAttended", true)));
		}
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}
}
