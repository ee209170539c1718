/*
 * Exposes REST endpoints under /serviceLocation that link services to program-batch-seat
 * configurations and answer lookups over those links, each method guarded by the COREERP
 * authority. The write path and the duplicate check resolve configuration ids the same way: batch
 * ids, when given, are expanded into configuration ids through the seat configuration service;
 * otherwise the configuration ids in the request are used directly. Read endpoints delegate to
 * ServiceLocationService or ServiceService and convert results into web entities, mostly through
 * the shared Dozer mapper, sometimes setting fields explicitly after mapping. Paged endpoints run
 * a data query and a separate count query and wrap both in GridData.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSMastersSearchCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSServiceBatchMapping;
import in.oblaro.academia.common.wsentity.WSServiceLocation;
import in.oblaro.academia.common.wsentity.WSServiceMapping;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.entity.ServiceLocation;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ServiceLocationService;
import in.oblaro.academia.server.service.ServiceService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/serviceLocation")
@Api
public class ServiceLocationResource {

	@Autowired
	private ServiceLocationService serviceLocationService;
	
	@Autowired
	private ServiceService serviceService;
	
	/**
	 * Shared Dozer mapper used by the read endpoints that convert entities or name-value models
	 * into WS types.
	 */
	@Autowired
    DozerBeanMapper mapper;
	
	@Autowired
	ProgramBatchSeatConfigurationService programBatchSeatConfigurationService ;
	
	/**
	 * Creates one ServiceLocation for each resolved configuration id that the duplicate query does
	 * not already report for the requested service. Batch ids take precedence: when present, any
	 * directly supplied configuration ids are ignored. The method returns SUCCESSFULL whether or
	 * not anything was saved. Example: batch ids resolving to configurations 5, 6 and 7, with 6
	 * already linked to the service, save two new rows for 5 and 7.
	 */
	@POST
	@Path("/create") 
	@Produces("application/json")
	@Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
	public String create(WSServiceBatchMapping wsServiceLocations) {

		List<ServiceLocation> serviceLocations=new ArrayList<>();
		ServiceLocation serviceLocation;
		List<Long> batchIds = new ArrayList<>();
		List<Long> programBatchSeatConfigIds = new ArrayList<>();
		
		ProgramBatchSeatConfiguration programBatchSeatConfig;
		Service service;
		
		if(wsServiceLocations.getBatchIds() !=null && !wsServiceLocations.getBatchIds().isEmpty()) {
			
			// Converts the request's batch ids to a Long list for the seat configuration lookup.
			batchIds = Arrays.asList(DAOUtil.toLongArray(wsServiceLocations.getBatchIds()));
			
			// Only the batch argument is supplied; each returned fee-plan row contributes its
			// program-batch-seat type id, so one batch with several seat configurations yields
			// several ids.
			List<FeePlanMappingModel> feePlanMappingModels = programBatchSeatConfigurationService.findByALPrgmBatchAndPbst(
					null, null, batchIds, null, null, null);
			
			for(FeePlanMappingModel feePlanMappingModel: feePlanMappingModels) {
				programBatchSeatConfigIds.add(feePlanMappingModel.getProgramBatchSeatTypeId());
			}
		}else if(wsServiceLocations.getProgramBatchSeatConfigIds() !=null && !wsServiceLocations.getProgramBatchSeatConfigIds().isEmpty()) {
			programBatchSeatConfigIds.addAll(Arrays.asList(DAOUtil.toLongArray(wsServiceLocations.getProgramBatchSeatConfigIds())));
		}
		
		List<Long> progBatchseat = null;

			// Each id is checked on its own, so a hit skips only this configuration instead of the
			// whole request.
			for(Long programBatchSeatConfigId: programBatchSeatConfigIds) {
				
				// A fresh one-element list per iteration, because the duplicate query takes a list
				// of ids.
				progBatchseat = new ArrayList<>();
				progBatchseat.add(programBatchSeatConfigId);
				
				// to check duplicate
				List<WSServiceMapping> checkDuplicate = serviceLocationService.findDuplicateByProgramBatchSeatTypeId(progBatchseat,
						wsServiceLocations.getServiceId());
				
				// A non-empty result means a mapping for this service and configuration was found,
				// so no row is added for it.
				if(checkDuplicate !=null && !checkDuplicate.isEmpty()) continue;
				
				serviceLocation = new ServiceLocation();
				// Service and configuration are new objects carrying only their ids, serving as
				// references for the link rather than loaded records.
				service = new Service();
				service.setId(wsServiceLocations.getServiceId());
				
				programBatchSeatConfig = new ProgramBatchSeatConfiguration();
				programBatchSeatConfig.setId(programBatchSeatConfigId);
				
				serviceLocation.setService(service);	
				serviceLocation.setProgramBatchSeatConfiguration(programBatchSeatConfig);
				
				serviceLocations.add(serviceLocation);
				
			}
		
		// Saves in a single createAll call, and only when at least one new pairing remains.
		if(!serviceLocations.isEmpty()) {
			serviceLocationService.createAll(serviceLocations);	
		}
		return "SUCCESSFULL";
		
	}
	
	@DELETE
	@Path("/delete")
	@Produces("application/json")
    @Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
		serviceLocationService.delete(id);
	} 
	
	/**
	 * Builds paging criteria from the search payload, fetches one page of locations and the total
	 * count separately, and maps each location with the service name copied from its linked
	 * service when there is one. getLimit must be non-null, since intValue is called on it both
	 * here and when building the grid.
	 */
	@POST
	@Path("/gridData")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSServiceLocation> findAll(WSMastersSearchCriteria wsSMastersSearchCriteria) {
		
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(wsSMastersSearchCriteria.getSort());
		dataListCriteria.setPageNo(wsSMastersSearchCriteria.getPage());
		// The limit is narrowed to int and widened back to Long for the page size.
		dataListCriteria.setRecordPerPage(new Long(wsSMastersSearchCriteria.getLimit().intValue()));
		
		List<ServiceLocation> serviceLocations=null;
		WSServiceLocation wsServiceLocation = new WSServiceLocation();
		
			serviceLocations=serviceLocationService.findAll(null, dataListCriteria, wsSMastersSearchCriteria);
		List<WSServiceLocation> wsServiceLocations=new ArrayList<>(serviceLocations.size());
		
		// The count uses the search criteria without the paging criteria, so GridData can report
		// the full total alongside one page.
		Long totalCount = serviceLocationService.findAllCount(null, wsSMastersSearchCriteria);
		
		for(ServiceLocation serviceLocation:serviceLocations) {
			wsServiceLocation = mapper.map(serviceLocation, WSServiceLocation.class);
			
			if(serviceLocation.getService() !=null)
			wsServiceLocation.setServiceName(serviceLocation.getService().getServiceName());
			
			wsServiceLocations.add(wsServiceLocation);
		}
		return new GridData(wsSMastersSearchCriteria.getPage(),totalCount,wsServiceLocations,wsSMastersSearchCriteria.getLimit().intValue());
	}
	
	/**
	 * Works in three modes. A single progBatchSeatTypeId wins and returns that configuration's
	 * services. With no id and a missing or blank id list, every service is returned. Otherwise
	 * the list is parsed by DAOUtil.toLongArray and the services of all listed configurations are
	 * merged, keeping the first occurrence of each service id. Example: configurations 3 and 4
	 * both linked to service 9 give one entry for 9. The result is then sorted by value in all
	 * modes.
	 */
	@GET
	@Path("/findByProgramBatchSeatConfig")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	
	public List<WSNameValue> findApplicableServices(@ApiParam(value = "progBatchSeatTypeId") @QueryParam("progBatchSeatTypeId") Long progBatchSeatTypeId,
			@ApiParam(value = "progBatchSeatTypeIds") @QueryParam("progBatchSeatTypeIds") String progBatchSeatTypeIds) {
		
		List<WSNameValue> wsServices = new ArrayList<>();
		List<Long> progBatchSeatTypesIds = new ArrayList<>();
		if(progBatchSeatTypeId != null) {
			
		List<ServiceLocation> servicelocations=serviceLocationService.findByProgramBatchSeatTypeId(progBatchSeatTypeId);
		for(ServiceLocation servicelocation:servicelocations) {
			WSNameValue wsService = mapper.map(servicelocation.getService(), WSNameValue.class);
			wsServices.add(wsService);
		}
		
	} else if(progBatchSeatTypeIds == null || progBatchSeatTypeIds.trim().equalsIgnoreCase("")){
			List<Service> services = serviceService.findAll();
			
			for (Service service : services) {
				WSNameValue wsService = mapper.map(service, WSNameValue.class);
				mapper.map(services, wsService);
				wsServices.add(wsService);
				
			}
			
		}else {
			progBatchSeatTypesIds = Arrays.asList(DAOUtil.toLongArray(progBatchSeatTypeIds));
			// Service ids already added, used to drop repeats across configurations.
			Set<Long> servicesIds = new HashSet<>();
			for(Long progBatchSeatId: progBatchSeatTypesIds) {
				List<ServiceLocation> servicelocations=serviceLocationService.findByProgramBatchSeatTypeId(progBatchSeatId);
				for(ServiceLocation servicelocation:servicelocations) {
					WSNameValue wsService = mapper.map(servicelocation.getService(), WSNameValue.class);
					if(!servicesIds.contains(wsService.getId())) {  // To check if service is getting repeated or not.
						servicesIds.add(wsService.getId());
						wsServices.add(wsService);
					}
				}
			}
		
		}
		
		// Collections.sort is stable. Entries with a null value are placed after all others and
		// keep their relative order among themselves.
		Collections.sort(wsServices, new Comparator<WSNameValue>() {
			
			@Override
			public int compare(WSNameValue o1, WSNameValue o2) {
				// Both present: natural ascending order of the values.
				if(o1.getValue() !=null && o2.getValue() !=null) {
					return o1.getValue().compareTo(o2.getValue());
				}
				if(o1.getValue() != null) {
					return -1;
				}
				// Here o1's value is null: it sorts after a non-null o2 and ties with another
				// null.
				return o2.getValue() != null ? 1 : 0;
			}
		});
		
		
		return wsServices;
		
	}
	
	/**
	 * Returns the services at an academy location as name-value pairs; a null location id gives an
	 * empty list without querying.
	 */
	@GET
	@Path("/findServicesbyacademyLocationId")
	@Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findServicesbyacademyLocationId(@QueryParam("academyLocationId") Long academyLocationId) {
		
		List<WSNameValue> wsServices = new ArrayList<>();
		if(academyLocationId != null) {
	List<NameValueModel> servicelocations=serviceLocationService.findServicesbyacademyLocationId(academyLocationId);

	for(NameValueModel servicelocation:servicelocations) {
		WSNameValue wsService = mapper.map(servicelocation, WSNameValue.class);
		
		wsServices.add(wsService);
	}
	
		}
	return wsServices;
	
}
	
	/**
	 * Lists programs for a service at a location, narrowed by qry. academyLocationId is required
	 * for any query, while serviceId and qry are passed through unchecked.
	 */
	@GET
	@Path("/findProgrambyServiceId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgrambyServiceId(@QueryParam("serviceId") Long serviceId, 
			@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("qry") String qry) {
		
		List<WSNameValue> wsServices = new ArrayList<>();
		if(academyLocationId != null) {
	List<NameValueModel> servicelocations=serviceLocationService.findProgrambyServiceId(serviceId,academyLocationId,qry);
	
	for(NameValueModel servicelocation:servicelocations) {
		
		WSNameValue wsService = mapper.map(servicelocation, WSNameValue.class); 
		
		// Code and value are taken from the model after mapping, overriding whatever the mapper
		// wrote to them.
		wsService.setCode(servicelocation.getCode());
		wsService.setValue(servicelocation.getValue());
		
		wsServices.add(wsService);
	}
	
		}
	return wsServices;
	
}
	
	/**
	 * Both ids are passed to the service as given, with no null check here; each returned model
	 * becomes one name-value entry.
	 */
	@GET
	@Path("/findBatchByServiceId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findBatchByServiceId(@QueryParam("serviceId")Long serviceId
			,@QueryParam("programId")Long programId) {
		
		List<WSNameValue> wsServices = new ArrayList<>();

		List<NameValueModel> servicelocations=serviceLocationService.findBatchByServiceId(serviceId,programId);
		
		for(NameValueModel servicelocation:servicelocations)
		{
			WSNameValue wsService = mapper.map(servicelocation, WSNameValue.class);
			wsServices.add(wsService);
		}
		return wsServices;
	}
	
	/**
	 * Seat types for a service and batch pair; as with batches, the ids go through unchecked and
	 * each model maps to one entry.
	 */
	@GET  
	@Path("/findSeatTypeByServiceBatchId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findSeatTypeByServiceBatchId(@QueryParam("serviceId")Long serviceId
			,@QueryParam("batchId")Long batchId) {
		
		List<WSNameValue> wsServices = new ArrayList<>();

		List<NameValueModel> servicelocations=serviceLocationService.findSeatTypeByServiceBatchId(serviceId,batchId);
		
		for(NameValueModel servicelocation:servicelocations)
		{
			WSNameValue wsService = mapper.map(servicelocation, WSNameValue.class);
			wsServices.add(wsService);
		}
		return wsServices;
	}
	
	/**
	 * Reports which special services a location has: a flag on the returned object is set when any
	 * service's second value equals Hostel or Transport, ignoring case. A null location id returns
	 * the new object without querying, so no flag is set by this method.
	 */
	@GET
	@Path("/findServicesbyacademyLocationIdForPermission")
	@Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
	public WSServiceLocation findServicesbyacademyLocationIdForPermission(
			@QueryParam("academyLocationId") Long academyLocationId) {
		
		WSServiceLocation wsServices = new WSServiceLocation();
		if(academyLocationId != null) {
	List<NameValueModel> servicelocations=serviceLocationService.findServicesbyacademyLocationId(academyLocationId);
	for(NameValueModel servicelocation:servicelocations) {
		
		// getSecondValue must be non-null for each model, since equalsIgnoreCase is called on it.
		if(servicelocation.getSecondValue().equalsIgnoreCase("Hostel")) {
			wsServices.setIsHostelService(true);		
		}
		if(servicelocation.getSecondValue().equalsIgnoreCase("Transport")) {
			wsServices.setIsTransportService(true);		
		}
		
	}
		}
	return wsServices;
	
}
	
	/**
	 * Pages the mappings for one service. The total comes from a second findByServiceId call with
	 * null criteria, whose result size is used as the count. With no serviceId, the grid carries a
	 * null list and a total of 0.
	 */
	@GET
	@Path("/findByServiceId")
	@Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSServiceMapping> findByServiceId(@QueryParam("page")Long page, 
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort, 
			@QueryParam("serviceId") Long serviceId) {
		
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		
		Long totalCount=0l;
		List<WSServiceMapping> servicelocations=null;
		if(serviceId!=null) {
			
		servicelocations=serviceLocationService.findByServiceId(dataListCriteria, serviceId);
		totalCount=new Long(serviceLocationService.findByServiceId(null, serviceId).size());
		}
		return new GridData(page,totalCount,servicelocations,limit);
	}
	
	/**
	 * Resolves configuration ids exactly as create does, batch ids first, then returns the
	 * existing mappings of the service to any of them in a single query. When nothing resolves, an
	 * empty list is returned without querying.
	 */
	@POST
	@Path("/findDuplicateByProgramBatchSeatTypeId")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSServiceMapping> findDuplicateByProgramBatchSeatTypeId(WSServiceBatchMapping wsServiceLocations) {

		List<Long> batchIds = new ArrayList<>();
		List<Long> programBatchSeatConfigIds = new ArrayList<>();
		
		if(wsServiceLocations.getBatchIds() !=null && !wsServiceLocations.getBatchIds().isEmpty()) {
			
			batchIds = Arrays.asList(DAOUtil.toLongArray(wsServiceLocations.getBatchIds()));
			
			List<FeePlanMappingModel> feePlanMappingModels = programBatchSeatConfigurationService.findByALPrgmBatchAndPbst(
					null, null, batchIds, null, null, null);
			
			for(FeePlanMappingModel feePlanMappingModel: feePlanMappingModels) {
				programBatchSeatConfigIds.add(feePlanMappingModel.getProgramBatchSeatTypeId());
			}
		}else if(wsServiceLocations.getProgramBatchSeatConfigIds() !=null && !wsServiceLocations.getProgramBatchSeatConfigIds().isEmpty()) {
			programBatchSeatConfigIds.addAll(Arrays.asList(DAOUtil.toLongArray(wsServiceLocations.getProgramBatchSeatConfigIds())));
		}
		
		if(programBatchSeatConfigIds !=null && !programBatchSeatConfigIds.isEmpty()) {
			return serviceLocationService.findDuplicateByProgramBatchSeatTypeId(programBatchSeatConfigIds,
					wsServiceLocations.getServiceId());
		}
		
		return new ArrayList<>();
	}
	
	/**
	 * A null serviceId or a null or empty result gives a new empty list; otherwise the results are
	 * copied into a fresh list of the same size. programId is passed through even when null.
	 */
	@GET
	@Path("/findAllBatchesByServiceId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchsByServiceId(@QueryParam("serviceId")Long serviceId,@QueryParam("programId")Long programId) {
		List<WSNameValue> servicelocations=null; 
		if(serviceId !=null) {
			servicelocations = serviceLocationService.findAllBatchesByServiceId(serviceId,programId);
		}
		if(servicelocations !=null && !servicelocations.isEmpty()) {
			List<WSNameValue> wsNameValues = new ArrayList<>(servicelocations.size());
			servicelocations.stream().forEach(service -> wsNameValues.add(service));
			return wsNameValues;
		}
		
		return new ArrayList<>();
	}
	
	/**
	 * Same shape as the batch lookup: a null serviceId skips the query, and academyLocationId is
	 * passed through even when null.
	 */
	@GET
	@Path("/findAllProgramsByServiceId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramsByServiceId(@QueryParam("serviceId")Long serviceId
			,@QueryParam("academyLocationId")Long academyLocationId) {
		List<WSNameValue> servicelocations=null;
		
		if(serviceId !=null) {
			servicelocations=serviceLocationService.findAllProgramsByServiceId(serviceId, academyLocationId);
		}
		
		if(servicelocations !=null && !servicelocations.isEmpty()) {
			List<WSNameValue> wsNameValues = new ArrayList<>(servicelocations.size());
			
			servicelocations.stream().forEach(service -> wsNameValues.add(service));
			
			return wsNameValues;
		}
		
		return new ArrayList<>();
	}

}
