/*
 * Exposes REST endpoints under /standardPaymentGateway for updating payment-gateway settings in
 * bulk and looking them up by id list, by active status or by name. Bulk update and lookup by ids
 * need COREERP authority. The active-status and name lookups also accept PUBLIC. The lookups pass
 * their parameters straight to StandardPaymentGatewayService, which already returns client-facing
 * types. updateAll builds entity objects itself, one per incoming item.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.StandardPaymentGatewayModel;
import in.oblaro.academia.common.wsentity.WSStandardPaymentGateway;
import in.oblaro.academia.server.entity.StandardPaymentGateway;
import in.oblaro.academia.server.service.StandardPaymentGatewayService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/standardPaymentGateway")
public class StandardPaymentGatewayResource {
	@Autowired
	private StandardPaymentGatewayService standardPaymentGatewayService;

	@POST
	@Path("/updateAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateAll(List<WSStandardPaymentGateway> wsStandardPaymentGateways) {
		// Errors come back in the body as the text "Failed", not as an HTTP error. Any exception
		// stops the loop at that item. Earlier items have already been passed to the service, and
		// this method does not undo them.
		try {
			for (WSStandardPaymentGateway wsStandardPaymentGateway : wsStandardPaymentGateways) {
				// Each item gets a new entity carrying id, code as itemCode, value as itemValue
				// and activeStatus. The service update receives this object rather than a loaded
				// one.
				StandardPaymentGateway standardPaymentGateway = new StandardPaymentGateway();
				standardPaymentGateway.setId(wsStandardPaymentGateway.getId());
				standardPaymentGateway.setItemCode(wsStandardPaymentGateway.getCode());
				standardPaymentGateway.setItemValue(wsStandardPaymentGateway.getValue());
				standardPaymentGateway.setActiveStatus(wsStandardPaymentGateway.getActiveStatus());
				standardPaymentGatewayService.update(standardPaymentGateway);
			}
			return "success";
		} catch (Exception e) {
			e.printStackTrace();
			return "Failed";
		}
	}

	@GET
	@Path("/findStandardPaymentGatewayByIds")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStandardPaymentGateway> findStandardPaymentGatewayByIds(@QueryParam("ids") String ids) {
		// The ids query string is converted to a List<Long> by DAOUtil before the service lookup.
		List<Long> standardPaymentGatewayIds = DAOUtil.convertStringToListLongJava8(ids);
		return standardPaymentGatewayService.findStandardPaymentGatewayByIds(standardPaymentGatewayIds);
	}

	@GET
	@Path("/findAllIsActiveStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSStandardPaymentGateway> findAllIsActiveStatus(@QueryParam("isActive") Boolean isActive,
			@QueryParam("academyLocationId") Long academyLocationId) {
		// isActive and academyLocationId are forwarded unchanged, so any filtering on them happens
		// in the service.
		return standardPaymentGatewayService.findAllIsActiveStatus(isActive, academyLocationId);

	}

	@GET
	@Path("/findStandardPaymentGatewayByName")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public StandardPaymentGatewayModel findStandardPaymentGatewayByName(@QueryParam("qry") String qry,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("currencyCode") String currencyCode,
			@QueryParam("costCenterId") Long costCenterId) {
		// The name query is narrowed by location, currency code and cost center, and the service
		// returns one model rather than a list.
		return standardPaymentGatewayService.findStandardPaymentGatewayByName(qry, academyLocationId,currencyCode,costCenterId);

	}
}
