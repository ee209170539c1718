/*
 * Declares one StudentJointDegreeDocument query returning a list shaped by a DataListCriteria; its
 * id parameter is named admissionApplicationAddressId.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentJointDegreeDocument;

import java.util.List;

public interface StudentJointDegreeDocumentService extends GenericService<StudentJointDegreeDocument> {

	List<StudentJointDegreeDocument> findDocumentByStudentJointDegreeId(Long admissionApplicationAddressId,
			DataListCriteria dataListCriteria);

}
