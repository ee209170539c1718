package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.wsentity.WSLearningTargetGridData;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Rank lookups at plan, level-one, level-two and sequence level, built with Hibernate criteria and
 * mapped into view beans.
 */
@Repository("evaluationSequenceRankDAO")
public class EvaluationSequenceRankDAOImpl extends
		GenericDAOImpl<EvaluationSequenceRank, Long> implements
		EvaluationSequenceRankDAO {

	@Override
	public List<WSLearningTargetGridData> findCurrentRecordsForLevelWise(Long levelId, Long courseVariantId,
	                                                                     Long courseId, String evaluationTypeCode){
		// Rooted at the enrollment, so each enrolled student yields a row even when no marks exist
		// yet.
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student","student");

		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");

		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");

		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);

		// Left outer join limited to the enrollment's own period and admission, so an enrollment
		// with no plan rank still returns a row with null plan fields instead of being dropped.
		criteria.createAlias("courseVariant.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationPlanRank.period.id", "this.programBatchPeriodConfiguration.id")
						,Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id")));
		criteria.createAlias("evaluationPlanRank.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		// The type code picks which rank table supplies marks, grade and grade point. Any
		// non-blank code other than the type and sub-type codes falls through to sequence ranks.
		if(StringUtils.isNotBlank(evaluationTypeCode)) {
			if (evaluationTypeCode.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {
				// The levelId condition sits in the join, so level-one rows for other ids become
				// nulls and the enrollment itself is kept.
				criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN,
						Restrictions.eq("evaluationPlanLevelOnes.id", levelId));

				criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRanks",
						JoinType.LEFT_OUTER_JOIN, Restrictions.and(new Criterion[]{
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.period.id", "this.programBatchPeriodConfiguration.id"),
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.admission.id", "this.admission.id"),
						Restrictions.eqProperty("this.courseVariant.id", "evaluationPlanLevelOneRanks.courseVariant.id")
				}));
				projections.put("evaluationPlanLevelOneRanks.obtainedMarks", "achievedMarks");
				projections.put("evaluationPlanLevelOneRanks.grade", "grade");
				projections.put("evaluationPlanLevelOneRanks.gradePoint", "gradePoint");
			} else if (evaluationTypeCode.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {
				criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
				// The levelId condition sits in the join, so level-two rows for other ids become
				// nulls and the enrollment itself is kept.
				criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos", JoinType.LEFT_OUTER_JOIN,
						Restrictions.eq("evaluationPlanLevelTwos.id", levelId));

				criteria.createAlias("evaluationPlanLevelTwos.evaluationPlanLevelTwoRanks", "evaluationPlanLevelTwoRanks",
						JoinType.LEFT_OUTER_JOIN, Restrictions.and(new Criterion[]{
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.period.id", "this.programBatchPeriodConfiguration.id"),
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.admission.id", "this.admission.id"),
						Restrictions.eqProperty("this.courseVariant.id", "evaluationPlanLevelTwoRanks.courseVariant.id")
				}));
				projections.put("evaluationPlanLevelTwoRanks.obtainedMarks", "achievedMarks");
				projections.put("evaluationPlanLevelTwoRanks.grade", "grade");
				projections.put("evaluationPlanLevelTwoRanks.gradePoint", "gradePoint");
			} else {
				criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences", JoinType.LEFT_OUTER_JOIN,
						Restrictions.eq("evaluationSequences.id", levelId));

				criteria.createAlias("evaluationSequences.evaluationSequenceRanks", "evaluationSequenceRanks", JoinType.LEFT_OUTER_JOIN,
						Restrictions.and(new Criterion[]{
								Restrictions.eqProperty("evaluationSequenceRanks.period.id", "this.programBatchPeriodConfiguration.id"),
								Restrictions.eqProperty("evaluationSequenceRanks.admission.id", "this.admission.id"),
								Restrictions.eqProperty("this.courseVariant.id", "evaluationSequenceRanks.courseVariant.id")
								}));
				// Unlike the other two branches, this WHERE filter drops every enrollment that has
				// no sequence with levelId, so this branch returns only rows joined to that
				// sequence.
				criteria.add(Restrictions.eq("evaluationSequences.id", levelId));
				projections.put("evaluationSequenceRanks.obtainedMarks", "achievedMarks");
				projections.put("evaluationSequenceRanks.grade", "grade");
				projections.put("evaluationSequenceRanks.gradePoint", "gradePoint");
			}
			// A null courseVariantId leaves enrollments from every course variant in the result.
			if(courseVariantId != null){
				criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			}
			projections.put("admission.id", "admissionId");
			projections.put("student.id", "studentId");
			projections.put("student.code", "studentCode");
			projections.put("student.firstName", "studentFirstName");
			projections.put("student.lastName", "studentLastName");
			projections.put("course.courseName", "courseName");
			projections.put("course.courseCode", "courseCode");
			projections.put("evaluationPlan.id", "planId");
			projections.put("program.programCode", "programCode");
			projections.put("programBatchCourseParam.courseGradeType", "courseGradeType");
			// Adds the enrollment id as a group-by column next to the mapped projections.
			proList.add(Projections.groupProperty("id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSLearningTargetGridData.class);
			return executeCriteria(criteria);
		}
		// A blank type code runs no query and returns an empty list.
		return new ArrayList<WSLearningTargetGridData>();
	}

	@Override
	public Map<Long, NameValueModel> getPreviousSucceedingCourseData(Long courseId, String evaluationTypeCode, String levelName) {
		// A blank type code runs no query and returns this empty map.
		Map<Long, NameValueModel> map = new HashMap<>();
		if(StringUtils.isNotBlank(evaluationTypeCode)) {
			Criteria criteria = levelWiseCriteria(evaluationTypeCode, levelName);
			criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant", "courseVariant",  JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course",  JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("course.succeedingCourse", "succeedingCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
			// When courseId is given, only ranks from courses whose succeeding course is courseId
			// remain, so the result holds data from the preceding course.
			if(courseId != null){
				criteria.add(Restrictions.eq("succeedingCourse.id", courseId));
			}
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("student.id","id");
			projections.put("courseVariant.id","secondId");

			// Reuses generic fields: doubleValue holds marks, value the grade, secondDoubleValue
			// the grade point and code the course grade type.
			projections.put("obtainedMarks","doubleValue"); //obtainedMarks
			projections.put("grade","value");
			projections.put("gradePoint","secondDoubleValue");
			projections.put("programBatchCourseParam.courseGradeType","code");

			ProjectionList proList = Projections.projectionList();
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			List<NameValueModel> list = executeCriteria(criteria);
			if(list!=null && !list.isEmpty()){
				// Keyed by student id, so when one student has several matching rows only the last
				// one in list order is kept.
				list.stream().forEach( model -> {
					NameValueModel model1 = map.put(model.getId(), model);
				});
			}
		}
		return map;
	}

	/**
	 * Picks the root rank entity from the type code. A non-blank code that matches neither the
	 * type nor the sub-type code uses sequence ranks. A null levelName adds no name filter.
	 */
	private Criteria levelWiseCriteria(String evaluationTypeCode, String levelName) {
		Criteria criteria;
		if(evaluationTypeCode.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue())) {
			criteria =  getCriteria(EvaluationPlanLevelOneRank.class);
			criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
			if(levelName != null) {
				// A level matches on either its level name or its marksheet print name.
				criteria.add(Restrictions.or(Restrictions.eq("evaluationPlanLevelOne.levelName", levelName), Restrictions.eq("evaluationPlanLevelOne.printNameInMarksheet", levelName)));
			}
		}else if(evaluationTypeCode.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue())) {
			criteria =  getCriteria(EvaluationPlanLevelTwoRank.class);
			criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			if(levelName != null) {
				criteria.add(Restrictions.or(Restrictions.eq("evaluationPlanLevelTwo.levelName", levelName), Restrictions.eq("evaluationPlanLevelTwo.printNameInMarksheet", levelName)));
			}
		}  else{
			criteria =  getCriteria(EvaluationSequenceRank.class);
			criteria.createAlias("evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
			if(levelName != null){
				criteria.add(Restrictions.or(Restrictions.eq("sequenceHeader.sequenceName", levelName), Restrictions.eq("sequenceHeader.sequenceName", levelName)));
			}
		}
		return criteria;
	}

	@Override
	public List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForIndus(Long programId, Long batchId, Long periodId, List<Long> admissionIds, Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// Matched on admission, course variant, section and period, so each sequence rank picks up
		// the plan rank of the same student, course, section and period. Left outer, so a missing
		// plan rank leaves grade, credits and status null.
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[]{Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
						Restrictions.and(new Criterion[]{Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id")}),
						Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRank.period.id","this.period.id")}));
		// Only the admission is matched here, and the period comes from the join path, so each row
		// gets the student's rank for this period or nulls.
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("evaluationPeriodRank.admission.id", "admission.id"));

		// A null or empty admissionIds list adds no admission filter, so every admission matching
		// the other filters is returned.
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id",admissionIds));
		}
		if(periodId != null){
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(programId != null){
			// Filters on the batch's program, because the rank reaches the program only through
			// period and batch.
			criteria.add(Restrictions.eq("batch.program.id",programId));
		}
		if(batchId != null){
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("admission.academyLocation.id", "academyLocationId");
		projections.put("person.id", "studentId");
		projections.put("period.id", "periodId");
		projections.put("periodYear.itemValue", "periodYear");
		projections.put("course.courseCodeToBePrinted", "paperCode");
		projections.put("period.printName", "periodName");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programNameToBePrint","program");
		projections.put("programCategory.categoryName","programGroupName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("evaluationSequence.id","evaluationMethodId");
		projections.put("evaluationSequence.printNameInMarksheet","methodName");
		// Unqualified properties are read from the root sequence rank, and each one describes a
		// single evaluation method.
		projections.put("status","methodStatus");
		projections.put("absentDashStatus","methodAbsentDashStatus");
		projections.put("effectiveMarks","methodTotalMarks");

		projections.put("grade","methodGrade");
		projections.put("moderationPoints","examEventWeightageTotal");
		projections.put("evaluationPlanRank.grade","grade");
		projections.put("evaluationPlanRank.gradePoint","gradePointObtained");
		projections.put("evaluationPlanRank.courseCredit","credits");
		projections.put("evaluationPlanRank.obtainedMarks","typeTotalMarks");
		projections.put("evaluationPlanRank.status","courseExamStatus");

		projections.put("evaluationPeriodRank.accumulatedCreditGradePointSum","typeGradePointObtained");
		projections.put("evaluationPeriodRank.accumulatedFGPA","periodCourseCreditGradePointSum");
		projections.put("evaluationPeriodRank.accumulatedCGPA","accumulatedCGPA");
		projections.put("evaluationPeriodRank.sgpa","sgpa");

		projections.put("evaluationPeriodRank.creditSum","creditsOffered");
		projections.put("evaluationPeriodRank.status","status");
		projections.put("evaluationPeriodRank.creditGradePointSum","periodCreditGradePointSum");
		projections.put("evaluationPeriodRank.accumulatedCreditSum","periodCourseCreditSum");
		projections.put("evaluationPeriodRank.obtainedCreditSum","obtainedCredits");

		projections.put("evaluationPeriodRank.creditGradePointSum","eventMarksObtained");
		projections.put("evaluationPeriodRank.accumulatedPeriodObtCreditSum","accumulatedPeriodObtainedCreditSum");
		// Sorting by student code first keeps each student's rows together, and the method print
		// name orders the rows within each student.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("evaluationSequence.printNameInMarksheet"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);
		return executeCriteria(criteria);
	}

}
