/*
 * Declares one StudentMOU list query by an admission application id, shaped by a DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentMOU;

import java.util.List;

public interface StudentMOUService extends GenericService<StudentMOU> {

	List<StudentMOU> findStudentMOUDetails(Long admissionApplicationId, DataListCriteria dataListCriteria);

}
