/*
 * Provides COREERP-protected create, read, update and delete endpoints for fee discounts, mapping
 * the WS entity to FeeDiscount with Dozer and delegating to FeeDiscountService. Create and update
 * pass the discount type and fee head amount to the service as separate arguments next to the
 * mapped entity. Delete first checks the status of each fee plan that the discount is mapped to.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.wsentity.WSFeeDiscount;
import in.oblaro.academia.server.entity.FeeDiscount;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.FeeDiscountService;

import java.util.List;
import java.util.Map;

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
@Path("/feeDiscount")
public class FeeDiscountResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeeDiscountService feeDiscountService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSFeeDiscount wsFeeDiscount){
		// Both values are read from the request object itself and handed to the service, so the
		// service does not depend on them surviving the mapping.
		DiscountType discountType = wsFeeDiscount.getDiscountType();
		Double feeHeadAmount = wsFeeDiscount.getFeeHeadAmount();
		FeeDiscount feediscount = mapper.map(wsFeeDiscount, FeeDiscount.class);
		return feeDiscountService.createFeeDiscount(feediscount, discountType, feeHeadAmount);
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFeeDiscount findById(@QueryParam("id") Long id) {
		FeeDiscount feediscount = feeDiscountService.findById(id);
		return mapper.map(feediscount, WSFeeDiscount.class);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSFeeDiscount wsFeeDiscount) throws ValidationException {
		DiscountType discountType = wsFeeDiscount.getDiscountType();
		Double feeHeadAmount = wsFeeDiscount.getFeeHeadAmount();
		FeeDiscount feediscount = mapper.map(wsFeeDiscount, FeeDiscount.class);
		feeDiscountService.updateFeeDiscount(feediscount, discountType,feeHeadAmount);
		// Returns the id carried in the request, read from the mapped entity after the update.
		return feediscount.getId();
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// A discount mapped to an active fee plan cannot be deleted.
		List<Map> mapOfFeePlanActiveStatus = feeDiscountService.findFeePlanStatusByFeeDiscountId(id);
		// Each map is expected to hold a FeePlanStatus under the key feePlanStatus. Statuses are
		// compared by name, ignoring case.
		if (!mapOfFeePlanActiveStatus.isEmpty()) {
			for (Map map : mapOfFeePlanActiveStatus) {
				FeePlanStatus status = (FeePlanStatus) map.get("feePlanStatus");
				// A single active plan stops the loop. The endpoint then returns 0 instead of the
				// id, and nothing is deleted.
				if (status.toString().equalsIgnoreCase(FeePlanStatus.ACTIVE.toString()))
					return (long) 0;
			}
		}
		// Reached only when no mapped plan is active, including when the discount is mapped to no
		// plans at all.
		feeDiscountService.delete(id);
		return id;
	}
}
