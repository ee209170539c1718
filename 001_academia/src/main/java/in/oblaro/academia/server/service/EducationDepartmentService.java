/*
 * Extends the generic EducationDepartment service with lookups by code or name and a name-value
 * listing.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

public interface EducationDepartmentService extends GenericService<EducationDepartment> {

	/**
	 * Redeclares the inherited findAll with the EducationDepartment list type.
	 */
	@Override
	List<EducationDepartment> findAll();

	/**
	 * findByCode and findByName declare the checked AcademiaApplicationException, so callers must
	 * catch or rethrow it.
	 */
	List<EducationDepartment> findByCode(String code) throws AcademiaApplicationException;

	List<WSNameValue> findAllEducationDepartment();

	EducationDepartment findByName(String name) throws AcademiaApplicationException;

}
