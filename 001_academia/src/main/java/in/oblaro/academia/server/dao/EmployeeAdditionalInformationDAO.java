/*
 * Adds a lookup of one employee additional information record by user id to the generic DAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EmployeeAdditionalInformation;

public interface EmployeeAdditionalInformationDAO extends GenericDAO<EmployeeAdditionalInformation, Long> {

	EmployeeAdditionalInformation findByUserId(Long userId);
}
