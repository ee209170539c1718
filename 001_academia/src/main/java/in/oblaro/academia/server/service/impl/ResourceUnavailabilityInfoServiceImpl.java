/*
 * Spring service for resource unavailability records. It declares no queries; it only supplies
 * ResourceUnavailabilityInfoDAO as the base DAO for GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceUnavailabilityInfoDAO;
import in.oblaro.academia.server.entity.ResourceUnavailableInformation;
import in.oblaro.academia.server.service.ResourceUnavailabilityInfoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("resourceUnavailabilityInfoService")
public class ResourceUnavailabilityInfoServiceImpl extends GenericServiceImpl<ResourceUnavailableInformation> implements ResourceUnavailabilityInfoService {

	/**
	 * The qualifier picks the bean named resourceUnavailabilityInfoDAO. Note that the DAO's name
	 * differs from the entity name ResourceUnavailableInformation.
	 */
	@Autowired
	@Qualifier("resourceUnavailabilityInfoDAO")
	private ResourceUnavailabilityInfoDAO resourceUnavailabilityInfoDAO;

	
	ResourceUnavailabilityInfoServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ResourceUnavailableInformation, Long> getBaseDAO() {
		return resourceUnavailabilityInfoDAO;
	}

}
