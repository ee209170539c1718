/*
 * Looks up a designation by name and lists all designations as name/value pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Designation;

import java.util.List;

public interface DesignationService extends GenericService<Designation> {
	Designation findByName(String name);

	List<WSNameValue> findAllDesignation();
	
}
