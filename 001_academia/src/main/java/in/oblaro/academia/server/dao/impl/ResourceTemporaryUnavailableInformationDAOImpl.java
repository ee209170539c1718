/*
 * Data-access bean for ResourceTemporaryUnavailableInformation entities, registered as
 * resourceTemporaryUnavailableInformationDAO and adding nothing to the generic operations it
 * inherits.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ResourceTemporaryUnavailableInformationDAO;
import in.oblaro.academia.server.entity.ResourceTemporaryUnavailableInformation;

import org.springframework.stereotype.Repository;

@Repository("resourceTemporaryUnavailableInformationDAO")
public class ResourceTemporaryUnavailableInformationDAOImpl extends GenericDAOImpl<ResourceTemporaryUnavailableInformation, Long>
		implements ResourceTemporaryUnavailableInformationDAO {

	public ResourceTemporaryUnavailableInformationDAOImpl() {
		super(ResourceTemporaryUnavailableInformation.class);
	}

}
