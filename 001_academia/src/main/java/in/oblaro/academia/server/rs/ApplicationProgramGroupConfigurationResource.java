/*
 * Manages the application configuration attached to each program group over REST. It can create a
 * configuration once per group, update it, page through configured groups, page through groups not
 * yet configured, and list active groups with their program limit. Configurations and program
 * groups come from two services, and Dozer converts web and persistence entities in both
 * directions. Every endpoint except the active-group list needs COREERP; that list also admits
 * PUBLIC, APPLICANT and ENQUIRY callers.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationProgramGroupConfiguration;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueActiveProgramGroup;
import in.oblaro.academia.server.entity.ApplicationProgramGroupConfiguration;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ApplicationProgramGroupConfigurationService;
import in.oblaro.academia.server.service.ProgramGroupService;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicationProgramGroupConfiguration")
@Api(value = "Application Program Group Configuration")
public class ApplicationProgramGroupConfigurationResource {

	@Autowired
	private ApplicationProgramGroupConfigurationService applicationProgramGroupConfigurationService;
	
	@Autowired
	private ProgramGroupService programGroupService;
	
	@Autowired
	private	DozerBeanMapper 			mapper;

	
	private class GridDataWSApplicationProgramGroupConfiguration extends GridData<WSApplicationProgramGroupConfiguration>{  }
	
	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSApplicationProgramGroupConfiguration wsApplicationProgramGroupConfiguration) {
	    // The duplicate check is keyed on the program group's id taken from the request.
	    Long programGroupId=wsApplicationProgramGroupConfiguration.getProgramGroup().getId();
	    ApplicationProgramGroupConfiguration groupConfiguration=applicationProgramGroupConfigurationService.loadProgramGroupConfiguration(programGroupId);
	    // An existing configuration for the group blocks creation with a validation exception that
	    // carries the id as text. For example, group 7 yields "7" and nothing is created.
	    if(groupConfiguration!=null){
	    	throw new AcademiaApplicationException("PROGRAM_ALLREADY_CONFIGURED", programGroupId+"",ErrorCodeEnum.VALIDATION_EXCEPTION); 
	    }
		ApplicationProgramGroupConfiguration applicationProgramGroupConfiguration = mapper.map(wsApplicationProgramGroupConfiguration,ApplicationProgramGroupConfiguration.class);
		return applicationProgramGroupConfigurationService.create(applicationProgramGroupConfiguration);
	}

	@PUT
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSApplicationProgramGroupConfiguration wsApplicationProgramGroupConfiguration) {
	    // When no configuration matches the request id, a new empty entity is used instead. Dozer
	    // fills it, and the service's update receives an object that was never loaded.
	    ApplicationProgramGroupConfiguration applicationProgramGroupConfiguration= applicationProgramGroupConfigurationService.findById(wsApplicationProgramGroupConfiguration.getId());
	    if(applicationProgramGroupConfiguration==null){
	    	applicationProgramGroupConfiguration=new ApplicationProgramGroupConfiguration();
	    }
		// Mapping into the loaded instance instead of creating a new one means fields outside the
		// Dozer mapping keep their stored values.
		mapper.map(wsApplicationProgramGroupConfiguration,applicationProgramGroupConfiguration);
		applicationProgramGroupConfigurationService.update(applicationProgramGroupConfiguration);
		// The returned id is the one the client sent, not a value from the service.
		return wsApplicationProgramGroupConfiguration.getId();
	}
	
	
	@GET
	@Path( "/findByCriteria" )
	@Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = GridDataWSApplicationProgramGroupConfiguration.class)
	public GridData<WSApplicationProgramGroupConfiguration> findByCriteria(@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit, @ApiParam(value = "Sort") @QueryParam("sort") String sort) {
		
	    // The criteria are built inline here. The int limit is widened to Long, so an absent limit
	    // becomes 0.
	    DataListCriteria  dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<ApplicationProgramGroupConfiguration> applicationProgramGroupConfigurations = applicationProgramGroupConfigurationService.findByCriteria(dataListCriteria);
		List<WSApplicationProgramGroupConfiguration> wsApplicationProgramGroupConfigurations = new ArrayList<>(applicationProgramGroupConfigurations.size());		
		// The total comes from a call that takes no criteria, so it counts all configurations
		// regardless of page or sort.
		Long totalCount = applicationProgramGroupConfigurationService.findTotalApplicationProgramGroupConfigCount();
		
		for(ApplicationProgramGroupConfiguration applProgGroupConf : applicationProgramGroupConfigurations) {
			wsApplicationProgramGroupConfigurations.add(mapper.map(applProgGroupConf, WSApplicationProgramGroupConfiguration.class));
		}		
		return new GridData<WSApplicationProgramGroupConfiguration>(page, totalCount, wsApplicationProgramGroupConfigurations, limit);
	}

	@GET
	@Path( "/pathFindAllUnconfigured" )
	@Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response=GridDataWSApplicationProgramGroupConfiguration.class)
	public GridData<WSApplicationProgramGroupConfiguration> findAllUnConfiguredApplicationProgramGroupConfigurations(@ApiParam(value = "Page") @QueryParam("page") Long page, @ApiParam(value = "Limit") @QueryParam("limit") int limit, @ApiParam(value = "Sort") @QueryParam("sort") String sort) {
		
		DataListCriteria  dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
	
		// The ids of every configured group form the exclusion set. The same list feeds both the
		// page query and the count below, so the total matches the rows that can be paged through.
		List<Long> programGroupIds = applicationProgramGroupConfigurationService.findAllProgramGroupIds();
		List<ProgramGroup> programGroups = programGroupService.findAllExecptForIds(dataListCriteria, programGroupIds);
		List<WSApplicationProgramGroupConfiguration> wsApplicationProgramGroupConfigurations = new ArrayList<>(programGroups.size());
		
		for(ProgramGroup programGroup : programGroups) {
			// Each unconfigured group is wrapped in an otherwise empty configuration that holds
			// only the group as a name/value.
			wsApplicationProgramGroupConfigurations.add(populateWSApplicationProgramGroupConfiguration(programGroup));
		}
		
		// The count uses the same exclusion list as the page query. For example, with 10 groups
		// and 3 configured, the total is 7.
		Long totalCount = programGroupService.findTotalProgramGroupCount(programGroupIds);
		
		return new GridData<WSApplicationProgramGroupConfiguration>(page, totalCount, wsApplicationProgramGroupConfigurations, limit);
	}

	private WSApplicationProgramGroupConfiguration populateWSApplicationProgramGroupConfiguration(ProgramGroup programGroup) {
		WSApplicationProgramGroupConfiguration wsApplicationProgramGroupConfiguration = new WSApplicationProgramGroupConfiguration();
		WSNameValue wsprogramGroup = mapper.map(programGroup, WSNameValue.class);
		wsApplicationProgramGroupConfiguration.setProgramGroup(wsprogramGroup);
		return wsApplicationProgramGroupConfiguration;
	}
	
	
	@GET
	@Path( "/findAllActive" )
	@Produces({MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT') OR hasAuthority('ENQUIRY')")
    @ApiOperation(value = "No Description Available", response = WSNameValueActiveProgramGroup.class, responseContainer="List")
	public List<WSNameValueActiveProgramGroup> findActiveProgramGroups(@ApiParam(value = "Active Form Sale") @QueryParam("activeFormSale") Boolean activeFormSale,@ApiParam(value = "Active Form Submission") @QueryParam("activeFormSubmission") Boolean activeFormSubmission,@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId) {
		// A missing flag defaults to true. A call with only academyLocationId therefore asks for
		// (true, true, id), and academyLocationId itself is passed on even when null.
		if(activeFormSale==null) {
			activeFormSale=true;
		}
		if(activeFormSubmission==null) {
			activeFormSubmission=true;
		}
		List<ApplicationProgramGroupConfiguration> programGroups = applicationProgramGroupConfigurationService.findActiveProgramGroups(activeFormSale,activeFormSubmission,academyLocationId);
		List<WSNameValueActiveProgramGroup> list = new ArrayList<>(programGroups.size());
		WSNameValueActiveProgramGroup wSNameValueActiveProgramGroup = null;
		for(ApplicationProgramGroupConfiguration applicationProgramGroupConfiguration:programGroups) {
			// The name/value comes from the program group, while maxProgramsAllowed is copied
			// separately because it is stored on the configuration rather than the group.
			wSNameValueActiveProgramGroup = mapper.map(applicationProgramGroupConfiguration.getProgramGroup(), WSNameValueActiveProgramGroup.class);
			wSNameValueActiveProgramGroup.setMaxProgramsAllowed(applicationProgramGroupConfiguration.getMaxProgramsAllowed());
			list.add(wSNameValueActiveProgramGroup);
		}
		return list;
	}
	
}
