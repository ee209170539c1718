/*
 * Declares a GenericService contract typed on ResourceBookingAdhoc, adding a list lookup by
 * resource booking id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ResourceBookingAdhoc;

import java.util.List;

public interface ResourceBookingAdhocResourceService extends GenericService<ResourceBookingAdhoc> {

	List<ResourceBookingAdhoc> findByResourceBookingId(Long resourceBookingId);
}
