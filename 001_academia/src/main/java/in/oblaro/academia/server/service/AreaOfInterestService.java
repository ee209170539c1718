/*
 * Service contract for AreaOfInterest entities, looked up by code, id or name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AreaOfInterest;

public interface AreaOfInterestService extends GenericService<AreaOfInterest>{

    AreaOfInterest findByCode(String code);

    /**
     * Redeclares the inherited findById with an entity-specific parameter name.
     */
    @Override
    AreaOfInterest findById(Long areaOfInterestId);

	AreaOfInterest findByName(String name);
    
}
