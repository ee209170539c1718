/*
 * Declares a GenericService contract for ResourceBookingAcademyLocation with a single-row lookup
 * by booking id and academy location id, and a list lookup across several academy location ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ResourceBookingAcademyLocation;

import java.util.List;

public interface ResourceBookingAcademyLocationService extends GenericService<ResourceBookingAcademyLocation> {

	ResourceBookingAcademyLocation findByResourceBookingAndAcademyLocationId(Long resourceBookingId, Long academyLocationId);

	List<ResourceBookingAcademyLocation> findByAcademyLocationIds(List<Long> academyLocationIds);
}
