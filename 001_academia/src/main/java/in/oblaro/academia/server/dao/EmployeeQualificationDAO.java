/*
 * Declares qualification queries: a single EmployeeQualification for a Long id named staffId, and
 * a list of WSEmployeeQualification models shaped by a DataListCriteria together with a staff id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEmployeeQualification;
import in.oblaro.academia.server.entity.EmployeeQualification;

import java.util.List;

public interface EmployeeQualificationDAO extends GenericDAO<EmployeeQualification, Long> {

    EmployeeQualification findEmployeeQualificationByUserId(Long staffId);
    
    List<WSEmployeeQualification> findAllEmployeeQualifications(DataListCriteria criteria, Long staffId);

}
