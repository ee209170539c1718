/*
 * Exposes create, read, update and delete endpoints for dependent fee head configuration, plus a
 * check for whether a fee stage head config has any dependent heads. Each endpoint maps between
 * the WS entity and FeeDependantHeadConfig with Dozer and delegates to
 * FeeDependantHeadConfigService. All endpoints require the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSFeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.FeeDependantHeadConfigService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/feeDependentHeadConfig")
public class FeeDependantHeadConfigResource {
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private FeeDependantHeadConfigService feeDependantHeadConfigService;
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSFeeDependantHeadConfig wsFeeDependantHeadConfig) {
		FeeDependantHeadConfig feeDependantHeadConfig = mapper.map(wsFeeDependantHeadConfig, FeeDependantHeadConfig.class);
		// Returns the id produced by the service's create call.
		return feeDependantHeadConfigService.create(feeDependantHeadConfig);
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFeeDependantHeadConfig findById(@QueryParam("id") Long id) {
		FeeDependantHeadConfig feeDependantHeadConfig = feeDependantHeadConfigService.findById(id);
		return mapper.map(feeDependantHeadConfig, WSFeeDependantHeadConfig.class);
	}
	
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSFeeDependantHeadConfig wsFeeDependantHeadConfig) throws ValidationException {
		// The request body must carry the id of an existing config, since that id is returned
		// after the update.
		FeeDependantHeadConfig feeDependantHeadConfig = mapper.map(wsFeeDependantHeadConfig, FeeDependantHeadConfig.class);
		feeDependantHeadConfigService.update(feeDependantHeadConfig);
		// The id is read from the mapped entity after the service call, so it is the one sent in
		// the request.
		return feeDependantHeadConfig.getId();
	}
	
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		feeDependantHeadConfigService.delete(id);
		// Returns the requested id as given, not a value read back from the service.
		return id;
	}
	
	@GET
	@Path("/wheatherDependentBillsForFeeStageheadConfig")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean wheatherDependentBillsForFeeStageheadConfig(
			@QueryParam("feeStageHeadConfigId") Long feeStageHeadConfigId) {
		Boolean flag = true;
		List<FeeDependantHeadConfig> feeDependantHeadConfigs = feeDependantHeadConfigService
				.findAllDependentFeeHeadDetailsByFeeStageHeadConfigId(feeStageHeadConfigId);
		// Returns true when at least one dependent config exists. A null or empty list gives
		// false, so the initial true is always overwritten before it is returned.
		if (feeDependantHeadConfigs != null && feeDependantHeadConfigs.size() > 0) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;

	}
}
