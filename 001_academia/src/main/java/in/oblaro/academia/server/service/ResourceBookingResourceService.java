/*
 * Declares a GenericService contract for ResourceBookingResource with lookups by booking id, by
 * booking and resource id, and by one or many resource ids with a Boolean active filter.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.ResourceBookingResourceModel;
import in.oblaro.academia.server.entity.ResourceBookingResource;

import java.util.List;

public interface ResourceBookingResourceService extends GenericService<ResourceBookingResource> {

	List<ResourceBookingResource> findByResourceBookingId(Long resourceBookingId);

	ResourceBookingResource findByResourceBookingAndResourceId(Long resourceBookingId, Long resourceId);
	
	List<ResourceBookingResource> findByResourceId(Long resourceId, Boolean active);

	List<ResourceBookingResource> findByResourceIds(List<Long> resourceIds, Boolean active);
	
	/**
	 * Unlike the other lookups here, returns ResourceBookingResourceModel objects rather than
	 * entities, for a list of resource ids within one booking.
	 */
	List<ResourceBookingResourceModel> findByResIds(List<Long> resourceIds, Long resourceBookingId);
}
