/*
 * Exposes account configuration records as JSON REST operations under /accountConfig, each open
 * only to callers holding the COREERP authority. Incoming WSAccountConfig bodies are turned into
 * AccountConfig entities by the Dozer mapper. Each entity then gets its creation date and owner
 * set, and every batch and import schedule is pointed back at it before AccountConfigService
 * stores it. Reads go the other way, mapping entities or models into web types. Listing yields
 * either a paged grid, built from a criteria object and a separate total count, or a name/value
 * pick list of configurations still valid at call time.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAccountConfig;
import in.oblaro.academia.common.wsentity.WSAccountConfigGridDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.AccountConfig;
import in.oblaro.academia.server.entity.AccountConfigurationBatchSchedule;
import in.oblaro.academia.server.entity.AccountConfigurationImportSchedule;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AccountConfigModel;
import in.oblaro.academia.server.service.AccountConfigService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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

@Component
@Path("/accountConfig")
@Api(value = "Account Config")
public class AccountConfigResource {

	/**
	 * Copies fields between web types and server entities or models in both directions; every
	 * endpoint here except delete and the existence check depends on it.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * Used only by save, to find the calling user who becomes the owner of a new configuration.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private AccountConfigService accountConfigService;
	/**
	 * Creates a configuration whose creation date is the server's current time and whose owner is
	 * the caller, so any date or owner sent in the body is overwritten.
	 */
	@POST
	@Path("/create")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Account Config") WSAccountConfig wsAccountConfig) {
		AccountConfig accountConfig = mapper.map(wsAccountConfig, AccountConfig.class);
		accountConfig.setCreatedDate(new Date());
		WSUser wSUser = academiaHelper.getUserFromTheSecurityContext();
		// The new User carries nothing but the caller's id.
		User user = new User();
		user.setId(wSUser.getId());
		accountConfig.setUser(user);
		
		//Batch Scheduler
		Set<AccountConfigurationBatchSchedule> accountConfigurationBatchSchedules = accountConfig.getAccountConfigurationBatchSchedules();		
		// Each batch schedule gets the entity being created as its parent, so the child side of
		// the relation points at it. An empty set leaves nothing to link.
		for (AccountConfigurationBatchSchedule batchSchedule : accountConfigurationBatchSchedules) {
			batchSchedule.setAccountConfig(accountConfig);
		}
		
		//Source Import Schedule
		Set<AccountConfigurationImportSchedule> accountConfigurationImportSchedules = accountConfig.getAccountConfigurationImportSchedules();
		// Import schedules are linked to the parent in the same way as batch schedules.
		for (AccountConfigurationImportSchedule importSchedule : accountConfigurationImportSchedules) {
			importSchedule.setAccountConfig(accountConfig);
		}
		
		// The Long from the service's create is returned to the caller unchanged.
		return accountConfigService.create(accountConfig);
	}
	
	/**
	 * Updates the configuration whose id is in the body, relinking both schedule sets exactly as
	 * save does. It returns the body's id; nothing from the service's update is used.
	 */
	@POST
	@Path("/update")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = GridData.class)
	public Long updtae(@ApiParam(value = "Account Config") WSAccountConfig wsAccountConfig) {
		
		AccountConfig accountConfig = mapper.map(wsAccountConfig, AccountConfig.class);
		
		// The stored record is loaded only to carry its creation date and owner over to the update.
		// Whatever creation date and owner the request holds are replaced.
		AccountConfig existingAccountConfig = accountConfigService.findById(accountConfig.getId());
		
		accountConfig.setCreatedDate(existingAccountConfig.getCreatedDate());
		accountConfig.setUser(existingAccountConfig.getUser());
		
		//Batch Scheduler
		Set<AccountConfigurationBatchSchedule> accountConfigurationBatchSchedules = accountConfig.getAccountConfigurationBatchSchedules();		
		// Children are pointed at this freshly mapped parent, not at the stored record loaded
		// above.
		for (AccountConfigurationBatchSchedule batchSchedule : accountConfigurationBatchSchedules) {
			batchSchedule.setAccountConfig(accountConfig);
		}
		
		//Source Import Schedule
		Set<AccountConfigurationImportSchedule> accountConfigurationImportSchedules = accountConfig.getAccountConfigurationImportSchedules();
		for (AccountConfigurationImportSchedule importSchedule : accountConfigurationImportSchedules) {
			importSchedule.setAccountConfig(accountConfig);
		}
		
		// The update runs only after both schedule sets have been linked, so the service receives
		// the parent with all its children attached.
		accountConfigService.update(accountConfig);
		
		return accountConfig.getId();
	}

	/**
	 * Looks one configuration up through the service's accounting-config lookup and maps the
	 * result to the web type.
	 */
	@GET
	@Path("/findById")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSAccountConfig.class)
	public WSAccountConfig findBYId(@ApiParam("Id") @QueryParam("id")Long id){
		
		AccountConfig accountConfig = accountConfigService.findByIdAccountingConfig(id);
		
		WSAccountConfig wsAccountConfig = mapper.map(accountConfig, WSAccountConfig.class);
		
		return wsAccountConfig;
	}
	
	/**
	 * The id comes from the query string; the Long returned is whatever the service's delete gives
	 * back.
	 */
	@DELETE
	@Path("/delete")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@QueryParam("id") Long id) {
		return accountConfigService.deleteAccountConfig(id);
	}
	
	/**
	 * Returns one page of configuration summaries. Sort, page and limit become a DataListCriteria,
	 * the service returns that page of models, and the grid is assembled from page, total, rows
	 * and limit.
	 */
	@GET
	@Path("/findByCriteria")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridData.class)
	public GridData<WSAccountConfigGridDetails> findByCriteria(@ApiParam("Page")@QueryParam("page")Long page, @ApiParam("Limit")@QueryParam("limit") int limit,
																		@ApiParam("Sort")@QueryParam("sort")String sort){
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		List<AccountConfigModel> models = accountConfigService.findByCriteria(dataListCriteria);
		
		// The total comes from a call that takes no criteria, separate from the page query.
		Long totalCount = accountConfigService.totalCountAccountingConfigDetails();
		
		// Sized to the page so the list never grows while the models are mapped one per row.
		List<WSAccountConfigGridDetails> details = new ArrayList<WSAccountConfigGridDetails>(models.size());
		for (AccountConfigModel accountConfigModel : models) {
			details.add(mapper.map(accountConfigModel,WSAccountConfigGridDetails.class));
		}
		
		GridData<WSAccountConfigGridDetails> gridData = new GridData<>(page,  totalCount, details, limit);
				
		return gridData;
	}

	/**
	 * Builds a pick list of configurations still valid now. The service's list is copied, expired
	 * entries are removed, and each remaining one is mapped to a WSNameValue labelled with its
	 * config name.
	 */
	@GET
	@Path("/findAll")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll(){
		
		// The current time is read once, so every configuration is compared against the same
		// instant.
		Date currentDate = new Date();
		
		List<AccountConfig> accountConfigs = accountConfigService.findAll();
		
		// Removal works on this copy, so the list the service returned is left untouched.
		List<AccountConfig> accountConfigsForWS = new ArrayList<>();
		accountConfigsForWS.addAll(accountConfigs);
		
		// drop configurations whose validity has already ended
		Iterator<AccountConfig> itr = accountConfigsForWS.iterator();
		while(itr.hasNext()){			
			AccountConfig accountConfig = itr.next();
			// compareTo is positive only when now is strictly after validTill. A validTill of
			// yesterday gives i > 0 and the entry is dropped, while a validTill equal to now to
			// the millisecond is kept.
			int i = currentDate.compareTo(accountConfig.getValidTill());
			if(i>0){		
				itr.remove();
			}
		}	
		
		List<WSNameValue> values = new ArrayList<WSNameValue>(accountConfigsForWS.size());
		for (AccountConfig config : accountConfigsForWS) {
			// The mapper fills the other name/value fields, then value is replaced with the config
			// name whatever the mapper put there.
			WSNameValue value = mapper.map(config, WSNameValue.class);
			value.setValue(config.getConfigName());
			values.add(value);
		}
		return values;
	}

	
	/**
	 * Checks whether any account configuration exists for the given academy location.
	 * @param academyLocationId 
	 * @return boolean result  
	 */
	@GET
	@Path("/isAccountConfigExistOrNot")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = Boolean.class)
	public Boolean isAccountConfigExistOrNot(@ApiParam("Academy Location Id")@QueryParam("academyLocationId")Long academyLocationId){
		// Starts false and turns true only when the service returns at least one record for the
		// location; an empty list gives false.
		Boolean isAccountConfigExist = false;
		List<AccountConfig> accountConfigs = accountConfigService.isAccountConfigExistOrNot(academyLocationId);
		if(accountConfigs.size()>0){
			isAccountConfigExist = true;
		}
		return isAccountConfigExist;
	}
}
