/*
 * Queries StudentHealth records and their documents with Hibernate Criteria, on top of the generic
 * persistence operations of GenericDAOImpl. Lookups start from a person id or from a list of
 * health ids, so ids from findHealthIdList can feed the list-based loaders. Queries that join
 * collections use DISTINCT_ROOT_ENTITY to fold repeated root rows, and one query flattens
 * documents into DocumentModel rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.dao.StudentHealthDAO;
import in.oblaro.academia.server.entity.StudentHealth;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "studentHealthDAO")
public class StudentHealthDAOImpl extends GenericDAOImpl<StudentHealth, Long> implements StudentHealthDAO {
	public StudentHealthDAOImpl() {
		super(StudentHealth.class);
	}

	/**
	 * Loads full records for the given ids with audit, conditions, medication, allergies, learning
	 * difficulties, documents and each document's creator. All of these are left outer joined, so
	 * records lacking any of them still appear.
	 */
	@Override
	public List<StudentHealth> findAllStudentHealthDetailsByIds(List<Long> ids) {
		final Criteria criteria = getCriteria(StudentHealth.class);
		criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medicalConditions", "medicalConditions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medication", "medication", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allergies", "allergies", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("learningDifficulties", "learningDifficulties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentHealthDocument", "studentHealthDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentHealthDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		// The ids become an SQL IN clause, so callers should pass a non-empty list.
		criteria.add(Restrictions.in("id", ids));		
		// Joined child rows repeat their parent, so this keeps one StudentHealth per id; a record
		// with two allergies and three documents would otherwise appear six times.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	/**
	 * Returns one person's health records, paged only when dataListCriteria is non-null.
	 */
	@Override
	public List<StudentHealth> findStudentHealthDetails(Long id, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(StudentHealth.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", id));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	@Override
	public List<Long> findHealthIdList(Long personId) {
		final Criteria criteria = getCriteria(StudentHealth.class);
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "healthId");
		return criteria.list();
	}
	/**
	 * Unlike findAllStudentHealthDetailsByIds, this joins only person and audit and folds no
	 * duplicates; paging is optional as above.
	 */
	@Override
	public List<StudentHealth> findStudentHealthDetailsByHealthId(List<Long> healthIdList,DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(StudentHealth.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);		
		criteria.add(Restrictions.in("id", healthIdList));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}
	@Override
	public List<DocumentModel> getDocumentsByStudentId(Long studentid, Long admissionId) {

		final Criteria criteria = getCriteria(StudentHealth.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.INNER_JOIN);
		criteria.createAlias("students.admissions", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("studentHealthDocument", "studentHealthDocument", JoinType.INNER_JOIN);
		criteria.createAlias("studentHealthDocument.document", "document", JoinType.INNER_JOIN);
		criteria.createAlias("document.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);

		// The inner joins drop health records lacking a person, student, admission, location or
		// document, and only active admissions count. The outer document type join still yields a
		// row, with a null docType, for an untyped document.
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		// With studentid and admissionId both null, the documents of every active admission are
		// returned.
		if (studentid != null) {
			criteria.add(Restrictions.eq("students.id", studentid));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		final ProjectionList proList = Projections.projectionList();
		// Each entry maps a property path from the aliases above to an output name. DAOUtil takes
		// the map, the empty projection list and DocumentModel.class, so the rows come back as
		// DocumentModel objects.
		projections.put("students.code", "studentID");
		projections.put("document.id", "documnetID");
		projections.put("document.name", "fileName");
		projections.put("document.path", "filePath");
		projections.put("documentType.value", "docType");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, DocumentModel.class);
		return executeCriteria(criteria);
	}
	@Override
	public StudentHealth findHealthDetailByPersonIdDocId(Long personid, Long documentid) {
		final Criteria criteria = getCriteria(StudentHealth.class);
		criteria.createAlias("studentHealthDocument", "studentHealthDocument", JoinType.INNER_JOIN);
		criteria.createAlias("studentHealthDocument.document", "document", JoinType.INNER_JOIN);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("person.id", personid));
		criteria.add(Restrictions.eq("document.id", documentid));
		// A one-row limit keeps uniqueResult from throwing when several records match the person
		// and document; it returns null when none do.
		criteria.setMaxResults(1);
		return (StudentHealth) criteria.uniqueResult();
	}	
}
