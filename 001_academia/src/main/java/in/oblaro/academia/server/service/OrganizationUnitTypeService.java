/*
 * Adds no members, so every operation comes from GenericService typed to OrganizationUnitType.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.OrganizationUnitType;

public interface OrganizationUnitTypeService extends GenericService<OrganizationUnitType> {
}
