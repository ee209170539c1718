/*
 * Exposes REST endpoints under /EmployeeAvailability for creating, updating, deleting and listing
 * employee availability slots, each requiring the COREERP authority. Incoming web entities are
 * mapped one by one to entities with the Dozer mapper and then handed in bulk to the availability
 * service. Update also rejects a new slot that clashes with an existing one, and it swaps the
 * received user id for the staff person id before mapping. The grid endpoint limits its results to
 * the caller's academy locations.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEmployeeAvailability;
import in.oblaro.academia.common.wsentity.WSEmployeeAvailabilityDetails;
import in.oblaro.academia.server.entity.EmployeeAvailability;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.EmployeeAvailabilityService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/*
 * EmployeeAvailabilityResource exposing EmployeeAvailability related REST web services
 * 
 */
@Component
@Path("/EmployeeAvailability")
public class EmployeeAvailabilityResource{

	/**
	 * Dozer mapper to map to/from entity and WS entity/DTO classes.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EmployeeAvailabilityService employeeAvailabilityService;
	
	/**
	 * Supplies the academy location ids of the current user, which gridData passes to the service
	 * to limit the results.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
    
	/**
	 * Used only by update, to look up the staff record for an incoming employee id.
	 */
	@Autowired
	private StaffService staffService;
	
	/**
	 * Add new EmployeeAvailability records
	 * @param wsEmployeeAvailability List of entity to save
	 * @return always null
	 */
	
	@POST
	@Path("/create")
    @Consumes({ MediaType.APPLICATION_JSON})
    @Produces({ MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(List<WSEmployeeAvailability> wsEmployeeAvailability) {
		
		// Every element is mapped before anything is saved, so a mapping failure means createAll
		// is never called; an empty input list reaches createAll as an empty list.
		List<EmployeeAvailability> employeeAvailabilityList= new ArrayList<EmployeeAvailability>(0);
		for (WSEmployeeAvailability wsEmployeeAvailabilitys : wsEmployeeAvailability) {
			EmployeeAvailability employeeAvailabilitys = mapper.map(wsEmployeeAvailabilitys,EmployeeAvailability.class);
			employeeAvailabilityList.add(employeeAvailabilitys);
		}
		employeeAvailabilityService.createAll(employeeAvailabilityList);
		
		return null;
	}


	/**
	 * Update EmployeeAvailability records. New slots are checked against existing ones
	 * and the employee id is replaced by the staff's person id when found.
	 * @param wsEmployeeAvailability List of entity to update
	 */
	@POST
	@Path("/update")
    @Consumes({ MediaType.APPLICATION_JSON})
    @Produces({ MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(List<WSEmployeeAvailability> wsEmployeeAvailability) {
		List<EmployeeAvailability> employeeAvailabilityList= new ArrayList<EmployeeAvailability>(0);
		for (WSEmployeeAvailability wsEmployeeAvailabilitys : wsEmployeeAvailability) {
			// Only rows without an id are treated as new and checked for a clashing slot on the
			// same weekday and time range; rows that already have an id skip the check.
			if(wsEmployeeAvailabilitys.getId() == null) {
				List<EmployeeAvailability> employeeAvailabilityCheck = employeeAvailabilityService.checkedEmployeeSlot(wsEmployeeAvailabilitys.getEmployeeId(), wsEmployeeAvailabilitys.getEmployeeWeekday(), wsEmployeeAvailabilitys.getAvailableFrom(), wsEmployeeAvailabilitys.getAvailableTo());
				if(employeeAvailabilityCheck.size() > 0) {
					// Throwing here leaves the loop before updateAll runs, so one clashing new
					// slot discards the whole batch.
					throw new AcademiaApplicationException("Employee Slot Already exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			// The slot check above uses the id as received, and the replacement by person id
			// happens only afterwards; when no staff record is found, the received id is kept.
			UserSmartSearchModel staffInfo = staffService.findStaffInfoByUserId(wsEmployeeAvailabilitys.getEmployeeId());
			if(staffInfo!=null) {
				wsEmployeeAvailabilitys.setEmployeeId(staffInfo.getPersonId());
			}
			EmployeeAvailability employeeAvailabilitys = mapper.map(wsEmployeeAvailabilitys,EmployeeAvailability.class);
			employeeAvailabilityList.add(employeeAvailabilitys);
		}
		// An empty request makes no service call.
		if(employeeAvailabilityList.size() > 0) {
			employeeAvailabilityService.updateAll(employeeAvailabilityList);
		}
		
	}


	@GET
	@Path("/delete")
    @Produces({ MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("empAvailIds") String empAvailIds) {
		// A blank or absent empAvailIds is passed on as null rather than as an empty list;
		// otherwise DAOUtil.toLongArray parses the string into ids.
		List<Long> ids= new ArrayList<Long>();
		if(empAvailIds != null && !empAvailIds.trim().equalsIgnoreCase("")) {
			 ids = Arrays.asList(DAOUtil.toLongArray(empAvailIds));
		}else {
			ids = null;
		}
		
		// Matching records are loaded first and then deleted one at a time through the service;
		// the endpoint returns null in every case.
		List<EmployeeAvailability> employeeAvailabilityList = employeeAvailabilityService.findByEmpDetailsRecords(ids);
		if(employeeAvailabilityList != null && !employeeAvailabilityList.isEmpty()) {
			for (EmployeeAvailability employeeAvailability : employeeAvailabilityList) {
				employeeAvailabilityService.delete(employeeAvailability);
			}
		}
	    return null;
	}		
	
	/**
	 * Retrieve employee availability details for the grid.
	 */
	@GET
	@Path("/gridData")
	@Produces({ MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEmployeeAvailabilityDetails> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,@QueryParam("sort") String sort,@QueryParam("employeeId") Long personId,
			@QueryParam("userGroupName") Long userGroupId,@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("deptId") Long deptId,@QueryParam("subDeptId") Long subDeptId,@QueryParam("status") String status) {
		// Location ids come from the logged-in user and are passed along with the optional filter
		// parameters, so results stay within those locations.
		List<Long> academyLocationIds=academiaHelper.getUserAcademyLocationIds();
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a missing limit query parameter arrives as zero.
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<WSEmployeeAvailabilityDetails> wsEmployeeAvailabilityDetails =  employeeAvailabilityService.findbyEmployeeDetails(personId,userGroupId,academyLocationId,deptId,subDeptId,status,academyLocationIds, dataListCriteria);
		// The count given to the grid is the size of the list returned for this request.
		Long totalCount=(long)wsEmployeeAvailabilityDetails.size();
		return new GridData<WSEmployeeAvailabilityDetails>(page,totalCount, wsEmployeeAvailabilityDetails, limit);
	}
	
}
