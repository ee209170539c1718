/*
 * Data-access bean for ResourceUnavailableInformation entities, registered as
 * resourceUnavailabilityInfoDAO and adding nothing to the generic operations it inherits.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ResourceUnavailabilityInfoDAO;
import in.oblaro.academia.server.entity.ResourceUnavailableInformation;

import org.springframework.stereotype.Repository;

@Repository("resourceUnavailabilityInfoDAO")
public class ResourceUnavailabilityInfoDAOImpl extends GenericDAOImpl<ResourceUnavailableInformation, Long> implements ResourceUnavailabilityInfoDAO{

	public ResourceUnavailabilityInfoDAOImpl() {
		super(ResourceUnavailableInformation.class);
	}

}
