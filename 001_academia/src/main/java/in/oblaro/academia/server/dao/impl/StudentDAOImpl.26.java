package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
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
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	@Override
	public Student findStudentWithPersonByStudentCode(String studentID) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("code", studentID));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		// Returns null when no row matches. It throws when the code has more than one active
		// admission, because the inner join yields one row per admission.
		return (Student) criteria.uniqueResult();
	}

	@Override
	public List<EducationHistory> studentEducationDetailsWithSubject(Long studentPersonId) {
		Criteria criteria = getCriteria(EducationHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		if (studentPersonId != null) {
			criteria.add(Restrictions.eq("person.id", studentPersonId));
		}
		// This WHERE test on a left-joined alias removes histories that have no examPassed value.
		criteria.add(Restrictions.isNotNull("examPassed.value"));
		// The newest examination year comes first.
		criteria.addOrder(Order.desc("yearOfExamination"));
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findStudentsByAcademyLocationIds(String studentNameOrCode, List<Long> academyLocationIds, Long intakeYearId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		if (intakeYearId != null) {
			// Students whose batch or intake year is missing fail this test even though the joins
			// are outer.
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (StringUtils.isNotBlank(studentNameOrCode)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("code", studentNameOrCode, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("person.printName", studentNameOrCode, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		// A null or empty list means no location filter, not an empty result.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("person.id", "personId");
		projections.put("status", "status");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.mobileCountryCode", "mobileCountryCode");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		// The sort is added before the projection is built.
		criteria.addOrder(Order.asc("printName"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSStudentDetails> findStudentsDetail(String studentNameOrCode, List<Long> academyLocationIds,
			Boolean allStudents, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		// A null allStudents is treated as false. Only students in their current period and
		// section who have not completed or exited are kept. These tests on the outer-joined alias
		// also drop students with no programBatchStudents row.
		if (allStudents == null || !allStudents) {
			criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		}
		// Only null skips the name filter. An empty string becomes "%%", which matches every
		// non-null code or name. A % or _ typed by the caller acts as a wildcard, because the
		// input is not escaped.
		if (null != studentNameOrCode) {
			// Each wrapper holds one criterion, so this is simply code ilike OR printName ilike.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}

		criteria.addOrder(Order.asc("person.printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("program.academyLocation.id", "academyLocationId");
		projections.put("status", "status");
		projections.put("person.id", "personId");
		ProjectionList projectionList = Projections.projectionList();
		// Without dataListCriteria no paging is applied and the full result is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentDetails.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSStudentDetails> findStudentsDetail(String studentNameOrCode, List<Long> programBatchSeatConfigIds,
			Long academicTermId, Boolean isMultiAccessAllowForSibiling, Boolean allStudents, Boolean status, Boolean admissionStatus,
			DataListCriteria dataListCriteria, List<Long> academyLocationIds, Boolean isInactive) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Each to-many join multiplies rows. A student with two admissions and two addresses can
		// appear four times, once per admission and address.
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);

		if (null != studentNameOrCode) {
			if (studentNameOrCode.contains("%")) {
				// If % is used as wildcard, should set max results in criteria
				criteria.setMaxResults(1000);
			}

			// This uses like, not ilike, so case handling follows the database's LIKE, unlike the
			// other finders.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + studentNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.like("person.printName", "%" + studentNameOrCode + "%"))));
		}
		// isInactive=true returns only students whose status is false and skips the current-period
		// filters whatever allStudents says.
		if (isInactive != null && isInactive) {
			criteria.add(Restrictions.eq("status", Boolean.FALSE));
		} else {
			// A null allStudents is treated as false here too. That branch also forces status to
			// TRUE.
			if (allStudents == null || !allStudents) {
				criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
				criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
				criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
				criteria.add(Restrictions.eq("status", Boolean.TRUE));
			}
		}
		// This test is ANDed with the status test above. For example, status=false with the
		// active-only branch in force returns no rows.
		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admissions.activeStatus", admissionStatus));
		}
		// The period-configuration join is created only when a term is given, so it adds rows only
		// in that case.
		if (academicTermId != null) {
			criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		if (CollectionUtils.isNotEmpty(programBatchSeatConfigIds)) {
			criteria.add(Restrictions.in("programBatchStudents.programBatchSeatConfiguration.id", programBatchSeatConfigIds));
		}
		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		criteria.addOrder(Order.asc("person.printName"));
		// Within the same name, the higher admission id comes first.
		criteria.addOrder(Order.desc("admissions.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("program.academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		// The alias keeps the spelling "admisssionPrimaryId", which the WSStudentDetails mapping
		// must match.
		projections.put("admissions.id", "admisssionPrimaryId");
		projections.put("programBatchStudents.programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("advisorId.printName", "advisorName");
		projections.put("status", "status");
		projections.put("admissions.activeStatus", "admissionActiveStatus");
		ProjectionList projectionList = Projections.projectionList();
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentDetails.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * This variant has no isInactive branch and never forces status. It filters location through
	 * admissions.academyLocation but projects program.academyLocation.id.
	 */
	@Override
	public List<WSStudentDetails> findSholarshipAwardeeListStudentsDetail(String studentNameOrCode,
			List<Long> programBatchSeatConfigIds, Long academicTermId, Boolean isMultiAccessAllowForSibiling,
			Boolean allStudents, Boolean status, Boolean admissionStatus, DataListCriteria dataListCriteria,
			List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);

		if (null != studentNameOrCode) {
			if (studentNameOrCode.contains("%")) {
				// If % is used as wildcard, should set max results in criteria
				criteria.setMaxResults(1000);
			}
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// A null allStudents restricts the result to the current period and section, as in
		// findStudentsDetail.
		if (allStudents == null || !allStudents) {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admissions.activeStatus", admissionStatus));
		}
		if (academicTermId != null) {
			criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		if (CollectionUtils.isNotEmpty(programBatchSeatConfigIds)) {
			criteria.add(Restrictions.in("programBatchStudents.programBatchSeatConfiguration.id", programBatchSeatConfigIds));
		}

		criteria.addOrder(Order.asc("person.printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("program.academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		projections.put("admissions.id", "admisssionPrimaryId");
		projections.put("programBatchStudents.programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("advisorId.printName", "advisorName");
		projections.put("status", "status");

		ProjectionList projectionList = Projections.projectionList();
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentDetails.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public Map studentBasicDetails(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// Only active admissions are considered.
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("id", studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("seatType.seatName", "seatType");
		projections.put("application.code", "applicationID");
		projections.put("person.photoUrl", "photo");
		projections.put("person.id", "personId");
		projections.put("admissions.id", "admissionIds");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		// "id" is already a key, so this put replaces its alias. The student id comes back only
		// under "userId".
		projections.put("id", "userId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		// More than one row, such as an active admission with two programBatchStudents rows, makes
		// uniqueResult throw. It returns null when the student has no active admission.
		return (Map) criteria.uniqueResult();

	}

	@Override
	public List<String> findExternalSysRefOneIds(String externalSysRefOne, String externalSysRefTwo, String externalSysRefThree) {
		// All non-blank arguments are ANDed as substring matches. Each later setProjection
		// replaces the earlier one, so the values come from the last non-blank field. The earlier
		// orders remain.
		Criteria criteria = getCriteria(Person.class);

		if (StringUtils.isNotBlank(externalSysRefOne)) {
			criteria.add(Restrictions.like("externalSysRefOne", externalSysRefOne, MatchMode.ANYWHERE));
			criteria.setProjection(
					Projections.distinct(Projections.projectionList().add(Projections.property("externalSysRefOne"), "externalSysRefOne")));
			criteria.addOrder(Order.asc("externalSysRefOne"));
		}
		if (StringUtils.isNotBlank(externalSysRefTwo)) {
			criteria.add(Restrictions.like("externalSysRefTwo", externalSysRefTwo, MatchMode.ANYWHERE));
			criteria.setProjection(
					Projections.distinct(Projections.projectionList().add(Projections.property("externalSysRefTwo"), "externalSysRefTwo")));
			criteria.addOrder(Order.asc("externalSysRefTwo"));
		}
		if (StringUtils.isNotBlank(externalSysRefThree)) {
			criteria.add(Restrictions.like("externalSysRefThree", externalSysRefThree, MatchMode.ANYWHERE));
			criteria.setProjection(
					Projections.distinct(Projections.projectionList().add(Projections.property("externalSysRefThree"), "externalSysRefThree")));
			criteria.addOrder(Order.asc("externalSysRefThree"));
		}
		// At most 100 values are returned.
		criteria.setMaxResults(100);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findStudentAcademyLocationByStudentCodeForReceipt(String userCode) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", userCode));
		criteria.setProjection(Projections.property("academyLocation.id"));
		// One entry per admission row. A student without admissions yields a single null.
		return criteria.list();
	}
	@Override
	public Long findStudentAcademyLocationByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		criteria.setProjection(Projections.property("academyLocation.id"));
		// A student with more than one admission makes uniqueResult throw. It returns null when
		// the student has no admission or the admission has no location.
		return (Long) criteria.uniqueResult();

	}
	@Override
	public String findVANByStudent(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personCustomData", "personCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// This is null when the person has no personCustomData row.
		criteria.setProjection(Projections.property("personCustomData.cf1"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (String) criteria.uniqueResult();
	}

	@Override
	public Map<String, Object> findStudentByVAN(String VAN){
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personCustomData", "personCustomData", JoinType.LEFT_OUTER_JOIN);
		// Two students with the same VAN make uniqueResult throw. An unknown VAN gives null.
		criteria.add(Restrictions.eq("personCustomData.cf1", VAN));
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "studentId");
		projections.put("code", "studentCode");
		projections.put("personCustomData.cf1", "VAN");
		projections.put("printName", "studentName");
		DAOUtil.createProjection(criteria, projections);
		DAOUtil.createProjection(criteria, projections, projectionList);
		return (Map) criteria.uniqueResult();
	}

	@Override
	public String findExternalRefNo(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		// The inner join means a student without a person yields null, the same as an unknown id.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		criteria.setProjection(Projections.property("person.externalSysRefOne"));
		return (String) criteria.uniqueResult();
	}

}
