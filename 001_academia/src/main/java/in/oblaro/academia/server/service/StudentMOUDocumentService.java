/*
 * Declares one StudentMOUDocument query returning a list shaped by a DataListCriteria; its id
 * parameter is named admissionApplicationAddressId.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentMOUDocument;

import java.util.List;

public interface StudentMOUDocumentService extends GenericService<StudentMOUDocument> {

	List<StudentMOUDocument> findDocumentByStudentMOUDetails(Long admissionApplicationAddressId,
			DataListCriteria dataListCriteria);

}
