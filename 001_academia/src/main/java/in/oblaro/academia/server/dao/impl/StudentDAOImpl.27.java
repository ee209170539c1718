package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAccountDetails;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentNominationLoaderModel;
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

	/**
	 * Returns one map per matching student-admission row, holding the keys given below.
	 */
	@Override
	public List<Map> findStudentDetailsByAcademyLocationIdsAndPbscIds(String studentNameOrCode,
			List<Long> academyLocationIds, List<Long> programGroupIdList, List<Long> pbscIdList, List<Long> userIdList,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The admission join is a left outer join, but a student without an admission has null
		// here and fails this test. Only students with an active admission are returned.
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		// userIdList must not be null, since isEmpty is called on it directly. Students whose id
		// is in it are left out.
		if (!userIdList.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", userIdList)));
		}
		// Null or blank search text adds no name filter.
		if (StringUtils.isNotBlank(studentNameOrCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("firstName", studentNameOrCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("lastName", studentNameOrCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("code", studentNameOrCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("admissions.academyLocation.id", academyLocationIds));
		}
		if (CollectionUtils.isNotEmpty(pbscIdList)) {
			criteria.add(Restrictions.in("admissions.programBatchSeatConfiguration.id", pbscIdList));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("printName", "studentName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("status", "status");
		ProjectionList projectionList = Projections.projectionList();
		// Without criteria no pagination is applied and every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one bean per joined row, ordered by the person's print name.
	 */
	@Override
	public List<WSStudentDetails> findStudentsDetail(Long studentId, String studentNameOrCode,
			List<Long> programBatchSeatConfigIds, DataListCriteria dataListCriteria, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
		if (null != studentNameOrCode) {
			// A '%' typed by the user also acts as a wildcard inside the ANYWHERE pattern, so such
			// broad searches are capped at 1000 rows.
			if (null != studentNameOrCode && studentNameOrCode.contains("%")) {
				criteria.setMaxResults(1000);
			}
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("code", studentNameOrCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("person.printName", studentNameOrCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("admissions.code", studentNameOrCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (CollectionUtils.isNotEmpty(programBatchSeatConfigIds)) {
			criteria.add(Restrictions.in("programBatchStudents.programBatchSeatConfiguration.id",
					programBatchSeatConfigIds));
		}
		// A given studentId takes precedence: academyLocationIds are then ignored, though the name
		// and seat-configuration filters still apply.
		if (null != studentId) {
			criteria.add(Restrictions.eq("id", studentId));
		} else if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("person.printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The admission id is returned as "id" and the student id as "studentId". The joins over
		// admissions, programBatchStudents and personAddresses can yield several rows for one
		// student, e.g. two addresses give two rows.
		projections.put("admissions.id", "id");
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
		projections.put("id", "studentId");
		projections.put("programBatchStudents.programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("advisorId.printName", "advisorName");
		projections.put("status", "status");
		projections.put("admissions.code", "admissionCode");
		projections.put("admissions.activeStatus", "admissionActiveStatus");
		final ProjectionList projectionList = Projections.projectionList();
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentDetails.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public WSAccountDetails findBankDetailsById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("bankDetail.id", "id");
		projections.put("bankDetail.accountNumber", "accountNo");
		projections.put("bankDetail.beneficiaryName", "beneficiaryName");
		final ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAccountDetails.class);
		// Returns null when no student has this id, and throws if the joins produce more than one
		// row.
		return (WSAccountDetails) criteria.uniqueResult();
	}

	@Override
	public Map<Long, WSNameValueModel> findStudentDetailsByStudentId(List<Long> studentIds) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createCriteria("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("activeStatus", true));
		// Only active admissions of the listed students are read.
		criteria.add(Restrictions.in("student.id", studentIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
        projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
        projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
        projections.put("student.id", "studentId");
        
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> mapList = executeCriteria(criteria);
		Map<Long, WSNameValueModel> newMap = new HashMap<Long, WSNameValueModel>();
		mapList.stream().forEach(action -> {
			WSNameValueModel nameValue = new WSNameValueModel();
			nameValue.setValue((String) action.get("programPeriodName"));
			nameValue.setId((Long) action.get("programBatchSeatConfigurationId"));
			nameValue.setPeriodYearId((Long) action.get("programBatchPeriodConfigurationId"));
			// The result is keyed by student id. A student with several active admissions keeps
			// only the last row read, and no order is set, so which one survives is unspecified.
			newMap.put((Long) action.get("studentId"), nameValue);
		});
		return newMap;
	}

	
	/**
	 * This Method gets the student current program period
	 *
	 */
	@Override
	public Map<Long, WSNameValueModel> findStudentDetailsByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createCriteria("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.add(Restrictions.eq("student.id", studentId));
		// Only the period marked current for the program counts, so a student with one active
		// admission yields at most one entry.
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", true));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
		projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "programPeriodName");
		projections.put("programBatchPeriodConfiguration.programPeriodSeq", "programPeriodSeq");
		projections.put("student.id", "studentId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> mapList = executeCriteria(criteria);
		Map<Long, WSNameValueModel> newMap = new HashMap<Long, WSNameValueModel>();
		mapList.stream().forEach(action -> {
			WSNameValueModel nameValue = new WSNameValueModel();
			nameValue.setValue((String) action.get("programPeriodName"));
			nameValue.setId((Long) action.get("programBatchSeatConfigurationId"));
			// programPeriodSeq must come back as an Integer for this cast to succeed.
			nameValue.setProgramPeriodSeq((Integer)  action.get("programPeriodSeq"));
			nameValue.setPeriodYearId((Long) action.get("programBatchPeriodConfigurationId"));
			newMap.put((Long) action.get("studentId"), nameValue);
		});
		return newMap;
	}

	/**
	 * This Method gets the student List for the Scholarship Nomination import
	 * utility
	 *
	 */
	@Override
	public List<StudentNominationLoaderModel> fetchTheListofStudentForImportUtiltyForScholarshipNomination(
			List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds,
			Long academicTermId, String scholarshipCategory) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// This inner join drops students with no user academy location. The location filter below
		// checks these rows, not the admission's location.
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
		// The inner joins from here on drop students with no batch assignment. In practice this
		// also requires an admission, despite the left outer join above.
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);

		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}
		if (CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (CollectionUtils.isNotEmpty(periodIds)) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		// Students flagged as deleted are excluded.
		criteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.externalSysRefOne", "externalReferenceNumber1");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName", "batchName");
		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				StudentNominationLoaderModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public WSStudentDetails studentBasicDetailsForFlyOutByIdForFee(Long studentId, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// Both ids are required, so the row is narrowed to one admission of one student.
		criteria.add(Restrictions.eq("admissions.id", admissionId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("castCategory.value", "castCategoryName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("admissions.code", "admissionID");
		projections.put("batch.batchName", "batch");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "period");
		projections.put("seatType.seatName", "seatType");
		projections.put("application.code", "applicationID");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("person.photoUrl", "photo");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("person.id", "personId");
		projections.put("advisorId.printName", "advisorName");
		projections.put("admissions.activeStatus", "admissionActiveStatus");
		projections.put("status", "status");

		final ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentDetails.class, projectionList);
		// uniqueResult returns null when nothing matches and throws if more than one row remains,
		// e.g. when the admission has several batch-student records.
		return (WSStudentDetails) criteria.uniqueResult();
	}

	@Override
	public Map<Long, Map> findPersonIdAndAdmissionCodebyStudentIDs(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		// A null or empty list adds no filter, and the query is then never executed (see below),
		// so the result is an empty map.
		if (!CollectionUtils.isEmpty(studentIds)) {
			criteria.add(Restrictions.in("id", studentIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.id", "personId");
		projections.put("admissions.code", "admissionsCode");
		projections.put("id", "studentId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		Map<Long, Map> idslist = new HashMap<Long, Map>();
		if (!CollectionUtils.isEmpty(studentIds)) {
			List<Map> listData = executeCriteria(criteria);
			for (Map m : listData) {
				// Keyed by student id; a later row for the same student replaces an earlier one.
				idslist.put((Long) m.get("studentId"), m);
			}
		}
		return idslist;
	}

	@Override
	public NameValueModel findStudentOtherName(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.printNameOtherLanguage", "value");
		final ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		// Returns null when no student has this id.
		return (NameValueModel) criteria.uniqueResult();

	}

	@Override
	public List<Student> getListOfInActiveStudents(List<Long> studentIds) {
		Criteria criteria = this.getCriteria();
		// Inner joins require the student to have an admission with an academy location.
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		// These joins add no restriction. They only multiply rows, which the distinct transformer
		// below collapses.
		criteria.createAlias("academyLocation.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", studentIds));
		// A status of false marks the student as inactive.
		criteria.add(Restrictions.eq("status", Boolean.FALSE));
		// De-duplication happens in memory after the rows are fetched, so the database may return
		// more rows than the list holds.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Student findStudentWithPersonByStudentId(Long studentID) {

		Criteria criteria = this.getCriteria();
		// An inner join, so a student without a person record is not found and null is returned.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", studentID));
		return (Student) criteria.uniqueResult();

	}

	@Override
	public Long validateStudentByUserId(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("activeStatus", true));
		// Only admissions with no inactive reason code qualify.
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		// With a null studentId, any qualifying student matches and the first id found is
		// returned.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.setProjection(Projections.property("student.id"));
		List<Long> list = criteria.list();
		// 0 stands for "no valid student"; callers should test for it rather than null.
		if (list.size() < 1) {
			return 0L;
		} else {
			return list.get(0);
		}
	}

	@Override
	public List<Student> findAllActiveStudentsFromLocation(Long locationId, String studentCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

		if (locationId != null) {
			criteria.add(Restrictions.eq("location.id", locationId));
		}

		// Despite its name, studentCode is matched against the name fields as well as the code.
		if (StringUtils.isNotBlank(studentCode)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("firstName", studentCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("middleName", studentCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("lastName", studentCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("printName", studentCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("code", studentCode, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// This test on the left-joined admission excludes students without an active admission.
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		// Removes duplicate students produced by the admissions join.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
