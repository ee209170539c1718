/*
 * Builds Hibernate Criteria queries over homework assignments, their per-student group rows,
 * attached documents, evaluation-sequence links and related ad hoc message configurations, for
 * reports, portal screens and lookups. Most methods follow one pattern: open a Criteria on a root
 * entity, create aliases for the joins they need, add a restriction only for each filter argument
 * that is present, then project chosen columns into maps or beans and run the query through
 * executeCriteria or uniqueResult. The class keeps no per-call state of its own, so its methods
 * can be called in any order. A null or blank filter argument usually widens the query rather than
 * failing it.
 */
package in.oblaro.academia.server.dao.impl;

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
import in.oblaro.academia.server.dao.CourseHomeWorkAssignmentDAO;
import in.oblaro.academia.server.entity.CourseHomeWorkAssignment;
import in.oblaro.academia.server.entity.GroupHomeworkAssignment;
import in.oblaro.academia.server.entity.HomeworkAssignmentSequentialDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * DAO Implementation class for {@link CourseHomeWorkAssignment}.
 * </p>
 *
 * @see CourseHomeWorkAssignment
 * @see CourseHomeWorkAssignmentDAO
 */
@Repository("courseHomeWorkAssignmentDAO")
public class CourseHomeWorkAssignmentDAOImpl extends GenericDAOImpl<CourseHomeWorkAssignment, Long> implements CourseHomeWorkAssignmentDAO {

	private static final String COURSEHOMEWORKASSIGNMENT = "courseHomeWorkAssignment";

	public CourseHomeWorkAssignmentDAOImpl() {
		super(CourseHomeWorkAssignment.class);
	}

	/**
	 * Returns full assignment entities whose variant belongs to any of the given courses. The
	 * joins are left outer, but the IN test on course.id still drops assignments with no variant
	 * or course, because a null id never matches an IN list.
	 */
	@Override
	public List<CourseHomeWorkAssignment> findAllAssignmentDetailsByCourses(final List<Long> courseIds) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Property.forName("course.id").in(courseIds));
		return criteria.list();
	}

	/**
	 * Loads one assignment by id, joining its topics, its variant and course, and the
	 * sequential-detail, evaluation-sequence and sequence-header chain into the same SQL.
	 * uniqueResult gives null when no row has that id.
	 */
	@Override
	public CourseHomeWorkAssignment findById(final Long id) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("courseHomeWorkTopics", "courseHomeWorkTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("homeworkAssignmentSequentialDetails", "hasd", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hasd.evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (CourseHomeWorkAssignment) criteria.uniqueResult();
	}

	/**
	 * Returns id and name pairs for an assignment picker. Each argument narrows the query only
	 * when it is set, so with every argument null or blank the whole table is listed.
	 */
	@Override
	public List<NameValueModel> findAllAssignmentListByParameters(final Long courseId, final Long courseVariantId,
			final String topicType, final String assignmentType, final Long topicId, final String assignmentName,
			final Long academicTermId, final Long academyLocationIds, final Long facultyId) {

		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		// ilike with MatchMode.ANYWHERE is a case-insensitive contains test, so a value of lab
		// matches both Lab Work and Collaboration.
		if (assignmentType != null && !assignmentType.equals("")) {
			criteria.add(Restrictions.ilike("assignmentType", assignmentType, MatchMode.ANYWHERE));
		}

		// A topicType of "0" is treated like a blank value and applies no topic filter; any other
		// value must match exactly.
		if (topicType != null && !topicType.equals("") && !topicType.equals("0")) {
			criteria.add(Restrictions.eq("topicType", topicType));
		}

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		// The blank test trims, but the untrimmed text goes into the contains pattern, so any
		// surrounding spaces must appear in the stored name.
		if (assignmentName != null && !assignmentName.trim().equals("")) {
			criteria.add(Restrictions.ilike("assignmentName", assignmentName, MatchMode.ANYWHERE));
		}

		// The academic-term alias is created only when this filter is used, so queries without a
		// term keep one join fewer.
		if (academicTermId != null) {
			criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}

		// A single location id is compared here; the batch, program and academy location chain is
		// joined only when it is given.
		if (academyLocationIds != null) {
			criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationIds));
		}

		// faculty.id is read from the assignment's own many-to-one key, so no faculty alias is
		// needed for this test.
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}

		// Keys are property paths and values are the names NameValueModel receives them under: the
		// assignment id as id and its name as value.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("assignmentName", "value");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by the assignment id collapses the rows that the program-batch course param
		// joins multiply, so each assignment appears once.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Find all {@link GroupHomeworkAssignment}'s student details by {@link CourseHomeWorkAssignment} id.
	 * 
	 * @param assignmentId is of type {@link Long}
	 * @return List of Student Details with Assignment details.
	 */
	@Override
	public List<Map> findStudentDetailsByAssignmentId(final Long assignmentId) {
		Criteria criteria = this.getCriteria(GroupHomeworkAssignment.class);
		// The admissions join is limited to the group row's own admission, so each group row yields one row.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("admissions.id", "admission.id"));
		criteria.add(Restrictions.eq("courseHomeWorkAssignment.id", assignmentId));

		// Each map carries the group name, the student's first name, the admission id and the
		// submission, resubmission, remark and marking fields; remarks arrive as hwremarks,
		// markObtained as marks and gradeObtained as grades.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("groupName", "groupName");
		projections.put("student.firstName", "studentName");
		projections.put("admissions.id", "admissionId");
		projections.put("submissionDate", "submissionDate");
		projections.put("resubmissionDate", "resubmissionDate");
		projections.put("remarks", "hwremarks");
		projections.put("markObtained", "marks");
		projections.put("gradeObtained", "grades");

		ProjectionList projList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projList);

		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the assignments on which the admission has a group row and where any of the three
	 * dates is on or after transferDate.
	 */
	@Override
	public List<CourseHomeWorkAssignment> checkAssignmentAfterDate(Long admissionId, Date transferDate) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("groupHomeworkAssignments", "gha", JoinType.LEFT_OUTER_JOIN);

		// Assignment submitted, resubmitted or due on or after the date.
		criteria.add(Restrictions.or(Restrictions.ge("submissionDate", transferDate), Restrictions.ge("gha.resubmissionDate", transferDate),
				Restrictions.ge("dateSubmitted", transferDate)));

		// Because this condition sits on the joined group row, the left join acts like an inner
		// one: assignments without a group row for this admission never match.
		criteria.add(Restrictions.eq("gha.admission.id", admissionId));
		// One assignment can join several group rows, so DISTINCT_ROOT_ENTITY collapses the
		// repeated root objects into one entry each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Plain lookup by id with no joins; uniqueResult gives null when the id is absent.
	 */
	@Override
	public CourseHomeWorkAssignment findAssignmentDetailById(Long assignmentId) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.add(Restrictions.eq("id", assignmentId));
		return (CourseHomeWorkAssignment) criteria.uniqueResult();
	}

	/**
	 * Returns assignments of the given variants, narrowed to the given period configurations only
	 * when that list is non-empty; the projection names only id and courseVariant, so the returned
	 * objects are built from those two columns.
	 */
	@Override
	public List<CourseHomeWorkAssignment> findAssignments(List<Long> variantIds, List<Long> periodIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		// variantIds has no null or empty check, so callers are expected to pass a populated list.
		criteria.add(Restrictions.in("courseVariant.id", variantIds));
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("courseVariant", "courseVariant");

		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseHomeWorkAssignment.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Counts assignments per course variant: the group-by on courseVariant.id with rowCount
	 * aliased secondId gives one NameValueModel per variant, so a variant 7 with three assignments
	 * yields id 7 and secondId 3. A null or empty variant set and a null faculty each mean no
	 * filter on that side.
	 */
	@Override
	public List<NameValueModel> getAssignmentCount(Set<Long> allCourseVariantIds, Long facultyId) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		if (allCourseVariantIds != null && !allCourseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		projectionList.add(Projections.rowCount(), "secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<Map> getListOfHomeWorkAssignment(Set<Long> admissionIds, Set<Long> courseVariantsIds) {
		// createAlias without a join type makes inner joins, so assignments with no group row, or
		// with a group row lacking an admission, are left out.
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignment");
		criteria.createAlias("groupHomeworkAssignment.admission", "admission");
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (courseVariantsIds != null && !courseVariantsIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantsIds));
		}

		// One map comes back per matching group row, carrying the assignment id, the admission
		// code and the group row id.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admission.code", "admCode");
		projections.put("groupHomeworkAssignment.id", "groupAssignmentId");

		ProjectionList projList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projList);

		return executeCriteria(criteria);
	}

	/**
	 * Lists the submitted files for one assignment: one map per document linked to a group row,
	 * with the course code, student code and the group row's random number alongside.
	 */
	@Override
	public List<Map> findSubmittedHomeworkAssignmentByAssignmentId(final Long assignmentId, final String submissionStatus) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignment");
		criteria.createAlias("groupHomeworkAssignment.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// Documents are inner-joined, so group rows with no attached document are left out.
		criteria.createAlias("groupHomeworkAssignment.documents", "documents");
		criteria.createAlias("documents.document", "document");

		// A null or blank status keeps group rows of every status.
		if (submissionStatus != null && !submissionStatus.trim().equals("")) {
			criteria.add(Restrictions.eq("groupHomeworkAssignment.submissionStatus", submissionStatus));
		}
		// Only document links whose docType is SUBMITED_DOC count here; other attached document
		// types are excluded.
		criteria.add(Restrictions.eq("documents.docType", "SUBMITED_DOC"));
		criteria.add(Restrictions.eq("id", assignmentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("assignmentName", "assignmentName");
		projections.put("course.courseCode", "courseCode");
		projections.put("student.code", "studentCode");
		projections.put("groupHomeworkAssignment.id", "groupHomeworkAssignmentId");
		projections.put("groupHomeworkAssignment.randomNumber", "randomNumber");
		projections.put("document.id", "documentId");
		projections.put("document.name", "documentName");
		projections.put("document.path", "path");
		projections.put("assessmentIdentity", "assessmentIdentity");

		ProjectionList projList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projList);

		return this.executeCriteria(criteria);
	}

	/**
	 * Looks up the ad hoc message config tied to a homework assignment that is both READY and
	 * APPROVED. When adhocMsgCnfId is given it pins the match to that config; without it, more
	 * than one qualifying config makes uniqueResult throw a NonUniqueResultException.
	 */
	@Override
	public AdhocMsgEventConfig findReadyAdhocMessages(final Long courseHwAssignmentId, final Long adhocMsgCnfId) {
		Criteria criteria = this.getCriteria(AdhocMsgEventConfig.class);
		criteria.createAlias("msgCategory", "msgCategoryAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseHWAssignmentId", courseHwAssignmentId));
		criteria.add(Restrictions.eq("status", "READY"));
		criteria.add(Restrictions.eq("reviewStatusCode", "APPROVED"));
		if (adhocMsgCnfId != null) {
			criteria.add(Restrictions.eq("id", adhocMsgCnfId));
		}
		// uniqueResult expects at most one matching READY, APPROVED message and returns
		// null when none exists.
		return (AdhocMsgEventConfig) criteria.uniqueResult();
	}

	/**
	 * Only the review status is filtered here, so configs in any status qualify. Sorting by
	 * msgDueDate descending puts the latest-due message first, and that first element is returned;
	 * with no match the method returns null.
	 */
	@Override
	public AdhocMsgEventConfig findLatestReadyAdhocMessages(final Long courseHwAssignmentId) {
		Criteria criteria = this.getCriteria(AdhocMsgEventConfig.class);
		criteria.createAlias("msgCategory", "msgCategoryAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseHWAssignmentId", courseHwAssignmentId));
		criteria.add(Restrictions.eq("reviewStatusCode", "APPROVED"));
		criteria.addOrder(Order.desc("msgDueDate"));
		List<AdhocMsgEventConfig> adhocMsgEventConfigs = this.executeCriteria(criteria);
		if (adhocMsgEventConfigs.size() > 0 && adhocMsgEventConfigs != null) {
			return adhocMsgEventConfigs.get(0);
		}
		return null;
	}

	/**
	 * Returns every READY config for the assignment regardless of its review status, or an empty
	 * list when none exists.
	 */
	@Override
	public List<AdhocMsgEventConfig> findAllReadyAdhocMessages(final Long courseHwAssignmentId) {
		Criteria criteria = this.getCriteria(AdhocMsgEventConfig.class);
		criteria.createAlias("msgCategory", "msgCategoryAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseHWAssignmentId", courseHwAssignmentId));
		criteria.add(Restrictions.eq("status", "READY"));
		return this.executeCriteria(criteria);
	}

	/**
	 * Builds the per-student homework report: each row is one group row of an assignment, widened
	 * by the variant's course params and periods. Every argument is optional and adds one equality
	 * test or date bound when present.
	 */
	@Override
	public List<HomeworkAssignmentReportModel> generateHomeworkAssignmentReport(Long academicTermId, Long programId, Long batchId, Long periodId,
			Long sectionId, Long courseId, Long courseVariantId, Long facultyId, Long studentId, Long academyLocationId, String assignmentType,
			String assignmentName, Boolean assessmentIdentity, String topicType, Date fromDate, Date toDate) {

		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignment");
		criteria.createAlias("groupHomeworkAssignment.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		// The inner join with its extra ON condition keeps a row only when the admission has a
		// program-batch-student entry in the same period configuration as the course param, so
		// each student is reported under the period they are placed in and rows for other periods
		// disappear.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.eqProperty("period.id", "programBatchStudents.programBatchPeriodConfiguration.id"));
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.section", "section", JoinType.LEFT_OUTER_JOIN);

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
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
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		// Text filters in this report are exact equality tests after a blank check, unlike the
		// contains search in findAllAssignmentListByParameters.
		if (assignmentType != null && !assignmentType.trim().equals("")) {
			criteria.add(Restrictions.eq("assignmentType", assignmentType));
		}

		if (assignmentName != null && !assignmentName.trim().equals("")) {
			criteria.add(Restrictions.eq("assignmentName", assignmentName));
		}
		if (topicType != null && !topicType.trim().equals("")) {
			criteria.add(Restrictions.eq("topicType", topicType));
		}
		if (assessmentIdentity != null) {
			criteria.add(Restrictions.eq("assessmentIdentity", assessmentIdentity));
		}

		// fromDate and toDate are inclusive bounds on dateGiven; either can be left null for an
		// open-ended range.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("dateGiven", fromDate));
		}

		if (toDate != null) {
			criteria.add(Restrictions.le("dateGiven", toDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// proList stays empty here, so the report columns come from the projection map alone.
		ProjectionList proList = Projections.projectionList();

		projections.put("id", "id");
		projections.put("academyLocation.displayName", "academyLocationName"); // Academy Location
		projections.put("program.programName", "programName"); // Program
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("groupHomeworkAssignment.randomNumber", "randomNumber");
		projections.put("assignmentName", "assignmentName");
		projections.put("assignmentType", "assignmentType");
		projections.put("student.printName", "studentName");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("faculty.printName", "facultyName");
		projections.put("section.sectionCode", "sectionName");

		// Rows come sorted by assignment name and then by the studentName alias.
		criteria.addOrder(Order.asc("assignmentName"));
		criteria.addOrder(Order.asc("studentName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, HomeworkAssignmentReportModel.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Returns only assignment names for a variant, faculty and dateGiven window, sorted
	 * alphabetically. No distinct is applied, so two assignments sharing a name give that name
	 * twice, and the inner variant join drops assignments without a variant.
	 */
	@Override
	public List<String> getListOfHomeWorkAssignmentName(Long courseVariantId, Long facultyId, Date fromDate, Date toDate) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("courseVariant", "courseVariant");
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (fromDate != null) {
			criteria.add(Restrictions.ge("dateGiven", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("dateGiven", toDate));
		}

		criteria.setProjection(Projections.property("assignmentName"));
		criteria.addOrder(Order.asc("assignmentName"));

		return this.executeCriteria(criteria);
	}

	/**
	 * Lists the students on a homework assignment with their program, batch and period, optionally
	 * only pending or only completed ones, with paging taken from dataListCriteria.
	 */
	@Override
	public List<HomeworkAssignmentReportModel> findHWStudentCount(Long hwId, String status, DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignments", JoinType.INNER_JOIN);
		criteria.createAlias("groupHomeworkAssignments.admission", "admission", JoinType.INNER_JOIN);
		// The enrollment join is limited to enrollments in the same course variant as the
		// assignment (this refers to the root), so period, batch and program come from the
		// enrollment for that variant.
		criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.courseVariant.id", "studentCourseEnrollments.courseVariant.id")));
		criteria.createAlias("studentCourseEnrollments.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);

		// A null, zero or negative hwId leaves the assignment unfiltered.
		if (hwId != null && hwId > 0) {
			criteria.add(Restrictions.eq("this.id", hwId));
		}

		// Pending matches a group-row status of Pending or Drafted, and Completed matches any
		// other status. A null status fails both not-equal tests in SQL, so such rows appear under
		// neither filter; any other status argument applies no status filter at all.
		if (status != null && !status.isEmpty() && status.equals("Pending")) {
			criteria.add(Restrictions.or(Restrictions.eq("groupHomeworkAssignments.submissionStatus", "Pending"),
					Restrictions.eq("groupHomeworkAssignments.submissionStatus", "Drafted")));
		} else if (status != null && !status.isEmpty() && status.equals("Completed")) {
			criteria.add(Restrictions.and(Restrictions.ne("groupHomeworkAssignments.submissionStatus", "Pending"),
					Restrictions.ne("groupHomeworkAssignments.submissionStatus", "Drafted")));
		}

		// With null criteria no paging is applied, and the full list is returned.
		if (dataListCriteria != null) {
			// pagination
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// Projection
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("program.programName"), "programName");
		proList.add(Projections.property("batch.batchName"), "batchName");
		proList.add(Projections.property("period.programPeriodName"), "periodName");
		proList.add(Projections.property("student.printName"), "studentName");
		proList.add(Projections.property("admission.code"), "admissionCode");
		proList.add(Projections.property("student.code"), "studentCode");
		proList.add(Projections.property("assessmentIdentity"), "assessmentIdentity");
		proList.add(Projections.property("groupHomeworkAssignments.randomNumber"), "randomNumber");
		// Grouping by student id returns one row per student even when several enrollments or
		// group rows match.
		proList.add(Projections.groupProperty("student.id"));
		criteria.setProjection(proList);
		criteria.addOrder(Order.desc("studentCourseEnrollments.id"));
		// aliasToBean fills HomeworkAssignmentReportModel through the setters named after each
		// alias above.
		criteria.setResultTransformer(Transformers.aliasToBean(HomeworkAssignmentReportModel.class));
		return executeCriteria(criteria);
	}

	/**
	 * Returns one detail record for a student's group row on an assignment, with the course,
	 * faculty, dates, status and an attached document if there is one.
	 */
	@Override
	public HomeworkAssignmentReportDetailsModel findHomeworkAssignmentByAssignmentId(Long assignmentId, Long studentId) {
		Criteria criteria = this.getCriteria(GroupHomeworkAssignment.class);
		criteria.createAlias("courseHomeWorkAssignment", "courseHomeWorkAssignment");
		criteria.createAlias("courseHomeWorkAssignment.courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		// Documents are left-joined so a group row with no files still comes back, with null
		// document fields.
		criteria.createAlias("documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseHomeWorkAssignment.faculty", "faculty", JoinType.INNER_JOIN);

		// Both filters are optional; with neither set any group row can match, and only the first
		// row is kept.
		if (assignmentId != null) {
			criteria.add(Restrictions.eq("courseHomeWorkAssignment.id", assignmentId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseHomeWorkAssignment.id", "id");
		projections.put("courseHomeWorkAssignment.assignmentName", "assignmentName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseHomeWorkAssignment.hwonlineSubmission", "hwonlineSubmission");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("faculty.id", "facultyId");
		projections.put("faculty.printName", "facultyName");
		projections.put("document.id", "documentId");
		projections.put("document.name", "documentName");
		projections.put("document.path", "path");
		projections.put("submissionStatus", "status");
		projections.put("courseHomeWorkAssignment.dateGiven", "dateGiven");
		projections.put("courseHomeWorkAssignment.dateSubmitted", "dateDueOn");
		projections.put("courseHomeWorkAssignment.publishDate", "dateAssignment");
		projections.put("courseHomeWorkAssignment.extendedDate", "extendetDeadline");
		projections.put("courseHomeWorkAssignment.description", "description");
		projections.put("id", "groupHomeWorkAssignmentId");
		// Several documents yield several rows; limiting to one row keeps uniqueResult from
		// throwing, and with no ordering the row kept is whichever the database returns first.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, HomeworkAssignmentReportDetailsModel.class);

		return (HomeworkAssignmentReportDetailsModel) criteria.uniqueResult();
	}

	/**
	 * Lists the named groups used in the given variants, with a null or empty list meaning every
	 * variant.
	 */
	@Override
	public List<Map> findHomeworkAssignmentGroupByCourseVariantId(List<Long> courseVariantIdList) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignment");
		criteria.createAlias("courseVariant", "courseVariant");

		if (courseVariantIdList != null && !courseVariantIdList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIdList));
		}

		// Group rows with a null group name are excluded, and grouping by groupName returns one
		// entry per distinct name.
		criteria.add(Restrictions.isNotNull("groupHomeworkAssignment.groupName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("groupHomeworkAssignment.groupName", "groupName");
		projections.put("groupHomeworkAssignment.id", "groupAssignmentId");
		projections.put("id", "id");
		ProjectionList projList = Projections.projectionList();
		projList.add(Projections.groupProperty("groupHomeworkAssignment.groupName"));
		DAOUtil.createProjection(criteria, projections, projList);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the enrolled students behind an assignment's group rows, optionally for one group,
	 * with their program, batch, period and leader flag.
	 */
	@Override
	public List<WSStudentListForHomeWorkAssignment> findExistingHWStudentByAssignmentId(Long hwId, String groupName) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignments", JoinType.INNER_JOIN);
		criteria.createAlias("groupHomeworkAssignments.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseDetails", "programBatchCourseDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseDetails.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		// The course details are reached through the assignment's variant and then tied to the
		// group row's admission here, so each student is matched to their own course-detail row in
		// that variant.
		criteria.add(Restrictions.eqProperty("programBatchCourseDetails.admission.id", "admission.id"));
		if (hwId != null && hwId > 0) {
			criteria.add(Restrictions.eq("this.id", hwId));
		}

		// A null group name returns students of all groups; an empty string matches only that
		// exact stored value.
		if (groupName != null) {
			criteria.add(Restrictions.eq("groupHomeworkAssignments.groupName", groupName));
		}

		// Only course-detail rows flagged enrolled are kept, so every returned row carries true in
		// isWithDrawn.
		criteria.add(Restrictions.eq("programBatchCourseDetails.whetherEnrolled", true));

		// Projection
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("student.id"), "studentId");
		proList.add(Projections.property("admission.id"), "admissionNo");
		proList.add(Projections.property("admission.code"), "admissionCode");
		proList.add(Projections.property("student.code"), "studentCode");
		proList.add(Projections.property("student.firstName"), "firstName");
		proList.add(Projections.property("student.middleName"), "middleName");
		proList.add(Projections.property("student.lastName"), "lastName");
		proList.add(Projections.property("student.printName"), "studentName");
		proList.add(Projections.property("program.programName"), "programName");
		proList.add(Projections.property("batch.batchName"), "batchName");
		proList.add(Projections.property("period.programPeriodName"), "periodName");
		proList.add(Projections.property("groupHomeworkAssignments.whetherGroupLeader"), "groupLeader");
		proList.add(Projections.property("courseVariant.id"), "courseVariantId");
		proList.add(Projections.property("groupHomeworkAssignments.groupName"), "groupName");
		proList.add(Projections.property("period.id"), "periodId");
		proList.add(Projections.property("programBatchCourseDetails.whetherEnrolled"), "isWithDrawn");

		criteria.setProjection(proList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSStudentListForHomeWorkAssignment.class));
		return executeCriteria(criteria);
	}

	/**
	 * Tells whether any assignment in the given variants already has a group row with this name,
	 * compared case-insensitively; a null or empty variant list searches every variant.
	 */
	@Override
	public Boolean checkGroupExistOrNot(List<Long> courseVariantIdList, String groupName) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignment", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("groupHomeworkAssignment.groupName", groupName).ignoreCase());
		
		if (courseVariantIdList != null && !courseVariantIdList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIdList));
		}

		List<GroupHomeworkAssignment> executeCriteria = this.executeCriteria(criteria);
		if (executeCriteria.size() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Lists the evaluation-sequence details that an assignment is marked against, optionally for
	 * one course variant, as WSNameValue entries coded by sequence name.
	 */
	@Override
	public List<WSNameValue> findAssessmentEventByHWAssessmentId(Long hwId, Long courseVariantId) {

		Criteria criteria = this.getCriteria(HomeworkAssignmentSequentialDetail.class);
		criteria.createAlias("courseHomeWorkAssignment", "courseHomeWorkAssignment", JoinType.INNER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.INNER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// The course variant is reached through the evaluation plan's type-course links, so the
		// variant filter selects plans attached to that variant.
		criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// The exam-event join is restricted to events of the same sequence detail and the same
		// evaluation type course, so an event only joins when it exists for that type course.
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
				Restrictions.eqProperty("evaluationSequenceDetail.id", "examEventDetail.evaluationSequenceDetail.id"),
				Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id", "evaluationTypeCourses.id")));
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");

		criteria.add(Restrictions.eq("evaluationSequenceDetail.isAssignmentEvaluation", Boolean.TRUE));
		// Non-dynamic details pass this test outright; dynamic details pass only when the
		// exam-event join above found a row.
		criteria.add(Restrictions.or(Restrictions.eq("evaluationSequenceDetail.whetherDynamicEvent", Boolean.FALSE),
				Restrictions.and(Restrictions.eq("evaluationSequenceDetail.whetherDynamicEvent", Boolean.TRUE),
						Restrictions.isNotNull("examEventDetail.id"))));

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (hwId != null) {
			criteria.add(Restrictions.eq("courseHomeWorkAssignment.id", hwId));
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("evaluationSequenceDetail.id"), "id");
		projectionList.add(Projections.property("evaluationSequenceDetail.detailSequenceNumber"), "value");
		projectionList.add(Projections.property("examEventDetail.eventName"), "secondValue");
		projectionList.add(Projections.property("sequenceHeader.sequenceName"), "code");
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		List<NameValueModel> nameValueModelList = criteria.list();

		List<WSNameValue> wSNameValues = new ArrayList<>();
		nameValueModelList.forEach(nameValueModel -> {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(nameValueModel.getId());
			wsNameValue.setValue(nameValueModel.getValue());
			wsNameValue.setCode(nameValueModel.getCode());
			// When an exam event was joined, its event name replaces the sequence number as the
			// display value: detail number 2 with event name Midterm shows Midterm, and with no
			// event it keeps the number 2.
			if (nameValueModel.getSecondValue() != null) {
				wsNameValue.setValue(nameValueModel.getSecondValue());
			}
			wSNameValues.add(wsNameValue);
		});
		return wSNameValues;
	}

	/**
	 * Uses the same joins and filters as generateHomeworkAssignmentReport, including the
	 * same-period program-batch-student join, but projects marks and grades against maxMarks and
	 * the course's marks-or-grades setting instead of program, batch and period names.
	 */
	@Override
	public List<HomeworkAssignmentReportModel> generateWithoutAssessmentHWAssignmentReport(Long academicTermId, Long programId, Long batchId,
			Long periodId, Long sectionId, Long courseId, Long courseVariantId, Long facultyId, Long studentId, Long academyLocationId,
			String assignmentType, String assignmentName, Boolean assessmentIdentity, String topicType, Date fromDate, Date toDate) {

		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignment");
		criteria.createAlias("groupHomeworkAssignment.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.eqProperty("period.id", "programBatchStudents.programBatchPeriodConfiguration.id"));
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.section", "section", JoinType.LEFT_OUTER_JOIN);

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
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
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (assignmentType != null && !assignmentType.trim().equals("")) {
			criteria.add(Restrictions.eq("assignmentType", assignmentType));
		}

		if (assignmentName != null && !assignmentName.trim().equals("")) {
			criteria.add(Restrictions.eq("assignmentName", assignmentName));
		}
		if (topicType != null && !topicType.trim().equals("")) {
			criteria.add(Restrictions.eq("topicType", topicType));
		}

		if (assessmentIdentity != null) {
			criteria.add(Restrictions.eq("assessmentIdentity", assessmentIdentity));
		}

		if (fromDate != null) {
			criteria.add(Restrictions.ge("dateGiven", fromDate));
		}

		if (toDate != null) {
			criteria.add(Restrictions.le("dateGiven", toDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseMarksGrades", "courseMarksGrades");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("assignmentName", "assignmentName");
		projections.put("assignmentType", "assignmentType");
		projections.put("student.printName", "studentName");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("faculty.printName", "facultyName");
		projections.put("maxMarks", "maxMarks");
		projections.put("groupHomeworkAssignment.markObtained", "markObtained");
		projections.put("groupHomeworkAssignment.gradeObtained", "gradeObtained");

		// Ordered by student id so each student's rows come out together.
		criteria.addOrder(Order.asc("student.id"));
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, HomeworkAssignmentReportModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the assignments an admission has group rows for, limited to a period and to those
	 * published on or before publishDate, each with its status, dates, faculty and a document id.
	 */
	@Override
	public List<HomeworkAssignmentReportDetailsModel> getHWAssignmentByAdmissionIdAndPeriodId(Long admissionId, Long periodId, Date publishDate) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignment");
		criteria.createAlias("groupHomeworkAssignment.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupHomeworkAssignment.documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents.document", "document", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		// le keeps assignments whose publish date is not after the given date; a null date skips
		// the check.
		if (publishDate != null) {
			criteria.add(Restrictions.le("publishDate", publishDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("assignmentName", "assignmentName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("groupHomeworkAssignment.submissionStatus", "status");
		projections.put("hwremarks", "hwremarks");
		projections.put("faculty.printName", "facultyName");
		projections.put("dateGiven", "dateGiven");
		projections.put("publishDate", "publishDate");
		projections.put("dateSubmitted", "assignmentLastDate");
		projections.put("groupHomeworkAssignment.submissionDate", "submissionDate");
		projections.put("hwonlineSubmission", "hwonlineSubmission");
		projections.put("assignmentType", "assignmentType");
		projections.put("document.id", "documentId");

		ProjectionList proList = Projections.projectionList();
		// The group-by on the assignment id collapses rows that documents or course params
		// multiply, giving one row per assignment.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, HomeworkAssignmentReportDetailsModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the distinct course variant ids for which the given admissions have group rows; a
	 * null or empty set leaves that side unfiltered.
	 */
	@Override
	public List<Long> getListOfHomeWorkAssignmentByAdmissionAndCourseVariantId(Set<Long> admissionIds, Set<Long> courseVariantsIds) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignment");
		criteria.createAlias("groupHomeworkAssignment.admission", "admission");

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (courseVariantsIds != null && !courseVariantsIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantsIds));
		}

		criteria.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	/**
	 * Runs the same query as checkAssignmentAfterDate but only reports whether any assignment
	 * matched.
	 */
	@Override
	public boolean isAssignmentAfterDate(Long admissionId, Date transferDate) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("groupHomeworkAssignments", "gha", JoinType.LEFT_OUTER_JOIN);

		// Assignment submitted, resubmitted or due on or after the date.
		criteria.add(Restrictions.or(Restrictions.ge("submissionDate", transferDate), Restrictions.ge("gha.resubmissionDate", transferDate),
				Restrictions.ge("dateSubmitted", transferDate)));

		criteria.add(Restrictions.eq("gha.admission.id", admissionId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<?> result = criteria.list();
		return !result.isEmpty();
	}

	/**
	 * Returns which of the given admissions have a group row on an assignment with any of the
	 * three dates on or after transferDate; grouping by admission id yields each matching id once.
	 */
	@Override
	public List<Long> findAdmissionIdsAssignmentAfterDate(List<Long> admissionId, Date transferDate) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("groupHomeworkAssignments", "gha", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupHomeworkAssignments.admission", "admission", JoinType.LEFT_OUTER_JOIN);

		// Assignment submitted, resubmitted or due on or after the date.
		criteria.add(Restrictions.or(Restrictions.ge("submissionDate", transferDate), Restrictions.ge("gha.resubmissionDate", transferDate),
				Restrictions.ge("dateSubmitted", transferDate)));

		criteria.add(Restrictions.in("admission.id", admissionId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("admission.id"));
		criteria.setProjection(projectionList);

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	/**
	 * Feeds the portal's assignment grid: one row per already published assignment for the given
	 * admission, with optional program, batch, period, course and variant filters, newest id
	 * first.
	 */
	@Override
	public List<WSHomeWorkAssignmentGridAngularModel> getHWAssignmentGridDataForAngularPortal(Long admissionId, Long programId, Long batchId,
			Long periodId, List<Long> courseIds, List<Long> courseVariantIds) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignment");
		criteria.createAlias("groupHomeworkAssignment.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// Inner joins on course params, period and faculty drop assignments missing any of them.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseParam.programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.INNER_JOIN);
		criteria.createAlias("groupHomeworkAssignment.documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// As in the reports, the admission must have a program-batch-student entry in the same
		// period as the course param, or the row is dropped.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.eqProperty("period.id", "programBatchStudents.programBatchPeriodConfiguration.id"));
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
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
		
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		// The current time is taken at each call, so assignments with a future publish date stay
		// hidden until that date passes.
		criteria.add(Restrictions.le("publishDate", new Date()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("faculty.printName", "facultyName");
		projections.put("assignmentName", "assignmentName");
		projections.put("publishDate", "publishOnDate");
		projections.put("dateSubmitted", "dueDateDate");
		projections.put("extendedDate", "extendedDueDate");
		projections.put("document.id", "documentId");
		projections.put("document.name", "documentName");
		projections.put("hwonlineSubmission", "hWOnlineSubmissions");
		projections.put("groupHomeworkAssignment.whetherGroupLeader", "wheatherGroupLeader");
		projections.put("student.id", "studentId");
		projections.put("groupHomeworkAssignment.id", "groupHwAssignmentId");
		projections.put("groupHomeworkAssignment.submissionStatus", "status");
		projections.put("groupHomeworkAssignment.resubmissionDueDate", "reSubmissionDueDate");
		projections.put("assignmentType", "assignmentType");

		ProjectionList proList = Projections.projectionList();
		// Grouping by assignment id gives one grid row per assignment even when documents multiply
		// the joined rows.
		proList.add(Projections.groupProperty("id"));

		criteria.addOrder(Order.desc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHomeWorkAssignmentGridAngularModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Loads header fields for one assignment's detail view; the inner joins mean an assignment
	 * without a variant, course or faculty returns null.
	 */
	@Override
	public WSHomeWorkAssignmentDetailsAngularModel getHWAssignmentViewDataForAngularPortal(Long id) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("id", id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("dateSubmitted", "submissionDeadlineDate");
		projections.put("publishDate", "publishOnDate");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("assignmentName", "assignmentName");
		projections.put("dateGiven", "dateOfAssignmentGiven");
		projections.put("faculty.printName", "facultyName");
		projections.put("maxMarks", "maximumMarks");
		projections.put("assignmentType", "assignmentType");
		projections.put("description", "description");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHomeWorkAssignmentDetailsAngularModel.class);
		// At most one row is read, so uniqueResult returns that row or null.
		criteria.setMaxResults(1);
		return (WSHomeWorkAssignmentDetailsAngularModel) criteria.uniqueResult();
	}

	/**
	 * Returns one student's submission state on an assignment: remarks, dates, status, mark or
	 * grade, one document and the resubmission count.
	 */
	@Override
	public WSHomeWorkAssignmentSubmissionDetailsAngularModel getHWAssignmentSubmissionDetailsForAngularPortal(Long id, Long studentId) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignment");
		criteria.createAlias("groupHomeworkAssignment.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		// Left-joined documents let a submission with no file still return, with null document
		// fields; with several files the single row kept carries one of them.
		criteria.createAlias("groupHomeworkAssignment.documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		criteria.add(Restrictions.eq("student.id", studentId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("groupHomeworkAssignment.remarks", "assignmentRemarks");
		projections.put("groupHomeworkAssignment.submissionDate", "submissionDate");
		projections.put("groupHomeworkAssignment.resubmissionDate", "resubmissionDate");
		projections.put("groupHomeworkAssignment.resubmissionDueDate", "resubmissionDueDate");
		projections.put("groupHomeworkAssignment.submissionStatus", "assignmentStatus");
		projections.put("groupHomeworkAssignment.gradeObtained", "gradeObtained");
		projections.put("groupHomeworkAssignment.markObtained", "markObtained");
		projections.put("document.id", "documentId");
		projections.put("document.name", "documentName");
		projections.put("student.code", "studentCode");
		projections.put("course.courseMarksGrades", "markTypeOrGradeType");
		projections.put("groupHomeworkAssignment.resubmissionCount", "resubmissionCount");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHomeWorkAssignmentSubmissionDetailsAngularModel.class);
		criteria.setMaxResults(1);
		return (WSHomeWorkAssignmentSubmissionDetailsAngularModel) criteria.uniqueResult();
		
	}

	/**
	 * Lists the files a student submitted for an assignment. Although documents are left-joined,
	 * the docType restriction excludes group rows without a document, so only SUBMITED_DOC entries
	 * come back.
	 */
	@Override
	public List<WSAngularDocument> getHWAssignmentSubmissionDocuments(Long id, Long studentId) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignment");
		criteria.createAlias("groupHomeworkAssignment.documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupHomeworkAssignment.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("documents.docType", "SUBMITED_DOC"));
		criteria.add(Restrictions.eq("id", id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("document.id", "documentId");
		projections.put("document.name", "documentName");
		projections.put("document.lastUpdate", "uploadedOn");
		// The document's path property is delivered under the name extension.
		projections.put("document.path", "extension");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAngularDocument.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists the members of a group-type assignment, with assignmentType matched
	 * case-insensitively, giving each student's name, code, photo URL, group, leader flag and a
	 * document id.
	 */
	@Override
	public List<WSHomeWorkAssignmentStudentListAngularModel> getHWAssignmentStudentViewDetailsForAngularPortal(Long id) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignment");
		criteria.createAlias("groupHomeworkAssignment.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("groupHomeworkAssignment.documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		criteria.add(Restrictions.eq("assignmentType", "group").ignoreCase());

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("document.id", "documentId");
		projections.put("document.name", "documentName");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("groupHomeworkAssignment.whetherGroupLeader", "whetherGroupLeader");
		projections.put("groupHomeworkAssignment.groupName", "groupName");
		projections.put("person.photoUrl", "photoUrl");

		ProjectionList proList = Projections.projectionList();
		// Grouping by assignment and admission gives one row per member even when a member has
		// several documents.
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.groupProperty("admission.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHomeWorkAssignmentStudentListAngularModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the distinct student ids on an assignment's group rows, narrowed to one group row
	 * when groupHwAssignmentId is given; with both ids null the query spans all assignments.
	 */
	@Override
	public List<Long> getGroupStudentIds(Long homeWorkAssignmentId, Long studentId, Long groupHwAssignmentId) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignment");
		criteria.createAlias("groupHomeworkAssignment.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);

		if (groupHwAssignmentId != null) {	
			criteria.add(Restrictions.eq("groupHomeworkAssignment.id", groupHwAssignmentId));
		}
		
		if (homeWorkAssignmentId != null) {	
			criteria.add(Restrictions.eq("id", homeWorkAssignmentId));	
		}
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("student.id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	/**
	 * Runs the same distinct variant-id query as
	 * getListOfHomeWorkAssignmentByAdmissionAndCourseVariantId but without the
	 * DISTINCT_ROOT_ENTITY transformer; the distinct projection alone removes duplicate ids.
	 */
	@Override
	public List<Long> getListOfHomeWorkAssignmentByAdmissionAndCourseVariantIdOptimized(Set<Long> admissionIds, Set<Long> courseVariantsIds) {
		Criteria criteria = this.getCriteria(CourseHomeWorkAssignment.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("groupHomeworkAssignments", "groupHomeworkAssignment");
		criteria.createAlias("groupHomeworkAssignment.admission", "admission");

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (courseVariantsIds != null && !courseVariantsIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantsIds));
		}
		criteria.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
		return this.executeCriteria(criteria);
	}
}
