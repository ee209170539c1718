/*
 * Returns the centers linked to an evaluation group as name-value pairs, for callers with COREERP
 * authority. The service supplies NameValueModel rows, and Dozer maps each one to a WSNameValue.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupCenterMasterService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/evaluationGroupCenterMaster")
public class EvaluationGroupCenterMasterResource {

	@Autowired
	private EvaluationGroupCenterMasterService evaluationGroupCenterMasterService;

	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findCenterMasterByEvaluationGroupId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findCenterMasterByEvaluationGroupId(@QueryParam("evaluationGroupId") Long evaluationGroupId) {
		List<NameValueModel> centerMasters = evaluationGroupCenterMasterService.findCenterMasterByEvaluationGroupId(evaluationGroupId);
		// The output is sized to the service result and keeps its order; an empty service list
		// yields an empty response list.
		List<WSNameValue> wsEvaluationGroupCenterMasters = new ArrayList<WSNameValue>(centerMasters.size());
		for (NameValueModel center : centerMasters) {
			WSNameValue wsEvaluationGroupCenterMaster = mapper.map(center, WSNameValue.class);
			wsEvaluationGroupCenterMasters.add(wsEvaluationGroupCenterMaster);
		}
		return wsEvaluationGroupCenterMasters;
	}
}
