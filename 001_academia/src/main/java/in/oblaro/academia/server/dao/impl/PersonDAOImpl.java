/*
 * Reads Person records and data tied to them (students, parents, staff, relationships, addresses,
 * bank details, contact history) through Hibernate Criteria queries, and runs a few native SQL and
 * HQL statements that update or count rows. Most methods follow one pattern: build a Criteria on
 * Person or a related entity, add alias joins, add restrictions, put entity paths into a DAOUtil
 * projection map keyed to result aliases, then return one row through uniqueResult or many through
 * the inherited executeCriteria. Each method builds its own Criteria, so no query state carries
 * over from one call to the next. Results come back as Person entities, DTO beans, Maps keyed by
 * alias, or maps assembled in Java from raw projection rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSBasicDetailsModel;
import in.oblaro.academia.common.wsentity.WSIntelliMaliPersonDataModel;
import in.oblaro.academia.common.wsentity.WSRelatedPersonEntity;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CurrentActivity;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonContactHistory;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

import personRelationships.ParentDetailForMobileModel;

/**
 * Repository bean for Person, keyed by Long ids, with the generic CRUD support coming from
 * GenericDAOImpl.
 */
@Repository("personDAO")
public class PersonDAOImpl extends GenericDAOImpl<Person, Long> implements PersonDAO {

	/**
	 * Property path for the staff user code, shared by the two queries that exclude the built-in
	 * system accounts.
	 */
	private static final String STAFFS_CODE = "staffs.code";
	
	/**
	 * Gives Person as the entity type to the generic base class.
	 */
	public PersonDAOImpl() {
		super(Person.class);
	}

	/**
	 * Loads one Person with its lookup associations and its addresses (address type, city, regions
	 * and country) fetched in the same query. Outer joins keep the person even when an association
	 * is absent. The address collection join returns one row per address, and DISTINCT_ROOT_ENTITY
	 * collapses those rows back to a single Person so that uniqueResult does not see several
	 * results.
	 */
	@Override
	public Person findDetailsWithAddress(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		// Reaches the country through the parent region, under its own alias so it does not clash
		// with the person's own "country" alias.
		criteria.createAlias("countryRegionByParentRegionId.country", "addressByCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Person) criteria.uniqueResult();
	}

	/**
	 * Loads one Person with nearly every collection at once: education, communities, work
	 * experience, medical history, activities and opted services with their fee plans. The joined
	 * collections multiply rows, so two addresses and three education entries give six rows.
	 * DISTINCT_ROOT_ENTITY reduces these to the one Person that uniqueResult returns.
	 */
	@Override
	public Person findWithAllDetails(Long id) {
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("employeeId", "employeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("educationHistories.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("personCommunities", "personCommunities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personCommunities.community", "community", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("workExperiences", "workExperiences", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("workExperiences.experienceType", "experienceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medicalHistories", "medicalHistories", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("medicalHistories.conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("vaccinationInfo", "vaccinationInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("extracurricularActivities", "extracurricularActivities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("extracurricularActivities.activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personServiceOpteds", "personServiceOpteds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personServiceOpteds.service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personServiceOpteds.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return(Person) criteria.uniqueResult();
	}

	/**
	 * Returns only the photoUrl column for the given id, or null when no person matches.
	 */
	@Override
	public String findPersonPhotoUrl(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		criteria.setProjection(Projections.property("photoUrl"));
		return (String) criteria.uniqueResult();
	}
	
	/**
	 * Returns the user group name of the person's student record, mapped to the "value" field of a
	 * NameValueModel. When personId is null no id filter is added, so the query spans all persons,
	 * and uniqueResult throws NonUniqueResultException if more than one row comes back.
	 */
	@Override
	public NameValueModel findUserType(Long personId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("userGroup.userGroupName", "value");
		if (personId != null) {
			criteria.add(Restrictions.eq("id", personId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Lists printable person names for a bill. The query starts at the BillHeader, goes through
	 * its fee-plan rule stages to each stage's student and then to that student's person. The
	 * not-null filter drops stages that have no student or person, and the result holds one map
	 * per remaining stage row under "personPrintName".
	 */
	@Override
	public List<Map> findPersonPrintNameByBillHeaderId(final Long billHeaderId) {
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", billHeaderId));
		criteria.add(Restrictions.isNotNull("person.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.printName", "personPrintName");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Lists contact details from PersonContactHistory, grouped on email or on mobile number so
	 * that each address or number appears once. With receipentType STUDENT or PARENT, rows belong
	 * to the person and carry no fee payer. With FEE_PAYER, the person id is matched against the
	 * fee payer instead. Any other type, or a null personId together with a type, adds no filter
	 * at all. isEmail is unboxed, so it must not be null.
	 */
	@Override
	public List<PersonContactHistory> findByPersonId(final Long personId, final Boolean isEmail, String receipentType) {
		Criteria criteria = getCriteria(PersonContactHistory.class);
		criteria.createAlias("person", "person");
		if (receipentType != null) {
			if ((receipentType.equals("STUDENT") || receipentType.equals("PARENT")) && personId != null) {
				criteria.add(Restrictions.eq("person.id", personId));
				criteria.add(Restrictions.isNull("feePayer.id"));
			}
			if (receipentType.equals("FEE_PAYER") && personId != null) {
				criteria.add(Restrictions.eq("feePayer.id", personId));
			}
		} else if (personId != null) {
			criteria.add(Restrictions.eq("person.id", personId));
	
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("emailId", "emailId");
		projections.put("person.alternateEmailId", "alternateEmailId");
		projections.put("mobileNumber", "mobileNumber");
		projections.put("mobileCountryCode", "mobileCountryCode");
		// The group-by column chooses the key: email history rows collapse per emailId, SMS
		// history rows collapse per mobileNumber.
		if (isEmail) {
			proList.add(Projections.groupProperty("emailId"));
		} else {
			proList.add(Projections.groupProperty("mobileNumber"));
		}
		proList.add(Projections.property("person.alternateEmailId").as("alternateEmailId"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PersonContactHistory.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Finds the live, not-deleted relationship whose related person is the given parent person.
	 * The filter is on relatedPerson, not on person, and uniqueResult throws if that parent has
	 * more than one such relationship.
	 */
	@Override
	public PersonRelationship findByIdDetail(Long parentPersonId) {
		Criteria criteria = getCriteria(PersonRelationship.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.personRelationships", "relatedPerson.personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("relatedPerson.id", parentPersonId));
		criteria.add(Restrictions.eq("isDeleted", false));
		return (PersonRelationship) criteria.uniqueResult();
	}
	
	/**
	 * Lists person, student, admission, location and programme-batch-student ids for the given
	 * student ids. A true isInctiveCheck selects inactive admissions. A null or false value
	 * selects active admissions whose batch placement has no exit date. admissionIds narrows the
	 * result whenever it is non-null, while programBatchStudentIds narrows it only when it is
	 * non-empty. studentIds is always used in an IN clause, so it must be supplied.
	 */
	@Override
	public List<Map> findPersonStudentIdbyStudentIds(List<Long> studentIds, Boolean isInctiveCheck, List<Long> admissionIds,
			List<Long> programBatchStudentIds) {
		Criteria criteria = getCriteria();			
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",  
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",  
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "personId");
		projections.put("students.id", "studentId");
		projections.put("students.code", "studentCode");
		projections.put("admissions.id", "admissionId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("firstName", "firstName");
		projections.put("programBatchStudents.id", "programBatchStudentId");
		criteria.add(Restrictions.in("students.id", studentIds));		
		// The test treats null the same as FALSE, so only an explicit TRUE switches to inactive
		// admissions.
		if (isInctiveCheck != null && !isInctiveCheck.equals(Boolean.FALSE)) {
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.FALSE));
		} else {
			criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		}
		if (admissionIds != null) {
			criteria.add(Restrictions.in("admissions.id", admissionIds));
		}
		if (programBatchStudentIds != null && !programBatchStudentIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchStudents.id", programBatchStudentIds));
		}
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the person whose employee user or student record has this id. Either match is enough.
	 * DISTINCT_ROOT_ENTITY merges the duplicate rows from the student join before uniqueResult.
	 */
	@Override
	public Person findPersonByUserId(Long userId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("employeeId", "employeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("employeeId.id", userId), Restrictions.eq("students.id", userId)));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Person) criteria.uniqueResult();
	}
	
	/**
	 * Starts from Parent and projects only the linked person's haveAccessToLearner flag into a
	 * Person bean, so that bean carries no other populated fields.
	 */
	@Override
	public Person findByParentId(final Long parentId) {
		Criteria criteria = getCriteria(Parent.class);		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", parentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.haveAccessToLearner", "haveAccessToLearner");
		DAOUtil.transformResultListToBeanClass(criteria, projections, Person.class);
		return (Person) criteria.uniqueResult();
	}

	/**
	 * Lists, for each student, the print name of the related person under a FATHER relationship.
	 * The root is Student, so the value under "personId" is the student id. With a null or empty
	 * list, neither the id filter nor the FATHER filter is applied, and every student row joined
	 * to any relationship is returned.
	 */
	@Override
	public List<WSRelatedPersonEntity> findParentByStudentId(final List<Long> studentIds){
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "relatedPersonRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPersonRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		if(studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", studentIds));
			criteria.add(Restrictions.eq("relatedPersonRelationships.relationship", Relationship.FATHER));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "personId");
		projections.put("relatedPerson.printName", "relatedPersonName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSRelatedPersonEntity.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the person linked to the given staff record. Rows from the staff join are merged
	 * before the single result is taken.
	 */
	@Override
	public Person findPersonByStaffId(Long staffId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("staffs", "staffs", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("staffs.id", staffId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Person) criteria.uniqueResult();
	}

	/**
	 * Lists person, student, admission and location ids for the given students. The extra
	 * projection list groups by student id and takes the highest admission id. For a student with
	 * admissions 12 and 15 the grouped value is 15.
	 */
	@Override
	public List<Map> findPersonIdbyStudentIds(final List<Long> studentIds) {
		Criteria criteria = getCriteria();			
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",  
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "personId");
		projections.put("students.id", "studentId");
		projections.put("students.code", "studentCode");
		projections.put("admissions.id", "admissionId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("firstName", "firstName");
		criteria.add(Restrictions.in("students.id", studentIds));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("students.id"));
		proList.add(Projections.max("admissions.id"));
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Loads a Person by id with its student status joined, returning null when no row matches.
	 */
	@Override
	public Person findByPersonId(final Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (Person) criteria.uniqueResult();
	}

	/**
	 * Finds the person whose staff record has the given id. The single-argument or adds nothing
	 * beyond that one equality.
	 */
	@Override
	public Person findByUserId(final Long userId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("staffs", "staffs", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("staffs.id", userId)));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Person) criteria.uniqueResult();
	}

	/**
	 * Finds a person by login code, matched case-insensitively against staff, student or parent
	 * codes. ilike is used without a MatchMode, so the argument is used as the whole pattern and
	 * any SQL wildcards in it take effect. The first or keeps rows where at least one of the three
	 * codes falls outside the built-in system account list. uniqueResult throws if the code
	 * matches several different persons.
	 */
	@Override
	public Person findByEmpUserCodeForPerson(final String empUserCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("staffs", "staffs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staffs.userGroup", "userGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("staffs.calendar", "calendar",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parents", "parents", JoinType.LEFT_OUTER_JOIN);
		List<String> systemUser = new ArrayList<String>();
		systemUser.add("SYSADMIN");
		systemUser.add("PUBLIC_PORTAL_USER");
		systemUser.add("APPLICANT_PORTAL_USER");
		systemUser.add("ENQUIRY_PORTAL_USER");
		systemUser.add("SSO_USER");
		criteria.add(Restrictions.or(
				Restrictions.not(Restrictions.in(STAFFS_CODE, systemUser)), 
				Restrictions.not(Restrictions.in("students.code", systemUser)),
				Restrictions.not(Restrictions.in("parents.code", systemUser))));
		criteria.add(Restrictions.or(
				Restrictions.ilike(STAFFS_CODE, empUserCode),
				Restrictions.ilike("students.code", empUserCode),
				Restrictions.ilike("parents.code", empUserCode)));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Person) criteria.uniqueResult();
	}

	/**
	 * Maps each student id to its person's photo URL. The inner join leaves out students that have
	 * no person. A student id that repeats keeps the URL of the last row put into the HashMap, and
	 * a student with no photo maps to null.
	 */
	@Override
	public Map<Long, String> findPhotoUrl(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("id", studentIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.photoUrl", "photoUrl");
		projections.put("id", "studentId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections,  projectionList);
		List<Map> listOfMap = executeCriteria(criteria);
		Map<Long, String> photoUrl = new HashMap<>(0);
		listOfMap.forEach(map -> photoUrl.put((Long) map.get("studentId"), (String) map.get("photoUrl")));
		return photoUrl;
	}
	
	/**
	 * Returns the person's supportDocument column, or null when nothing matches.
	 */
	@Override
	public String findPersonDocumentUrl(Long id) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		criteria.setProjection(Projections.property("supportDocument"));
		return (String) criteria.uniqueResult();
	}

	/**
	 * Lists staff persons at the given academy location who are not in personIds. Staff with
	 * status false and the built-in system accounts are left out. personIds must be non-null, and
	 * an empty list skips the exclusion step.
	 */
	@Override
	public List<Person> findPersonForDocumentGroupMaster(Long acadmeyLocationId, List<Long> personIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("staffs", "staffs", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("staffs.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		if (!personIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", personIds)));
		}
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", acadmeyLocationId));
		criteria.add(Restrictions.not(Restrictions.eq("staffs.status", false)));
		List<String> systemUser = new ArrayList<String>();
		systemUser.add("SYSADMIN");
		systemUser.add("PUBLIC_PORTAL_USER");
		systemUser.add("APPLICANT_PORTAL_USER");
		systemUser.add("ENQUIRY_PORTAL_USER");
		systemUser.add("SSO_USER");
		criteria.add(Restrictions.not(Restrictions.in(STAFFS_CODE, systemUser)));
		return criteria.list();
	}
	
	/**
	 * Returns the person's isDeceased value when exactly one row matches the id. With no match it
	 * returns FALSE. The size check covers the case of more than one row, which also gives FALSE.
	 */
	@Override
	public Boolean getParentIsDeceased(Long personId) {
		Criteria criteria = getCriteria(Person.class);
		criteria.add(Restrictions.eq("id", personId));
		List<Person> persons = criteria.list();
	 	if (persons.isEmpty()){
	 		return Boolean.FALSE;
	 	} else if (persons.size() == 1) {
	 		return persons.get(0).getIsDeceased();
	 	} else {
	 		return Boolean.FALSE;
		}
	}

	/**
	 * Returns distinct person ids of students at the given location whose batch placement is the
	 * current period and section, is not completed and has no exit date. Persons already in
	 * requestedPersonOrAppPersonIds are excluded, and that list must not be null.
	 */
	@Override
	public List<Long> findStudentForDGM(Long academyLocationId, List<Long> requestedPersonOrAppPersonIds) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",  
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		if (!requestedPersonOrAppPersonIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id", requestedPersonOrAppPersonIds)));
		}
		Projection projection = Projections.distinct(Projections.property("id"));
		criteria.setProjection(projection);
		return criteria.list();
	}

	/**
	 * Projects basic name, contact and photo fields of one person, with the salutation name, into
	 * WSBasicDetailsModel beans. The alias spellings, such as alternetMobileCountryCode, must
	 * match the bean's property names.
	 */
	@Override
	public List<WSBasicDetailsModel> findPersonById(Long parentPersonId) {
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", parentPersonId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("salutation.salutationName", "salutation");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		projections.put("shortName", "shortName");
		projections.put("printName", "printName");
		projections.put("emailId", "emailId");
		projections.put("mobileCountryCode", "mobileCountryCode");
		projections.put("mobileNumber", "mobileNumber");
		projections.put("alternateMobileCountryCode", "alternetMobileCountryCode");
		projections.put("alternateMobileNo", "alternateMobileNo");
		projections.put("photoUrl", "photoUrl");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSBasicDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists CurrentActivity id and value pairs. A blank filter returns them all. Otherwise the
	 * value is matched case-insensitively anywhere in the text, so "art" matches "Smart Class".
	 */
	@Override
	public List<WSNameValue> findAllCurrentActivityFromCSM(String codeOrValue) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(CurrentActivity.class);
		projections.put("id","id");
		projections.put("value","value");
		ProjectionList projectionList = Projections.projectionList();
		if (StringUtils.isNotBlank(codeOrValue)) {
			criteria.add(Restrictions.ilike("value", codeOrValue, MatchMode.ANYWHERE));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Loads the person together with their bank detail joined.
	 */
	@Override
	public Person findBankDetails(Long personId) {
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", personId));
		return (Person) criteria.uniqueResult();
	}

	/**
	 * Returns the id, print name and code of the advisor of the person who owns the given student
	 * id. The argument is compared with students.id. uniqueResult throws if more than one row
	 * matches.
	 */
	@Override
	public WSNameValue findByAdvisorNameAndValue(Long personId) {
		Criteria criteria = getCriteria(Person.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("advisorId", "advisor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("students.id",personId));
		projections.put("advisor.id", "id");
		projections.put("advisor.printName", "value");
		projections.put("advisor.code", "code");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return (WSNameValue) criteria.uniqueResult();
	}

	/**
	 * Finds the person that owns the given student record. Duplicate join rows are merged before
	 * the single result is taken.
	 */
	@Override
	public Person findPersonByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("students.id", studentId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Person) criteria.uniqueResult();
	}

	/**
	 * Lists person, student and employee ids for persons whose employee user id or student id
	 * appears in the given list. One list feeds both IN clauses, so each id is checked against
	 * both kinds of record.
	 */
	@Override
	public List<Map> findPersonByUserIdsList(List<Long> user) {
		Criteria criteria = getCriteria();
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("employeeId", "employeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.in("employeeId.id", user), Restrictions.in("students.id", user)));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "personId");
		projections.put("students.id", "studentId");
		projections.put("employeeId.id", "employeeId");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Native SQL that sets validTill to the current date for every given person. Hibernate's
	 * setDate binds a date-only value, so the time of day is not stored.
	 */
	@Override
	public void updatePersonDate(Set<Long> personIds) {
		String oldAdmission = "UPDATE persons SET validTill = :validTillDate WHERE id in (:personIds);";
		SQLQuery query = getCrntSession().createSQLQuery(oldAdmission);
		query.setDate("validTillDate", new Date());
		query.setParameterList("personIds", personIds);
		query.executeUpdate();
		
	}

	/**
	 * Returns one student code for a person with the given national id. setMaxResults(1) limits
	 * the query to a single row, so uniqueResult returns that first code even when the person has
	 * several student records.
	 */
	@Override
	public String findStudentIdByNationalId(String nationalId) {
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.nationalID", nationalId));
		criteria.setProjection(Projections.property("students.code"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (String) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Builds mobile login details for a student person: the print name, salutation and
	 * relationship of each MOTHER or FATHER, the student's email, the current ("CRNT") address
	 * with city, country and pincode, and the seat configuration id of the admission. Only active
	 * admissions and relationships that are not deleted are counted. One row is returned per
	 * matching parent, address and admission combination.
	 */
	@Override
	public List<ParentDetailForMobileModel> studentDetailOnLogin(Long personId) {
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("personRelationships.relationship", Arrays.asList(Relationship.MOTHER, Relationship.FATHER)));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.add(Restrictions.eq("id", personId));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		criteria.add(Restrictions.eq("addressType.code", "CRNT"));
		
		
		Map<String, String>projections = DAOUtil.getProjectionInstance();
		projections.put("relatedPerson.printName", "relatedPersonFullName");
		projections.put("salutation.salutationName", "salutationName");
		projections.put("emailId", "emailId");
		projections.put("personRelationships.relationship", "relationShip");
		projections.put("address.addressText", "address");
		projections.put("city.cityName", "city");
		projections.put("country.countryName", "country");
		projections.put("address.pincode", "pincode");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ParentDetailForMobileModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Collects the email addresses of a student, of related persons other than brothers and
	 * sisters, and of the fee payer details, skipping nulls. Each relationship row is read in a
	 * fixed order: the student's addresses, then the guardian's, then the fee payer's. Duplicates
	 * are kept, so a student with two guardians has their own email added twice.
	 */
	@Override
	public List<String> findEmailIdofStudentAndGuradian(Long studentId) {
		Criteria criteria = getCriteria(PersonRelationship.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.feePayerDetail", "feePayerDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.personRelationships", "relatedPerson.personRelationships",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.employeeId", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.ne("relationship", Relationship.BROTHER));
		criteria.add(Restrictions.ne("relationship", Relationship.SISTER));
		criteria.add(Restrictions.eq("students.id", studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.emailId", "studentEmail");
		projections.put("person.alternateEmailId", "studentAlterEmail");
		projections.put("relatedPerson.emailId", "guardianEmail");
		projections.put("relatedPerson.alternateEmailId", "guardianAlterEmail");
		projections.put("feePayerDetail.employerEmail", "feePayerEmpId");
		projections.put("feePayerDetail.emailHome", "feePayerEmailHome");
		projections.put("feePayerDetail.emailWork", "emailWork");
		DAOUtil.createProjection(criteria, projections);
		List<Map> map = executeCriteria(criteria);
		List<String> emailIds = new ArrayList<>();
		for (Map map2 : map) {
			if (map2.get("studentEmail") != null) {
				emailIds.add((String) map2.get("studentEmail"));
			}
			if (map2.get("studentAlterEmail") != null) {
				emailIds.add((String) map2.get("studentAlterEmail"));
			}
			if (map2.get("guardianEmail") != null) {
				emailIds.add((String) map2.get("guardianEmail"));
			}
			if (map2.get("guardianAlterEmail") != null) {
				emailIds.add((String) map2.get("guardianAlterEmail"));
			}
			if (map2.get("feePayerEmpId") != null) {
				emailIds.add((String) map2.get("feePayerEmpId"));
			}
			if (map2.get("feePayerEmailHome") != null) {
				emailIds.add((String) map2.get("feePayerEmailHome"));
			}
			if (map2.get("emailWork") != null) {
				emailIds.add((String) map2.get("emailWork"));
			}
		}
		return emailIds;
	}
	
	/**
	 * Collects the student's own email addresses and the fee payer detail addresses, skipping
	 * nulls. No relationships are read here, and duplicates across rows are kept.
	 */
	@Override
	public List<String> findEmailIdofStudentAndFeePayer(Long studentId) {
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail", "feePayerDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("students.id", studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("emailId", "studentEmail");
		projections.put("alternateEmailId", "studentAlterEmail");
		projections.put("feePayerDetail.employerEmail", "feePayerEmpId");
		projections.put("feePayerDetail.emailHome", "feePayerEmailHome");
		projections.put("feePayerDetail.emailWork", "emailWork");
		DAOUtil.createProjection(criteria, projections);
		List<Map> map = executeCriteria(criteria);
		List<String> emailIds = new ArrayList<>();
		for (Map map2 : map) {
			if (map2.get("studentEmail") != null) {
				emailIds.add((String) map2.get("studentEmail"));
			}
			if (map2.get("studentAlterEmail") != null) {
				emailIds.add((String) map2.get("studentAlterEmail"));
			}
			if (map2.get("feePayerEmpId") != null) {
				emailIds.add((String) map2.get("feePayerEmpId"));
			}
			if (map2.get("feePayerEmailHome") != null) {
				emailIds.add((String) map2.get("feePayerEmailHome"));
			}
			if (map2.get("emailWork") != null) {
				emailIds.add((String) map2.get("emailWork"));
			}
		}
		return emailIds;
	}

	/**
	 * Reads the person behind an active admission into a NameValueModel. Several fields land in
	 * fields with other names: email goes to value, alternate email to secondValue,
	 * firstNameOtherLanguage to code, and the academy code to sequenceNo. Plain createAlias joins
	 * are inner joins, so the admission must have an academy location. setMaxResults(1) keeps
	 * uniqueResult from throwing when several rows match.
	 */
	@Override
	public NameValueModel findEmailIdForStudent(Long admissionId) {
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students");
		criteria.createAlias("students.admissions", "admissions");
		criteria.createAlias("admissions.academyLocation", "academyLocation");
		criteria.add(Restrictions.eq("admissions.id", admissionId));
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("emailId", "value");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("firstNameOtherLanguage", "code");
		projections.put("lastName", "lastName");
		projections.put("alternateEmailId", "secondValue");
		projections.put("academyLocation.academyCode", "sequenceNo");
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * Counts ManageStudentEmailAudit rows with this email and returns true only when the count is
	 * zero. The session is flushed after the count is read.
	 */
	@Override
	public Boolean checkWetherEmailExist(String email) {
		String hql = "SELECT count(*) FROM ManageStudentEmailAudit a WHERE a.emailId= :email ";
		Query query = getCrntSession().createQuery(hql);
		query.setParameter("email", email);
		Long count = (Long) query.uniqueResult();
		getCrntSession().flush();
		return count == 0;
	}

	/**
	 * Maps a person's externalSysRefOne to suNumber, the ID type's id and code to idType and
	 * idTypeName, and the national ID to idTypeValue.
	 */
	@Override
	public WSIntelliMaliPersonDataModel findIdDetailsByPerson(final Long personId) {
		Criteria criteria = getCriteria(Person.class);
		criteria.add(Restrictions.eq("id", personId));
		criteria.createAlias("IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "personId");
		projections.put("externalSysRefOne", "suNumber");
		projections.put("IDType.id", "idType");
		projections.put("IDType.idTypeCode", "idTypeName");
		projections.put("nationalID", "idTypeValue");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSIntelliMaliPersonDataModel.class, projectionList);
		return (WSIntelliMaliPersonDataModel) criteria.uniqueResult();
	}

	/**
	 * Returns the cf18 custom data field of the given person, or null when no custom data row
	 * exists.
	 */
	@Override
	public String findIPersonCustomData(Long personId) {
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("personCustomData", "personCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personCustomData.person.id", personId));
		criteria.setProjection(Projections.property("personCustomData.cf18"));
		return (String) criteria.uniqueResult();
	}

	/**
	 * Returns true if any parent row with the given id has a linked person with
	 * haveAccessToLearner set. A null parentId drops the id filter, so the answer then covers all
	 * parents. A null count is treated as no access.
	 */
	@Override
	public Boolean hasAccessToStudent(Long parentId) {
		Criteria criteria = getCriteria(Parent.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if (parentId != null) {
			criteria.add(Restrictions.eq("id", parentId));
		}
		criteria.add(Restrictions.eq("person.haveAccessToLearner", true));
		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();
		return count != null ? count > 0 : false;
	}

	/**
	 * Native SQL that writes classNumber into the motivation column of every person whose student
	 * user has the given code. The join runs person to student to user, so a person without a
	 * student user is never updated.
	 */
	@Override
	public void updatePersonComment(String studentCode, String classNumber) {
		String oldAdmission = "update persons p join students s on s.personId=p.id join users u on u.id=s.userId "
		 + "set p.motivation= :classNumber where u.code= :studentCode ;";
		SQLQuery query = getCrntSession().createSQLQuery(oldAdmission);
		query.setString("classNumber", classNumber);
		query.setString("studentCode", studentCode);
		query.executeUpdate();
	}

	/**
	 * Returns the ids of the students of persons who have the given national id.
	 */
	@Override
	public List<Long> findStudentIdByNationalIdForJob(String nationalId) {
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.nationalID", nationalId));
		criteria.setProjection(Projections.property("students.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("emailId", "studentEmail");
		projections.put("alternateEmailId", "studentAlterEmail");
		projections.put("feePayerDetail.employerEmail", "feePayerEmpId");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Reads a person's national ID into the code field and their bank account number into the
	 * value field of an IdValueModel. setMaxResults(1) guards uniqueResult against several
	 * matching rows.
	 */
	@Override
	public IdValueModel findNationalIdAndAccountNumber(final Long personId) {
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", personId));
		Map<String, String> projections = new HashMap<>();
		projections.put("nationalID", "code");
		projections.put("bankDetail.accountNumber", "value");
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueModel.class);
		return (IdValueModel) criteria.uniqueResult();
	}

	/**
	 * Returns externalSysRefOne for the person who owns the given student. The inner join gives
	 * null when the student has no person.
	 */
	@Override
	public String findStudentSUNumber(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("students", "students", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("students.id", studentId));
		criteria.setProjection(Projections.property("externalSysRefOne"));
		return (String) criteria.uniqueResult();
	}

	/**
	 * Maps each student id to the national id of its person. Collectors.toMap throws
	 * IllegalStateException when the same student id appears twice, and throws
	 * NullPointerException when a national id value is null.
	 */
	@Override
	public Map<Long, String> findStudentByNationalIdForJobInBulk(List<String> nationalId) {
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("person.nationalID", nationalId));
		criteria.setProjection(Projections.projectionList().add(Projections.property("students.id"), "studentId")
				.add(Projections.property("person.nationalID"), "nationalId"));
		List<Object[]> results = criteria.list();
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return results.stream()
				.collect(Collectors.toMap(row -> (Long) row[0], row -> (String) row[1]));
	}

	/**
	 * Groups student ids by national id for bulk loading. Rows with a null national id or a null
	 * student id are dropped first. Rows ("A1", 5), ("A1", 9) and ("B2", 7) give {A1=[5, 9],
	 * B2=[7]}, so a national id shared by several students keeps all of their ids.
	 */
	@Override
	public Map<String, List<Long>> findStudentByNationalIdForJobInBulkLoaderBased(List<String> nationalId) {
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("person.nationalID", nationalId));
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("person.nationalID"))
				.add(Projections.property("students.id")));
	
		List<Object[]> results = criteria.list();
	
		return results.stream()
				.filter(row -> row[0] != null && row[1] != null)
				.collect(Collectors.groupingBy(
						row -> (String) row[0],
						Collectors.mapping(row -> (Long) row[1], Collectors.toList())
				));
	}
	
	/**
	 * Same grouping as the national id loader, but keyed by externalSysRefOne. Rows with a null
	 * key or a null student id are dropped before grouping.
	 */
	@Override
	public Map<String, List<Long>> findStudentByExternalReferenceOneForJobInBulkLoaderBased(List<String> externalReferenceOne) {
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("person.externalSysRefOne", externalReferenceOne));
		criteria.setProjection(Projections.projectionList().add(Projections.property("person.externalSysRefOne"))
				.add(Projections.property("students.id")));
	
		List<Object[]> results = criteria.list();
	
		return results.stream().filter(row -> row[0] != null && row[1] != null)
				.collect(Collectors.groupingBy(row -> (String) row[0],
						Collectors.mapping(row -> (Long) row[1], Collectors.toList())));
	}
}
