/*
 * Provides one GET endpoint, requiring COREERP, that lists the percentage options belonging to a
 * discount master. It resolves the master through DiscountMasterService, loads the percentages
 * through DiscountTypePercentageService, and returns them as name-value pairs.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.entity.DiscountTypePercentage;
import in.oblaro.academia.server.service.DiscountMasterService;
import in.oblaro.academia.server.service.DiscountTypePercentageService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/discountPercentage")
public class DiscountTypePercentageResource {

	@Autowired
	private DiscountTypePercentageService discountTypePerService;
	@Autowired
	private DiscountMasterService discountMasterService;

	@GET
	@Path("/findAllDiscountPercentageByDiscountId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findByDiscountId(@QueryParam("discountId") Long discountId) {

		// Percentages are keyed by the id of the discount that the master references, not by the
		// master's own id. A master without a discount would fail on the next line.
		DiscountMaster discountMaster = discountMasterService.findById(discountId);
		List<DiscountTypePercentage> discountTypePercentageList = discountTypePerService.findByDiscountId(discountMaster.getDiscount().getId());

		List<WSNameValue> wsNameValues = new ArrayList<>(discountTypePercentageList.size());
		for (DiscountTypePercentage discountTypePercentage : discountTypePercentageList) {
			WSNameValue wsNameValue = new WSNameValue();
			// The percentage is sent as decimal text in the code field, so a stored 10 becomes
			// "10.0". The id is that of the percentage row.
			wsNameValue.setCode(Double.toString(discountTypePercentage.getPercentValue().doubleValue()));
			wsNameValue.setId(discountTypePercentage.getId());

			wsNameValues.add(wsNameValue);
		}

		return wsNameValues;
	}
}
