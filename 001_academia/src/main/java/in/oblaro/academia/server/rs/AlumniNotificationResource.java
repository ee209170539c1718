/*
 * Offers a single COREERP-guarded lookup that passes a notification id and an alumni user id to
 * AlumniNotificationService and returns its WSAlumniNotification unchanged. The class carries
 * @EnableCaching, but none of its own methods declares a cache.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSAlumniNotification;
import in.oblaro.academia.server.service.AlumniNotificationService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("alumniNotification")
@Path("/notifications")
@EnableCaching
public class AlumniNotificationResource {

	@Autowired
	private AlumniNotificationService alumniNotificationService;

	/**
	 * notificationDetailsPopUp : This method is for viewing the notification details by using notification id.
	 * @param id
	 * @param alumniUserId
	 * @return
	 */
	@GET
	@Path("/notificationDetailsPopUp")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSAlumniNotification notificationDetailsPopUp(@QueryParam("id") Long id,
			@QueryParam("alumniUserId") Long alumniUserId) {
		// Both ids bind to Long, so either one is null when its query parameter is missing, and it
		// is passed on in that state.
		return this.alumniNotificationService.notificationDetailsPopUp(id, alumniUserId);
	}
}
