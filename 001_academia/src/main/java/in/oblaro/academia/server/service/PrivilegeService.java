/*
 * Declares one lookup of Privilege entities. Unlike the other services here, it does not extend
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Privilege;

import java.util.List;

public interface PrivilegeService {
	List<Privilege> findByFeatureId(Long id);
}
