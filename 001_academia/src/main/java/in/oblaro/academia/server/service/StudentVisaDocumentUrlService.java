/*
 * Declares the service contract for StudentVisaDocumentUrl entities and adds one paged lookup by
 * visa id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentVisaDocumentUrl;

import java.util.List;

public interface StudentVisaDocumentUrlService extends GenericService<StudentVisaDocumentUrl> {

	/**
	 * Takes paging and sorting through the DataListCriteria argument.
	 */
	List<StudentVisaDocumentUrl> findStudentVisaDocumentUrlByVisaId(Long visaId,DataListCriteria l);

}
