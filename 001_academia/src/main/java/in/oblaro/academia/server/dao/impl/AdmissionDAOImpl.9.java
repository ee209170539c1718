package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniSignUpRequestModel;
import in.oblaro.academia.common.wsentity.WSStudentStatusDetail;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.StudentPromotionModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over Admission. In most methods a filter is added only when its
 * argument is non-null or non-empty, so a missing argument widens the search instead of matching
 * null.
 */
@Repository("admissionDAO")
public class AdmissionDAOImpl extends GenericIDGenDAOImpl<Admission, Long> implements AdmissionDAO {

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentPromotionModel> findAllAdmissionByStudentId(List<Long> studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list leaves every admission in the result.
		if (studentId != null && !studentId.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentId));
		}

		Map<String,String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("student.id","studentUserId");
		projections.put("admissionDate","firstAdmissionDate");
		projections.put("leaveDate","lastLeavingDate");

		// Sorting by student, then id, keeps each student's admissions together in id order.
		criteria.addOrder(Order.asc("student.id"));
		criteria.addOrder(Order.asc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentPromotionModel.class);

		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Admission> findAdmissionCodeForSmartSearch(String admissionCode, Boolean status, Boolean admissionStatus,
			Long academyLocationId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Admission.class);

		// The inner join drops admissions that have no student.
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		// The admission and student status filters apply only together with a non-empty code.
		// Without a code, both status arguments are ignored.
		if (admissionCode != null && !admissionCode.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("code", admissionCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
			criteria.add(Restrictions.eq("activeStatus", admissionStatus));
			criteria.add(Restrictions.eq("student.status", status));
		}
		// Zero or a negative id is treated the same as no location.
		if (academyLocationId != null && academyLocationId > 0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Admission> findStudentDetailsByStudentIdAndAcademyLocation(Long studentId, Long academyLocationId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		// With a null location, admissions at every location are returned.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// Only programs whose status equals 'O' are kept.
		criteria.add(Restrictions.eq("program.status", 'O'));
		// Together these keep only the enrolment row for the current period and section that is
		// neither completed nor exited.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		return criteria.list();
	}

	@Override
	public Admission findAdmissionIdByPBSTId(Long programBatchSeatConfigId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		if (programBatchSeatConfigId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
			criteria.add(Restrictions.eq("activeStatus", true));
			criteria.addOrder(Order.desc("id"));
			criteria.setMaxResults(1);
			// The limit of one row and the newest-id-first order make uniqueResult return the most
			// recent active admission rather than fail on several rows. Without a student id the
			// method returns null, even when a seat configuration id is given.
			return (Admission) criteria.uniqueResult();
		}
		return null;
	}

	@Override
	public Long findLatestAdmissionIdByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.setProjection(Projections.property("id"));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		// With no student id this returns the newest active admission of any student. It returns
		// null when nothing matches.
		return (Long) criteria.uniqueResult();
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public List<Admission> findAdmissionIdForSmartSearchActiveorInactiveStudent(String admissionCode,
			Boolean isInActiveAdmission, Boolean isInactiveStudentId, Long academyLocationId) {
			Criteria criteria = getCriteria(Admission.class);
			// The inner joins drop admissions lacking a student or a location.
			criteria.createAlias("student", "student", JoinType.INNER_JOIN);
			criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
			if (admissionCode != null && !admissionCode.equals("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				// Unlike the smart search above, this match ignores case.
				nameDisjunction.add(Restrictions.ilike("code", admissionCode, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			// A null or false argument means only active admissions are returned. Only true
			// selects inactive ones.
			if(isInActiveAdmission!=null && isInActiveAdmission) {
				criteria.add(Restrictions.eq("activeStatus", false));
			}
			else
				criteria.add(Restrictions.eq("activeStatus", true));

			// A null argument leaves student status unfiltered. True selects inactive students and
			// false selects active ones.
			if (isInactiveStudentId != null) {
				if (isInactiveStudentId) {
					criteria.add(Restrictions.eq("student.status", false));
				} else {
					criteria.add(Restrictions.eq("student.status", true));
				}
			}
			if (academyLocationId != null) {
				criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			}

			return executeCriteria(criteria);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public List<Admission> searchStudentByNameAndAcademy(String name, List<Long> academyLocationIdList,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);

		if (name != null && !name.equals("")) {

			// A non-empty text matches anywhere in the admission code, the student print name or
			// the student code.
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		// These conditions always apply, whether or not a name was given.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus", true));
		conjuction.add(Restrictions.isNotNull("student.version"));
		// A temporaryInActive value of null counts the same as false. Only students explicitly
		// flagged true are excluded.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> findStudentStatusByActiveAdmissions(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("studentStatus", "studentStatus",JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.setProjection(Projections.property("studentStatus.code"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<String> list = executeCriteria(criteria);
		List<String> finalList = new ArrayList<String>();
		// Each code is lowercased and everything except a to z is stripped. For example, "Pass-Out
		// 2" becomes "passout". Distinct codes can therefore collapse to the same string.
		if (CollectionUtils.isNotEmpty(list)) {
			// keep only the lowercase letters of each status code
			list.stream().forEach(action -> finalList.add(action.toLowerCase().replaceAll("[^a-z]", "")));
		}
		return finalList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Boolean findActiveStatusByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.add(Restrictions.eq("id", admissionId));
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.setProjection(Projections.property("activeStatus"));
		List<Boolean> results = criteria.list();
		// An admission that is missing and one that is inactive both give false. A found row can
		// only hold true because of the restriction above.
		if (results.isEmpty()) {
			return false;
		} else {
			return results.get(0);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSStudentStatusDetail> findStudentStatusDetails(List<Long> programIds, List<Long> batchIds,
			List<Long> periodIds, List<Long> sectionIds) {

		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);

		// An empty or null list adds no filter for that level.
		if (CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (CollectionUtils.isNotEmpty(periodIds)) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (CollectionUtils.isNotEmpty(sectionIds)) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		// Only the current, uncompleted, unexited period and section enrolment is reported.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "admissionCode");
		projections.put("student.code", "studentId");
		projections.put("person.externalSysRefOne", "suNumber");
		projections.put("person.printName", "printName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectonName");
		projections.put("studentStatus.value", "studentStatus");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSStudentStatusDetail.class);
		return executeCriteria(criteria);
	}

	@Override
	public Admission findByProgramAndAlIds(Long studentId, Long programId, Long alId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (alId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", alId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// There is no ordering, so when several admissions match, which one is returned is not
		// fixed. Each null argument drops its filter and widens the match.
		criteria.setMaxResults(1);
		return (Admission) criteria.uniqueResult();
	}

	@Override
	public List<Admission> findAdmissionProgramByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getAdmissionIdsByStudentId(Long studentId, Boolean isActive) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.setProjection(Projections.property("id"));
		// A null or false flag returns the student's admissions regardless of status.
		if (isActive != null && isActive) {
			criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		}
		return criteria.list();

	}

	@SuppressWarnings("unchecked")
	@Override
	public IdValueModel getByLatestAdmissionId(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("id", admissionIds));
		criteria.add(Restrictions.eq("activeStatus", true));
		// The latest active admission is chosen by admissionDate, not by id. The result is null
		// when none of the given ids is active.
		criteria.addOrder(Order.desc("admissionDate"));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("programBatchSeatConfiguration.id", "secondId");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueModel.class);
		return (IdValueModel) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Long findAdmissionIdByStudentIdAndProgramIdAndBatchId(Long studentId, Long programId, Long batchId) {
		Criteria criteria = getCriteria();
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		criteria.setProjection(Projections.property("id"));
		// Takes the first id in whatever order the database returns. If no active admission
		// matches, get(0) throws IndexOutOfBoundsException instead of returning null.
		return ((List<Long>) criteria.list()).get(0);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSAlumniSignUpRequestModel> findStudentAdmissionAndOtherRecords(
			WSAlumniSignUpRequestModel alumniGridModel) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		List<Criterion> orConditions = new ArrayList<>();
		// An empty string counts as no code.
		if (alumniGridModel.getAdmissionCode() != null && !alumniGridModel.getAdmissionCode().isEmpty()) {
			orConditions.add(Restrictions.eq("code", alumniGridModel.getAdmissionCode()));
		}

		if (alumniGridModel.getStudentCode() != null && !alumniGridModel.getStudentCode().isEmpty()) {
			orConditions.add(Restrictions.eq("student.code", alumniGridModel.getStudentCode()));
		}

		Disjunction orGroup = null;
		if (!orConditions.isEmpty()) {
			orGroup = Restrictions.or(orConditions.toArray(new Criterion[0]));
		}

		List<Criterion> andConditions = new ArrayList<>();
		// Program and batch must both match when both are given.
		if (alumniGridModel.getProgramId() != null) {
			andConditions.add(Restrictions.eq("program.id", alumniGridModel.getProgramId()));
		}

		if (alumniGridModel.getBatchId() != null) {
			andConditions.add(Restrictions.eq("batch.id", alumniGridModel.getBatchId()));
		}

		Conjunction andGroup = null;
		if (!andConditions.isEmpty()) {
			andGroup = Restrictions.and(andConditions.toArray(new Criterion[0]));
		}

		// When both groups exist they are joined by OR. A row matches if its admission or student
		// code matches, or if both program and batch match. For example, code "A1" with program 5
		// and batch 9 also returns a row from program 5, batch 9 whose code is different.
		if (orGroup != null && andGroup != null) {
			criteria.add(Restrictions.or(orGroup, andGroup));
		} else if (orGroup != null) {
			criteria.add(orGroup);
		} else if (andGroup != null) {
			criteria.add(andGroup);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("person.mobileCountryCode", "phoneCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.birthDate", "dateOfBirth");
		projections.put("genderCSM.value", "genderCSMValue");
		projections.put("academyLocation", "academyLoc");
		projections.put("program", "program");
		projections.put("batch", "batch");
		projections.put("person.salutation.id", "salutationId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSAlumniSignUpRequestModel.class, projectionList);
		// At most one row is returned, even though the result type is a list.
		criteria.setMaxResults(1);

		return executeCriteria(criteria);
	}

	@Override
	public Long findAdmissionIdByStudentIdProgramIdAndBatchId(Long studentId, Long programId, Long batchId) {
		Criteria criteria = getCriteria();
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.setProjection(Projections.property("id"));
		criteria.setMaxResults(1);
		// Unlike the similar lookup above, inactive admissions are included. The result is null
		// when nothing matches, and the choice among several matches is not fixed.
		return (Long) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, String> findCodeByAdmissionIds(List<Long> admissionIds) {
		Criteria criteria = getCriteria(Admission.class);
		// The map has one entry per admission found. Ids with no admission are simply absent.
		criteria.add(Restrictions.in("id", admissionIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "admissionId");
		projections.put("code", "admissionCode");
		ProjectionList list = Projections.projectionList();
		list.add(Projections.property("id"), "admissionId");
		list.add(Projections.property("code"), "admissionCode");
		DAOUtil.createProjection(criteria, projections, list);
		
		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long, String> admissionIdCodeMap = new HashMap<Long, String>();
		// The keys read here must equal the aliases given to the projection list above. A renamed
		// alias yields null keys and values.
		listOfMap.forEach(map -> {
		    admissionIdCodeMap.put((Long)map.get("admissionId"), (String)map.get("admissionCode"));
		});
		
		return admissionIdCodeMap;
	}
}
