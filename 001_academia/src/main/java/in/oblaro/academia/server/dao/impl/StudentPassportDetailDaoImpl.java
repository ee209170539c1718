/*
 * Reads student passport details in several shapes: a person's passport list, one passport with
 * its copies, URLs, country and document creators, flat DocumentModel rows for passport copies,
 * and single lookups by person. Each method starts its own Criteria on StudentPassportDetail and
 * joins only what its filters or results need.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.dao.StudentPassportDetailDao;
import in.oblaro.academia.server.entity.StudentPassportDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentPassportDetailDao")
public class StudentPassportDetailDaoImpl extends GenericDAOImpl<StudentPassportDetail, Long>
		implements StudentPassportDetailDao {

	public StudentPassportDetailDaoImpl() {
		super(StudentPassportDetail.class);
	}

	/**
	 * Returns the person's passport details with the issuing country outer-joined, so a detail
	 * without a country is still listed. DAOUtil pagination is applied only when criteria are
	 * given.
	 */
	@Override
	public List<StudentPassportDetail> findStudentPassportDetail(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentPassportDetail.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", id));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

	@Override
	public StudentPassportDetail findStudentPassportDetailById(Long id) {

		Criteria criteria = getCriteria(StudentPassportDetail.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("copyOfPassports", "copyOfPassports", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("copyOfPassportUrls", "copyOfPassportUrls", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("copyOfPassports.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));

		// The copy and URL joins give one row per child, so DISTINCT_ROOT_ENTITY folds them into a
		// single entity before uniqueResult. The result is null when no detail has this id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return (StudentPassportDetail) criteria.uniqueResult();
	}

	/**
	 * Builds DocumentModel rows for passport copies of students with an active admission. Both
	 * filters are optional, so a null studentid and admissionId list copies for every active
	 * admission.
	 */
	@Override
	public List<DocumentModel> getDocumentsByStudentId(Long studentid, Long admissionId) {

		Criteria criteria = getCriteria(StudentPassportDetail.class);
		// Inner joins drop details lacking a person, student, admission, academy location or copy
		// document. Only documentType is outer-joined, so a document without a type still appears.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.students", "students", JoinType.INNER_JOIN);
		criteria.createAlias("students.admissions", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("copyOfPassports", "copyOfPassports", JoinType.INNER_JOIN);
		criteria.createAlias("copyOfPassports.document", "document", JoinType.INNER_JOIN);
		criteria.createAlias("document.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		if (studentid != null) {
			criteria.add(Restrictions.eq("students.id", studentid));

		}
		// Without admissionId, a copy appears once per active admission of the student, for
		// example twice for two active admissions.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Each entry pairs a property path with the alias passed to
		// DAOUtil.transformResultListToBeanClass together with DocumentModel.
		projections.put("students.code", "studentID");
		projections.put("document.id", "documnetID");
		projections.put("document.name", "fileName");
		projections.put("document.path", "filePath");
		projections.put("documentType.value", "docType");
		projections.put("documentType.value", "docType");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, DocumentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public StudentPassportDetail findPassportDetailByPersonIdDocId(Long personid, Long documentid) {
	
		Criteria criteria = getCriteria(StudentPassportDetail.class);
		criteria.createAlias("copyOfPassports", "copyOfPassports",JoinType.INNER_JOIN);
		criteria.createAlias("copyOfPassports.document", "document",JoinType.INNER_JOIN);
		criteria.createAlias("person", "person",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("person.id", personid));
		criteria.add(Restrictions.eq("document.id", documentid));
		// One row at most keeps uniqueResult from failing when several rows match. The first row
		// returned wins, and the result is null when none match.
		criteria.setMaxResults(1);

		return (StudentPassportDetail) criteria.uniqueResult();
	
	}

	@Override
	public StudentPassportDetail findPassportDetailByPersonId(Long personId) {

		Criteria criteria = getCriteria(StudentPassportDetail.class);
		criteria.add(Restrictions.eq("person.id", personId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("countryOfIssue", "countryOfIssue");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentPassportDetail.class);

		// Descending id order with one row returns the person's detail with the highest id, so ids
		// 4 and 9 give 9. The result is null when the person has none.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);

		return (StudentPassportDetail) criteria.uniqueResult();
	
	}

}
