/*
 * Declares one list query for SalesForceStudentProgram rows, taking a student id and a
 * DataListCriteria, on top of the generic Long-keyed DAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SalesForceStudentProgram;

import java.util.List;

public interface SalesForceStudentProgramDAO extends GenericDAO<SalesForceStudentProgram, Long>{

	List<SalesForceStudentProgram> getSalesForceStudentData(Long studentId, DataListCriteria dataListCriteria);
}
