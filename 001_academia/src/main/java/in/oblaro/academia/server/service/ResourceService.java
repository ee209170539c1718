/*
 * Declares Resource lookups by id, type, name or a String named internal, returning entities or
 * the NameValueModel and ResourceBookingPurposeModel shapes.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingPurposeModel;

import java.util.List;

public interface ResourceService extends GenericService<Resource> {

    public NameValueModel findResourceTypeByResourceId(Long resourceId);

    public ResourceBookingPurposeModel findInternalRoomCapacity(Long roomId);

    /**
     * Returns one Resource for a type and internal value, whereas findResourceByResourceType
     * returns a List.
     */
    public Resource findResourceByType(Long resourceType, String internal);

    public List<Resource> findResourceByResourceType(Long resourceTypeId);

    public Resource findResourceByName(String name);
}
