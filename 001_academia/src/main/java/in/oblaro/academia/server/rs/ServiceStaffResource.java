/*
 * Serves read-only REST lookups under /serviceStaff, each requiring the COREERP authority, that
 * return the coordinator links of one service or of several services at once. Both endpoints
 * return what ServiceStaffService gives back, with no mapping in this class.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSServiceStaff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ServiceLocationService;
import in.oblaro.academia.server.service.ServiceService;
import in.oblaro.academia.server.service.ServiceStaffService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/serviceStaff")
public class ServiceStaffResource {

	@Autowired
	private ServiceService serviceService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ServiceLocationService serviceLocationService;
	
	@Autowired
	private StaffService staffService;
	
	@Autowired
	private ServiceStaffService serviceStaffService;
	

	/**
	 * <p>
	 * Get all coordinators of the given service
	 * </p>
	 * 
	 * @param serviceId
	 */
	@GET
	@Path("/findAllCoordinator")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSServiceStaff> findAllCoordinator(@QueryParam("serviceId") Long serviceId) {
		
		
		// A null serviceId is passed through as is.
		return serviceStaffService.findAllCoordinator(serviceId);
	}
	
	
	/**
	 * <p>
	 * Get all coordinators of the given services
	 * </p>
	 * 
	 * @param alId
	 * @param serviceIds comma separated service ids
	 * @param name
	 */
	@GET
	@Path("/findAllCoordinatorByServiceIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public List<WSServiceStaff> findAllCoordinatorByServiceIds(@QueryParam("alId") Long alId, @QueryParam("serviceIds") String serviceIds, @QueryParam("name") String name) {

		List<Long> serviceIdList = new ArrayList<>();
		
		// A null or empty serviceIds string gives an empty list. Otherwise DAOUtil.toLongArray
		// converts it and Arrays.asList wraps the result in a fixed-size list. alId and name are
		// forwarded unchanged.
		if (serviceIds != null && !serviceIds.equalsIgnoreCase("")) {
			serviceIdList = Arrays.asList(DAOUtil.toLongArray(serviceIds));
		}
		
		return serviceStaffService.findAllCoordinatorByServiceIds(alId, serviceIdList, name);
	}
}
