/*
 * Hibernate Criteria queries over student academic topic records, each of which ties an admission
 * (and its student) to a batch, a period, an optional academic term and a sub-topic under a topic,
 * with a free-text description. Each method starts from getCriteria, joins the associations it
 * needs under aliases, and adds a restriction only for each non-null argument. It then either
 * returns entities or uses DAOUtil to map a property-to-field map into model beans. A few methods
 * query ProgramBatchStudent instead, to list a student's programs, batches and periods or to test
 * the current period. A null period means "period must be empty" in some methods and "no period
 * filter" in others.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AcademicTopicCategoryEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.entity.AcademicSubTopics;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentAcademicTopics;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import in.oblaro.academia.server.model.StudentAcademicTopicsModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository under the bean name "studentAcademicTopicsDAO". It inherits
 * getCriteria and executeCriteria from GenericDAOImpl, and every query here is built through those
 * two methods.
 */
@Repository("studentAcademicTopicsDAO")
public class StudentAcademicTopicsDAOImpl extends GenericDAOImpl<StudentAcademicTopics, Long> implements StudentAcademicTopicsDAO {

	/**
	 * Hands the entity class to the generic base, which uses it as the default root type for this
	 * DAO.
	 */
	public StudentAcademicTopicsDAOImpl() {
		super(StudentAcademicTopics.class);
	}

	/**
	 * Grid listing of topic entries. Students, persons, batches, periods and programs are
	 * inner-joined, so an entry lacking any of them never appears. Term, topic chain, roles and
	 * audit users are outer-joined so that missing values do not drop rows.
	 */
	@Override
	public List<StudentAcademicTopics> gridData(DataListCriteria dataListCriteria, Long acadmicTypeId, Long academicSubTypeId, Long programId, Long batchId, Long periodId,
			Long admissionId, Long studentId, Boolean isPublished, Long academicTermId, List<Long> roleIds) {
		Criteria criteria = this.getCriteria(StudentAcademicTopics.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("period", "period");
		criteria.createAlias("batch.program", "program");

		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);
		// The role aliases exist only for the roleIds filter below; an entry whose topic has no
		// role rows still gets a row with roles.id null.
		criteria.createAlias("academicTopics.academicTopicRoles", "academicTopicRoles", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTopicRoles.role", "roles", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("updatedBy", "updatedBy", JoinType.LEFT_OUTER_JOIN);

		// Oldest entries come first because results are sorted by creation time; any sort that
		// DAOUtil adds for the grid is applied after this one.
		criteria.addOrder(Order.asc("createdAt"));

		if (acadmicTypeId != null) {
			criteria.add(Restrictions.eq("academicTopics.id", acadmicTypeId));
		}
		if (academicSubTypeId != null) {
			criteria.add(Restrictions.eq("academicSubTopics.id", academicSubTypeId));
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
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// Only TRUE narrows the list; passing false or null returns published and unpublished
		// entries alike.
		if (isPublished != null && Boolean.TRUE.equals(isPublished)) {
			criteria.add(Restrictions.eq("isPublished", isPublished));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// A topic with no roles passes the filter, and so does one with at least one matching
		// role. With roleIds [3,5], a topic bound to roles 5 and 9 matches on its role-5 row, and
		// a topic with no roles matches through the null from the outer join.
		if (roleIds != null && !roleIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("roles.id", roleIds), Restrictions.isNull("roles.id")));
		}
		// The role and topic joins can return one row per role for the same entry. This
		// transformer collapses those rows back to one entity each, in memory after the query
		// runs.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return this.executeCriteria(criteria);
	}

	/**
	 * Loads one entry by primary key and outer-joins its admission, student, batch, period and
	 * sub-topic in the same query. It returns null when no row has that id.
	 */
	@Override
	public StudentAcademicTopics findById(Long id) {
		Criteria criteria = this.getCriteria(StudentAcademicTopics.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(id));
		return (StudentAcademicTopics) criteria.uniqueResult();
	}

	/**
	 * Marksheet descriptions for one admission, batch and period. Each row becomes a
	 * StudentAcademicTopicModel whose batchId field is filled with the admission id, as the
	 * projection below maps it.
	 */
	@Override
	public List<StudentAcademicTopicModel> findDescriptionByIds(Long batchId, Long periodId, Long admissionId, Boolean isDEARProgram, List<String> topicNames) {
		final Criteria criteria = this.getCriteria(StudentAcademicTopics.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "id");
		projections.put("description", "description");
		projections.put("academicTopics.itemValue", "topicName");
		projections.put("academicSubTopics.subTopicName", "subTopicName");
		projections.put("admission.id", "batchId");

		// Requiring showInMarksheet on the outer-joined sub-topic also drops entries that have no
		// sub-topic, because the null flag cannot equal true.
		criteria.add(Restrictions.eq("academicSubTopics.showInMarksheet", true));

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// A null periodId does not widen the search; it limits the result to entries stored
		// without a period.
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		} else {
			criteria.add(Restrictions.isNull("period.id"));
		}

		// ilike with no wildcard is a case-insensitive exact match. TRUE keeps only the two
		// reading-program topic names, FALSE keeps every other topic, and null applies neither
		// filter.
		if (isDEARProgram != null && isDEARProgram) {
			criteria.add(Restrictions.or(Restrictions.ilike("academicTopics.itemValue", "D.E.A.R. - Drop Everything and Read -"), Restrictions.ilike("academicTopics.itemValue", "DEAR Program")));
		} else if (isDEARProgram != null && !isDEARProgram) {
			criteria.add(Restrictions.and(Restrictions.not(Restrictions.ilike("academicTopics.itemValue", "D.E.A.R. - Drop Everything and Read -")),
					Restrictions.not(Restrictions.ilike("academicTopics.itemValue", "DEAR Program"))));
		}

		if (topicNames != null && !topicNames.isEmpty()) {
			criteria.add(Restrictions.in("academicTopics.itemValue", topicNames));
		}
		// Sorting by topic, then sub-topic, then description gives a stable marksheet order for
		// the caller.
		criteria.addOrder(Order.asc("academicTopics.itemValue"));
		criteria.addOrder(Order.asc("academicSubTopics.subTopicName"));
		criteria.addOrder(Order.asc("description"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentAcademicTopicModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Same marksheet projection as findDescriptionByIds, but with no reading-program filter, and
	 * it returns the real batch and period ids. A null periodId here adds no period filter at all.
	 * The sub-topic and topic joins are inner, so entries lacking either are left out.
	 */
	@Override
	public List<StudentAcademicTopicModel> findTopicsWithoutDEARProgram(Long admissionId, Long batchId, Long periodId) {
		final Criteria criteria = this.getCriteria(StudentAcademicTopics.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("academicSubTopics", "academicSubTopics");
		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics");
		projections.put("id", "id");
		projections.put("description", "description");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("academicTopics.itemValue", "topicName");
		projections.put("academicSubTopics.subTopicName", "subTopicName");

		criteria.add(Restrictions.eq("academicSubTopics.showInMarksheet", true));

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.addOrder(Order.asc("academicTopics.itemValue"));
		criteria.addOrder(Order.asc("academicSubTopics.subTopicName"));
		criteria.addOrder(Order.asc("description"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentAcademicTopicModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Flat report of entries for a topic, sub-topic, program, batch or period, one model per
	 * entry. Every join is outer, so an entry with a missing batch, period or sub-topic still
	 * appears with nulls in those fields.
	 */
	@Override
	public List<StudentAcademicTopicsModel> findByCriteria(Long academicTopicId, Long academicSubTopicId, Long programId, Long batchId, Long periodId) {
		final Criteria criteria = this.getCriteria(StudentAcademicTopics.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);
		// Rows are sorted by admission code, which keeps each student's entries together.
		criteria.addOrder(Order.asc("admission.code"));

		if (academicTopicId != null) {
			criteria.add(Restrictions.eq("academicSubTopics.academicTopics.id", academicTopicId));
		}
		if (academicSubTopicId != null) {
			criteria.add(Restrictions.eq("academicSubTopics.id", academicSubTopicId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		projections.put("id", "id");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("academicTopics.id", "academicTopicId");
		projections.put("academicTopics.itemValue", "academicTopicName");
		projections.put("academicSubTopics.id", "academicSubTopicId");
		projections.put("academicSubTopics.subTopicName", "academicSubTopicName");
		projections.put("description", "description");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentAcademicTopicsModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Looks up the single entry for one sub-topic, batch, period and admission, optionally limited
	 * to a topic category. A null periodId matches only entries with no period. Hibernate's
	 * uniqueResult throws if more than one row matches, so callers depend on at most one entry per
	 * combination.
	 */
	@Override
	public StudentAcademicTopics checkUniqueStudentAcademicTopic(Long academicSubTypeId, Long batchId, Long periodId, Long admissionId,
			AcademicTopicCategoryEnum academicTopicCategory) {
		Criteria criteria = this.getCriteria(StudentAcademicTopics.class);

		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);

		if (academicSubTypeId != null) {
			criteria.add(Restrictions.eq("academicSubTopics.id", academicSubTypeId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		} else {

			criteria.add(Restrictions.isNull("period.id"));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (academicTopicCategory != null) {
			criteria.add(Restrictions.eq("academicTopics.categoryTopic", academicTopicCategory));
		}
		return (StudentAcademicTopics) criteria.uniqueResult();
	}

	/**
	 * Queries the sub-topic table rather than student entries. It returns each sub-topic's id with
	 * its parent topic's category, and with a null id it returns every sub-topic sorted by name.
	 */
	@Override
	public List<StudentAcademicTopicsModel> findBySubTopicId(Long academicSubTopicId) {
		Criteria criteria = this.getCriteria(AcademicSubTopics.class);
		criteria.createAlias("academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);

		criteria.addOrder(Order.asc("subTopicName"));

		if (academicSubTopicId != null) {
			criteria.add(Restrictions.eq("id", academicSubTopicId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academicTopics.categoryTopic", "academicTopicCategory");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentAcademicTopicsModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Report of topic entries filtered by many student, program and contact fields. Every join
	 * here is an inner join, so only admissions that have a program-batch record, section, course
	 * enrollment and academy location are reported.
	 */
	@Override
	public List<StudentAcademicTopicsModel> findAllSubTopicsForReport(String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId,
			Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo, String emailId, Gender gender, Long academyLocationId, List<Long> studentIdList) {

		final Criteria criteria = this.getCriteria(StudentAcademicTopics.class);

		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents");
		criteria.createAlias("admission.academyLocation", "academyLocation");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollments");
		criteria.createAlias("studentCourseEnrollments.courseVariant", "courseVariant");
		criteria.createAlias("programBatchStudents.section", "section");

		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("period", "period");
		criteria.createAlias("academicSubTopics", "academicSubTopics");
		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics");

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// A list of student ids adds an IN filter on top of any single studentId; both must hold
		// when both are given.
		if (studentIdList != null && !studentIdList.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIdList));
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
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
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("programBatchStudents.programBatchSeatConfiguration.id", seatTypeId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		if (status != null) {
			criteria.add(Restrictions.eq("student.status", status));
		}
		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admission.activeStatus", admissionStatus));
		}
		if (phoneNo != null) {
			criteria.add(Restrictions.eq("person.phoneNo", phoneNo));
		}
		if (emailId != null) {
			criteria.add(Restrictions.eq("person.emailId", emailId));
		}
		if (gender != null) {
			criteria.add(Restrictions.eq("person.gender", gender));
		}

		// This restriction is added for every call, unlike the null-guarded filters above.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		// Results are sorted by the program's sequence number and then by student code.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("student.code"));

		ProjectionList proList = Projections.projectionList();

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections = DAOUtil.getProjectionInstance();
		projections.put("academicTopics.itemValue", "academicTopicName");
		projections.put("academicSubTopics.subTopicName", "academicSubTopicName");
		projections.put("batch.batchName", "batchName");
		projections.put("description", "description");
		projections.put("program.programName", "programName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("person.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("academicTopics.categoryTopic", "academicTopicCategory");
		projections.put("academyLocation.displayName", "academyLocationName");

		// This overload also passes an empty ProjectionList; the alias map alone defines the
		// columns of each StudentAcademicTopicsModel.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentAcademicTopicsModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Batch form of findDescriptionByIds for many admissions at once, grouped into a map keyed by
	 * admission id. A null periodId again restricts to entries without a period.
	 */
	@Override
	public Map<Long, List<StudentAcademicTopicModel>> findAllDescriptionByIds(Long batchId, Long periodId, List<Long> admissionIds, List<String> topicNames) {
		final Criteria criteria = this.getCriteria(StudentAcademicTopics.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "id");
		projections.put("description", "description");
		projections.put("academicTopics.itemValue", "topicName");
		projections.put("academicSubTopics.subTopicName", "subTopicName");
		projections.put("admission.id", "batchId");

		criteria.add(Restrictions.eq("academicSubTopics.showInMarksheet", true));

		// A null or empty list drops the admission filter, so every matching admission in the
		// batch is returned and grouped.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		} else {
			criteria.add(Restrictions.isNull("period.id"));
		}

		if (topicNames != null && !topicNames.isEmpty()) {
			criteria.add(Restrictions.in("academicTopics.itemValue", topicNames));
		}
		criteria.addOrder(Order.asc("academicTopics.itemValue"));
		criteria.addOrder(Order.asc("academicSubTopics.subTopicName"));
		criteria.addOrder(Order.asc("description"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentAcademicTopicModel.class);
		// Grouping relies on the "admission.id" to batchId mapping in the projection map above;
		// changing that mapping breaks the keys.
		return getUpdatedMap(this.executeCriteria(criteria), admissionIds);
	}

	// Groups the models by admission; the batchId field carries the admission id from the projection.
	private Map<Long, List<StudentAcademicTopicModel>> getUpdatedMap(List<StudentAcademicTopicModel> list, List<Long> admissionIds) {
		// Every requested admission gets a key seeded with an empty list, so callers can look up
		// students who have no entries. With admissionIds [10,11] and two rows for 10, the result
		// is {10:[a,b], 11:[]}.
		final Map<Long, List<StudentAcademicTopicModel>> map = new HashMap<>(0);

		if (admissionIds != null) {
			admissionIds.forEach((id) -> {
				map.put(id, new ArrayList<>(0));
			});
		}
		if (list != null && !list.isEmpty()) {
			// Rows keep the query's topic, sub-topic and description order inside each admission's
			// list. A row whose admission was not in the requested list gets a fresh list under
			// its own key.
			list.forEach((model) -> {
				if (map.containsKey(model.getBatchId())) {
					List<StudentAcademicTopicModel> admissionList = map.get(model.getBatchId());
					admissionList.add(model);
					map.put(model.getBatchId(), admissionList);
				} else {
					List<StudentAcademicTopicModel> admissionList = new ArrayList<>(0);
					admissionList.add(model);
					map.put(model.getBatchId(), admissionList);
				}
			});
		}
		return map;
	}

	/**
	 * Lists the programs a student is enrolled in, read from program-batch records. There is one
	 * entry per record, so a program the student has joined through several batches appears once
	 * per batch.
	 */
	@Override
	public List<WSNameValue> findStudentProgramsByStudentId(Long studentId, Long academyLocationId) {
		final Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.addOrder(Order.asc("batch.batchName"));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the batches of a student, optionally within one program, as id and print-name pairs
	 * sorted by batch name.
	 */
	@Override
	public List<WSNameValue> findStudentBatchesByStudentIdAndProgramId(Long studentId, Long programId) {
		final Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		criteria.addOrder(Order.asc("batch.batchName"));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		projections.put("batch.printName", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * The argument is compared with the entry's own primary key, not with a topic id. The joins to
	 * documents and URLs allow sorting and filtering on them, and the result is one entity or
	 * null.
	 */
	@Override
	public StudentAcademicTopics findByAcademicTopicId(Long academicTopicId) {
		Criteria criteria = this.getCriteria(StudentAcademicTopics.class);

		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("period", "period");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTopicDocuments", "academicTopicDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTopicUrls", "academicTopicUrls", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("academicTopicDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("updatedBy", "updatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("academicSubTopics.subTopicName"));
		// A null argument returns null without running the query.
		if(academicTopicId == null) {
			return null;
		}
		criteria.add(Restrictions.eq("id", academicTopicId));
		return (StudentAcademicTopics) criteria.uniqueResult();
	}

	/**
	 * Lists the period configurations a student holds in a batch, sorted by period name. The
	 * isCurrentPeriod flag of each record is copied into the requireacademicStanding field of
	 * WSNameValue.
	 */
	@Override
	public List<WSNameValue> findStudentPeriodByStudentIdAndBatchId(Long studentId, Long batchId) {
		final Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.addOrder(Order.asc("period.programPeriodName"));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "id");
		projections.put("period.programPeriodName", "value");
		projections.put("isCurrentPeriod", "requireacademicStanding");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * True when at least one program-batch record matches: no exit date, current period, current
	 * section and period not completed. Both ids are optional, so passing nulls checks for any
	 * such record at all.
	 */
	@Override
	public boolean checkIsCurrentPeriodOfStudent(Long admissionId, Long periodId) {
		final Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		// The full list is loaded only to test whether it is empty.
		return !criteria.list().isEmpty();
	}

	/**
	 * Lists the documents attached to topic entries of active admissions. The inner joins keep
	 * only entries that have documents and a topic. There is one row per document, and docType
	 * stays null when the document has no type.
	 */
	@Override
	public List<DocumentModel> getDocumentsByStudentId(Long studentid, Long admissionId) {
		final Criteria criteria = this.getCriteria(StudentAcademicTopics.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academicTopicDocuments", "academicTopicDocuments", JoinType.INNER_JOIN);
		criteria.createAlias("academicTopicDocuments.document", "document", JoinType.INNER_JOIN);
		criteria.createAlias("document.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.INNER_JOIN);
		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		if (studentid != null) {
			criteria.add(Restrictions.eq("student.id", studentid));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("student.code", "studentID");
		projections.put("document.id", "documnetID");
		projections.put("document.name", "fileName");
		projections.put("document.path", "filePath");
		projections.put("documentType.value", "docType");
		projections.put("id", "documnetAndNotesID");
		projections.put("academicTopics.itemValue", "category");
		projections.put("academicSubTopics.subTopicName", "subCategory");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, DocumentModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the entry that holds a given document for the student of a given person.
	 */
	@Override
	public StudentAcademicTopics findStudentAcademicTopicByPersonIdDocID(Long personid, Long documentId) {
		final Criteria criteria = this.getCriteria(StudentAcademicTopics.class);
		criteria.createAlias("academicTopicDocuments", "academicTopicDocuments", JoinType.INNER_JOIN);
		criteria.createAlias("academicTopicDocuments.document", "document", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("person.id", personid));
		criteria.add(Restrictions.eq("document.id", documentId));
		// Capping the query at one row stops uniqueResult from throwing when the same document is
		// linked to several entries. The row returned is then whichever one the database gives
		// first, since no order is set.
		criteria.setMaxResults(1);
		return (StudentAcademicTopics) criteria.uniqueResult();
	}

	/**
	 * Returns one entry whose topic code equals the fixed string "Likely to Return", optionally
	 * narrowed by program, academic term and admission. The one-row cap avoids the multiple-result
	 * error in the same way as above.
	 */
	@Override
	public StudentAcademicTopics findSubTopicByProgramAndTerm(Long programId, Long academicTermId,Long admissionId) {
		Criteria criteria = this.getCriteria(StudentAcademicTopics.class);
		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		
		criteria.add(Restrictions.eq("academicTopics.itemCode", "Likely to Return"));
		criteria.setMaxResults(1);
		return (StudentAcademicTopics) criteria.uniqueResult();
	
	}

	/**
	 * Single-entry lookup like checkUniqueStudentAcademicTopic, with extra optional filters on
	 * topic, program and academic term instead of a category. A null periodId still means the
	 * entry must have no period.
	 */
	@Override
	public StudentAcademicTopics checkStudentAcademicTopic(Long academicSubTypeId, Long batchId, Long periodId, Long admissionId, Long academicTopicId,
			Long programId, Long academicTermId) {
		Criteria criteria = this.getCriteria(StudentAcademicTopics.class);

		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		if (academicSubTypeId != null) {
			criteria.add(Restrictions.eq("academicSubTopics.id", academicSubTypeId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (academicTopicId != null) {
			criteria.add(Restrictions.eq("academicTopics.id", academicTopicId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		} else {
			criteria.add(Restrictions.isNull("period.id"));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		return (StudentAcademicTopics) criteria.uniqueResult();
	}

	/**
	 * Timeline of an admission's topic entries with their description and a formatted creation
	 * date. Unlike the marksheet queries, a null periodId adds no period filter.
	 */
	@Override
	public List<EvaluationPlanRankCourseModel> findAllAcademicTopicsByAdmission(Long admissionId, Long periodId) {
		Criteria criteria = this.getCriteria(StudentAcademicTopics.class);
		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("academicTopics.itemValue", "academicTopic");
		projections.put("academicSubTopics.subTopicName", "academicSubTopic");
		projections.put("description", "description");

		// Raw SQL column: DATE_FORMAT is the MySQL function, and '%b %d' gives the short month
		// name and a two-digit day, so an entry created on 5 March yields "Mar 05". It is read
		// back as a string into the createdDate field.
		proList.add(Projections.sqlProjection("DATE_FORMAT(createdAt, '%b %d') as createdDate", new String[] { "createdDate" },
				new Type[] { StandardBasicTypes.STRING }));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanRankCourseModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Many-admission form of checkStudentAcademicTopic, returning every matching entity instead of
	 * a single one. A null or empty admission collection drops the admission filter entirely,
	 * while a null periodId still requires entries with no period.
	 */
	@Override
	public List<StudentAcademicTopics> getAllStudentAcademicTopic(Long academicSubTypeId, Long batchId, Long periodId, Collection<Long> admissionIds, Long academicTopicId,
			Long programId, Long academicTermId) {
		Criteria criteria = this.getCriteria(StudentAcademicTopics.class);

		criteria.createAlias("academicSubTopics", "academicSubTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicSubTopics.academicTopics", "academicTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (academicSubTypeId != null) {
			criteria.add(Restrictions.eq("academicSubTopics.id", academicSubTypeId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (academicTopicId != null) {
			criteria.add(Restrictions.eq("academicTopics.id", academicTopicId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		} else {
			criteria.add(Restrictions.isNull("period.id"));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		return this.executeCriteria(criteria);
	}

}
