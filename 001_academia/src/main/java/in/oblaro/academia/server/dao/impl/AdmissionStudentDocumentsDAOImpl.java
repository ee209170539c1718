/*
 * Hibernate Criteria queries over students' submitted documents and the admission records that
 * link to them, registered as the admissionStudentDocumentsDAO repository bean. Each method builds
 * a fresh Criteria, joins the related rows through aliases, adds filters and runs the query; the
 * class keeps no fields of its own. Some queries start from AdmissionStudentDocument through
 * getCriteria(), others from StudentDocument through getCriteria(StudentDocument.class). Two
 * return projected values (ids, or WSResponseModel rows) instead of entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.dao.AdmissionStudentDocumentsDAO;
import in.oblaro.academia.server.entity.AdmissionStudentDocument;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.common.enumeration.DocumentStatus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("admissionStudentDocumentsDAO")
public class AdmissionStudentDocumentsDAOImpl extends GenericDAOImpl<AdmissionStudentDocument, Long>
		implements AdmissionStudentDocumentsDAO {

	public AdmissionStudentDocumentsDAOImpl() {
		super(AdmissionStudentDocument.class);
	}

	/**
	 * Returns the admission documents under one program-batch seat configuration whose student
	 * document is SUBMITTED and whose document is marked returnable.
	 */
	@Override
	public List<AdmissionStudentDocument> findAllReturnableDocumentsByProgBatchSeatType(Long progBatchSeatTypeId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("studentDocument", "studentDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentDocument.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.programBatchSeatConfiguration.id", progBatchSeatTypeId));
		criteria.add(Restrictions.eq("studentDocument.status", DocumentStatus.SUBMITTED));
		criteria.add(Restrictions.eq("document.isReturnable", true));

		return criteria.list();

	}

	/**
	 * Loads every PENDING student document of one admission and returns the list size, so the
	 * result is 0 when nothing matches.
	 */
	@Override
	public Long findPendingDocumentCount(Long admissionId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("studentDocument", "studentDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("studentDocument.status", DocumentStatus.PENDING));

		List<AdmissionStudentDocument> resultList = criteria.list();
		return (long) resultList.size();
	}

	/**
	 * Lists one admission's non-deleted documents, with paging applied by
	 * DAOUtil.populatePaginationCriteria from dataListCriteria.
	 */
	@Override
	public List<AdmissionStudentDocument> findDocumentsByAdmission(Long admissionId, DataListCriteria dataListCriteria,
			Boolean isElectronic) {

		Criteria criteria = getCriteria();
		criteria.createAlias("studentDocument", "studentDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.createCriteria("studentDocument.document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("studentDocument.student", "s", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentDocument.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		
		
		// A null isElectronic keeps both electronic and non-electronic documents; true or false
		// keeps only that kind.
		if (isElectronic != null) {
			criteria.add(Restrictions.eq("d.isElectronic", isElectronic));
		}

		// Because this equality is on the left-joined document, rows with no document are dropped
		// too, since a null column never equals false in SQL.
		criteria.add(Restrictions.eq("d.whetherDeleted", false));

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();
	}

	/**
	 * Starts from StudentDocument, not the admission link, and keeps one student's non-deleted
	 * documents that are not fee-payer documents.
	 */
	@Override
	public List<StudentDocument> findDocumentsByStudent(Long studentId, DataListCriteria dataListCriteria,
			Boolean isElectronic, Long admissionId) {

		Criteria criteria = getCriteria(StudentDocument.class);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "s", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		if (isElectronic != null) {
			criteria.add(Restrictions.eq("d.isElectronic", isElectronic));
		}

		criteria.add(Restrictions.eq("d.whetherDeleted", false));
		criteria.add(Restrictions.eq("d.isFeePayerDocument", false));
		// Without a dataListCriteria the whole matching list is returned unpaged.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * Loads non-deleted documents for several students in one query and groups them by student id.
	 */
	@Override
	public MultiMap findDocumentsByStudentIds(List<Long> studentIds) {

		Criteria criteria = getCriteria(StudentDocument.class);
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "s", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("d.whetherDeleted", false));

		List<StudentDocument> list = executeCriteria(criteria);
		// MultiValueMap.put adds to a collection under the key instead of replacing it, so a
		// student with three documents maps to a three-element collection; students with no
		// matching document have no key.
		MultiMap map = new MultiValueMap();
		list.forEach(studentDocument -> map.put(studentDocument.getStudent().getId(), studentDocument));

		return map;
	}

	/**
	 * Returns the ids of the AdmissionStudentDocument rows that reference one student document;
	 * grouping by id yields each id once.
	 */
	@Override
	public List<Long> findDocumentsByStudentDocumentId(Long studentDocumentId) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("studentDocument", "studentDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentDocument.id", studentDocumentId));
		final ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		return criteria.list();
	}

	/**
	 * uniqueResult gives null when the student has no non-deleted document of that type and throws
	 * Hibernate's NonUniqueResultException when there are two or more.
	 */
	@Override
	public StudentDocument findDocumentsByStudentAndDocumentType(Long studentId, Long documentTypeId) {
		Criteria criteria = getCriteria(StudentDocument.class);
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "s", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("documentType.id", documentTypeId));
		criteria.add(Restrictions.eq("d.whetherDeleted", false));

		return (StudentDocument) criteria.uniqueResult();
	}

	/**
	 * Projects one student's electronic, non-deleted, non-fee-payer documents into WSResponseModel
	 * rows instead of entities.
	 */
	@Override
	public List<WSResponseModel> findDocumentsByStudentOptimized(Long studentId) {

		Criteria criteria = getCriteria(StudentDocument.class);
		criteria.add(Restrictions.eq("student.id", studentId));
		// These joins use Hibernate's default inner join, so documents without a joined document,
		// student or document type are left out.
		criteria.createCriteria("document", "d");
		criteria.createCriteria("student", "s");
		criteria.createAlias("documentType", "documentType");
		criteria.add(Restrictions.eq("d.isElectronic", true));
		criteria.add(Restrictions.eq("d.whetherDeleted", false));
		criteria.add(Restrictions.eq("d.isFeePayerDocument", false));
		// Keys are entity paths and values are WSResponseModel properties: the document name goes
		// into value, its path into path, and documentType and status keep their own names.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("d.name", "value");
		projections.put("d.path", "path");
		projections.put("documentType", "documentType");
		projections.put("status", "status");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSResponseModel.class);
		return executeCriteria(criteria);
	}

}
