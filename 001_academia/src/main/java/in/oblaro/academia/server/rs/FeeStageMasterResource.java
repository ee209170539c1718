/*
 * Exposes read-only JSON endpoints, each requiring the COREERP authority, that list fee stages and
 * fee plan rows. Every method first resolves the optional discount master to the id of its
 * discount currency. That id stays null when the master or its currency is absent, and it is then
 * passed to FeeStageMasterService as a filter. Results are mapped to WSNameValue pairs, returned
 * as the service builds them, or wrapped in GridData with a total row count.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFeeStageMaster;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.service.DiscountMasterService;
import in.oblaro.academia.server.service.FeeStageMasterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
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
@Path("/feeStageMaster")
public class FeeStageMasterResource {
	
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeeStageMasterService feeStageMasterService;

	
	@Autowired
	private DiscountMasterService discountMasterService;
	
	/**
	 * Returns the stages of one fee plan type, limited by the discount currency. Dozer maps each
	 * FeeStageMaster, so the output keeps the service's order and size.
	 */
	@GET
	@Path("/findStagesByFeePlanTypeId")	
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findStagesByFeePlanTypeId(@QueryParam("feePlanTypeId") Long feePlanTypeId,@QueryParam("discountMasterId") Long discountMasterId){
		Long discountCurrencyId = null;
		
		DiscountMaster discountMaster =	discountMasterService.findById(discountMasterId);
		// Both null checks are needed: a missing discount master, or one without a currency,
		// leaves the id null instead of throwing a NullPointerException.
		if(discountMaster != null && discountMaster.getDiscountCurrency() != null) {
			discountCurrencyId=discountMaster.getDiscountCurrency().getId();
		}
		List<FeeStageMaster> feeStageMasters = feeStageMasterService.findStagesByFeePlanTypeId(feePlanTypeId,discountCurrencyId);
		List<WSNameValue> values = new ArrayList<>(feeStageMasters.size());
		for (FeeStageMaster feeStageMaster : feeStageMasters) {
			values.add(mapper.map(feeStageMaster, WSNameValue.class));
		}
		return values;
	}
	
	/**
	 * Takes no fee plan type, so only the discount currency filter reaches the service, and the
	 * WSFeeStageMaster list it returns is passed back unmapped.
	 */
	@GET
	@Path("/findallStagesandFeePlanType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeeStageMaster> findStagesByFeePlanType(@QueryParam("discountMasterId") Long discountMasterId){
		Long discountCurrencyId = null;
		DiscountMaster discountMaster =	discountMasterService.findById(discountMasterId);
		if(discountMaster != null && discountMaster.getDiscountCurrency() !=null) {
			discountCurrencyId=discountMaster.getDiscountCurrency().getId();
		}
      	return feeStageMasterService.findStagesByFeePlanTypeIdPatch(discountCurrencyId);
	}
	
	/**
	 * Builds a paged grid of fee plan rows for the chosen stages. ResourceUtils folds page, limit
	 * and sort into a DataListCriteria.
	 */
	@GET
	@Path("/getfindDiscountFeeheadbyStageId")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<FeePlanModel> getFeePlanRuleStageDiscountFeeHead(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("stageIds") String stageId ,@QueryParam("discountMasterId") Long discountMasterId,@QueryParam("feePlanNametext") String feePlanNametext,@QueryParam("flagForExactSearch") Boolean flagForExactSearch)
	{
        
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        
		DiscountMaster discountMaster  = discountMasterService.findById(discountMasterId);
		
		Long discountCurrencyId = null;
		
		if(discountMaster != null && discountMaster.getDiscountCurrency() != null) {
			discountCurrencyId =discountMaster.getDiscountCurrency().getId();
		}
		
		// The stage ids arrive as one query string, and DAOUtil splits them into Long ids before
		// the query.
		List<Long> stageIds =DAOUtil.StringConvertToListValues(stageId);
		
		List<FeePlanModel> list = feeStageMasterService.findfeePlanModelbyStageId(stageIds,dataListCriteria,null,discountCurrencyId,feePlanNametext,false,flagForExactSearch);

		// The total comes from running the same query again with null criteria, so it is the size
		// of the unpaged result. For example, 57 matches with limit 10 give at most ten rows in
		// list but a totalCount of 57.
		Long totalCount = (long)(feeStageMasterService.findfeePlanModelbyStageId(stageIds,null,null,discountCurrencyId,feePlanNametext,false,flagForExactSearch)).size();
        return new GridData<>(page,totalCount, list,limit );
        
	}
	
	/**
	 * Lists fee plan names for the selected stages and discount currency as id/value pairs, with
	 * no paging.
	 */
	@GET
	@Path("/getfindDiscountFeeheadbyStageIdByFeePlanName")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllByAcademyLocation(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("stageIds") String stageId ,@QueryParam("discountMasterId") Long discountMasterId,@QueryParam("feePlanNametext") String feePlanNametext,@QueryParam("flagForExactSearch") Boolean flagForExactSearch)
	{
		 DiscountMaster discountMaster  = discountMasterService.findById(discountMasterId);
			
			Long discountCurrencyId = null;
			
			if(discountMaster != null && discountMaster.getDiscountCurrency() != null) {
				discountCurrencyId =discountMaster.getDiscountCurrency().getId();
			}
		 
		 List<Long> stageIds =DAOUtil.StringConvertToListValues(stageId);
		 
		 // The sixth argument is true here, where the grid endpoint above passes false. No
		 // criteria are given, so the full result is returned.
		 List<FeePlanModel> list = feeStageMasterService.findfeePlanModelbyStageId(stageIds,null,null,discountCurrencyId,feePlanNametext,true,flagForExactSearch);
		
		 List<WSNameValue> returnList=new ArrayList<>(list.size());
		
		 for(FeePlanModel feePlanModel:list){
			 WSNameValue feePlanValue=new WSNameValue();
			 // Each pair uses the fee stage head configuration id as its id and the fee plan name
			 // as its value, with code and sequence left null.
			 feePlanValue.setId(feePlanModel.getFeeStageHeadConfigurationsId());
			 feePlanValue.setCode(null);
			 feePlanValue.setValue(feePlanModel.getFeePlanName());
			 feePlanValue.setSequence(null);
			 returnList.add(feePlanValue);
		 }
		
		return returnList;
	}

}
