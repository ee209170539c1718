/*
 * Serves the GET /distributionMode/findAll endpoint, which requires COREERP. It loads every
 * distribution mode from DistributionModeService, maps each to a WSNameValue with Dozer, and
 * caches the resulting list.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DistributionMode;
import in.oblaro.academia.server.service.DistributionModeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/distributionMode")
@Api("Distribution Mode")
public class DistributionModeResource {

	@Autowired
	private DistributionModeService distributionModeService;
	@Autowired
	private Mapper mapper;

	/**
	 * The result is cached in "standardMaster" under the fixed key 'distribution_mode'. Later
	 * calls return the cached list without reaching the service, so changed modes are not seen
	 * until that entry is evicted.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key = "'distribution_mode'")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> getDistributionModeList() {
		List<DistributionMode> distributionModeList = distributionModeService.getDistributionModeList();
		List<WSNameValue> wsNameValueList = new ArrayList<>(distributionModeList.size());
		for (DistributionMode distributionMode : distributionModeList) {
			// Dozer copies each mode into a name-value pair, and the list keeps the order in which
			// the service returned the modes.
			WSNameValue wsNameValue = mapper.map(distributionMode, WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

}
