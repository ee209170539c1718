/*
 * Read-only endpoints, guarded by COREERP, that query PaymentPlanTransferQueueDetailsService about
 * transfers of payment plans. Both endpoints pass the fixed status INPROGRESS to the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.entity.PaymentPlanTransferQueueDetails;
import in.oblaro.academia.server.service.PaymentPlanTransferQueueDetailsService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/paymentPlanTransferQueueDetailsResource")
public class PaymentPlanTransferQueueDetailsResource {
	
	@Autowired
	private PaymentPlanTransferQueueDetailsService paymentPlanTransferQueueDetailsService;
	
	@GET
	@Path("/findAllByPaymentPlanFromToAndStatus")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public PaymentPlanTransferQueueDetails findAllByPaymentPlanFromToAndStatus(@QueryParam("paymentPlanFrom") Long paymentPlanFrom,
			@QueryParam("paymentPlanTo") Long paymentPlanTo, @QueryParam("status") String status) {
		// Returns the queue details for the given source and target plan ids. The service receives
		// the literal status INPROGRESS.
		return paymentPlanTransferQueueDetailsService.findAllByPaymentPlanFromToAndStatus(paymentPlanFrom,
				paymentPlanTo, "INPROGRESS");
	}
	
	@GET
	@Path("/findChangeStudentPaymentPlan")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findChangeStudentPaymentPlan(@QueryParam("paymentPlanFrom") Long paymentPlanFrom,
			@QueryParam("status") String status) {
		// Returns the service's Boolean for the source plan id, also queried with status
		// INPROGRESS.
		return paymentPlanTransferQueueDetailsService.findChangeStudentPaymentPlan(paymentPlanFrom, "INPROGRESS");
	}

}
