/*
 * Exposes alumni payment lookups and a paged payment grid as JSON endpoints under /alumniPayment.
 * Every endpoint requires the COREERP authority and passes its input straight to
 * AlumniPaymentService. The three lookup endpoints each take one query string and return
 * name/value pairs. The grid endpoint asks the service twice, once for a page of rows and once for
 * a count, so the filter arguments of both calls must be kept in step.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.AlumniPaymentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAlumniPayment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.AlumniPaymentService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.List;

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
@Path("/alumniPayment")
public class AlumniPaymentResource {

	@Autowired
	private AlumniPaymentService alumniPaymentService;

	/**
	 * JAX-RS resolves this path relative to the class path whether or not it has a leading slash,
	 * so it is served at /alumniPayment/findDonarName like its siblings.
	 */
	@GET
	@Path("findDonarName")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findDonarName(@QueryParam("name") String name) {
		return alumniPaymentService.findDonarName(name);
	}

	@GET
	@Path("/findAlumniCode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAlumniCode(@QueryParam("code") String code) {
		return alumniPaymentService.findAlumniCode(code);
	}

	@GET
	@Path("/findTransactionId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findTransactionId(@QueryParam("transactionId") String transactionId) {
		return alumniPaymentService.findTransactionId(transactionId);
	}

	@GET
	@Path("gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAlumniPayment> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("donorName") String donorName,
			@QueryParam("alumniCode") String alumniCode, @QueryParam("academyLocationId") String academyLocationId,
			@QueryParam("transactionId") String transactionId, @QueryParam("id") Long id, @QueryParam("paymentStatus") AlumniPaymentStatus paymentStatus) {
		// The sort, page and limit criteria are used only for the row query; the count call below
		// takes no criteria, so paging never shrinks the total.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSAlumniPayment> alumniPaymentList = this.alumniPaymentService.findAllAlumniPaymentGridData(
				dataListCriteria, donorName, alumniCode, academyLocationId,transactionId, id, paymentStatus);
		// The count gets the same six filters as the row query. For example, 45 matching payments
		// with limit 10 gives 10 rows here and a total of 45, from which the client can work out
		// five pages.
		Long totalCount = this.alumniPaymentService.findAllAlumniPaymentGridDataCount(donorName, alumniCode,
				academyLocationId, transactionId, id,paymentStatus);
		return new GridData<>(page, totalCount, alumniPaymentList, limit);
	}
}
