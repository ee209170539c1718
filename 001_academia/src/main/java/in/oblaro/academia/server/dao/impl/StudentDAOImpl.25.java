package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSStudentDetailForIntegration;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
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

/**
 * Hibernate Criteria queries on students. The class-level annotation runs every method in a
 * transaction.
 */
@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	public static Logger log = LogManager.getLogger(StudentDAOImpl.class);

	@Override
	public List<Admission> findStudentSageX3Data(Date jobStartDate) {
		// The intake filter below accepts the current and the next calendar year, taken from the
		// default-zone Calendar and compared as strings. In 2024 that is "2024" and "2025".
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		c.add(Calendar.YEAR, 1);
		int nextYear = c.get(Calendar.YEAR);
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		// isDeleted goes in the join condition, not the WHERE clause, so a person with no live
		// address still keeps the admission row.
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN, Restrictions.eq("isDeleted", false));
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN, Restrictions.eq("code", "CRNT"));
		criteria.createAlias("person.feePayerDetail", "feePayerDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.address", "address1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.feePayerDetailCustomData", "feePayerDetailCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("activeStatus", true));
		// This condition sits on the left-joined intakeYear, so it acts as an inner filter.
		// Admissions with no batch or intake year are left out.
		criteria.add(Restrictions.in("intakeYear.value", Arrays.asList(year+"",nextYear+"")));
		// The address and programBatchStudents joins return one row per child. This transformer
		// collapses them so each Admission appears once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<Admission>) executeCriteria(criteria);
	}

	@Override
	public List<Student> findAllStudnetByIds(List<Long> studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.add(Restrictions.in("id", studentId));
		return (List<Student>) executeCriteria(criteria);
	}

	@Override
	public Long findPersonDetailsByStudentCode(String studentCode) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", studentCode));
		criteria.setProjection(Projections.property("person.id"));
		// uniqueResult returns null when no student has this code. It throws if the code matches
		// more than one distinct person id, so codes must identify at most one student.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Long personId = (Long) criteria.uniqueResult();
		return personId;
	}

	@Override
	public Student getStudentDetailWithParent(Long studentId, Long ParentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		// Deleted relationships are dropped in the join itself, so a student without live
		// relationships can still be returned when ParentId is null.
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("personRelationships.isDeleted", Boolean.FALSE));
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// With a ParentId, the result is null unless that person is a live related person of the
		// student.
		if (ParentId != null) {
			criteria.add(Restrictions.eq("personRelationships.relatedPerson.id", ParentId));
		}
		return (Student) criteria.uniqueResult();
	}

	@Override
	public List<Student> getStudentsDetailFromCode(String studentCode, Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "pbpc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbpc.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// The given code is matched as a case-insensitive substring of the person's national ID. A
		// blank code applies no filter.
		if (StringUtils.isNotBlank(studentCode)) {
			Disjunction d1 = Restrictions.disjunction();
			d1.add(Restrictions.ilike("person.nationalID", studentCode, MatchMode.ANYWHERE));
			criteria.add(d1);
		}
		// These conditions are on the left-joined placement rows, so only students with a current
		// period and section placement are returned.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<Student>) executeCriteria(criteria);
	}

	@Override
	public int findStudentCountByNationalId(String nationalId) {
		// A blank ID returns 0 without querying, so blank IDs are never counted as duplicates.
		if (StringUtils.isBlank(nationalId)) {
			return 0;
		}

		Criteria criteria = getCriteria();
		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.nationalID", nationalId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("person.id"), "id");
		criteria.setProjection(projectionList);
		// Counts the fetched rows in memory, one per matching student.
		return executeCriteria(criteria).size();
	}

	/**
	 * Each blank filter is skipped. With all four blank, every student is returned.
	 */
	@Override
	public List<WSStudentDetailForIntegration> getStdentDetailForIntegration(String studentId,
			String externalReference1, String emailId, String academicTerm) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("isDeleted", Boolean.FALSE));
		criteria.createAlias("personAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("code", "CRNT"));
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.customData", "customData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(studentId)) {
			criteria.add(Restrictions.eq("code", studentId));
		}
		if (StringUtils.isNotBlank(externalReference1)) {
			criteria.add(Restrictions.eq("person.externalSysRefOne", externalReference1));
		}
		if (StringUtils.isNotBlank(emailId)) {
			criteria.add(Restrictions.eq("person.emailId", emailId));
		}
		ProjectionList proList = Projections.projectionList();
		// The term filter needs the placement joins, which are added only here. The period
		// configuration id is grouped ahead of the student id, so one student can yield a row per
		// matching configuration.
		if (StringUtils.isNotBlank(academicTerm)) {
			criteria.createAlias("admission.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudent.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.code", academicTerm));
			// Only placements that already have a section count for the term.
			criteria.add(Restrictions.isNotNull("programBatchStudent.section.id"));
			proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.id", "personId");
		projections.put("code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("person.printName", "preferredName");
		projections.put("person.emailId", "emailAddressPrimary");
		projections.put("person.alternateEmailId", "emailAddressAlternate");
		projections.put("person.mobileCountryCode", "mobileNumberCountryCode");
		projections.put("person.alternateMobileCountryCode", "alternateCountryCode");
		projections.put("person.alternateMobileNo", "alternateMobileNumber");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
		projections.put("salutation.titleCode", "titleCode");
		projections.put("salutation.salutationName", "titleNameEng");
		projections.put("salutation.salutationNameInOtherLanguage", "titleNameAfr");
		projections.put("genderCSM.code", "genderCode");
		projections.put("genderCSM.value", "genderNameEng");
		projections.put("genderCSM.itemValueOtherLanguage", "genderNameAfr");
		projections.put("person.birthDate", "dateOfBirth");
		projections.put("nationality.code", "nationalityCode");
		projections.put("nationality.value", "nationalityNameEng");
		projections.put("nationality.valueInOtherLanguage", "nationalityNameAfr");
		projections.put("IDType.idTypeName", "personIdentifier");
		projections.put("person.isWheelChairRequired", "wheelchairUser");
		projections.put("homeLanguage.name", "homeLanguage");
		projections.put("person.nationalID", "nationalId");
		projections.put("person.middleName", "middleName");
		projections.put("address.addressText", "address");
		projections.put("country.countryName", "country");
		projections.put("state.countryRegionName", "countryRegion");
		projections.put("city.cityName", "city");
		projections.put("address.pincode", "postalCode");
		projections.put("castCategory.value", "castCategory");
		projections.put("academyLocation.displayName", "academyLocation");
		/* cf1 of the address custom data holds the suburb. */
		projections.put("customData.cf1", "suburb");
		// Grouping on the student id keeps the rows that the address and admission joins multiply
		// down to one per student, or one per student and configuration.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				WSStudentDetailForIntegration.class);
		return (List<WSStudentDetailForIntegration>) executeCriteria(criteria);
	}

	@Override
	public List<ParentDetailModel> findStudentMotherFather(Long studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// Only mother and father links are read here. Guardians are excluded.
		criteria.add(Restrictions.in("personRelationships.relationship", Arrays.asList(Relationship.MOTHER, Relationship.FATHER)));
		// A null id returns the parents of every student.
		if (studentIds != null) {
			criteria.add(Restrictions.eq("id", studentIds));
		}
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("id", "studentId");
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.middleName", "middleName");
		proj.put("relatedPerson.lastName", "lastName");
		proj.put("personRelationships.relationship", "relationShip");
		// Ordering by student id keeps each student's parents next to each other in the list.
		criteria.addOrder(Order.asc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, proj, ParentDetailModel.class);
		return (List<ParentDetailModel>) executeCriteria(criteria);
	}

	@Override
	public MultiMap parentDetailsAddressByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("state.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		// Father, mother and guardian links count. Deleted links and null relationships are
		// excluded.
		criteria.add(Restrictions.or(Restrictions.eq("personRelationship.relationship", Relationship.FATHER),
				(Restrictions.eq("personRelationship.relationship", Relationship.MOTHER)),
				(Restrictions.eq("personRelationship.relationship", Relationship.GUARDIAN))));
		// The student ids feed an IN list.
		criteria.add(Restrictions.in("id", studentIds));
		criteria.createAlias("relatedPerson.parents", "parents", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.middleName", "middleName");
		projections.put("relatedPerson.lastName", "lastName");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("personRelationship.relationship", "relationShip");
		projections.put("relatedPerson.occupation", "proffession");
		projections.put("relatedPerson.personalIncome", "annualIncome");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("relatedPerson.parentDesignation", "designation");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.alternateMobileNo", "alternateMobileNo");
		projections.put("relatedPerson.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("relatedPerson.phoneNo", "phoneNo");
		projections.put("relatedPerson.phoneAreaCode", "phoneAreaCode");
		projections.put("relatedPerson.phoneCountryCode", "phoneCountryCode");
		projections.put("relatedPerson.nationalID", "nationalID");
		projections.put("salutation.salutationName", "salutationName");
		projections.put("address.addressText", "addressText");
		projections.put("country.countryName", "countryName");
		projections.put("state.countryRegionName", "countryRegionName");
		projections.put("city.cityName", "cityName");
		projections.put("addressType.code", "addressTypeName");
		projections.put("parents.id", "parentUserId");
		// Within the result, rows are ordered by relationship value.
		criteria.addOrder(Order.asc("personRelationship.relationship"));
		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentDetailModel.class);
		List<ParentDetailModel> list = (List<ParentDetailModel>) executeCriteria(criteria);
		// MultiValueMap keeps every value put under a key. Each student id maps to a collection of
		// ParentDetailModel, one per joined row. A parent with several addresses or parent-user
		// rows therefore appears several times.
		MultiMap map = new MultiValueMap();
		list.forEach(parentDetail -> map.put(parentDetail.getStudentId(), parentDetail));
		return map;
	}
	
	@Override
	public List<InvoicePrintingModel> findStudentBankDeatilsByIds(Set<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		// A null or empty set applies no id filter and returns bank details for every student.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", studentIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentId");
		projections.put("code", "studentCode");
		projections.put("bankDetail.bankName", "studentBankName");
		projections.put("bankDetail.accountNumber", "studentAccNum");
		projections.put("bankDetail.beneficiaryName", "stdBeneficiaryName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, InvoicePrintingModel.class);
		return (List<InvoicePrintingModel>) executeCriteria(criteria);
	}
	
	@Override
	public Long findStudentIdByCode(String studentCode) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("code", studentCode));
		criteria.setProjection(Projections.property("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Returns null for an unknown code. It throws when more than one distinct id matches.
		Long studentId = (Long) criteria.uniqueResult();
		return studentId;
	}
	
	@Override
	public List<Student> getActiveStudentToBeExpire() {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		// Only the live placement counts: current period and section, not completed, and not
		// exited. The student and the admission must both be active.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod",true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection",true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted",false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("status",true));
		criteria.add(Restrictions.eq("admission.activeStatus",true));
		// Formatting to a day and parsing back gives midnight at the start of today in the default
		// zone. Comparing against it selects persons whose validity ended before today. A
		// validTill of yesterday matches, and one of today does not.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentTime = sdf.format(new Date());
		Date dateWithoutTime = null;
		try {
			dateWithoutTime = sdf.parse(currentTime);
		} catch (ParseException e) {
			log.error(e.getMessage());
		}
		// If the parse fails, the current instant is used instead. That also matches validTill
		// values from earlier today.
		if (dateWithoutTime == null) {
			criteria.add(Restrictions.lt("person.validTill",new Date()));
		}
		else {
			criteria.add(Restrictions.lt("person.validTill", dateWithoutTime));
		}
		return (List<Student>) executeCriteria(criteria);
	}
}
