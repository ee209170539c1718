/*
 * Adds code, name and all-departments lookups for education departments.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

public interface EducationDepartmentDAO extends GenericDAO<EducationDepartment, Long> {

	/**
	 * Returns a list for one code and declares the application exception in its throws clause.
	 */
	List<EducationDepartment> findByCode(String educationDepartment) throws AcademiaApplicationException;

	List<WSNameValue> findAllEducationDepartment();

	EducationDepartment findByName(String name);
}
