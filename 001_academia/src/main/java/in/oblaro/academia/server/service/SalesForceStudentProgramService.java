/*
 * Adds one lookup returning SalesForceStudentProgram entities for a student id under
 * DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SalesForceStudentProgram;

import java.util.List;

public interface SalesForceStudentProgramService extends GenericService<SalesForceStudentProgram> {

    public List<SalesForceStudentProgram> findSalesForceStudentProgramData(Long studentId, DataListCriteria criteria);
}
