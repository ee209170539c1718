/*
 * Reads and bulk-deletes rows that link an applicant person to a related person, such as a parent,
 * brother or sister, using Hibernate Criteria from the inherited getCriteria and executeCriteria
 * helpers. Most finders start from the relationship entity, left-join the related person and its
 * details, skip rows flagged isDeleted, and filter by the applicant's person id. Single-row
 * finders rely on uniqueResult. The projection finders hand an alias map to DAOUtil so rows come
 * back as flat web-service models rather than entities. Two sibling finders query ApplicantPerson
 * directly to read a sibling's admission, location and class details.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationshipListModel;
import in.oblaro.academia.common.wsentity.WSParentDetailModel;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.RelationshipTypeStandardMaster;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantPersonRelationshipDAO")
public class ApplicantPersonRelationshipDAOImpl extends GenericDAOImpl<ApplicantPersonRelationship, Long> implements ApplicantPersonRelationshipDAO {

	/**
	 * Passes the entity class up, so getCriteria() with no argument builds queries on
	 * ApplicantPersonRelationship.
	 */
	public ApplicantPersonRelationshipDAOImpl() {
		super(ApplicantPersonRelationship.class);
	}

	@Override
	public List<ApplicantPersonRelationship> findByApplicantPersonId(Long personId,Boolean isRelationCheckRequired ) {
		Criteria criteria = getCriteria();
		// Every join is left outer, so a relationship with no address, salutation or employee link
		// is still returned. If a related person has several addresses, the join yields one row
		// per address, which the distinct transform at the end folds back to one relationship
		// each.
		criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.employeeId", "employeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		// Null or false keeps every relationship. True drops BROTHER and SISTER rows, so for a
		// person with FATHER, MOTHER and BROTHER rows only FATHER and MOTHER come back. Because
		// SQL <> is never true against NULL, rows with no relationship value are also dropped when
		// the check is on.
		if (isRelationCheckRequired !=null && isRelationCheckRequired.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.ne("relationship", Relationship.BROTHER));
			criteria.add(Restrictions.ne("relationship", Relationship.SISTER));			
		}
		criteria.add(Restrictions.eq("person.id", personId));
		// Distinct root entity works in memory on the fetched rows, collapsing roots repeated by
		// the joins without changing the SQL.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<ApplicantPersonRelationship> findByApplicantPersonIdAndRelationships(Long personId, List<Relationship> relationships) {
		Criteria criteria = getCriteria();
		criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		// Keeps non-deleted rows of the person whose relationship is any value in the given list.
		criteria.add(Restrictions.in("relationship", relationships));
		return criteria.list();
	}
	
	@Override
	public ApplicantPersonRelationship findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.employeeId", "employeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// Looks up by primary key only, with no isDeleted filter, so a row flagged deleted is
		// still found. uniqueResult gives null when the id matches nothing.
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ApplicantPersonRelationship) criteria.uniqueResult();
	}
	
	@Override
	public Boolean checkRelationship() {
		// Reads the first row of the relationship type master with no filter or order, so the
		// database decides which row that is. An empty table gives false; otherwise the row's code
		// value is returned.
		Criteria criteria = getCriteria(RelationshipTypeStandardMaster .class);
		RelationshipTypeStandardMaster relationship = (RelationshipTypeStandardMaster) criteria.setMaxResults(1).uniqueResult();
		if(relationship != null) {
			return relationship.getCode();
		}
		return false;
	}
	
	@Override
	public ApplicantPersonRelationship findPersonRelationshipExist(Long personId, List<Long> relatedApplicantPersonIdList) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.in("relatedPerson.id", relatedApplicantPersonIdList));
		criteria.add(Restrictions.eq("isDeleted", Boolean.FALSE));
		// setMaxResults(1) lets uniqueResult return the first match, or null, instead of throwing
		// when the person is related to several of the listed ids.
		criteria.setMaxResults(1);
		return (ApplicantPersonRelationship) criteria.uniqueResult();
	}

	
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<ApplicantPersonRelationship> findSiblingByApplicantId(Long ApplicantId) {
		Criteria criteria = getCriteria();
		// Sibling rows are those whose relationship is BROTHER or SISTER.
		List < Relationship > relationShips = new ArrayList < > ();
		relationShips.add(Relationship.BROTHER);
		relationShips.add(Relationship.SISTER);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.referredStudent", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.referredStudent", "referredStudent", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("isDeleted", false));
		// The applicant is matched through person.application.id, so the argument is an
		// application id, not a person id.
		criteria.add(Restrictions.eq("application.id",ApplicantId));
		criteria.add(Restrictions.in("relationship", relationShips));
		
		return executeCriteria(criteria);
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<WSParentDetailModel> findByApplicantPersonIdDisount(Long applicantApplicantPersonId){
		Criteria criteria = getCriteria();
		criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isDeleted", false));
		// Always excludes BROTHER and SISTER, leaving the parent and other relation rows of the
		// applicant. As with any <> test, rows with a null relationship are excluded too.
		criteria.add(Restrictions.ne("relationship", Relationship.BROTHER));
		criteria.add(Restrictions.ne("relationship", Relationship.SISTER));
		criteria.add(Restrictions.eq("person.id", applicantApplicantPersonId));

		// Each key is a property path on the joined aliases and each value the alias it gets in
		// the WSParentDetailModel result. For example, salutation.salutationName comes back as
		// parentSalutation.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("salutation.salutationName", "parentSalutation");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("relatedPerson.mobileCountryCode", "code");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("relationship", "relationShip");
		projections.put("relatedPerson.externalEmployeeId", "employeeId");
		projections.put("relatedPerson.isAlumnus", "isAlumnus");
		projections.put("relatedPerson.schoolAttended", "schoolAttended");

	
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSParentDetailModel.class);
		return executeCriteria(criteria);

	}

	@SuppressWarnings("deprecation")
	@Override
	public List<NameValueModel> findByPersonIdAndRelationshipsWithLocation(Long siblingPersonId) {
		// Starts from ApplicantPerson rather than the relationship entity. It follows the
		// sibling's referred student to its admissions and then to the location of each admission.
		Criteria criteria = getCriteria(ApplicantPerson.class);

		criteria.createAlias("referredStudent", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isDeleted", false));
		// The activeStatus test sits in the WHERE clause, so although the admission join is outer,
		// a sibling with no active admission yields an empty list. A sibling with two active
		// admissions yields two location names.
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("id", siblingPersonId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		// Only the location name is projected, into the value field of NameValueModel.
		projections.put("academyLocation.academyLocationName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class, proList);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<WSApplicantPersonRelationshipListModel> findSiblingDetailByApplicantPersonId(Long siblingPersonId) {
		Criteria criteria = getCriteria(ApplicantPerson.class);
		
		criteria.createAlias("referredStudent", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		// The section is the one of the sibling's current program batch student row.
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", siblingPersonId));
		// These WHERE tests on the outer-joined programBatchStudents keep only admissions with a
		// row that is both current-period and current-section. A sibling with no such row returns
		// an empty list.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// One row comes back per matching admission and current batch-student row. The admission
		// code and student status come from different joins.
		projections.put("admissions.code", "siblingCode");
		projections.put("program.programName", "siblingProgramName");
		projections.put("batch.batchName", "siblingBatchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "siblingPeriodName");
		projections.put("section.sectionCode", "siblingSectionName");
		projections.put("students.status", "siblingStatus");
		
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicantPersonRelationshipListModel.class, proList);

		return executeCriteria(criteria);
	}
	
	@Override
	public ApplicantPersonRelationship findParentGuardianOneByApplicantPersonId(Long applicantPersonId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.employeeId", "employeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		// Only the FATHER relationship is matched. uniqueResult throws if more than one
		// non-deleted FATHER row remains after the distinct transform, and returns null if there
		// is none.
		criteria.add(Restrictions.eq("relationship", Relationship.FATHER));
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ApplicantPersonRelationship) criteria.uniqueResult();
	}
	
	@Override
	public ApplicantPersonRelationship findApplicantRealtionshipBySiblingId(Long applicantPersonId, Relationship relationship, Long siblingId) {
		Criteria criteria = getCriteria();
	
	criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("relatedPerson.referredStudent", "referredStudent", JoinType.LEFT_OUTER_JOIN);
	
	criteria.add(Restrictions.eq("isDeleted", false));
	criteria.add(Restrictions.eq("relationship", relationship));
	criteria.add(Restrictions.eq("person.id", applicantPersonId));
	// The sibling is identified by the student record the related person refers to, not by the
	// related person's own id.
	criteria.add(Restrictions.eq("referredStudent.id", siblingId));
	criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
	return (ApplicantPersonRelationship) criteria.uniqueResult();

	}
	
	@Override
	public ApplicantPersonRelationship findApplicantrelationshipByParentId(
			Long applicantPersonId, Relationship relationship, Long staffId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.employeeId", "employeeId", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("relationship", relationship));
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		// The staff member is matched through the employee record linked to the related person.
		criteria.add(Restrictions.eq("employeeId.id", staffId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ApplicantPersonRelationship) criteria.uniqueResult();
	}

	@Override
	public void deleteAllRelationshipByPersonId(Long applicantPersonId, List<Long> appPersonRelationshipIds) {
		
		// A null person id makes this a no-op.
		if (applicantPersonId != null) {
			StringBuffer stringBuffer = new StringBuffer();
			// A bulk HQL delete removes rows outright rather than setting isDeleted. As a bulk
			// statement it skips entity cascades and leaves copies already loaded in the session
			// unchanged.
			stringBuffer.append("DELETE FROM ApplicantPersonRelationship a WHERE a.person.id =:applicantPersonId ");
			// When ids are given, those relationships are kept and all others of the person are
			// removed. With null or empty ids, every relationship of the person is deleted. For
			// example, person 5 with rows 11, 12 and 13 and ids [12] loses rows 11 and 13.
			if (CollectionUtils.isNotEmpty(appPersonRelationshipIds)) {
				stringBuffer.append(" AND a.id not in :appPersonRelationshipIds ");
			}
			Query query = getCrntSession().createQuery(stringBuffer.toString());
			query.setParameter("applicantPersonId", applicantPersonId);

			// call as list in not in
			if (CollectionUtils.isNotEmpty(appPersonRelationshipIds)) {
				query.setParameterList("appPersonRelationshipIds", appPersonRelationshipIds);
			}
			query.executeUpdate();

		}
		
	}

}
