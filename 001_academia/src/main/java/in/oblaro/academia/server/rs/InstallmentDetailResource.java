/*
 * Exposes two installment endpoints under /installmentDetail, both of which require COREERP. One
 * lists installment details for a given date, and the other asks the service to create bills for
 * installments using the current time.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.model.InstallmentDetailsModel;
import in.oblaro.academia.server.servicerequest.service.InstallmentDetailService;

import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * get Installment details and create the bills for the Installment details
 */
@Component
@Path("/installmentDetail")
public class InstallmentDetailResource {

	@Autowired
	private InstallmentDetailService installmentDetailService;
	
	/**
	 * currentDate1 has no parameter annotation, so JAX-RS binds it from the request body even on
	 * this GET.
	 */
	@GET
	@Path("/test")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<InstallmentDetailsModel> findAllInstallmentDetails(Date currentDate1) {
		
		return installmentDetailService.findAllInstallmentDetails(currentDate1);
	}
	
	@POST
	@Path("/saveInstallmentDeatil")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String createBillForInstallmentDetails() {
		// The installment date is the server's current time, not a value from the request; success
		// is returned once the service call finishes without an exception.
		Date installmentDate=new Date();
		installmentDetailService.createBillForInstallmentDetails(installmentDate);
		return "success";
	}
	
}
