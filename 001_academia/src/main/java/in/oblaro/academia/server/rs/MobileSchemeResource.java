/*
 * Exposes mobile schemes under /mobileScheme to COREERP holders as name/value pairs, either all of
 * them or one by id. Each scheme is converted by the Dozer mapper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.MobileScheme;
import in.oblaro.academia.server.service.MobileSchemeService;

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
@Path("/mobileScheme")
public class MobileSchemeResource {
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private MobileSchemeService mobileSchemeService;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<MobileScheme> list = mobileSchemeService.findAll();
		// Starts empty, so a service result with no schemes still yields an empty JSON array; the
		// size check only skips the loop.
		List<WSNameValue> wsNameValues = new ArrayList<>();
		if (list.size() > 0) {
			for (MobileScheme mobileScheme : list) {
				wsNameValues.add(mapper.map(mobileScheme, WSNameValue.class));
			}
		}
		return wsNameValues;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue findById(@QueryParam("id") Long id) {
		// A missing scheme returns null, which is sent as an empty response rather than raising an
		// error.
		MobileScheme mobileScheme = mobileSchemeService.findById(id);
		if (mobileScheme != null) {
			return mapper.map(mobileScheme, WSNameValue.class);
		}
		return null;
	}

}
