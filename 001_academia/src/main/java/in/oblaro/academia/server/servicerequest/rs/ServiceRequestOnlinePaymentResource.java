/*
 * Exposes create, update and delete for service request online payment records under
 * /serviceRequestOnlinePayment, each requiring the COREERP authority. Create passes the web entity
 * straight to the service, which returns the new id. Update first converts the web entity into the
 * persistence entity with Dozer. Delete takes the record id from the URL path.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.wsentity.WSServiceRequestOnlinePayment;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestOnlinePayment;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestOnlinePaymentService;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/serviceRequestOnlinePayment")
public class ServiceRequestOnlinePaymentResource{


	@Autowired
	private ServiceRequestOnlinePaymentService serviceRequestOnlinePaymentService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value="hasAuthority('COREERP')")
	public Long save(WSServiceRequestOnlinePayment wsServiceRequestOnlinePayment) {
		// No mapping happens here; converting the web entity is left entirely to
		// saveServiceRequestOnlinePayment.
		return serviceRequestOnlinePaymentService.saveServiceRequestOnlinePayment(wsServiceRequestOnlinePayment);
	}
	
	@PUT
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value="hasAuthority('COREERP')")
	public WSServiceRequestOnlinePayment update(WSServiceRequestOnlinePayment wsServiceRequestOnlinePayment) throws ValidationException {
		// The response is the request body exactly as received, not the entity after update, so
		// values set by the service during update are not returned.
		ServiceRequestOnlinePayment serviceRequestOnlinePayment = mapper.map(wsServiceRequestOnlinePayment, ServiceRequestOnlinePayment.class);
		serviceRequestOnlinePaymentService.update(serviceRequestOnlinePayment);
		return wsServiceRequestOnlinePayment;
	}

	@DELETE
	@Path("/{id}")
	@PreAuthorize(value="hasAuthority('COREERP')")
	public void delete(@PathParam("id") Long id) {
		serviceRequestOnlinePaymentService.delete(id);
	}
}
