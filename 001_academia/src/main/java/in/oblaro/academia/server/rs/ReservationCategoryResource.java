/*
 * Returns reservation categories as name-value pairs at /reservationCategory/findAll, restricted
 * to holders of the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.ReservationCategoryService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/reservationCategory")
public class ReservationCategoryResource {

	@Autowired
	private ReservationCategoryService reservationCategoryService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {

		// The service supplies ready-made WSNameValue objects, so the list passes through
		// unchanged and keeps the service's ordering.
		return reservationCategoryService.findAllReservationCategories();
	}

}
