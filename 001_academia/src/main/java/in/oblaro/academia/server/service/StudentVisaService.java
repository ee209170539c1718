/*
 * Declares the service contract for StudentVisa entities. It adds a paged grid listing by student,
 * id and document lookups, and a bulk delete.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.common.wsentity.WSStudentVisaGrid;
import in.oblaro.academia.server.entity.StudentVisa;

import java.util.List;

public interface StudentVisaService extends GenericService<StudentVisa> {
	List<WSStudentVisaGrid> getListOfVisas(Long studentId,DataListCriteria l);

	/**
	 * Returns visa ids only, not entities.
	 */
	List<Long> findStudentVisaIds(Long id);

	/**
	 * Takes all ids as one String, not as a list, so the implementation defines its format.
	 */
	void deleteAll(String ids);

	/**
	 * Takes two ids; their roles are set by the implementation, not by this signature.
	 */
	List<DocumentModel> getDocumentsByStudentId(Long id,Long id2);

	StudentVisa findVisaDetailByPersonIdDocId(Long id, Long id2);
}
