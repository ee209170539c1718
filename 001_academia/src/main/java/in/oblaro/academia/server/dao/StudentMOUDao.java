/*
 * Declares StudentMOU persistence with Long keys and a listing of one student's StudentMOU records
 * shaped by DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentMOU;

import java.util.List;

public interface StudentMOUDao extends GenericDAO<StudentMOU, Long>{

	List<StudentMOU> findStudentMOUDetails(Long studentId, DataListCriteria criteria);

}
