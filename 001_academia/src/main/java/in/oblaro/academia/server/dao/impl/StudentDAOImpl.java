package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {
	
	public static Logger log = LogManager.getLogger(StudentDAOImpl.class);
	
	private static final String TRANSFER_CARD_FOR_VELOCITY = "TRANSFER_CARD_FOR_VELOCITY";
	
	public StudentDAOImpl() {
		super(Student.class);
	}
	
	@Override
	public Student findById(Long id) {
		Criteria criteria = getCriteria();
		// Person is the only inner join, so a student without a person is not found and null is
		// returned. All other joins are outer so that a missing association leaves a null field
		// instead of dropping the student.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId", "accountTypeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.dietPreference", "dietPreference", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentAttendanceGroup", "studentAttendanceGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentAttendanceGroup.attendanceGroup", "attendanceGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personDisability", "personDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personDisability.studentPerson", "studentPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personDisability.haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personEducationInterventions", "personEducationInterventions",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personEducationInterventions.educationInterventions", "educationInterventions",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.contactLanguage", "contactLanguage", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.secondaryCitizenship", "secondaryCitizenship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderIdentityCSM", "genderIdentityCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.ethnicityCSM", "ethnicityCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.careLeaverCSM", "careLeaverCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.sexualOrientationCSM", "sexualOrientationCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.termTimeAccomodationTypeCSM", "termTimeAccomodationTypeCSM",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.allIntakeYear", "allIntakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		return (Student) criteria.uniqueResult();
	}
	
	@Override
	public Long validateStudent(String studentId, String studentName) {

		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("activeStatus", true));
		criteria.add(Restrictions.isNull("inactiveReasonCode"));
		criteria.setProjection(Projections.property("student.id"));

		// studentId is compared with the admission code, not with Student.id. A null or empty
		// value adds no filter. With both arguments empty, the method succeeds only if exactly one
		// active admission exists in total.
		if (studentId != null && !studentId.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("code", studentId));
		}

		if (studentName != null && !studentName.equalsIgnoreCase("")) {
			// This uses like rather than the ilike used elsewhere, so whether case matters depends
			// on the database.
			criteria.add(Restrictions.like("student.printName", studentName, MatchMode.ANYWHERE));
		}

		// Only a single unambiguous match counts as a valid student
		List<Long> list = criteria.list();
		// Both an unmatched lookup and an ambiguous one return 0, so callers cannot tell them
		// apart. Rows are per admission with no distinct, so a student with two qualifying
		// admissions also counts as ambiguous and gets 0.
		if (list.size() != 1) {
			return 0l;
		}
		return list.get(0);
	}

	@Override
	public List<Student> findAllByAcademyLocations(List<Long> academyLocationIds) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		// The location join repeats a student once per matching location, and the distinct
		// transformer collapses those repeats to one Student each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	@Override
	public Student findByStudentCode(String studentCode) {
		Criteria criteria = getCriteria();

		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("code", studentCode));

		// The joined admissions collection repeats the student row once per admission, and the
		// distinct transformer folds these back into one Student.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// Returns null when no student has this code.
		return (Student) criteria.uniqueResult();
	}
	
	@Override
	public Student findByStudentCodeForHostelLoader(String studentCode) {
		Criteria criteria = getCriteria();

		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", studentCode));

		// The distinct transformer folds the rows repeated by the admissions join into one
		// Student.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return (Student) criteria.uniqueResult();
	}
	
	@Override
	public List<Long> findBySeatConfigIdByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		// These flags, together with a null exit date, select only the student's current,
		// unfinished, still-active period row. The result is an empty list when there is none.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		// The filters on programBatchStudents drop students with no such row, so the outer joins
		// act as inner ones here.
		criteria.add(Restrictions.eq("id", studentId));

		Projection projection = Projections.property("programBatchSeatConfiguration.id");
		criteria.setProjection(projection);

		return criteria.list();
	}
	
	@Override
	public List<Student> findAllByStudentCode(String studentCode) {
		// A null or blank code returns an empty list without querying.
		if (StringUtils.isBlank(studentCode)) {
			return Collections.emptyList();
		}
		final Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "addressCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId", "accountTypeId", JoinType.LEFT_OUTER_JOIN);
		// ilike with EXACT is case-insensitive equality, so "ab12" also finds "AB12". Several
		// students differing only by case can be returned, which is why this returns a list.
		criteria.add(Restrictions.ilike("code", studentCode, MatchMode.EXACT))
				.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}
	
	@Override
	public List<Student> searchStudentByName(String name, List<Long> academyLocationIdses) {
		Criteria criteria = getCriteria(Student.class);
		// A null or empty location list means no location restriction at all.
		if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
			criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIdses));
		}		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		// A blank name adds no name filter, so all active students are returned. Otherwise a hit
		// in any of the listed fields is enough.
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("firstName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("middleName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("lastName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("printName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("printName"));

		// Only students whose status is true are returned.
		criteria.add(Restrictions.eq("status", Boolean.TRUE));

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findStudentDetails(String studentNameOrCode, Long studentId, List<Long> programBatchSeatConfigIds,
			String ids, Long academicTermId, Boolean isMultiAccessAllowForSibiling, Boolean allStudents, Boolean status,
			Boolean admissionStatus) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);

		if (null != studentNameOrCode) {
			// Searches containing a wildcard are capped in size
			if (studentNameOrCode.contains("%")) {
				criteria.setMaxResults(1000);
			}
			// A row matches when the term is a case-insensitive substring of either the code or
			// the person's print name.
			criteria.add(Restrictions.or(
					Restrictions.conjunction()
							.add(Restrictions.ilike("code", "%" + studentNameOrCode + "%")),
					Restrictions.disjunction()
							.add(Restrictions.ilike("person.printName", "%" + studentNameOrCode + "%"))));
		}
		List<Long> list = null;
		// The ids string is turned into a list by DAOUtil, and the student must be one of those
		// ids.
		if (ids != null) {
			list = DAOUtil.StringConvertToListValues(ids);
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.in("id", list));
			criteria.add(nameDisjunction);
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		// A null allStudents counts as false, which limits rows to the current, uncompleted period
		// and section. Only an explicit true lifts that limit.
		if (allStudents == null || (allStudents.equals(false))) {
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

		// The period and term joins are added only when a term filter is asked for, so other
		// searches avoid the extra joins.
		if (academicTermId != null) {

			criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration",
					"programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createCriteria("programBatchPeriodConfiguration.academicTerm", "academicTerm",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// A null or empty list adds no filter here, so it never produces an empty IN clause.
		if (programBatchSeatConfigIds != null && programBatchSeatConfigIds.size() > 0) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigIds));
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("person.printName"));
		// There is no distinct, so a student yields one row per combination of admission,
		// batch-period row and address. Projected fields from outer joins, such as the address or
		// advisor values, are null when the association is missing.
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
	
	@Override
	public Student findByUserName(String code) {

		Criteria criteria = getCriteria();
		// The argument is matched against the student code, and the result is null when none
		// matches.
		criteria.add(Restrictions.eq("code", code));

		return (Student) criteria.uniqueResult();
	}
	
	@Override
	public Student findStudentByPersonId(Long personId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);

		criteria.createCriteria("person.genderIdentityCSM", "genderIdentityCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.ethnicityCSM", "ethnicityCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.careLeaverCSM", "careLeaverCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.sexualOrientationCSM", "sexualOrientationCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.termTimeAccomodationTypeCSM", "termTimeAccomodationTypeCSM",
				JoinType.LEFT_OUTER_JOIN);
		// Matches the student linked to this person and loads its lookup associations in the same
		// query.
		criteria.add(Restrictions.eq("person.id", personId));

		// Rows are collapsed to distinct Student roots before the single result is taken.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return (Student) criteria.uniqueResult();
	}
	
}
