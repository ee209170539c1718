/*
 * Spring service for resources. Most of its methods forward to ResourceDAO.
 * findInternalRoomCapacity chains two DAOs: it first resolves the booking purpose with code EXAM,
 * then asks ResourceBookingPurposeDAO for that resource's capacity under that purpose.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.BookingPurposeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceBookingPurposeDAO;
import in.oblaro.academia.server.dao.ResourceDAO;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingPurposeModel;
import in.oblaro.academia.server.service.ResourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("resourceService")
public class ResourceServiceImpl extends GenericServiceImpl<Resource> implements ResourceService {
	
	@Autowired
	@Qualifier("resourceDAO")
	private ResourceDAO resourceDAO;
	/**
	 * Both of these DAOs are injected by type and are used only by findInternalRoomCapacity.
	 */
	@Autowired
	private BookingPurposeDAO bookingPurposeDAO;
	@Autowired
	private ResourceBookingPurposeDAO resourceBookingPurposeDAO;
	
	ResourceServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<Resource, Long> getBaseDAO() {
		return resourceDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findResourceTypeByResourceId(Long resourceId) {
		return resourceDAO.findResourceTypeByResourceId(resourceId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public ResourceBookingPurposeModel findInternalRoomCapacity(Long resourceId) {
		// The EXAM code is fixed, so the capacity is always looked up for that purpose. If the DAO
		// returns null for the code, the chained getId() throws a NullPointerException before the
		// second query runs.
		Long bookingPurposeId = bookingPurposeDAO.findBookingPurposeByBookingPurposeCode("EXAM").getId();
		return resourceBookingPurposeDAO.findInternalRoomCapacity(resourceId, bookingPurposeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Resource findResourceByType(Long resourceTypeId, String resourceKode) {
		return resourceDAO.findResourceByType(resourceTypeId, resourceKode);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Resource> findResourceByResourceType(Long resourceTypeId) {
		return resourceDAO.findResourceByResourceType(resourceTypeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Resource findResourceByName(String resourceName) {
		return resourceDAO.findResourceByName(resourceName);
	}
	
}
