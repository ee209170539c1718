/*
 * Builds Hibernate Criteria queries for thesis records and for the program, batch, period and
 * section lookups that go with them. Each method starts a new Criteria on one entity, joins
 * related entities through aliases, and adds a restriction only for each argument that is
 * supplied. It then either returns whole entities or projects chosen columns into NameValueModel
 * rows through DAOUtil. ThesisManagement queries cover the grid, a single record, remarks and the
 * nominator, ProgramBatchStudent queries resolve a student's enrolment from an admission, and
 * ProgramBatchPeriodConfiguration queries list programs, batches and periods. The only shared
 * state is the injected AcademiaHelper, which the grid query reads to find the current user.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ThesisStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ThesisManagementDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ThesisManagement;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("thesisManagementDAO")
public class ThesisManagementDAOImpl extends GenericDAOImpl<ThesisManagement, Long> implements ThesisManagementDAO {

	/**
	 * Hands the entity class to the generic base so its inherited operations work on
	 * ThesisManagement.
	 */
	public ThesisManagementDAOImpl() {
		super(ThesisManagement.class);
	}

	/**
	 * Read only by the "MY_THESIS" branch of the grid query to get the logged-in user's id; being
	 * field-injected, it is not yet set while the constructor runs.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Each null argument, and each empty list or string, drops its filter, and the remaining
	 * filters are combined with AND. Every join is a left outer join, so theses with no
	 * supervisor, status history, period or nominator still appear unless a filter on that alias
	 * excludes them. Rows multiplied by the collection joins are folded back to one entity per
	 * thesis before the list is returned.
	 */
	@Override
	public List<ThesisManagement> getThesisManagementGrid(Long facultyId, List<Long> academyLocationIds, Long academicTerm,
			Long admissionId, Long superVisorId, Long programId, Long batchId, Long periodId, String status,
			Long accessModeId, String thesisType, Date fromDate, Date tillDate, DataListCriteria dataListCriteria,
			Long studentId) {
		Criteria criteria = getCriteria(ThesisManagement.class);
		// Joining the supervisors collection yields one SQL row per supervisor; the "user" alias
		// below is reached through this alias, so this join must be created first.
		criteria.createAlias("thesisManagementSupervisors", "thesisManagementSupervisor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("thesisManagementStatus", "thesisManagementStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("thesisManagementSupervisor.supervisor", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nominator", "nominator", JoinType.LEFT_OUTER_JOIN);

		// An empty list is treated like null, so the query applies no location filter instead of
		// matching nothing.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTerm));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// If both superVisorId and facultyId are given, both restrictions apply together.
		if (superVisorId != null) {
			criteria.add(Restrictions.eq("user.id", superVisorId));
		}
		// A faculty member matches a thesis if they are one of its supervisors or last updated one
		// of its supervisor rows; either side of the OR is enough.
		if (facultyId != null) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.eq("user.id", facultyId))
					.add(Restrictions.eq("thesisManagementSupervisor.lastUpdatedBy.id", facultyId));
			criteria.add(disjunction);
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
		// The status text is upper-cased before lookup, so "approved" and "APPROVED" resolve to
		// the same enum constant.
		if (status != null && !status.isEmpty()) {
			criteria.add(Restrictions.eq("thesisStatusEnum", ThesisStatusEnum.fromCodeName(status.toUpperCase())));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		// The match is case-insensitive, and the extra "user2" join is created only here, so other
		// calls do not pay for it. This keeps theses whose status history has a row last updated
		// by the current user.
		if (thesisType != null && thesisType.equalsIgnoreCase("MY_THESIS")) {
			criteria.createAlias("thesisManagementStatus.lastUpdatedBy", "user2", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user2.id", academiaHelper.getUserIdFromTheSecurityContext()));

		}
		// fromDate is compared with its time of day intact, so a value at noon excludes updates
		// made earlier that morning.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("thesisManagementStatus.lastUpdate", fromDate));
		}
		// Formatting to yyyy-MM-dd drops the time of day, and the reparsed date is passed to
		// DateUtil.getDateWithEndTime. This lets a tillDate carrying a morning time still take in
		// updates made later that same day.
		if (tillDate != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String tillDateString = formatter.format(tillDate);
			Date endDateStringToDate = DateUtil.parseDate(tillDateString);
			criteria.add(Restrictions.le("thesisManagementStatus.lastUpdate", DateUtil.getDateWithEndTime(endDateStringToDate)));
		}

		// Without this, a thesis with three supervisors would appear three times in the result.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// A fixed order by descending id is set before pagination, so pages are cut from a stable
		// sequence with the newest records first.
		criteria.addOrder(Order.desc("id"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	/**
	 * The period, batch and program joins are inner joins, so an enrolment whose period, batch or
	 * program is missing yields no row. Grouping on period.id and a limit of one make uniqueResult
	 * return at most one row, or null when nothing matches. When iscurrentRecord is false or null,
	 * whichever enrolment row the database returns first is used.
	 */
	@Override
	public NameValueModel findStudentCurrentProgramByAdmissionId(Long admissionId, Long academicTermId,
			Boolean iscurrentRecord) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// Checking for null first keeps the unboxing of iscurrentRecord from throwing; the four
		// conditions together select the enrolment that is active and not yet exited.
		if (iscurrentRecord != null && iscurrentRecord == true) {
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");
		projections.put("program.programSequence", "sequence");
		projections.put("period.id", "secondId");
		// Limiting to one row keeps uniqueResult from failing when a student has several matching
		// enrolment rows.
		criteria.setMaxResults(1);
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("period.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Follows the same steps as the program lookup, but projects the batch: printName goes to
	 * value and batchName to code, grouped on batch.id.
	 */
	@Override
	public NameValueModel findStudentCurrentBatchByAdmissionId(Long admissionId, Long academicTermId,
			Boolean iscurrentRecord) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (iscurrentRecord != null && iscurrentRecord == true) {
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		projections.put("batch.printName", "value");
		projections.put("batch.batchName", "code");
		criteria.setMaxResults(1);
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Returns the id of one thesis that is not CANCELLED, or null if there is none. With a null
	 * admissionId the search covers every admission.
	 */
	@Override
	public NameValueModel findThesisManagementByStatus(Long admissionId) {
		Criteria criteria = getCriteria(ThesisManagement.class);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.add(Restrictions.ne("thesisStatusEnum", ThesisStatusEnum.CANCELLED));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Follows the same steps as the program and batch lookups, but projects the period itself,
	 * with printName as value and programPeriodName as code.
	 */
	@Override
	public NameValueModel findStudentCurrentPeriodByAdmissionId(Long admissionId, Long academicTermId,
			Boolean iscurrentRecord) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (iscurrentRecord != null && iscurrentRecord == true) {
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "id");
		projections.put("period.printName", "value");
		projections.put("period.programPeriodName", "code");
		criteria.setMaxResults(1);
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Replaces the inherited lookup with one that joins the period, student, academic term, batch,
	 * program, programme group, location, supervisors, status history and nominator in the same
	 * query.
	 */
	@Override
	public ThesisManagement findById(Long id) {
		Criteria criteria = getCriteria(ThesisManagement.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("thesisManagementSupervisors", "thesisManagementSupervisor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("thesisManagementStatus", "thesisManagementStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nominator", "nominator", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (ThesisManagement) criteria.uniqueResult();
	}

	/**
	 * The supervisors join here is an inner join, so a thesis with no supervisor returns no rows.
	 * An empty ProjectionList is passed, so no grouping is added.
	 */
	@Override
	public List<NameValueModel> findAllThesisManagementSupervisor(String name, Long thesisManagementId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("thesisManagementSupervisors", "thesisManagementSupervisor");
		criteria.createAlias("thesisManagementSupervisor.supervisor", "user", JoinType.LEFT_OUTER_JOIN);
		if (name != null && !name.isEmpty()) {
			// The single-element conjunction and disjunction add no logic, so this is simply code
			// LIKE or printName LIKE. Because the text sits between % wildcards, any % or _ typed
			// in name also acts as a wildcard.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("user.code", "%" + name + "%")),
					Restrictions.disjunction().add(Restrictions.like("user.printName", "%" + name + "%"))));
		}
		if (thesisManagementId != null) {
			criteria.add(Restrictions.eq("id", thesisManagementId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("user.id", "id");
		projections.put("user.printName", "value");
		projections.put("user.code", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Grouping on program.id yields one row per program even when it has several periods in the
	 * term, and secondId carries a period configuration id of that program. Both batch joins are
	 * inner joins, so periods without a batch or program are skipped.
	 */
	@Override
	public List<NameValueModel> findAllProgramsByAcademyLocationAcademicTerm(List<Long> academyLocationIds,
			Long academicTermId, String name) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		// A name that is only spaces is ignored, but a non-blank name is matched untrimmed.
		// MatchMode.ANYWHERE makes each LIKE a contains-match on either name or code.
		if (name != null && !name.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			String programName = name;
			nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));

			criteria.add(nameDisjunction);
		}
		// Sorting by programSequence first puts programs in configured sequence, and name breaks
		// ties.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");
		projections.put("program.programSequence", "sequence");
		projections.put("id", "secondId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("program.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * The rows come from period configurations, restricted through the batch join to the given
	 * program and term when they are supplied.
	 */
	@Override
	public List<NameValueModel> findAllBatchesByProgramId(Long academicTermId, Long programId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		// The newest batches come first, and batches starting on the same date are sorted by name.
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		projections.put("batch.printName", "value");
		projections.put("batch.batchName", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Periods are listed in their programPeriodSeq order, with printName as value and
	 * programPeriodName as code.
	 */
	@Override
	public List<NameValueModel> findAllPeriodsByBatchId(Long batchId, Long academicTermId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.addOrder(Order.asc("programPeriodSeq"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("printName", "value");
		projections.put("programPeriodName", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findFacultyProgramBatchPeriod(String name, Long studentId, List<Long> academyLocationIds,
			Boolean onlyCurrentRecords, Long programId, Long batchId, Long periodId, Long academicTermId, Long facultyId) {
		// The subquery collects the ids of period configurations that have a course param with
		// this faculty assigned, which limits the main query to periods the faculty teaches.
		DetachedCriteria periodSubQuery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		periodSubQuery.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		periodSubQuery.createAlias("programBatchCourseFacultys", "programBatchCourseFaculty", JoinType.LEFT_OUTER_JOIN);
		periodSubQuery.createAlias("programBatchCourseFaculty.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		periodSubQuery.add(Restrictions.eq("facultyId.id", facultyId));

		ProjectionList courseGroupCourseProjectionList = Projections.projectionList();
		courseGroupCourseProjectionList.add(Projections.property("programBatchPeriodConfiguration.id"));
		periodSubQuery.setProjection(courseGroupCourseProjectionList);

		// All joins here are inner, so an enrolment missing its admission, student, batch, program
		// or period is left out.
		Criteria criteria5 = getCriteria(ProgramBatchStudent.class);
		criteria5.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria5.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria5.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria5.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria5.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria5.add(Property.forName("period.id").in(periodSubQuery));

		if (studentId != null) {
			criteria5.add(Restrictions.eq("admission.student.id", studentId));
		}

		if (academicTermId != null) {
			criteria5.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// A non-empty location list takes priority and returns programs, and the programId,
		// batchId and periodId arguments are then ignored.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria5.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
			criteria5.setProjection(Projections.groupProperty("program.id"));
			criteria5.addOrder(Order.asc("program.programSequence"));
			criteria5.addOrder(Order.asc("program.programName"));
			projections.put("program.id", "id");
			projections.put("program.programName", "value");
			projections.put("program.programCode", "code");
		} else {
			// The drill-down branches run in order, and each later one replaces the grouping and,
			// after clearing the map, the projected columns, so the deepest level given decides
			// the output. For example, programId 5 with batchId 7 filters to both but returns
			// periods of batch 7. Batch ordering is added only when neither batchId nor periodId
			// is given.
			if (programId != null) {
				criteria5.add(Restrictions.eq("program.id", programId));
				if (batchId == null && periodId == null) {
					criteria5.addOrder(Order.desc("batch.startDate"));
					criteria5.addOrder(Order.asc("batch.batchName"));
				}
				criteria5.setProjection(Projections.groupProperty("batch.id"));
				projections.put("batch.id", "id");
				projections.put("batch.batchName", "value");
			}
			if (batchId != null) {
				criteria5.add(Restrictions.eq("batch.id", batchId));
				criteria5.setProjection(Projections.groupProperty("period.id"));
				projections.clear();
				projections.put("period.id", "id");
				projections.put("period.programPeriodName", "value");
			}
			// Sections are reached through two inner joins, so a section with no class teacher is
			// excluded; secondId and secondValue carry that teacher's id and print name.
			if (periodId != null) {
				criteria5.createAlias("section", "section", JoinType.INNER_JOIN);
				criteria5.createAlias("section.classTeacher", "classTeacher", JoinType.INNER_JOIN);
				criteria5.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
				criteria5.setProjection(Projections.groupProperty("section.id"));
				projections.clear();
				projections.put("section.id", "id");
				projections.put("section.sectionCode", "value");
				projections.put("section.alternateName", "code");
				projections.put("classTeacher.id", "secondId");
				projections.put("classTeacher.printName", "secondValue");
			}
		}

		// Unlike the single-student lookups, this current-record filter does not check
		// isPeriodCompleted.
		if (onlyCurrentRecords != null && onlyCurrentRecords == true) {
			criteria5.add(Restrictions.eq("isCurrentPeriod", true));
			criteria5.add(Restrictions.eq("isCurrentSection", true));
			criteria5.add(Restrictions.isNull("exitDate"));
		}

		DAOUtil.transformResultListToBeanClass(criteria5, projections, proList, NameValueModel.class);

		return executeCriteria(criteria5);
	}

	/**
	 * When several theses match, ordering by descending id with a limit of one picks the most
	 * recent. Only its remarks are projected into value, and null is returned when nothing
	 * matches.
	 */
	@Override
	public NameValueModel findRemarkByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(ThesisManagement.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("remarks", "value");
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Because the nominator join is a left outer join, a thesis without a nominator still yields a
	 * row whose value is null. An unknown id gives an empty list, and the method then returns
	 * null.
	 */
	@Override
	public Long findNominatorById(Long id) {
		Criteria criteria = getCriteria(ThesisManagement.class);
		criteria.createAlias("nominator", "nominator", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setProjection(Projections.property("nominator.id"));
		List<Long> ids = executeCriteria(criteria);
		if (ids != null && !ids.isEmpty()) {
			return ids.get(0);
		}
		return null;
	}
}
