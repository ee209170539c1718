/*
 * Declares the queries for StudentVisaDocument entities with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentVisaDocument;

import java.util.List;

public interface StudentVisaDocumentDAO extends GenericDAO<StudentVisaDocument, Long>{

	List<StudentVisaDocument> findStudentVisaDocumentByVisaId(Long visaId, DataListCriteria criteria);

	/**
	 * Documents are selected by person id here instead of visa id.
	 */
	List<StudentVisaDocument> findDocumentByStudentVisaDetails(Long personId, DataListCriteria criteria);

	/**
	 * Note the argument order: documentId comes before visaId; the result is one document.
	 */
	StudentVisaDocument findDocumentByVisaIdDocId(Long documentId, Long visaId);

}
