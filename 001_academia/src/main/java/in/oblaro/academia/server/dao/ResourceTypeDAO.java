/*
 * Declares lookups of ResourceTypes by the ResourceGroup enum, by code, by name with group, and by
 * type string, plus a no-argument listing named for facilities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.server.entity.ResourceTypes;

import java.util.List;

public interface ResourceTypeDAO extends GenericDAO<ResourceTypes, Long> {
	List<ResourceTypes> findByResourceGroup(ResourceGroup resourceGroup);

	ResourceTypes findByCode(String code);

	List<ResourceTypes> findAllByFacility();

	ResourceTypes findResourceType(String name, ResourceGroup resourceGroup);

	List<ResourceTypes> findResourceTypeByType(String type);
}
