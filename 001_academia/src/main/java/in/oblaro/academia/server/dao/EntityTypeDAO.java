/*
 * Declares data access for EntityType rows with Long keys, plus one no-argument listing.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EntityType;

import java.util.List;

public interface EntityTypeDAO extends GenericDAO<EntityType, Long> {

	List<EntityType> findEntityTypes();

}
