package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseArabicNameModel;
import in.oblaro.academia.server.model.ExamGroupFilterModel;
import in.oblaro.academia.server.model.ProgramStudentOtherLangModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	/**
	 * Provides distinct BATCH ID & NAME of sectioned students, ordered by batch name.
	 *
	 * @param programId
	 * @param studentId
	 * @param batchNameAndPrintName
	 * @return List<ExamGroupFilterModel>
	 */
	@Override
	public List<ExamGroupFilterModel> getBatchesForAssessmentGroup(Long programId, Long studentId, String batchNameAndPrintName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		
		// Each null argument leaves out its filter. With every argument null, the batches of all
		// sectioned students are returned.
		if (programId != null){
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		// Section is outer-joined only so this test can keep students that have a section;
		// unsectioned students are filtered out here.
		criteria.add(Restrictions.isNotNull("section.id"));

		// A blank search text is ignored. Otherwise it matches, ignoring case, anywhere in either
		// the batch name or the print name.
		if (StringUtils.isNotBlank(batchNameAndPrintName)) {
			criteria.add(Restrictions.or(
					Restrictions.ilike("batch.batchName", batchNameAndPrintName, MatchMode.ANYWHERE),
					Restrictions.ilike("batch.printName", batchNameAndPrintName, MatchMode.ANYWHERE)));
		}

		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		proList.add(Projections.distinct(Projections.groupProperty("batch.id")));
		criteria.addOrder(Order.asc("batch.batchName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamGroupFilterModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Provides distinct PERIOD PROGRAM CONFIGURATION ID & NAME of sectioned students, ordered by period name.
	 *
	 * @param batchId
	 * @param studentId
	 * @return List<ExamGroupFilterModel>
	 */
	@Override
	public List<ExamGroupFilterModel> getPeriodsForAssessmentGroup(Long batchId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		criteria.add(Restrictions.isNotNull("section.id"));

		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		proList.add(Projections.distinct(Projections.groupProperty("period.id")));
		criteria.addOrder(Order.asc("period.programPeriodName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamGroupFilterModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Provides distinct EVALUATION GROUP ID & CODE open for assessment group registration
	 * in the period's academic term, ordered by group code.
	 *
	 * @param periodId
	 * @param studentId
	 * @param examGrouptNameAndPrintName
	 * @return List<ExamGroupFilterModel>
	 */
	@Override
	public List<ExamGroupFilterModel> getAssessmentGroupForStudentPortal(Long periodId, Long studentId, String examGrouptNameAndPrintName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("period.academicTerm", "periodAT");
		// These joins are left outer, but the restrictions on evaluationGroup that follow fail on
		// null, so batches with no evaluation group drop out as with an inner join.
		criteria.createAlias("batch.evaluationGroupProgramBatches", "evaluationGroupProgramBatches",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroupProgramBatches.evaluationGroup", "evaluationGroup",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.academicTerm", "groupAT",	JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("evaluationGroup.applicationFlag", "REGISTER_FOR_ASSESSMENT_GROUP"));
		// In SQL a null status never passes a not-equal test, so groups with no status are
		// excluded along with CLOSED ones.
		criteria.add(Restrictions.ne("evaluationGroup.evaluationGroupStatus", "CLOSED"));
		// Only groups registered in the same academic term as the student's period are offered,
		// which ties each group to the period filter below.
		criteria.add(Restrictions.eqProperty("periodAT.id", "groupAT.id"));
		criteria.add(Restrictions.isNotNull("section.id"));

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		// A blank search text is ignored. Otherwise it matches, ignoring case, anywhere in the
		// group code or its print name.
		if (StringUtils.isNotBlank(examGrouptNameAndPrintName)) {
			criteria.add(Restrictions.or(
					Restrictions.ilike("evaluationGroup.evaluationGroupCode", examGrouptNameAndPrintName, MatchMode.ANYWHERE),
					Restrictions.ilike("evaluationGroup.evaluationGroupCodePrintName", examGrouptNameAndPrintName, MatchMode.ANYWHERE)));
		}
		
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationGroup.id", "evaluationGroupId");
		projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupCode");
		proList.add(Projections.distinct(Projections.groupProperty("evaluationGroup.id")));
		criteria.addOrder(Order.asc("evaluationGroup.evaluationGroupCode"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamGroupFilterModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Provides the program and student names in the other language for the given filters.
	 */
	@Override
	public ProgramStudentOtherLangModel findProgramAndStudentNameOtherLang(Long programId, Long batchId, Long studentId, Long academyLocationId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		// This reaches the batch directly from the record, not through the period configuration as
		// the assessment group queries do.
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// Each null argument leaves out its filter, so with several of them null more than one row
		// may match.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrintLanguageOne", "programNameOther");
		projections.put("student.id", "studentId");
		projections.put("person.printNameOtherLanguage", "studentNameOther");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("program.id"));
		projectionList.add(Projections.groupProperty("student.id"));
		projectionList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProgramStudentOtherLangModel.class);
		// The rows are grouped by program, student and batch. If the filters leave more than one
		// such combination, for example one student in two batches, uniqueResult throws instead of
		// choosing one. It returns null when nothing matches.
		return (ProgramStudentOtherLangModel) criteria.uniqueResult();

	}
	
	/**
	 * Provides the enrolled courses' names in language one (Arabic) and default language, per period.
	 */
	@Override
	public List<CourseArabicNameModel> findCourseNameInArabic(Long programId, Long batchId, Long studentId, Long academyLocationId) {
		// This query starts from course enrollments, not from the program batch student records
		// this class otherwise reads.
		Criteria courseCriteria = getCriteria(StudentCourseEnrollment.class);

		courseCriteria.createAlias("courseVariant", "courseVariant");
		courseCriteria.createAlias("courseVariant.course", "course");
		courseCriteria.createAlias("programBatchPeriodConfiguration", "period");
		courseCriteria.createAlias("period.batch", "batch");
		courseCriteria.createAlias("batch.program", "program");
		courseCriteria.createAlias("admission", "admission");
		courseCriteria.createAlias("admission.student", "student");
		
		if (academyLocationId != null) {
			courseCriteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (programId != null) {
			courseCriteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			courseCriteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (studentId != null) {
			courseCriteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		projections.put("course.nameToBePrintedLanguageOne", "courseNameArabic");
		projections.put("course.courseShortNameLanguageOne", "courseShortNameArabic");
		projections.put("course.nameToBePrinted", "nameToBePrinted");
		projections.put("course.courseShortName", "courseShortName");
		
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "periodSequenceId");
		
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by course and period returns a course once for each period it is enrolled in,
		// not once overall.
		projectionList.add(Projections.groupProperty("course.id"));
		projectionList.add(Projections.groupProperty("period.id"));
		
		DAOUtil.transformResultListToBeanClass(courseCriteria, projections, projectionList, CourseArabicNameModel.class);
		return executeCriteria(courseCriteria);
	}
	
	/**
	 * Finds the PROGRAM BATCH SEAT CONFIGURATION ID of the latest record for the admission ID.
	 */
	@Override
	public Long findProgBatchSeatConfigIdByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// Because this is a left outer join, a latest record with no seat configuration returns
		// null rather than the seat configuration of an earlier record.
		criteria.createAlias("programBatchSeatConfiguration", "pbsc", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// Descending id with a single result treats the highest id as the latest record for the
		// admission.
		criteria.addOrder(Order.desc("id"));
		criteria.setProjection(Projections.property("pbsc.id"));
		criteria.setMaxResults(1);
		return (Long)criteria.uniqueResult();
	}
}
