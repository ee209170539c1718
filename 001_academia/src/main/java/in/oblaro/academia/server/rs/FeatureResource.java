/*
 * Returns the features of one module as id/name pairs under /feature/findByModuleId for COREERP
 * callers, copying each Feature's id and feature name into a WSNameValue.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Feature;
import in.oblaro.academia.server.service.FeatureService;

import java.util.ArrayList;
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
@Path("/feature")
public class FeatureResource {

	@Autowired
	private FeatureService featureService;

	@GET
	@Path("/findByModuleId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findByModuleId(@QueryParam("moduleId") Long moduleId) {

		List<Feature> features = featureService.findByModuleId(moduleId);

		List<WSNameValue> wsFeatureList = new ArrayList<>();

		// The variable is reused across iterations, but a fresh object is created for each
		// feature, so every list entry is a separate WSNameValue.
		WSNameValue wsNameValue = null;
		for(Feature feature : features) {
			wsNameValue = new WSNameValue();
			wsNameValue.setId(feature.getId());
			wsNameValue.setValue(feature.getFeatureName());
			wsFeatureList.add(wsNameValue);
			
		}

		// A module with no features yields an empty list, not null.
		return wsFeatureList;

	}
}
