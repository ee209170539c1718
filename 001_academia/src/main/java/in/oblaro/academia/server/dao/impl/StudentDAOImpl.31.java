package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSLmsStudentDetails;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.SageStudentsData;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	@SuppressWarnings("unchecked")
	@Override
	public List<WSLmsStudentDetails> getLmsStudentDetails(String studentCode, String academyLocationDisplayName, String academicTerm, Boolean activeStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// From admissions on, every join is a left outer join, so students without an admission or
		// batch still appear, with nulls in those columns.
		criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		// When activeStatus is TRUE, the batch row must also have no exit date. When it is FALSE,
		// only the student status is checked. When it is null, neither filter applies.
		if(activeStatus != null){
			if(activeStatus){
				criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
			}
			criteria.add(Restrictions.eq("status", activeStatus));
		}

		if (StringUtils.isNotBlank(studentCode)) {
			criteria.add(Restrictions.eq("code", studentCode));
		}
		// These filters sit on left-joined aliases, so students whose term or location is missing
		// drop out once a value is given.
		if (StringUtils.isNotBlank(academicTerm)) {
			criteria.add(Restrictions.eq("academicTerm.value", academicTerm));
		}
		if (StringUtils.isNotBlank(academyLocationDisplayName)) {
			criteria.add(Restrictions.eq("academyLocation.displayName", academyLocationDisplayName));
		}
		// Keys are criteria property paths and values are WSLmsStudentDetails bean properties.
		// Each alias used in a key must be created above.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "studentId");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.birthDate", "dateOfBirthDate");
		projections.put("genderCSM.value", "gender");
		projections.put("nationality.value", "nationality");
		projections.put("admission.admissionDate", "admissionDateDate");
		projections.put("person.emailId", "email");
		projections.put("person.mobileCountryCode", "countryCode");
		projections.put("person.mobileNumber", "phone");

		ProjectionList proList = Projections.projectionList();

		// Only inactive lookups put a group-by on admission.id into the projection list handed to
		// DAOUtil.
		if(activeStatus != null && !activeStatus){
			proList.add(Projections.groupProperty("admission.id"));
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSLmsStudentDetails.class, proList);

		return executeCriteria(criteria);
	}
	
	/**
	 * The argument is matched against the student's own id, and the linked person's id is
	 * returned. The result is null when no student has that id.
	 */
	@Override
	public Long findPersonIdByUserId(Long personId) {
		Criteria criteria = getCriteria();
		// A default alias is an inner join, so a student with no person also returns null.
		criteria.createAlias("person", "person");
		criteria.add(Restrictions.eq("id", personId));
		criteria.setProjection(Projections.property("person.id"));
		return (Long) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSStudentDetails> findStudentsDetailByProgramBatchPeriod(String studentNameOrCode,
			List<Long> programBatchPeriodConfigIds, Long academicTermId, Boolean isMultiAccessAllowForSibiling,
			Boolean allStudents, Boolean status, Boolean admissionStatus, DataListCriteria dataListCriteria,
			List<Long> academyLocationIds, Boolean isInactive, List<Long> programBatchSeatConfigIds) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions","admissions",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address","address",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId","advisorId",JoinType.LEFT_OUTER_JOIN);
		
		if (null != studentNameOrCode) {
			if (studentNameOrCode.contains("%")) {
				criteria.setMaxResults(1000);
			}
			// Both branches wrap the text in wildcards and match case-insensitively, so "ab"
			// becomes "%ab%" and matches either the student code or the print name. A '%' typed by
			// the caller also acts as a wildcard, which is why such searches are capped at 1000
			// rows.
			criteria.add(Restrictions.or(Restrictions.conjunction()
					.add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
			    Restrictions.disjunction()
						.add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}
		
		// isInactive wins over allStudents. The status and admissionStatus filters below are ANDed
		// on top, so passing status TRUE together with isInactive, or status FALSE with the
		// default current-period filter, returns no rows.
		if(isInactive != null && isInactive) {
			criteria.add(Restrictions.eq("status", Boolean.FALSE));
		}else {
			// By default only active students are kept, and only their current, uncompleted period
			// and section rows. allStudents TRUE drops this filter.
			if (allStudents == null || !allStudents) {				
						criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
						criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
						criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
						criteria.add(Restrictions.eq("status", Boolean.TRUE));
			}
		}		
		
		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		if(admissionStatus != null) {
			criteria.add(Restrictions.eq("admissions.activeStatus",admissionStatus));
		}
		
		if(academicTermId != null) {
			// The period-configuration alias exists only when a term is requested, so nothing else
			// here may refer to it unconditionally.
			criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));			
		}
		
		if(CollectionUtils.isNotEmpty(programBatchPeriodConfigIds)) {
			criteria.add(Restrictions.in("programBatchStudents.programBatchPeriodConfiguration.id", programBatchPeriodConfigIds));
		}
		if(CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.add(Restrictions.in("program.academyLocation.id",academyLocationIds));
		}
		
		if(CollectionUtils.isNotEmpty(programBatchSeatConfigIds)) {
			criteria.add(Restrictions.in("programBatchStudents.programBatchSeatConfiguration.id",programBatchSeatConfigIds));
		}
		
		// Rows are sorted by print name, then by newest admission first within the same name.
		criteria.addOrder(Order.asc("person.printName"));
		criteria.addOrder(Order.desc("admissions.id"));
		
		// Values must match WSStudentDetails property names as spelled, including
		// "admisssionPrimaryId" and "primaryeEmailId".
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
		projections.put("advisorId.printName","advisorName");
		projections.put("status", "status");
		
		ProjectionList projectionList = Projections.projectionList();
		// Without dataListCriteria no paging is applied and every matching row is returned, apart
		// from the wildcard cap.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentDetails.class, projectionList);

		return executeCriteria(criteria);
	}

	
	@Override
	public Student findByInactiveStudentByCode(String studentCode) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("code", studentCode));
		criteria.add(Restrictions.eq("status", false));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// The admissions join gives one row per admission, and this collapses them back to the
		// student. uniqueResult returns null when no inactive, undeleted student has the code.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Student) criteria.uniqueResult();
	}

	@Override
    public Long getInactiveStudentAcademyLocationIdById(Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.FALSE));
        criteria.add(Restrictions.eq("status", Boolean.FALSE));
        criteria.add(Restrictions.eq("id", studentId));
        // A student with inactive admissions at more than one location yields several distinct
        // ids. No order is set, so which one comes first is not fixed.
        criteria.setProjection(Projections.distinct(Projections.property("academyLocation.id")));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // get(0) throws IndexOutOfBoundsException when no inactive admission matches this inactive
        // student.
        return (Long) executeCriteria(criteria).get(0);
    }

	@Override
	public List<SageStudentsData> findStudentDataSage200(Long academyLocationId, String programCode,
			String batchCode, Date admissionFromDate, Date admissionToDate, Date lastUpdatedFromDate,  Date lastUpdatedToDate) {
		// This is a native SQL call to a stored procedure, with the name quoted in MySQL
		// backticks. aliasToBean needs the procedure's column aliases to match SageStudentsData
		// property names. Null arguments are passed through to the procedure unchanged.
		String hql = "CALL `getSAGEStudentsData`(:academyLocationId, :programCode, :batchCode,:admissionFromDate,:admissionToDate,:lastUpdatedFromDate,:lastUpdatedToDate);";
		Query query = getCrntSession().createSQLQuery(hql)
				.setParameter("academyLocationId", academyLocationId)
				.setParameter("programCode", programCode)
				.setParameter("batchCode", batchCode)
				.setParameter("admissionFromDate", admissionFromDate)
				.setParameter("admissionToDate", admissionToDate)
				.setParameter("lastUpdatedFromDate", lastUpdatedFromDate)
				.setParameter("lastUpdatedToDate", lastUpdatedToDate).setResultTransformer(Transformers.aliasToBean(SageStudentsData.class));
		return query.list();
	}

	/**
	 * Loads one student together with its person and many optional lookups in one query. Person is
	 * an inner join, so a student without a person comes back null, while every other association
	 * may be absent.
	 */
	@Override
    public Student findByIdStudentPersonalUpdate(Long id) {
        Criteria criteria = getCriteria(); 
        criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("person.salutation","salutation",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.bankDetail","bankDetail",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("bankDetail.accountTypeId","accountTypeId",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.dietPreference", "dietPreference", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships","personRelationships",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentAttendanceGroup", "studentAttendanceGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personDisability", "personDisability", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personDisability.studentPerson", "studentPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personDisability.haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personEducationInterventions", "personEducationInterventions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personEducationInterventions.educationInterventions", "educationInterventions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.contactLanguage", "contactLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.secondaryCitizenship", "secondaryCitizenship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderIdentityCSM", "genderIdentityCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.ethnicityCSM", "ethnicityCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.careLeaverCSM", "careLeaverCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.sexualOrientationCSM", "sexualOrientationCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.termTimeAccomodationTypeCSM", "termTimeAccomodationTypeCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.allIntakeYear", "allIntakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
		return (Student) criteria.uniqueResult();
	}

	/**
	 * Returns one map per joined row, keyed by the projection names below. Person addresses and
	 * batch rows are left-joined collections, so one student can appear several times.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findStudentDetailsForReceipts(String studentNameOrCode, Long studentId, List<Long> programBatchSeatConfigIds, String ids,
			Long academicTermId, Boolean isMultiAccessAllowForSibiling, Boolean allStudents, Boolean status, Boolean admissionStatus) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions","admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration","programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);

		if (null != studentNameOrCode) {
			if (studentNameOrCode.contains("%")) {
				criteria.setMaxResults(1000);
			}
			criteria.add(Restrictions
					.or(Restrictions.conjunction()
							.add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
							Restrictions.disjunction().add(Restrictions
									.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}
		// The ids string is turned into a list of student ids by DAOUtil. The one-member
		// disjunction acts as a plain IN on id and is ANDed with studentId when both are given.
		List<Long> list = null;
		if (ids != null) {
			list = DAOUtil.StringConvertToListValues(ids);
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.in("id", list));
			criteria.add(nameDisjunction);
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}

		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admissions.activeStatus", admissionStatus));
		}

		if (academicTermId != null) {
			criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("programBatchPeriodConfiguration.academicTerm","academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// A null or empty seat-configuration list applies no seat filter.
		if (programBatchSeatConfigIds != null && programBatchSeatConfigIds.size() > 0) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigIds));
		}
		criteria.addOrder(Order.asc("person.printName"));
		// These keys become the map keys the receipt callers read, so renaming one changes the
		// returned maps.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("address.addressText", "addressText");
		projections.put("address.primaryeEmailId", "primaryeEmailId");
		projections.put("address.alternateEmailId", "alternateEmailId");
		projections.put("address.cellNo", "cellNo");
		projections.put("person.id", "personId");
		projections.put("admissions.id", "admissionID");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");
		projections.put("advisorId.printName", "advisorName");
		projections.put("status", "status");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map> studentacAdemyLocationForBillCreationByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("id", studentId));
		// These restrictions sit on a left-joined alias, so a student without a current,
		// uncompleted, non-exited batch row gives an empty list. A student with several such rows
		// gives one map per row.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		
        ProjectionList projectionList = Projections.projectionList();
        // Each map holds a single key, "academyLocationId".
        projectionList.add(Projections.property("academyLocation.id"), "academyLocationId");
        criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		return executeCriteria(criteria);
	}
}
