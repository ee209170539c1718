/*
 * Declares lookups of Resource entities by type id with a type string, by type id alone and by
 * name, plus a query for a resource's type as a name-value pair.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ResourceDAO extends GenericDAO<Resource, Long> {

	NameValueModel findResourceTypeByResourceId(Long id);

	Resource findResourceByType(Long resourceTypeId, String type);

	List<Resource> findResourceByResourceType(Long resourceTypeId);

	Resource findResourceByName(String name);
}
