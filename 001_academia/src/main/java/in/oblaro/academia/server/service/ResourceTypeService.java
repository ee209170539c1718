/*
 * Declares ResourceTypes lookups by ResourceGroup, by code, by both, by participant type code, and
 * a facility list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.server.entity.ResourceTypes;

import java.util.List;

public interface ResourceTypeService extends GenericService<ResourceTypes> {

    public List<ResourceTypes> findByResourceGroup(ResourceGroup resourceGroup);

    public ResourceTypes findByCode(String resourceTypeCode);

    public List<ResourceTypes> findAllByFacility();

    /**
     * Combines the code filter of findByCode with the group filter of findByResourceGroup,
     * yielding a single entity.
     */
    public ResourceTypes findResourceType(String resourceTypeCode, ResourceGroup resourceGroup);

    public List<ResourceTypes> findResourceTypeByType(String orgWSEventParticipantTypeCode);

}
