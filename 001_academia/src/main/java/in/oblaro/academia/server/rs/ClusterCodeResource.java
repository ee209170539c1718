/*
 * Serves the cluster code list as JSON to callers holding the COREERP or PUBLIC authority. Each
 * cluster code the service returns is converted by Dozer into a name-value pair, and the pairs
 * keep the order the service returned them in.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ClusterCode;
import in.oblaro.academia.server.service.ClusterCodeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("clustercoderesource")
@Path("/clusterCode")

public class ClusterCodeResource {

	@Autowired
	private ClusterCodeService clusterCodeService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAll() {
		List<ClusterCode> clusterCodes = clusterCodeService.findAll();
		// Sized to the source list because exactly one pair is produced per cluster code; an empty
		// service result yields an empty JSON array.
		List<WSNameValue> wsNameValueList = new ArrayList<>(clusterCodes.size());
		for (ClusterCode clusterCode : clusterCodes) {
			WSNameValue wsNameValue = mapper.map(clusterCode, WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}

		return wsNameValueList;
	}
}
