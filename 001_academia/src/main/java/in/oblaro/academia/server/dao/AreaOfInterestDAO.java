/*
 * Looks up AreaOfInterest records by code, by name or by Long id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AreaOfInterest;

public interface AreaOfInterestDAO extends GenericDAO<AreaOfInterest, Long> {
	
	AreaOfInterest findByCode(String code);
	
	AreaOfInterest findByName(String name);
	
	/**
	 * Redeclares the inherited findById with AreaOfInterest as its return type.
	 */
	@Override
    AreaOfInterest findById(Long id);
	
}
