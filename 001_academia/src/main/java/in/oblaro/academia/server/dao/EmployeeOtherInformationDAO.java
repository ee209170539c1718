/*
 * Declares one extra query that returns a single EmployeeOtherInformation for a staff id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EmployeeOtherInformation;

public interface EmployeeOtherInformationDAO extends GenericDAO<EmployeeOtherInformation, Long> {
    public EmployeeOtherInformation findByStaffId(Long staffId);
}
