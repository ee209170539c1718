/*
 * Lists the campuses linked to an academy location as id/name pairs for the client. Dozer maps the
 * campus of each link row from AcademyLocationCampusService into a WSNameValue.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.service.AcademyLocationCampusService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/academyLocationCampus")
public class AcademyLocationCampusResource {
	@Autowired
	private AcademyLocationCampusService academyLocationCampusService;
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findCampusByAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findCampusByAcademyLocation(@QueryParam("academyLocationId") Long id) {
		List<AcademyLocationCampus> academyLocationsCampus = academyLocationCampusService
				.findCampusByAcademyLocation(id);

		List<WSNameValue> wsNameValues = new ArrayList<>(academyLocationsCampus.size());
		for (AcademyLocationCampus academyLocationCampus : academyLocationsCampus) {
			WSNameValue wsNameValue = mapper.map(academyLocationCampus.getCampus(), WSNameValue.class);
			// The id is replaced with the link row's own id. Callers therefore receive the
			// AcademyLocationCampus key, not the campus key Dozer may have copied.
			wsNameValue.setId(academyLocationCampus.getId());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
}
