/*
 * Provides JSON endpoints, each limited to callers with the COREERP authority, to create, list,
 * read, update and delete POET master detail records, plus lookups for project numbers, fee heads,
 * expenditure organizations and expenditure types. Saving maps the incoming web model to entities
 * with Dozer and refuses a project number that is already in use. It then stores the master record
 * first, its tasks in one batch, and each contract one at a time. The fund sources of all
 * contracts are stored in a final batch. Every other endpoint hands its parameters directly to a
 * service and returns the result unchanged.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFeeHead;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WsPoetMasterContractDetails;
import in.oblaro.academia.common.wsentity.WsPoetMasterContractFundSource;
import in.oblaro.academia.common.wsentity.WsPoetMasterDetailsModel;
import in.oblaro.academia.common.wsentity.WsPoetMasterTaskDetails;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.POETMasterContractDetails;
import in.oblaro.academia.server.entity.POETMasterContractFundSource;
import in.oblaro.academia.server.entity.POETMasterDetails;
import in.oblaro.academia.server.entity.POETMasterTaskDetails;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CostCenterAndPoetDetailService;
import in.oblaro.academia.server.service.ExpenditureOrganizationService;
import in.oblaro.academia.server.service.ExpenditureTypeService;
import in.oblaro.academia.server.service.POETMasterContractDetailsService;
import in.oblaro.academia.server.service.POETMasterContractFundSourceService;
import in.oblaro.academia.server.service.POETMasterDetailsService;
import in.oblaro.academia.server.service.POETMasterTaskDetailsService;

import java.util.ArrayList;
import java.util.List;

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
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/poetMasterDetailsResource")
public class POETMasterDetailsResource extends BaseEntity {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	POETMasterDetailsService poetMasterDetailsService;

	@Autowired
	POETMasterTaskDetailsService poetMasterTaskDetailsService;

	@Autowired
	POETMasterContractDetailsService poetMasterContractDetailsService;

	@Autowired
	POETMasterContractFundSourceService poetMasterContractFundSourceService;

	@Autowired
	CostCenterAndPoetDetailService costCenterAndPoetDetailService;

	@Autowired
	ExpenditureOrganizationService expenditureOrganizationService;

	@Autowired
	ExpenditureTypeService expenditureTypeService;

	@POST
	@Path("/savePoetMasterDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long  savePoetMasterDetails(WsPoetMasterDetailsModel wsPoetMasterDetailsModel) throws Exception 
	{
		// Only the top-level model is mapped here; the nested task, contract and fund source lists
		// are read from the web model and mapped one item at a time below.
		POETMasterDetails poetMasterDetails = mapper.map(wsPoetMasterDetailsModel, POETMasterDetails.class);
		Long isProjectNumberExist=poetMasterDetailsService.IsProjectNumberExist(poetMasterDetails.getProjectNumber(), null); // 0 means the project number is not used yet

		// Only a count of zero allows creation. Any other value skips every insert and goes to the
		// validation exception at the end.
		if(isProjectNumberExist==0) {

			// Creating the master first is required because every child row below refers to it.
			// The stored copy is re-read by id, and that copy is what the children attach to.
			Long poetMasterDetailId = poetMasterDetailsService.create(poetMasterDetails);
			POETMasterDetails poetMasterDetailTemp = poetMasterDetailsService.findById(poetMasterDetailId);
			POETMasterTaskDetails poetMasterTaskDetails;

			// Getting WsPoetMasterTaskDetails data.

			List<WsPoetMasterTaskDetails> wsPoetMasterTaskDetails = wsPoetMasterDetailsModel.getWsPoetMasterTaskDetails();
			// Task entities are collected here and stored together in one createAll call after the
			// loop. The task list in the model must not be null, because it is iterated directly.
			List<POETMasterTaskDetails> poetMasterTaskDetailList = new ArrayList<POETMasterTaskDetails>();
			for (WsPoetMasterTaskDetails WsPoetMasterTaskDetail : wsPoetMasterTaskDetails) {
				
				poetMasterTaskDetails = mapper.map(WsPoetMasterTaskDetail, POETMasterTaskDetails.class);
				poetMasterTaskDetails.setPoetMasterDetails(poetMasterDetailTemp);
				poetMasterTaskDetailList.add(poetMasterTaskDetails);
			}

			// Tasks are saved after the master exists and before any contract, so a failure here
			// happens before any contract is stored.
			poetMasterTaskDetailsService.createAll(poetMasterTaskDetailList);

			// Getting WsPoetMasterContractDetails data.

			POETMasterContractDetails poetMasterContractDetails;
			// This single list gathers the fund sources of every contract. For example, two
			// contracts with three and one fund sources cause two contract inserts followed by one
			// createAll of four fund sources.
			List<POETMasterContractFundSource>  POETMasterContractFundSourceList = new ArrayList<POETMasterContractFundSource>();
			List<WsPoetMasterContractFundSource> wsPoetMasterContractFundSources;

			List<WsPoetMasterContractDetails> wsPoetMasterContractDetails = wsPoetMasterDetailsModel.getWsPoetMasterContractDetails();

			for (WsPoetMasterContractDetails wsPoetMasterContractDetail : wsPoetMasterContractDetails) {
				
				poetMasterContractDetails = mapper.map(wsPoetMasterContractDetail, POETMasterContractDetails.class);
				poetMasterContractDetails.setPoetMasterDetails(poetMasterDetailTemp);
				// Unlike tasks, each contract is created on its own and then re-read. Its fund
				// sources need the stored contract as their parent before they can be saved.
				Long poetMasterContractDetailsId = poetMasterContractDetailsService.create(poetMasterContractDetails);
				POETMasterContractDetails poetMasterContractDetailsTemp = poetMasterContractDetailsService.findById(poetMasterContractDetailsId);

				// Getting WsPoetMasterContractFundSource data.
				
				wsPoetMasterContractFundSources = wsPoetMasterContractDetail.getWsPoetMasterContractFundSource();
				// Each contract's fund source list must not be null, because it is iterated
				// directly.
				for (WsPoetMasterContractFundSource wspoetMasterContractFundSource : wsPoetMasterContractFundSources) {

					POETMasterContractFundSource poetMasterContractFundSource = mapper.map(wspoetMasterContractFundSource,POETMasterContractFundSource.class);
					poetMasterContractFundSource.setPoetMasterContractDetails(poetMasterContractDetailsTemp);
					POETMasterContractFundSourceList.add(poetMasterContractFundSource);
				}

			}

			// This runs only after every contract has been stored, so every collected fund source
			// already points at a persisted contract.
			poetMasterContractFundSourceService.createAll(POETMasterContractFundSourceList); 

			// The caller receives the new master id, not the ids of any child rows.
			return poetMasterDetailId;

		}else {
			
			// Thrown only when the project number check returns a non-zero count. In that case
			// nothing has been created.
			throw new AcademiaApplicationException("Combination for the Project Number & ID should be unique",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
	}

	
	@GET
	@Path("/findPoetMasterDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WsPoetMasterDetailsModel> gridData(@QueryParam(value = "page") Long page, @QueryParam(value = "limit")  int limit,
			@QueryParam(value = "sort") String sort, @QueryParam(value = "projectNumber") Long projectNumber,
			@QueryParam(value = "feeHead") Long feeHeadName) throws ValidationException 
	{
		return poetMasterDetailsService.findPoetMasterDetails(projectNumber, feeHeadName, page, limit, sort);

	}
	

	@GET
	@Path("/findAllProjectNumber")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProjectNumber(@QueryParam(value = "projectNumber") String projectNumber)
	{
		// The project number text is passed on as given, and the service returns the matching
		// name/value pairs.
		return poetMasterDetailsService.findAllProjectNumber(projectNumber);
		
	}
	
	@GET
	@Path("/findFeeHeadsOfPoetMasterDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeeHead> findFeeHeadsOfPoetMasterDetail(@QueryParam(value = "id") Long id)
	{
		// Returns the fee heads linked to the master detail with the given id. A missing id
		// arrives as null.
		return poetMasterDetailsService.findFeeHeadsOfPoetMasterDetail(id);
		
	}

	
	
	@POST
	@Path("/updatePoetMasterDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long  updatePoetMasterDetails(WsPoetMasterDetailsModel wsPoetMasterDetailsModel) throws Exception {
		
		// All update work, including any child rows, is done by the service on the raw web model.
		// The constant 1 is returned whenever no exception is thrown, so failures reach the caller
		// only as exceptions.
		poetMasterDetailsService.updatePoetMasterDetails(wsPoetMasterDetailsModel);
		return 1L;
	}
	

	@GET
	@Path("/findPoetMasterDetailsById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WsPoetMasterDetailsModel findPoetMasterDetailsById(@QueryParam(value = "id") Long id){
		// Returns the service's web model for the id as is. The resource does no mapping of its
		// own here.
		return poetMasterDetailsService.findPoetMasterDetailsById(id);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam(value = "id") Long id) throws Exception {

		// The outcome is reported as a status string rather than an HTTP error. Exceptions other
		// than a data integrity violation still propagate to the caller.
		try {
			poetMasterDetailsService.delete(id);
			return "SUCEESS";
		} catch (DataIntegrityViolationException e) {
			// deletion fails when other records still refer to this one
			return "DEPENDENCY_EXIST";
		}

	}
	
	@GET
	@Path("/expenditureOrganizationByCodeOrValue")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> expenditureOrganizationByCodeOrValue(@QueryParam(value = "query") String query){

		// Delegates the free-text query to the expenditure organization service and returns its
		// name/value pairs.
		return expenditureOrganizationService.expenditureOrganizationByCodeOrValue(query);
	}
	
	@GET
	@Path("/expenditureTypeByCodeOrValue")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> expenditureTypeByCodeOrValue(@QueryParam(value = "query") String query){

		// Delegates the free-text query to the expenditure type service and returns its name/value
		// pairs.
		return expenditureTypeService.expenditureTypeByCodeOrValue(query);
	}
}
