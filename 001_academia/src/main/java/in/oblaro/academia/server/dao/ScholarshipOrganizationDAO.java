/*
 * Declares a name-filtered ScholarshipOrganization listing and a parameterless lookup that returns
 * WSNameValue pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ScholarshipOrganization;

import java.util.List;

public interface ScholarshipOrganizationDAO extends GenericDAO<ScholarshipOrganization, Long> {

	
	public List<ScholarshipOrganization> findAll(String name);
	
	public List<WSNameValue> findAllScholarshipOrganization();
}
