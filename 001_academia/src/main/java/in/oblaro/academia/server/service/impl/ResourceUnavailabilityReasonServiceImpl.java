/*
 * Spring service for resource unavailability reasons. It only wires
 * ResourceUnavailabilityReasonDAO in as the base DAO for GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceUnavailabilityReasonDAO;
import in.oblaro.academia.server.entity.ResourceUnavailabilityReason;
import in.oblaro.academia.server.service.ResourceUnavailabilityReasonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("resourceUnavailabilityReasonService")
public class ResourceUnavailabilityReasonServiceImpl extends GenericServiceImpl<ResourceUnavailabilityReason> implements ResourceUnavailabilityReasonService {
	
	/**
	 * This field has no private modifier, so other classes in this package can read it and
	 * reassign it directly.
	 */
	@Autowired
	@Qualifier("resourceUnavailabilityReasonDAO")
	ResourceUnavailabilityReasonDAO resourceUnavailabilityReasonDAO;

	
	/**
	 * The package-private constructor only calls the parent's no-argument constructor.
	 */
	ResourceUnavailabilityReasonServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ResourceUnavailabilityReason, Long> getBaseDAO() {
		return resourceUnavailabilityReasonDAO;
	}
	
}
