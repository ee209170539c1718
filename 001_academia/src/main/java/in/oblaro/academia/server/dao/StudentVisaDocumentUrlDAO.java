/*
 * Declares a query for StudentVisaDocumentUrl entities with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentVisaDocumentUrl;

import java.util.List;

public interface StudentVisaDocumentUrlDAO extends GenericDAO<StudentVisaDocumentUrl, Long>{

	/**
	 * DataListCriteria comes with the visa id to shape the returned list.
	 */
	List<StudentVisaDocumentUrl> findStudentVisaDocumentUrlByVisaId(Long visaId, DataListCriteria criteria);

}
