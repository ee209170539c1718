/*
 * Declares data access for ResourceBookingAdhoc entities keyed by Long, with one list lookup by
 * resource booking id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ResourceBookingAdhoc;

import java.util.List;

public interface ResourceBookingAdhocResourceDAO extends GenericDAO<ResourceBookingAdhoc, Long> {

	List<ResourceBookingAdhoc> findByResourceBookingId(Long resourceBookingId);
}
