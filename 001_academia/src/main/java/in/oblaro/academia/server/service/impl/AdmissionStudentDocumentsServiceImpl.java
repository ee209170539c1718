/*
 * Read-only service layer over admission document records: it passes document lookups to the
 * admission-student-document DAO and, for the pending count, first turns an admission code into
 * its entity through the admission DAO. Each query method runs in a read-only transaction that
 * joins a caller's open transaction or starts one otherwise, so the two DAO calls in the count
 * share one transaction. getBaseDAO exposes the document DAO to the parent class, typed as the
 * generic DAO with Long keys.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.AdmissionStudentDocumentsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionStudentDocument;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.service.AdmissionStudentDocumentsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("admissionStudentDocumentService")
public class AdmissionStudentDocumentsServiceImpl extends GenericServiceImpl<AdmissionStudentDocument> implements AdmissionStudentDocumentsService {

	AdmissionStudentDocumentsServiceImpl() {
		super();
	}

	/**
	 * The qualifier pins injection to the bean named admissionStudentDocumentsDAO, so that another
	 * bean of the same type cannot be chosen by type alone.
	 */
	@Autowired
	@Qualifier("admissionStudentDocumentsDAO")
	private AdmissionStudentDocumentsDAO admissionStudentDocumentsDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Override
	public GenericDAO<AdmissionStudentDocument, Long> getBaseDAO() {
		return admissionStudentDocumentsDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findPendingDocumentCount(String admissionCode) {
		// The caller names the admission by its code, but the count query takes the numeric id, so
		// the code is resolved to the entity first and only its id is passed on.
		Admission admission = admissionDAO.findAdmissionByCode(admissionCode);
		return admissionStudentDocumentsDAO.findPendingDocumentCount(admission.getId());
	}

	/**
	 * Passes the admission id, list criteria and electronic flag unchanged to the DAO; the service
	 * adds no filtering of its own.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AdmissionStudentDocument> findDocumentsByAdmission(Long admissionId, DataListCriteria dataListCriteria, Boolean isElectronic) {
		return admissionStudentDocumentsDAO.findDocumentsByAdmission(admissionId, dataListCriteria, isElectronic);
	}

	/**
	 * Returns StudentDocument rather than the admission link entity; the student id and the
	 * admission id both go to the DAO unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentDocument> findDocumentsByStudent(Long studentId, DataListCriteria dataListCriteria,
			Boolean isElectronic, Long admissionId) {
		return admissionStudentDocumentsDAO.findDocumentsByStudent(studentId, dataListCriteria, isElectronic, admissionId);
	}

	/**
	 * Returns a single document for the student and document type pair, as the DAO resolves it,
	 * with no extra checks here.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentDocument findDocumentsByStudentAndDocumentType(Long studentId, Long documentTypeId) {
		return admissionStudentDocumentsDAO.findDocumentsByStudentAndDocumentType(studentId, documentTypeId);
	}
}
