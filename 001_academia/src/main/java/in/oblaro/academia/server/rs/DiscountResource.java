/*
 * Lists discounts as code/id pairs, optionally hiding those already used by a discount master. For
 * "add" every mapped discount is excluded. For "edit" the discount whose id equals discountTypeId
 * stays available. Only the branch for any other param, or none, sorts its result by code; the add
 * and edit branches return in service order. Example: discounts 1, 2, 3 with masters using 1 and 2
 * give [3] for add, and [2, 3] for edit with discountTypeId 2.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Discount;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.service.DiscountMasterService;
import in.oblaro.academia.server.service.DiscountService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Discount Entity resource represents Discount
 */
@Component
@Path("/discount")
public class DiscountResource {

	@Autowired
	private DiscountService discountService;
	
	@Autowired
	private DiscountMasterService discountMasterService;

	/**
	 * To Find All Discount Information
	 * 
	 * @return List of Discount
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllDiscount(@QueryParam("param") String param,@QueryParam("discountTypeId") Long discountTypeId) {
		
		List<DiscountMaster> discountMasters = discountMasterService.findAll();
		List<Discount> discounts = discountService.findAll();
		
		// Ids of discounts already used by a master, and ids of all discounts.
		List<Long> discountIdsMapped = new ArrayList<Long>(0);
		List<Long> discountIds = new ArrayList<Long>(0);
		
		for (DiscountMaster discountMaster : discountMasters) {

			// The match ignores case, so "EDIT" behaves like "edit". In edit mode with a null
			// discountTypeId nothing is collected, so no discount is excluded.
			if(param != null && param.equalsIgnoreCase("edit")){
				
				// Exclude the discount currently being edited
				if (null != discountTypeId && !discountTypeId.equals(discountMaster.getDiscount().getId()))
					discountIdsMapped.add(discountMaster.getDiscount().getId());
			}
			else{
				discountIdsMapped.add(discountMaster.getDiscount().getId());
			}
		}
		
		for (Discount discount : discounts) {
			discountIds.add(discount.getId());
		}
		
		List<WSNameValue> wsNameValues  = new ArrayList<WSNameValue>(0);
		
		if(param != null && (param.equalsIgnoreCase("add") || param.equalsIgnoreCase("edit"))){
		
			// Only offer discounts not already mapped to a discount master
			if(!discountIdsMapped.isEmpty()){
				// Removes every id that appears in the mapped list, leaving only unmapped
				// discounts to reload by id.
				discountIds.removeAll(discountIdsMapped);
				
				//new list of discount excluding the mapped Id's
				discounts = discountService.findEntityInstanceByIds(discountIds);
				for(Discount discount : discounts){
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setCode(discount.getItemValue());
					wsNameValue.setId(discount.getId());
					wsNameValues.add(wsNameValue);
				}
				return wsNameValues;
			}
			else{
				// Reached when nothing is mapped, so every discount is offered unsorted.
				for(Discount discount : discounts){
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setCode(discount.getItemValue());
					wsNameValue.setId(discount.getId());
					wsNameValues.add(wsNameValue);
				}
				return wsNameValues;
			}
		}
		else{
			// Without add or edit, no exclusion applies and every discount is listed.
			for(Discount discount : discounts){
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setCode(discount.getItemValue());
				wsNameValue.setId(discount.getId());
				wsNameValues.add(wsNameValue);
			}
		}
		
		Collections.sort(wsNameValues, new Comparator<WSNameValue>(){

			@Override
			public int compare(WSNameValue o1, WSNameValue o2) {
				// An entry with a null code compares equal to any other entry.
				if(o1.getCode() == null || o2.getCode() == null)
					return 0;
				return o1.getCode().compareTo(o2.getCode());
			}
		});
		return wsNameValues;
	}
}
