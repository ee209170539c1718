package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.common.wsentity.NominateStudentModel;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Data access for ProgramBatchStudent rows. A current placement is marked by isCurrentPeriod and
 * isCurrentSection with no exitDate. A past one is marked by isPeriodCompleted and a set exitDate.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	/** {@inheritDoc} */
	@Override
	public NameValueModel findCurrentProgramOfStudent(Long studentId) {
		// Finds the student's current, unexited placement under an active admission. Returns null
		// when there is none.
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.add(Restrictions.eq("admission.student.id", studentId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.isNull("exitDate"));
		// Descending id with a single-row limit picks the newest matching record. This keeps
		// uniqueResult from failing when several current rows exist.
		criteria.addOrder(Order.desc("this.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		projections.put("admission.id", "secondId");
		projections.put("batch.sgpaCgpaCalculationRule", "value");
		projections.put("program.id", "longValue");
		projections.put("batch.batchName", "code");
		projections.put("program.programNameToBePrint", "otherLanguage");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		criteria.setMaxResults(1);
		return (NameValueModel) criteria.uniqueResult();
	}

	/** {@inheritDoc} */
	@Override
	public Map<Long, List<User>> findStudentAndParentsBySectionIds(Boolean isStudent, Boolean isParent, List<Long> list) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		if (isParent != null && isParent) {
			criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("studentPerson.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
			// This is an inner join, so when parents are requested, students with no parent record
			// drop out of the whole result, including the student ids collected below.
			criteria.createAlias("relatedPerson.parents", "parents", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		}
		// A null list applies no section filter, so current students of every section are
		// returned.
		if (list != null) {
			criteria.add(Restrictions.in("section.id", list));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id", "sectionId");
		projections.put("student.id", "studentId");
		if (isParent != null && isParent) {
			projections.put("parents.id", "parentId");
		}
		DAOUtil.createProjection(criteria, projections);
		List<Map> map = executeCriteria(criteria);
		// Group parent and/or student users by section id
		Map<Long, List<User>> userMapList = new HashMap<>();
		// Boolean.TRUE.equals treats a null flag as false. With neither flag set, the returned map
		// is empty.
		if (Boolean.TRUE.equals(isParent)) {
			for (Map map1 : map) {
				if (userMapList.containsKey(map1.get("sectionId"))) {
					Long secId = (Long) map1.get("sectionId");
					List<User> user = userMapList.get(secId);
					User u = new User();
					u.setId((Long) map1.get("parentId"));
					user.add(u);
				} else {
					List<User> user = new ArrayList<>();
					Long secId = (Long) map1.get("sectionId");
					User u = new User();
					u.setId((Long) map1.get("parentId"));
					user.add(u);
					userMapList.put(secId, user);
				}
			}
		}
		// Student ids come from the same rows as parent ids. With both flags set, a student with
		// two parents is added twice to the section's list.
		if (Boolean.TRUE.equals(isStudent)) {
			for (Map map1 : map) {
				if (userMapList.containsKey(map1.get("sectionId"))) {
					Long secId = (Long) map1.get("sectionId");
					List<User> user = userMapList.get(secId);
					User u = new User();
					u.setId((Long) map1.get("studentId"));
					user.add(u);
				} else {
					List<User> user = new ArrayList<>();
					Long secId = (Long) map1.get("sectionId");
					User u = new User();
					u.setId((Long) map1.get("studentId"));
					user.add(u);
					userMapList.put(secId, user);
				}
			}
		}
		return userMapList;
	}

	/** {@inheritDoc} */
	@Override
	public List<NameValueModel> findPaymentTermIdByPeriodIdAndStudentIdForStudentResponsivePortal(List<Long> periodIds,
			Long studentId, Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		// Each null or empty argument drops its filter. Only current, unexited rows are
		// considered.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchPeriodConfiguration.id", "id");
		projections.put("paymentTerm.id", "secondId");
		projections.put("feePayerDetail.id", "longValue");
		ProjectionList proList = Projections.projectionList();
		// Grouping by period configuration id yields one row per period for the student.
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@Override
	public Map<String, Long> findCurrentAndFuturePeriodForStudentResponsivePortal(Long batchId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("programBatchPeriodConfiguration.id", "id");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
		// A single-row limit lets uniqueResult return one current period even when several rows
		// match.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodDetailModel.class);
		PeriodDetailModel periodDetailModel = (PeriodDetailModel) criteria.uniqueResult();
		Long futurePeriodId = null;
		// The future period is looked up only once a current period is found; otherwise it stays
		// null.
		if (periodDetailModel != null && periodDetailModel.getId() != null) {
			Criteria studentPeriodEnrollmentCriteria = getCriteria(StudentPeriodEnrollment.class);
			studentPeriodEnrollmentCriteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			studentPeriodEnrollmentCriteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
			studentPeriodEnrollmentCriteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			studentPeriodEnrollmentCriteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			studentPeriodEnrollmentCriteria.add(Restrictions.eq("batch.id", batchId));
			// A later period must be greater both in id and in programPeriodSeq than the current
			// one. For example, with current id 40 and seq 3, a period with id 45 and seq 2 is
			// excluded.
			studentPeriodEnrollmentCriteria.add(Restrictions.gt("period.id", periodDetailModel.getId()));
			studentPeriodEnrollmentCriteria
					.add(Restrictions.gt("period.programPeriodSeq", periodDetailModel.getProgramPeriodSeq()));
			studentPeriodEnrollmentCriteria.add(Restrictions.eq("student.id", studentId));
			// The result is grouped by period id, and uniqueResult expects at most one distinct
			// later period. Hibernate's uniqueResult throws when several remain.
			studentPeriodEnrollmentCriteria.setProjection(Projections.groupProperty("period.id"));
			futurePeriodId = (Long) studentPeriodEnrollmentCriteria.uniqueResult();
		}
		Map<String, Long> currentAndFuturePeriodIdMap = new HashMap<>();
		// Callers must read these exact keys; "CurrentPeriodId" starts with a capital letter and
		// "futurePeriodId" does not. Either value is null when no matching period was found.
		currentAndFuturePeriodIdMap.put("CurrentPeriodId", periodDetailModel != null ? periodDetailModel.getId() : null);
		currentAndFuturePeriodIdMap.put("futurePeriodId", futurePeriodId);
		return currentAndFuturePeriodIdMap;
	}

	/** {@inheritDoc} */
	@Override
	public List<Map> findByAdmissionIdBatchIdPeriodId(Long admissionId, Long batchId, Set<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		// Only completed periods that have an exit date are returned. Null or empty filters are
		// skipped, so all completed rows can match.
		criteria.add(Restrictions.eq("isPeriodCompleted", true));
		criteria.add(Restrictions.isNotNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("id", "pbsId");
		projections.put("section.id", "sectionId");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@Override
	public Map<Long, ProgramBatchStudent> findStudentCurrentPeriodSectionMap(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// Distinct root entities remove duplicates caused by the joins.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<ProgramBatchStudent> programBatchStudents = executeCriteria(criteria);
		Map<Long, ProgramBatchStudent> map = new HashMap<>();
		for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
			// If an admission still has several current rows, the last one iterated replaces the
			// earlier ones in the map.
			map.put(programBatchStudent.getAdmission().getId(), programBatchStudent);
		}
		return map;
	}

	/** {@inheritDoc} */
	@Override
	public ProgramBatchStudent findProgramBatchStudentsByAdmissionId(Long admissionId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// This matches a past placement: not current, completed, and exited. The first row found
		// is returned.
		criteria.add(Restrictions.eq("isCurrentPeriod", false));
		criteria.add(Restrictions.eq("isCurrentSection", false));
		criteria.add(Restrictions.eq("isPeriodCompleted", true));
		criteria.add(Restrictions.isNotNull("exitDate"));
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/** {@inheritDoc} */
	@Override
	public ProgramBatchStudent findProgramBatchStudentsByAdmissionIdAndBatchId(Long admissionId, Long batchId,
			Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// The newest current, uncompleted row for the admission is returned.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/** {@inheritDoc} */
	@Override
	public ProgramBatchStudent findByAdmissionAndPeriod(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		// There is no row limit and no section filter here. uniqueResult throws if the admission
		// has more than one current row for the period.
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/** {@inheritDoc} */
	@Override
	public NominateStudentModel findPeriodAcademicTermByBatchAndStudentId(Long batchId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("student.id", "studentId");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NominateStudentModel.class);
		return (NominateStudentModel) criteria.uniqueResult();
	}

	@Override
	public List<Long> findAllAdmissionsByPromotionStatus(String academicStanding) {
		Criteria criteria = getCriteria();
		// A null or empty standing applies no filter, and every distinct admission id is returned.
		if (academicStanding != null && !academicStanding.isEmpty()) {
			criteria.add(Restrictions.eq("studentProgramExamStatus",
					StudentProgramExamStatus.fromCodeName(academicStanding)));
		}
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/** {@inheritDoc} */
	@Override
	public List<Map> findProgramBatchStudentsByPeriodId(Long periodId, List<Long> cvIds) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (cvIds != null && !cvIds.isEmpty()) {
			// Keep admissions without a course enrollment or with one outside the given course variants
			criteria.createAlias("admission.studentCourseEnrollments", "sce", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.isNull("sce.id"),
					Restrictions.not(Restrictions.in("sce.courseVariant.id", cvIds))));
		}
		// Only rows that have been exited and have a section are listed.
		criteria.add(Restrictions.isNotNull("exitDate"));
		criteria.add(Restrictions.isNotNull("section.id"));
		// Only active students count here: the admission is active and there is no inactive
		// reason. temporaryInActive must be false or unset, and null is treated as not inactive.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);

		ProjectionList proList = Projections.projectionList();
		// Rows are sorted by the student's print name.
		criteria.addOrder(Order.asc("student.printName"));
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("admission.code", "code");
		projections.put("admission.id", "admId");
		projections.put("student.code", "stdCode");
		projections.put("student.printName", "printName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "programPeriodName");
		projections.put("section.sectionCode", "sectionCode");
		// Grouping by period and admission gives one row per admission per period, even when the
		// course enrollment join yields several rows for it.
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.createProjection(criteria, projections, proList);
		return criteria.list();
	}

	@Override
	public ProgramBatchStudent findAdmissionByAdmissionCodeandId(String admissionCodeFromFS, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.code", admissionCodeFromFS));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		// Only rows with a section match. The single-row limit returns the first one when the code
		// and period match several.
		criteria.add(Restrictions.isNotNull("section"));
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}
}
