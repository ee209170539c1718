package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExamCourseGradeAverageDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExamCourseGradeAverage;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@SuppressWarnings({ "serial", "rawtypes", "unused" })
@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long> implements EvaluationPlanRankDAO {

	@Autowired
	private GradeDAO gradeDAO;

	@Autowired
	public ExamCourseGradeAverageDAO examCourseGradeAverageDAO;

	private static final Logger log = LogManager.getLogger("ExaminationLogger");

	@SuppressWarnings("unchecked")
	private Map<String, ExamCourseGradeAverage> getTypeMap(List<Long> courseIds, List<Long> periodIds, List<Long> typeIds, Map<String, ExamCourseGradeAverage> map) {
		List<ExamCourseGradeAverage> list = examCourseGradeAverageDAO.findByCriteria(courseIds, periodIds, null, typeIds, null, null);
		list.stream().forEach(model -> {
			// Keys are "type_<courseId>_<periodId>_<levelOneId>", e.g. course 12, period 4, level
			// one 7 gives "type_12_4_7". The prefix keeps these apart from subType and method keys
			// in the same map. A duplicate key keeps the last row.
			map.put("type" + "_" + model.getCourse().getId() + "_" + model.getPeriod().getId() + "_" + model.getEvaluationPlanLevelOne().getId(), model);
		});
		return map;
	}

	@SuppressWarnings("unchecked")
	private Map<String, ExamCourseGradeAverage> getSubTypeMap(List<Long> courseIds, List<Long> periodIds, List<Long> subTypeIds, Map<String, ExamCourseGradeAverage> map) {

		List<ExamCourseGradeAverage> list = examCourseGradeAverageDAO.findByCriteria(courseIds, periodIds, null, null, subTypeIds, null);
		list.stream().forEach(model -> {
			// Key form is "subType_<courseId>_<periodId>_<levelTwoId>", e.g. "subType_12_4_9".
			map.put("subType" + "_" + model.getCourse().getId() + "_" + model.getPeriod().getId() + "_" + model.getEvaluationPlanLevelTwo().getId(), model);
		});
		return map;
	}

	@SuppressWarnings("unchecked")
	private Map<String, ExamCourseGradeAverage> getMethodMap(List<Long> courseIds, List<Long> periodIds, List<Long> methodIds, Map<String, ExamCourseGradeAverage> map) {
		List<ExamCourseGradeAverage> list = examCourseGradeAverageDAO.findByCriteria(courseIds, periodIds, null, null, null, methodIds);
		list.stream().forEach(model -> {
			// Key form is "method_<courseId>_<periodId>_<evaluationSequenceId>", e.g.
			// "method_12_4_3".
			map.put("method" + "_" + model.getCourse().getId() + "_" + model.getPeriod().getId() + "_" + model.getEvaluationSequence().getId(), model);
		});
		return map;
	}

	@SuppressWarnings("unchecked")
	private List<Map> methodLevelAverageCalculation(Set<Long> courseIds, Set<Long> periodIds, Set<Long> methodIds, Boolean isParentCourse) {

		Criteria criteria = this.getCriteria(EvaluationSequenceRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence", "evaluationSequence");

		// With isParentCourse, rows are grouped by the parent course, so every child course under
		// one parent is averaged together. The "courseId" value then holds the parent's id.
		if (!isParentCourse) {
			criteria.add(Restrictions.in("course.id", courseIds));
			projections.put("course.id", "courseId");

			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationSequence.id"));
			proList.add(Projections.groupProperty("course.id"));

		} else {
			criteria.add(Restrictions.in("course.parentCourse.id", courseIds));
			projections.put("course.parentCourse.id", "courseId");

			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationSequence.id"));
			proList.add(Projections.groupProperty("course.parentCourse.id"));

		}
		// Rows with an absent or dash status are left out, so they do not pull the average down.
		criteria.add(Restrictions.isNull("absentDashStatus"));
		criteria.add(Restrictions.in("evaluationSequence.id", methodIds));
		criteria.add(Restrictions.in("period.id", periodIds));
		// Only sequences flagged to calculate an average take part.
		criteria.add(Restrictions.eq("evaluationSequence.whetherCalculateAverage", true));

		projections.put("course.id", "courseId");
		projections.put("evaluationSequence.gradeType", "gradeType");
		projections.put("period.id", "periodId");
		projections.put("evaluationSequence.id", "levelThreeId");
		projections.put("evaluationSequence.roundingCount", "roundingCount");
		projections.put("evaluationSequence.roundingMode", "roundingMode");

		// SQL AVG skips null marks. A group where every value is null yields null, and
		// updateCourseGradeAverage then leaves that field unset.
		proList.add(Projections.avg("effectiveMarks"), "marksAverage");
		proList.add(Projections.avg("gradePoint"), "gradePointAverage");

		DAOUtil.createProjection(criteria, projections, proList);
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	private List<Map> subTypeLevelAverageCalculation(Set<Long> courseIds, Set<Long> periodIds, Set<Long> subTypeIds, Boolean isParentCourse) {

		Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		if (!isParentCourse) {
			criteria.add(Restrictions.in("course.id", courseIds));
			projections.put("course.id", "courseId");

			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
			proList.add(Projections.groupProperty("course.id"));

		} else {
			criteria.add(Restrictions.in("course.parentCourse.id", courseIds));
			// Courses with no parent course never match in this branch.
			criteria.add(Restrictions.isNotNull("course.parentCourse.id"));
			projections.put("course.parentCourse.id", "courseId");

			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
			proList.add(Projections.groupProperty("course.parentCourse.id"));

		}

		criteria.add(Restrictions.isNull("absentDashStatus"));
		criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", subTypeIds));
		criteria.add(Restrictions.in("period.id", periodIds));
		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherCalculateAverage", true));

		projections.put("evaluationPlanLevelTwo.gradeType", "gradeType");
		projections.put("evaluationPlanLevelTwo.id", "levelTwoId");
		projections.put("period.id", "periodId");
		projections.put("evaluationPlanLevelTwo.roundingCount", "roundingCount");
		projections.put("evaluationPlanLevelTwo.roundingMode", "roundingMode");

		proList.add(Projections.avg("effectiveMarks"), "marksAverage");
		proList.add(Projections.avg("gradePoint"), "gradePointAverage");

		DAOUtil.createProjection(criteria, projections, proList);
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	private List<Map> typeLevelAverageCalculation(Set<Long> courseIds, Set<Long> periodIds, Set<Long> typeIds, Boolean isParentCourse) {

		Criteria criteria = this.getCriteria(EvaluationPlanLevelOneRank.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");

		if (!isParentCourse) {
			criteria.add(Restrictions.in("course.id", courseIds));
		} else {
			criteria.add(Restrictions.in("course.parentCourse.id", courseIds));
		}
		criteria.add(Restrictions.isNull("absentDashStatus"));
		criteria.add(Restrictions.in("evaluationPlanLevelOne.id", typeIds));
		criteria.add(Restrictions.in("period.id", periodIds));
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherCalculateAverage", true));

		projections.put("evaluationPlanLevelOne.gradeType", "gradeType");
		projections.put("evaluationPlanLevelOne.id", "levelOneId");
		projections.put("period.id", "periodId");
		projections.put("evaluationPlanLevelOne.roundingCount", "roundingCount");
		projections.put("evaluationPlanLevelOne.roundingMode", "roundingMode");

		proList.add(Projections.avg("effectiveMarks"), "marksAverage");
		proList.add(Projections.avg("gradePoint"), "gradePointAverage");
		if (!isParentCourse) {
			projections.put("course.id", "courseId");
			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
			proList.add(Projections.groupProperty("course.id"));
		} else {
			projections.put("course.parentCourse.id", "courseId");
			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
			proList.add(Projections.groupProperty("course.parentCourse.id"));

		}
		DAOUtil.createProjection(criteria, projections, proList);
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	private List<Map> planLevelAvarageCalculation(Set<Long> courseIds, Set<Long> periodIds, Set<Long> planIds, Boolean isParentCourse) {

		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan");

		// The course parameters are joined only for the rank row's own period and section, so
		// gradeType comes from that period and section. The join is outer, so gradeType is null
		// when no parameters exist, and no grade is then assigned.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN,

				Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));

		if (!isParentCourse) {
			criteria.add(Restrictions.in("course.id", courseIds));
		} else {
			criteria.add(Restrictions.in("course.parentCourse.id", courseIds));
		}

		criteria.add(Restrictions.in("evaluationPlan.id", planIds));
		criteria.add(Restrictions.isNull("absentDashStatus"));
		criteria.add(Restrictions.in("period.id", periodIds));
		criteria.add(Restrictions.eq("evaluationPlan.whetherCalculateAverage", true));

		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("period.id", "periodId");
		projections.put("programBatchCourseParams.courseGradeType", "gradeType");
		projections.put("evaluationPlan.roundingCount", "roundingCount");
		projections.put("evaluationPlan.roundingMode", "roundingMode");

		proList.add(Projections.avg("effectiveMarks"), "marksAverage");
		proList.add(Projections.avg("gradePoint"), "gradePointAverage");
		if (!isParentCourse) {
			projections.put("course.id", "courseId");
			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationPlan.id"));
			proList.add(Projections.groupProperty("course.id"));
		} else {
			projections.put("course.parentCourse.id", "courseId");
			proList.add(Projections.groupProperty("period.id"));
			proList.add(Projections.groupProperty("evaluationPlan.id"));
			proList.add(Projections.groupProperty("course.parentCourse.id"));

		}
		DAOUtil.createProjection(criteria, projections, proList);
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	private void updateCourseGradeAverage(Map assessmentLevelMap, ExamCourseGradeAverage courseAverage, List<ExamCourseGradeAverage> createList, List<ExamCourseGradeAverage> updateList) {

		Double gradePointAverage = null;

		if (assessmentLevelMap.get("marksAverage") != null) {
			// Only marks are rounded, using the level's roundingCount and roundingMode. The casts
			// assume those types, and a cast failure here is outside the try below, so it
			// propagates.
			Double marksAverage = Double.parseDouble(MathUtil.getRoundModeByCriteria((Integer) assessmentLevelMap.get("roundingCount"), Double.parseDouble(assessmentLevelMap.get("marksAverage").toString()), (RoundingModeEnum) assessmentLevelMap.get("roundingMode")));
			courseAverage.setMarks(marksAverage);
		}

		if (assessmentLevelMap.get("gradePointAverage") != null) {
			// The grade point average is stored unrounded.
			gradePointAverage = Double.parseDouble(assessmentLevelMap.get("gradePointAverage").toString());
		}

		if (assessmentLevelMap.get("gradeType") != null && gradePointAverage != null) {
			Grade grade;
			courseAverage.setGradePoint(gradePointAverage);
			// If no grade in the list has a point at or below the average, the grade is left as it
			// was.
			List<Grade> gradeList = this.gradeDAO.findAllByGradeType(assessmentLevelMap.get("gradeType").toString());

			// the first grade whose grade point does not exceed the average is taken
			for (Iterator iterator = gradeList.iterator(); iterator.hasNext();) {
				grade = (Grade) iterator.next();
				// With a list ordered A 4.0, B 3.0, C 2.0, an average of 3.4 picks B.
				if (grade.getGradePoint() <= gradePointAverage) {
					String gradeName = grade.getGradeName();

					courseAverage.setGrade(gradeName);
					break;
				}
			}
		}

		try {

			if (courseAverage.getId() != null)
				updateList.add(courseAverage);
			else {

				// A new entity gets Course and period objects carrying only their ids, enough to
				// reference the existing rows when saved. Under parent-course grouping this id is
				// the parent course.
				Long courseId = Long.parseLong(assessmentLevelMap.get("courseId").toString());
				Long periodId = Long.parseLong(assessmentLevelMap.get("periodId").toString());

				Course course = new Course();
				course.setId(courseId);
				courseAverage.setCourse(course);

				ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				period.setId(periodId);
				courseAverage.setPeriod(period);

				createList.add(courseAverage);
			}
		} catch (Exception e) {
			// A missing or unparsable courseId or periodId is only logged. The row is then added
			// to neither list.
			log.error("Exception :: ", e);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<RevisedGradeModel> findRevisedGradeForMarksheet(Set<Long> courseVariantIds, Set<Long> studentIds) {

		Criteria rankCriteria = this.getCriteria(EvaluationPlanRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Outer joins keep a rank even when its period or admission link is absent.
		rankCriteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		rankCriteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			rankCriteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (studentIds != null && !studentIds.isEmpty()) {
			rankCriteria.add(Restrictions.in("admission.student.id", studentIds));
		}
		projections.put("revisedGrade", "revisedGrade");
		projections.put("revisedGradePoint", "revisedGradePoint");
		projections.put("revisedStatus", "revisedStatus");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("admission.id", "admissionId");
		projections.put("admission.student.id", "studentId");
		projections.put("period.id", "periodId");
		projections.put("period.batch.id", "batchId");

		rankCriteria.add(Restrictions.isNotNull("revisedGrade"));
		DAOUtil.transformResultListToBeanClass(rankCriteria, projections, proList, RevisedGradeModel.class);
		return this.executeCriteria(rankCriteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ExamStudentAverageModel> findAllStudentCalculateAverage(DataListCriteria dataListCriteria, EvaluationLevelEnum levelName, String levelValue, Long programId, Long batchId, Long periodId, List<Long> sectionId, Long academyLocationId, List<Long> evaluationPlanIds) {
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);

		criteria.createAlias("admission", "admission");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		// Links the student's batch record for the same period as the rank, and only where a
		// section is set. The join is outer, so students without such a record still appear with
		// no section.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null && !sectionId.isEmpty()) {
			// Students with no section row are kept alongside those in the listed sections.
			criteria.add(Restrictions.or(Restrictions.in("pbsSection.id", sectionId), Restrictions.isNull("pbsSection.id")));
		}
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));

		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}

		// Only plans flagged to calculate an average take part.
		criteria.add(Restrictions.eq("evaluationPlan.whetherCalculateAverage", true));

		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("period.id", "periodId");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("evaluationPlan.roundingCount", "roundingCount");
		projections.put("evaluationPlan.roundingMode", "roundingMode");
		projections.put("pbsSection.sectionCode", "sectionName");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");

		// Sorted by admission code, then student code, so the list order is stable.
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("student.code"));

		// Grouping by admission id is meant to give one row per admission even when several plan
		// ranks match.
		proList.add(Projections.groupProperty("admission.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamStudentAverageModel.class);

		return this.executeCriteria(criteria);
	}
}
