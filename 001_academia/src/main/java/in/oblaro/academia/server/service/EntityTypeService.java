/*
 * Declares a service for EntityType entities that adds one unfiltered list lookup to
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EntityType;

import java.util.List;

public interface EntityTypeService extends GenericService<EntityType>{

	public List<EntityType> findEntityTypes();
}
