/*
 * Declares the service contract for StudentThesisUpload entities. It adds a paged listing by
 * person and a size total by person.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentThesisUpload;

import java.util.List;

public interface StudentThesisUploadService extends GenericService<StudentThesisUpload>{
	List<StudentThesisUpload> findStudentThesisUploadDetails(Long personId,DataListCriteria criteria);

	/**
	 * Returns a boxed Double, so callers should allow for null before unboxing.
	 */
	Double findTotalSizeOfStudentThesisDocByPersonId(Long personId);
}
