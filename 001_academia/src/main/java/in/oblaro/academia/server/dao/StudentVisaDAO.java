/*
 * Declares the queries for StudentVisa records and their StudentVisaDocument and
 * StudentVisaDocumentUrl rows, with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.common.model.StudentVisaModel;
import in.oblaro.academia.server.entity.StudentVisa;
import in.oblaro.academia.server.entity.StudentVisaDocument;
import in.oblaro.academia.server.entity.StudentVisaDocumentUrl;

import java.util.List;

public interface StudentVisaDAO extends GenericDAO<StudentVisa, Long>{

	/**
	 * Returns StudentVisaModel projections shaped by DataListCriteria.
	 */
	List<StudentVisaModel> findAllByPersonId(Long personId, DataListCriteria criteria);

	List<StudentVisaDocument> findStudentVisaDocument(Long studentVisaId);

	List<StudentVisaDocumentUrl> findStudentVisaDocumentUrl(Long studentVisaId);

	/**
	 * Returns only the ids, which findAllStudentVisaDetailsByIds accepts to load the full
	 * entities.
	 */
	List<Long> findStudentVisaIds(Long personId);

	List<StudentVisa> findAllStudentVisaDetailsByIds(List<Long> studentVisaIds);

	/**
	 * Returns DocumentModel views for one student and one visa.
	 */
	List<DocumentModel> getDocumentsByStudentId(Long studentId, Long visaId);

	/**
	 * Note the argument order: documentId comes before personId.
	 */
	StudentVisa findVisaDetailByPersonIdDocId(Long documentId, Long personId);

}
