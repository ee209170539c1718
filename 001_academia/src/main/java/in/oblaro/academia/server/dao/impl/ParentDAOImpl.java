/*
 * Reads parents and the people linked to students through person relationship rows, using
 * Hibernate Criteria queries built on the generic DAO base. Most methods start from one root
 * entity (Parent, Person, Student, Admission or Application). They walk aliases from a student's
 * person through its relationship rows to the related person, then filter by relationship code,
 * deletion flag or access flag. The rows come back as entities, as beans or maps filled from
 * projected columns, or folded into maps keyed by person or student id. Several single-value
 * lookups report "not found" as null or -1 instead of throwing, and each method builds and runs
 * its own criteria with no fields of its own shared between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.server.dao.ParentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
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
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring repository bean named parentDAO; getCriteria and executeCriteria are
 * inherited from the generic base rather than defined here.
 */
@Repository("parentDAO")
public class ParentDAOImpl extends GenericDAOImpl<Parent, Long> implements ParentDAO {
	
	/**
	 * Hands Parent.class to the generic base; the no-argument getCriteria calls below filter on
	 * Parent properties such as code, person and printName, so they depend on this type.
	 */
	public ParentDAOImpl() {
		super(Parent.class);
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#doesParentByPersonIdExists(java.lang.Long)
	 */
	@Override
	public boolean doesParentByPersonIdExists(Long personId) {
		// createAlias uses an inner join by default, so a Parent with no person never matches;
		// more than one match still answers true, because only emptiness is tested.
		Criteria criteria = getCriteria(Parent.class);
		criteria.createAlias("person", "person");
		criteria.add(Restrictions.eq("person.id", personId));

		@SuppressWarnings("unchecked")
		List<Parent> persons = criteria.list();
		if (persons.isEmpty()) {
			return false;
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findAllAssociatedStudents(java.lang.Long)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Student> findAllAssociatedStudents(Long personId) {
		// Runs in two steps: first it finds the persons who have a parent-type relationship
		// pointing at personId, then it loads the Student rows of those persons. For example, if
		// person 7 is recorded as father of persons 10 and 11, the first query yields [10, 11] and
		// the second returns the students whose person id is 10 or 11.
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("personRelationships", "personRelationships");
		criteria.createAlias("personRelationships.relatedPerson", "parent");
		criteria.add(Restrictions.eq("parent.id", personId));
		// Only these eight codes count, so a BROTHER or SISTER link never makes a person show up
		// as this person's student.
		List<Relationship> relationCodes = new ArrayList<>();
		relationCodes.add(Relationship.FATHER);
		relationCodes.add(Relationship.MOTHER);
		relationCodes.add(Relationship.GUARDIAN);
		relationCodes.add(Relationship.LOCAL_GUARDIAN);
		relationCodes.add(Relationship.VISITOR1);
		relationCodes.add(Relationship.VISITOR2);
		relationCodes.add(Relationship.VISITOR3);
		relationCodes.add(Relationship.VISITOR4);
		criteria.add(Restrictions.in("personRelationships.relationship", relationCodes));
		// Projects the root Person ids, which are the students' person ids, not Student ids; that
		// is why the second query matches them against person.id.
		criteria.setProjection(Projections.id());

		List<Long> studentPerson = criteria.list();
		// With no matching relationship, no second query runs and a new empty list is returned.
		if (studentPerson.size() > 0) {
			
			List<Long> listOfStudentIDs = new ArrayList<>(studentPerson);
			Criteria ctr = getCriteria(Student.class);
			ctr.createAlias("person", "person");
			ctr.add(Restrictions.in("person.id", listOfStudentIDs));
			
			return ctr.list();
		}

		return new ArrayList<Student>(0);
	}

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentPersonId(java.lang.Long)
	 */
	@Override
	public Long findParentPersonId(Long userId) {
		// userId here is the Parent's own id; the projection reads the id of its person
		// association, and setMaxResults(1) keeps the list to at most one element.
		Criteria criteria = getCriteria(Parent.class);
		criteria.add(Restrictions.eq("id", userId));
		criteria.setProjection(Projections.property("person.id"));
		criteria.setMaxResults(1);

		@SuppressWarnings("unchecked")
		List<Long> personIdList = criteria.list();

		if (personIdList.size() == 1) {
			return personIdList.get(0);
		}

		// -1 is the not-found value, so callers must compare against it rather than test for null.
		return -1L;
	}
	
	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentUserCodeByPersonId(java.lang.Long)
	 */
	@Override
	public String findParentUserCodeByPersonId(Long personId) {
		// Returns the parent's code only when exactly one Parent has this person; both no match
		// and several matches give null.
		Criteria criteria = getCriteria(Parent.class);
		criteria.createAlias("person", "person");
		criteria.add(Restrictions.eq("person.id", personId));

		@SuppressWarnings("unchecked")
		List<Parent> persons = criteria.list();
		if (persons.isEmpty()) {
			return null;
		}
		if (persons.size()==1) {
			return persons.get(0).getCode();		
			}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentByPersonId(java.lang.Long)
	 */
	@Override
	public Parent findParentByPersonId(Long personId) {
		// Same rule as the code lookup above: a single match returns the Parent, while none or
		// several return null, so a null result does not tell which case occurred.
		Criteria criteria = getCriteria(Parent.class);
		criteria.createAlias("person", "person");
		criteria.add(Restrictions.eq("person.id", personId));

		@SuppressWarnings("unchecked")
		List<Parent> parents = criteria.list();
		if (parents.isEmpty()) {
			return null;
		}

		if (parents.size() == 1) {
			return parents.get(0);
		}

		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentDetailsByPersonId(java.lang.Long)
	 */
	@Override
	public List<Map> findParentDetailsByPersonId(Long userId) {
		// userId is matched against the students association of the root Person, so it is a
		// Student id. No relationship code or deletion filter is applied, so every related person
		// of that student's person is listed. When userId is null, every Person row comes back,
		// and the related-person columns are null for persons with no relationship.
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		if (userId != null) {
			criteria.add(Restrictions.eq("students.id", userId));
		}
		// Each entry pairs a property path with the key it is returned under, so renaming a key
		// changes what callers read from the result maps.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("relatedPerson.printName", "personPrintName");
		projections.put("relatedPerson.id", "id");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.middleName", "middleName");
		projections.put("relatedPerson.lastName", "lastName");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}


	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentByAdmissionIds(java.util.List)
	 */
	@Override
	public Map<Long, ParentDetailModel> findParentByAdmissionIds(List<Long> admissionIds) {
		// Walks admission to student to student's person to relationship rows to the related
		// person. The WHERE conditions on the outer-joined relationship and related-person columns
		// cannot be true for missing rows, so admissions without a qualifying non-deleted
		// relationship drop out despite the left joins.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		
		List<Relationship> relationCodes=new ArrayList<>();
		relationCodes.add(Relationship.FATHER);
		relationCodes.add(Relationship.MOTHER);
		relationCodes.add(Relationship.GUARDIAN);
		relationCodes.add(Relationship.LOCAL_GUARDIAN);
		relationCodes.add(Relationship.VISITOR1);
		relationCodes.add(Relationship.VISITOR2);
		relationCodes.add(Relationship.VISITOR3);
		relationCodes.add(Relationship.VISITOR4);
		
		criteria.add(Restrictions.in("personRelationships.relationship", relationCodes));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		// Only related persons flagged haveAccessToLearner are returned.
		criteria.add(Restrictions.eq("relatedPerson.haveAccessToLearner", true));
		// The map is keyed by the related person's id, so a parent linked to two admissions keeps
		// only the last row read. For example, parent 5 on admissions 100 and 101 ends up as one
		// entry whose admissionId is whichever row came last.
		Map<Long, ParentDetailModel> parentDetailModelsMap = new HashMap<>();
		// A null or empty id list skips the query and returns the empty map, and the restrictions
		// already added are discarded with the criteria.
		if (admissionIds != null && admissionIds.size() > 0) {
			criteria.add(Restrictions.in("id", admissionIds));
			ProjectionList projectionList = Projections.projectionList();
			// aliasToBean fills bean properties by alias name, so the model's firstName property
			// receives the print name, not the first name.
			projectionList.add(Projections.property("relatedPerson.printName"), "firstName");
			projectionList.add(Projections.property("student.id"), "studentId");
			projectionList.add(Projections.property("relatedPerson.id"), "personId");
			projectionList.add(Projections.property("id"), "admissionId");
			criteria.setProjection(projectionList);
			criteria.setResultTransformer(Transformers.aliasToBean(ParentDetailModel.class));
			List<ParentDetailModel> parentDetailModels = criteria.list();
			for (ParentDetailModel parentDetailModel : parentDetailModels) {
				parentDetailModelsMap.put(parentDetailModel.getPersonId(), parentDetailModel);
			}
			return parentDetailModelsMap;
		} else {
			return parentDetailModelsMap;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentByApplicationIds(java.util.List)
	 */
	@Override
	public Map<Long, ParentDetailModel> findParentByApplicationIds(List<Long> applicationIds) {
		// Unlike the admission variant, no relationship code is filtered, so any non-deleted
		// relationship whose related person has access to the learner qualifies; only the print
		// name and person id are filled in.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "ApplicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ApplicantPerson.personRelationships", "ApplicantPersonRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ApplicantPersonRelationship.relatedPerson", "ApplicantRelatedPerson", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("ApplicantPersonRelationship.isDeleted", false));
		criteria.add(Restrictions.eq("ApplicantRelatedPerson.haveAccessToLearner", true));
		Map<Long, ParentDetailModel> parentDetailModelsMap = new HashMap<>();
		// Null or empty ids return an empty map without querying; otherwise duplicate related
		// persons collapse to one map entry, keyed by person id.
		if (applicationIds != null && applicationIds.size() > 0) {
			criteria.add(Restrictions.in("id", applicationIds));
			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.property("ApplicantRelatedPerson.printName"), "firstName");
			projectionList.add(Projections.property("ApplicantRelatedPerson.id"), "personId");
			criteria.setProjection(projectionList);
			criteria.setResultTransformer(Transformers.aliasToBean(ParentDetailModel.class));
			List<ParentDetailModel> parentDetailModels = criteria.list();
			for (ParentDetailModel parentDetailModel : parentDetailModels) {
				parentDetailModelsMap.put(parentDetailModel.getPersonId(), parentDetailModel);
			}
			return parentDetailModelsMap;
		} else {
			return parentDetailModelsMap;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#getParentAddressDetail(java.util.List, java.util.List)
	 */
	@Override
	public List<Parent> getParentAddressDetail(List<Long> personIds, List<String> parentCodes) {
		// Returns whole Parent entities with person, address and city joined. Both filters are
		// optional, and with neither given every Parent is returned.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		if (parentCodes != null && parentCodes.size() > 0) {
			criteria.add(Restrictions.in("code", parentCodes));
		}
		if (personIds != null && personIds.size() > 0) {
			// personIds is compared with the Parent's own id, not with person.id.
			criteria.add(Restrictions.in("id", personIds));
		}
		return executeCriteria(criteria);
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#getExistingParent(java.lang.String, java.lang.Long)
	 */
	@Override
	public Parent getExistingParent(String loginUserCodeFS, Long personId) {
		// Matches on code alone; uniqueResult returns null when nothing matches and throws when
		// more than one Parent has the code.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", loginUserCodeFS));
		return (Parent) criteria.uniqueResult();
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#getMaximumParentCount(java.lang.Long)
	 */
	@Override
	public Integer getMaximumParentCount(Long personId) {
		// Counts the Parent rows whose person is the related side of any relationship row owned by
		// personId. For example, if person 10 relates to persons 20, 21 and 30 and only 20 and 21
		// have Parent records, the count is 2. No relationship code or deletion filter is applied.
		Integer maxParentCount = 0;
		DetachedCriteria query = DetachedCriteria.forClass(PersonRelationship.class);
		query.add(Restrictions.eq("person.id", personId));
		query.setProjection(Projections.property("relatedPerson.id"));
		Criteria criteria2 = getCriteria(Parent.class);
		criteria2.add(Property.forName("person.id").in(query));
		// rowCount comes back as a Number, which is why it is cast and narrowed with intValue.
		maxParentCount = ((Number) criteria2.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return maxParentCount;
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findFatherByUserId(java.lang.Long)
	 */
	@Override
	public Long findFatherByUserId(Long studentId) {
		// Starts from Parent, follows its person's relatedPersonRelationships to each row's person
		// and then to that person's students, and keeps only FATHER rows. The Parent id of the
		// first match is returned, or -1 when none exists.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.relatedPersonRelationships", "relatedPersonRelationships",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPersonRelationships.relatedPerson", "parentPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPersonRelationships.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPerson.students", "students", JoinType.LEFT_OUTER_JOIN);

		// With a null studentId, the student filter is skipped and any father-linked Parent may be
		// returned.
		if (studentId != null) {
			criteria.add(Restrictions.eq("students.id", studentId));
		}

		criteria.add(Restrictions.eq("relatedPersonRelationships.relationship", Relationship.FATHER));
		criteria.setProjection(Projections.property("id"));
		criteria.setMaxResults(1);

		@SuppressWarnings("unchecked")
		List<Long> personIdList = criteria.list();

		if (personIdList.size() == 1) {
			return personIdList.get(0);
		}

		return -1L;
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#getParentLoginDetails(java.lang.Long)
	 */
	@Override
	public Parent getParentLoginDetails(Long personId) {
		// The inner joins to academy locations and their roles mean a parent with no location role
		// gives null. personId.longValue() throws NullPointerException when personId is null.
		Criteria criteria = getCriteria(Parent.class);
		criteria.createAlias("person", "person");
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.INNER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
				JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId.longValue()));
		return (Parent) criteria.uniqueResult();
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#getParentByALIdListAndProgramGroupIdList(java.util.List, java.util.List, java.lang.String)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Parent> getParentByALIdListAndProgramGroupIdList(List<Long> aLIdList, List<Long> programGroupIdList,String codeOrName) {
		// Lists active, non-deleted parents whose linked students have admissions in programs at
		// the given academy locations or program groups, optionally narrowed by a text match. Each
		// filter is applied only when its argument is non-empty, and the results are sorted by
		// print name.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.relatedPersonRelationships", "relatedPersonRelationships",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPersonRelationships.relatedPerson", "parentPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPersonRelationships.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPerson.students", "students", JoinType.LEFT_OUTER_JOIN);
		// createCriteria with an alias adds the join like createAlias does, and the restrictions
		// below still reach it through the alias names.
		criteria.createCriteria("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Batch and period joins add no filter but multiply the rows per parent;
		// DISTINCT_ROOT_ENTITY later removes the repeats in memory.
		criteria.createCriteria("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (aLIdList != null && !aLIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", aLIdList));
		}
		if (programGroupIdList != null && !programGroupIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.programGroup.id", programGroupIdList));
		}
		// ilike with MatchMode.ANYWHERE is a case-insensitive contains match; a parent matches
		// when either its code or its print name contains the text.
		if (StringUtils.isNotBlank(codeOrName)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("code", codeOrName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("printName", codeOrName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("printName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentByPersons(java.util.List)
	 */
	@Override
	public List<Parent> findParentByPersons(List<Long> personIds) {
		// Loads Parent entities for the given person ids; there is no guard for a null or empty
		// list here, unlike several methods below.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("person.id", personIds));
		return executeCriteria(criteria);
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentByStudentIds(java.util.List, java.util.List)
	 */
	@Override
	public Map<Long, Map<Relationship, ParentDetailModel>> findParentByStudentIds(List<Long> studentIds,
			List<Relationship> relationCodes) {

		// Builds, for each student person, a map of FATHER and MOTHER details taken from
		// non-deleted relationships with one of the given codes.
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("personRelationships.relationship", relationCodes));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		Map<Long, Map<Relationship, ParentDetailModel>> parentDetailModelsMap = new HashMap<>();
		if (studentIds != null && studentIds.size() > 0) {
			// studentIds is matched against the student's person id. The same person id is
			// projected as studentId and keys the outer map.
			criteria.add(Restrictions.in("person.id", studentIds));
			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.property("relatedPerson.firstName"), "firstName");
			projectionList.add(Projections.property("relatedPerson.middleName"), "middleName");
			projectionList.add(Projections.property("relatedPerson.lastName"), "lastName");
			projectionList.add(Projections.property("person.id"), "studentId");
			projectionList.add(Projections.property("relatedPerson.id"), "personId");
			projectionList.add(Projections.property("personRelationships.relationship"), "relationShip");
			projectionList.add(Projections.property("salutation.salutationName"), "salutation");
			criteria.setProjection(projectionList);
			criteria.setResultTransformer(Transformers.aliasToBean(ParentDetailModel.class));
			List<ParentDetailModel> parentDetailModels = criteria.list();
			for (ParentDetailModel parentDetailModel : parentDetailModels) {
				// Reuses the inner map already stored for this student, or starts one, so rows for
				// the same student accumulate.
				Map<Relationship, ParentDetailModel> oldMap = parentDetailModelsMap
						.get(parentDetailModel.getStudentId());
				if (oldMap == null) {
					oldMap = new HashMap<>();
				}
				// Only FATHER and MOTHER are stored. For example, if person 10 has father 20,
				// mother 21 and guardian 22, the result is {10: {FATHER: 20, MOTHER: 21}}. If
				// relationCodes holds only GUARDIAN, the result is {10: {}}, because the outer
				// entry is still written.
				if (parentDetailModel.getRelationShip() == Relationship.FATHER) {
					oldMap.put(Relationship.FATHER, parentDetailModel);
				}
				if (parentDetailModel.getRelationShip() == Relationship.MOTHER) {
					oldMap.put(Relationship.MOTHER, parentDetailModel);
				}
				parentDetailModelsMap.put(parentDetailModel.getStudentId(), oldMap);
			}
			return parentDetailModelsMap;
		} else {
			return parentDetailModelsMap;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findPrentsByStudentIds(java.util.List)
	 */
	@Override
	public Map<Long, ParentDetailModel> findPrentsByStudentIds(List<Long> studentIds) {
		// Same walk as the admission lookup, but filtered by student id and limited to admissions
		// whose activeStatus is true.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		
		List<Relationship> relationCodes=new ArrayList<>();
		relationCodes.add(Relationship.FATHER);
		relationCodes.add(Relationship.MOTHER);
		relationCodes.add(Relationship.GUARDIAN);
		relationCodes.add(Relationship.LOCAL_GUARDIAN);
		relationCodes.add(Relationship.VISITOR1);
		relationCodes.add(Relationship.VISITOR2);
		relationCodes.add(Relationship.VISITOR3);
		relationCodes.add(Relationship.VISITOR4);
		criteria.add(Restrictions.in("personRelationships.relationship", relationCodes));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		criteria.add(Restrictions.eq("relatedPerson.haveAccessToLearner", true));
		Map<Long, ParentDetailModel> parentDetailModelsMap = new HashMap<>();
		if (studentIds != null && studentIds.size() > 0) {
			criteria.add(Restrictions.in("student.id", studentIds));
			criteria.add(Restrictions.eq("activeStatus", true));
			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.property("relatedPerson.printName"), "firstName");
			projectionList.add(Projections.property("student.id"), "studentId");
			projectionList.add(Projections.property("relatedPerson.id"), "personId");
			criteria.setProjection(projectionList);
			criteria.setResultTransformer(Transformers.aliasToBean(ParentDetailModel.class));
			List<ParentDetailModel> parentDetailModels = criteria.list();
			for (ParentDetailModel parentDetailModel : parentDetailModels) {
				// Keyed by the parent's person id, so a parent of two students keeps only the
				// studentId of the last row read.
				parentDetailModelsMap.put(parentDetailModel.getPersonId(), parentDetailModel);
			}
			return parentDetailModelsMap;
		} else {
			return parentDetailModelsMap;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findInfirmaryParentDetailsByPersonId(java.lang.Long)
	 */
	@Override
	public List<Map> findInfirmaryParentDetailsByPersonId(Long userId) {
		// Like the plain detail lookup, but it drops deleted relationships and BROTHER and SISTER
		// links. A not-equal test on a null column is not true in SQL, so persons with no
		// relationship row drop out as well.
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		criteria.add(Restrictions.ne("personRelationships.relationship", Relationship.BROTHER));
		criteria.add(Restrictions.ne("personRelationships.relationship", Relationship.SISTER));

		if (userId != null) {
			criteria.add(Restrictions.eq("students.id", userId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("relatedPerson.printName", "personPrintName");
		projections.put("relatedPerson.id", "id");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.middleName", "middleName");
		projections.put("relatedPerson.lastName", "lastName");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentDetailsByStudentIds(java.util.List, java.util.List)
	 */
	@Override
	public Map<Long, Map<Relationship, ParentDetailModel>> findParentDetailsByStudentIds(List<Long> studentIds,
			List<Relationship> relationCodes) {
		// Same grouping as findParentByStudentIds, but studentIds here are Student ids matched
		// against the root id. Salutation id and the contact fields are also filled in, and no
		// null or empty check guards the id list.
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("personRelationships.relationship", relationCodes));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		Map<Long, Map<Relationship, ParentDetailModel>> parentDetailModelsMap = new HashMap<>();
		criteria.add(Restrictions.in("id", studentIds));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("relatedPerson.firstName"), "firstName");
		projectionList.add(Projections.property("relatedPerson.middleName"), "middleName");
		projectionList.add(Projections.property("relatedPerson.lastName"), "lastName");
		projectionList.add(Projections.property("id"), "studentId");
		projectionList.add(Projections.property("relatedPerson.id"), "personId");
		projectionList.add(Projections.property("personRelationships.relationship"), "relationShip");
		projectionList.add(Projections.property("salutation.salutationName"), "salutation");
		projectionList.add(Projections.property("salutation.id"), "salutationId");
		projectionList.add(Projections.property("relatedPerson.emailId"), "emailId");
		projectionList.add(Projections.property("relatedPerson.mobileCountryCode"), "mobileCountryCode");
		// The person's mobileNumber lands in the model's mobileNo property, because aliasToBean
		// matches on alias names.
		projectionList.add(Projections.property("relatedPerson.mobileNumber"), "mobileNo");
		projectionList.add(Projections.property("relatedPerson.alternateMobileCountryCode"),
				"alternateMobileCountryCode");
		projectionList.add(Projections.property("relatedPerson.alternateMobileNo"), "alternateMobileNo");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(ParentDetailModel.class));
		List<ParentDetailModel> parentDetailModels = criteria.list();
		for (ParentDetailModel parentDetailModel : parentDetailModels) {
			Map<Relationship, ParentDetailModel> oldMap = parentDetailModelsMap.get(parentDetailModel.getStudentId());
			if (oldMap == null) {
				oldMap = new HashMap<>();
			}
			// As above, only FATHER and MOTHER rows enter the inner map, and a later row with the
			// same relationship overwrites an earlier one.
			if (parentDetailModel.getRelationShip() == Relationship.FATHER) {
				oldMap.put(Relationship.FATHER, parentDetailModel);
			}
			if (parentDetailModel.getRelationShip() == Relationship.MOTHER) {
				oldMap.put(Relationship.MOTHER, parentDetailModel);
			}
			parentDetailModelsMap.put(parentDetailModel.getStudentId(), oldMap);
		}
		return parentDetailModelsMap;
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findById(java.lang.Long)
	 */
	@Override
	public Parent findById(Long id) {
		// Overrides the base lookup with an inner join to person, so a Parent without a person
		// gives null; uniqueResult throws if the id somehow matches more than one row.
		Criteria criteria = getCriteria(Parent.class);
		criteria.createAlias("person", "person");
		criteria.add(Restrictions.eq("id", id));
		return (Parent) criteria.uniqueResult();
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentForMessageByAdmissionIds(java.util.List)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PersonInfoMsgModel> findParentForMessageByAdmissionIds(List<Long> admissionIds) {
		// Builds message recipients from the related persons of the given admissions, with the
		// mobile number exposed as contact. It filters by deletion and access flags but by no
		// relationship code.
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		criteria.add(Restrictions.eq("relatedPerson.haveAccessToLearner", true));
		criteria.add(Restrictions.in("id", admissionIds));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("relatedPerson.id", "id");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.lastName", "lastName");
		projections.put("relatedPerson.mobileNumber", "contact");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PersonInfoMsgModel.class);
		return  executeCriteria(criteria);
		
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findByIds(java.util.List)
	 */
	@Override
	public Map<Long, Parent> findByIds(List<Long> ids) {
		// Indexes the loaded parents by their own id; ids with no Parent are simply absent from
		// the map.
		Criteria criteria = getCriteria(Parent.class);
		criteria.add(Restrictions.in("id", ids));

		List<Parent> parentList = executeCriteria(criteria);
		Map<Long, Parent> map = new HashMap<>();
		parentList.forEach(a -> {
			Parent parent = map.put(a.getId(), a);
		});
		return map;

	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentUserId(java.lang.Long)
	 */
	@Override
	public Long findParentUserId(Long personId) {
		// The reverse of findParentPersonId: a person id gives the Parent id, or -1 when none
		// exists. With several Parents for one person, there is no ordering to decide which one is
		// returned.
		Criteria criteria = getCriteria(Parent.class);
		criteria.createAlias("person", "person");
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.setProjection(Projections.property("id"));
		criteria.setMaxResults(1);

		@SuppressWarnings("unchecked")
		List<Long> userIdList = criteria.list();

		if (userIdList.size() == 1) {
			return userIdList.get(0);
		}

		return -1L;		
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentForMessageByApplicationIds(java.util.List)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PersonInfoMsgModel> findParentForMessageByApplicationIds(List<Long> selectiveRecipientIds) {
		// Unlike the admission variant, only FATHER relationships are used, and the inner join on
		// person excludes applications without one.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person");
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		List<Relationship> relationCodes = new ArrayList<>();
		relationCodes.add(Relationship.FATHER);
		criteria.add(Restrictions.in("personRelationships.relationship", relationCodes));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		criteria.add(Restrictions.in("id", selectiveRecipientIds));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("relatedPerson.id", "id");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.lastName", "lastName");
		projections.put("relatedPerson.mobileNumber", "contact");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PersonInfoMsgModel.class);
		return  executeCriteria(criteria);
		
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentByPersonIds(java.util.List)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, WSNameValue> findParentByPersonIds(List<Long> personIds) {
		// Maps person id to the Parent's id and code. Sorting by id descending means the lowest
		// Parent id is written last and wins when two parents share a person. For example, parents
		// 8 and 5 for person 3 give {3: id 5}.
		Criteria criteria = getCriteria(Parent.class);
		criteria.add(Restrictions.in("person.id", personIds));
		criteria.addOrder(Order.desc("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<Parent> parents = criteria.list();
		Map<Long, WSNameValue> parentsMap = new HashMap<>();
		if (CollectionUtils.isNotEmpty(parents)) {
			for (Parent parent : parents) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(parent.getId());
				wsNameValue.setCode(parent.getCode());
				// getPerson() is read for every parent to build the key, since the query itself
				// projects nothing.
				parentsMap.put(parent.getPerson().getId(), wsNameValue);
			}
		}
		return parentsMap;
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentDetailsByUserIds(java.util.Set)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findParentDetailsByUserIds(Set<Long> userIds) {
		// Returns the distinct related-person ids for the given students, with no code or deletion
		// filter. A student whose person has no relationship contributes a null id.
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("students.id", userIds));
		criteria.setProjection(Projections.distinct(Projections.property("relatedPerson.id")));
		return executeCriteria(criteria);
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentUsersIdByStudent(java.util.Set)
	 */
	@Override
	public List<NameValueModel> findParentUsersIdByStudent(Set<Long> userIds) {
		// Pairs each student id (as id) with the Parent id of each related person (as secondId).
		// When the related person has no Parent record, the left join leaves secondId null.
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.parents", "parents", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("students.id", userIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("students.id", "id");
		projections.put("parents.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findParentDetailByUserId(java.lang.Long)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findParentDetailByUserId(Long userId) {
		// Single-student form of the distinct related-person id lookup. A null userId drops the
		// filter, so related persons of every Person are returned.
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		if (userId != null) {
			criteria.add(Restrictions.eq("students.id", userId));
		}
		criteria.setProjection(Projections.distinct(Projections.property("relatedPerson.id")));
		return executeCriteria(criteria);
	}

	
	/*
	 * (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.ParentDAO#findIdDetailsByPersonIdOrUserId(java.lang.Long, java.lang.Long)
	 */
	@Override
	public WSUserContectInfo findIdDetailsByPersonIdOrUserId(Long userId, Long personId) {
		// Either id or both may be given, and they are combined with AND. With neither given,
		// every Parent qualifies and uniqueResult throws once more than one exists.
		Criteria criteria = getCriteria(Parent.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if(userId != null) {
			criteria.add(Restrictions.eq("id", userId));
		}
		if(personId != null) {
			criteria.add(Restrictions.eq("person.id", personId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "userId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.printName", "printName");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSUserContectInfo.class, projectionList);
        // Returns null when no Parent matches; the projected person fields fill the
        // WSUserContectInfo bean under the listed keys.
        return (WSUserContectInfo) criteria.uniqueResult();
	}

}
