/*
 * Reads StudentDocument rows through Hibernate Criteria queries and returns entities, counts,
 * admission ids, a path string or projected maps. Each method gets a Criteria from the inherited
 * getCriteria, adds joins and restrictions, and runs it, with no state kept between calls. Most
 * methods that take an id list return an empty list at once when it is null or empty, so no IN
 * restriction over zero values is built. Several queries also drop rows whose linked document has
 * whetherDeleted set.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentDocumentDAO;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentDocumentDAO")
public class StudentDocumentDAOImpl extends GenericDAOImpl<StudentDocument, Long> implements StudentDocumentDAO {

	public StudentDocumentDAOImpl() {
		super(StudentDocument.class);
	}

	@Override
	public StudentDocument findById(Long id) {
		// The left outer joins keep the row even when document, student or documentType is unset;
		// uniqueResult gives null when no row has the id.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		criteria.createCriteria("document", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "s", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		return (StudentDocument) criteria.uniqueResult();
	}

	@Override
	public Long count(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		// A count projection always yields one row, so the result is never null and is read
		// through Number to get a long; a student with no documents gives 0.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public Long countByReturnableStatus(Long studentId, Boolean isReturnable) {
		Criteria criteria = getCriteria(StudentDocument.class);
		// createAlias with no join type is an inner join, so rows with no linked document count
		// for neither flag value; e.g. two returnable rows and one with no document give 2 for
		// true and 0 for false.
		criteria.createAlias("document", "document");
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("document.isReturnable", isReturnable));
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public List<StudentDocument> findByCriteria(Long studentId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// The joins are left outer so rows lacking a document, type or status lookup still list;
		// only the s.id filter narrows rows before DAOUtil applies dataListCriteria.
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "s", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentStatusCSM", "documentStatusCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("s.id", studentId));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public List<Long> findAdmissionIdsWithPendingDocuments(List<Long> admissionIds) {
		// Returning early avoids an IN restriction over no values and gives the caller a
		// modifiable list.
		if (admissionIds == null || admissionIds.size() == 0)
			return new ArrayList<>(0);
		Criteria criteria = getCriteria();
		criteria.createAlias("admissionStudentDocuments", "admissionStudentDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("admissionStudentDocuments.admission.id", admissionIds));
		criteria.add(Restrictions.eq("status", DocumentStatus.PENDING));
		// No distinct is applied, so an admission appears once per matching document; e.g. input
		// [7, 9] with two pending documents on 7 gives [7, 7].
		criteria.setProjection(Projections.property("admissionStudentDocuments.admission.id"));
		return criteria.list();
	}

	@Override
	public List<Long> findAdmissionIdsWithReturnedDocuments(List<Long> admissionIds) {
		if (admissionIds == null || admissionIds.size() == 0)
			return new ArrayList<>(0);
		Criteria criteria = getCriteria();
		criteria.createAlias("admissionStudentDocuments", "admissionStudentDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("admissionStudentDocuments.admission.id", admissionIds));
		criteria.add(Restrictions.eq("status", DocumentStatus.RETURNED));
		criteria.setProjection(Projections.property("admissionStudentDocuments.admission.id"));
		return criteria.list();
	}

	@Override
	public List<StudentDocument> findByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("student.id", studentId));
		return criteria.list();
	}

	@Override
	public List<StudentDocument> findAllDocumentsByStudent(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		// Only SUBMITTED rows with a returnable document qualify; the isReturnable test also drops
		// rows with no document despite the outer join.
		criteria.add(Restrictions.eq("status", DocumentStatus.SUBMITTED));
		criteria.add(Restrictions.eq("document.isReturnable", true));
		return criteria.list();
	}

	@Override
	public StudentDocument findByStudentIdAndDocumentTypeId(Long studentId, Long documentTypeId) {
		Criteria criteria = getCriteria();
		// A null argument drops its filter, so with both null the query considers every
		// non-deleted document.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (documentTypeId != null) {
			criteria.add(Restrictions.eq("documentType.id", documentTypeId));
		}
		// setMaxResults(1) lets uniqueResult return the first row instead of throwing when several
		// match; with no order set, which row comes back is not fixed.
		criteria.setMaxResults(1);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("document.whetherDeleted", false));
		return (StudentDocument) criteria.uniqueResult();
	}

	@Override
	public List<StudentDocument> findStudentDocument(List<Long> studentDocuementId) {
		if (studentDocuementId == null || studentDocuementId.isEmpty())
			return new ArrayList<>(0);
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", studentDocuementId));
		return criteria.list();
	}

	@Override
	public String findStudentSignatureUrl(Long personId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// Without wildcard characters, like matches only a type value equal to signature ignoring
		// case, e.g. SIGNATURE but not StudentSignature.
		criteria.add(Restrictions.like("documentType.value", "signature").ignoreCase());
		criteria.add(Restrictions.eq("student.person.id", personId));
		criteria.add(Restrictions.eq("document.whetherDeleted", false));
		criteria.setProjection(Projections.property("document.path"));
		// Null when the person has no such document; uniqueResult throws if more than one
		// non-deleted signature path matches.
		return (String) criteria.uniqueResult();
	}

	@Override
	public List<Map> findAllStudentSignature(Set<Long> studentIds) {
		if (studentIds == null || studentIds.isEmpty())
			return new ArrayList<>(0);
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		// In SQL a NULL whetherDeleted also fails the not-equal test, so such rows are dropped as
		// well.
		criteria.add(Restrictions.ne("document.whetherDeleted", true));
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.like("documentType.value", "signature").ignoreCase());
		// Each row pairs document.path with alias path and student.id with studentId; a student
		// with two signature documents yields two rows.
		Map<String, String> projections = new HashMap<>();
		projections.put("document.path", "path");
		projections.put("student.id", "studentId");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public List<StudentDocument> findByStudentIdsAndDocumentTypeIds(List<Long> studentIds, List<Long> documentTypeIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("document.whetherDeleted", false));
		// Each list filters only when non-empty; e.g. studentIds [5] with empty documentTypeIds
		// returns all of student 5's non-deleted documents.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		if (documentTypeIds != null && !documentTypeIds.isEmpty()) {
			criteria.add(Restrictions.in("documentType.id", documentTypeIds));
		}
		return criteria.list();
	}

	@Override
	public List<StudentDocument> findStudentFeePayerDocumentByStudentId(Long studentId) {
		Criteria criteria = getCriteria(StudentDocument.class);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("document.whetherDeleted", false));
		criteria.add(Restrictions.eq("document.isElectronic", true));
		criteria.add(Restrictions.eq("document.isFeePayerDocument", true));
		criteria.add(Restrictions.eq("student.id", studentId));
		// Only rows linked to a fee payer detail qualify, newest lastUpdate first.
		criteria.add(Restrictions.isNotNull("feePayerDetail.id"));
		criteria.addOrder(Order.desc("lastUpdate"));
		return criteria.list();
	}

	@Override
	public List<StudentDocument> findStudentDocumentByFeePayerId(List<Long> feePayerId) {
		List<StudentDocument> result;
		// Collections.emptyList() is immutable, unlike the ArrayList the other guards return, so
		// callers must not add to it.
		if (feePayerId == null || feePayerId.isEmpty()) {
			result = Collections.emptyList();
		} else {
			Criteria criteria = getCriteria(StudentDocument.class);
			criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("feePayerDetail.id", feePayerId));
			criteria.add(Restrictions.eq("document.whetherDeleted", false));
			criteria.addOrder(Order.desc("lastUpdate"));
			result = criteria.list();
		}
		return result;
	}
}
