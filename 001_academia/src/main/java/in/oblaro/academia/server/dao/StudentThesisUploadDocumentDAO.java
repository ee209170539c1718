/*
 * Declares a document query for StudentThesisUploadDocument entities with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentThesisUploadDocument;

import java.util.List;

public interface StudentThesisUploadDocumentDAO extends GenericDAO<StudentThesisUploadDocument, Long>{

	/**
	 * DataListCriteria comes with the upload id, so the list follows the caller's list settings.
	 */
	List<StudentThesisUploadDocument> findDocumentByStudentThesisUploadId(Long studentThesisUploadId, DataListCriteria criteria);

}
