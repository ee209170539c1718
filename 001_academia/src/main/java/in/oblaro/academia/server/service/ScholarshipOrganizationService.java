/*
 * Declares the scholarship organization service over ScholarshipOrganization entities, with a
 * name-filtered entity list and a list of all organizations as WSNameValue pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ScholarshipOrganization;

import java.util.List;

public interface ScholarshipOrganizationService extends GenericService<ScholarshipOrganization> {

	List<ScholarshipOrganization> findAll(String name);

	List<WSNameValue> findAllScholarshipOrganization();

}
