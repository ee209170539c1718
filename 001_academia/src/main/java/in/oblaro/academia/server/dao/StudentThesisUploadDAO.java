/*
 * Declares the queries for StudentThesisUpload entities with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentThesisUpload;

import java.util.List;

public interface StudentThesisUploadDAO extends GenericDAO<StudentThesisUpload, Long>{

	List<StudentThesisUpload> findStudentThesisUploadDetails(Long admissionId, DataListCriteria criteria);

	/**
	 * Returns a Double aggregate for one admission id rather than a list of uploads.
	 */
	Double findTotalSizeOfStudentThesisDocByPersonId(Long admissionId);

}
