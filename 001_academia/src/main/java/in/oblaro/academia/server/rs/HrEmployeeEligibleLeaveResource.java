/*
 * Returns the leave details that HrEmployeeEligibleLeaveService supplies for a user and an academy
 * location. Each HrEmployeeLeaveDetailsModel is mapped to a WSHrEmployeeLeaveDetails with Dozer,
 * and the single GET endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSHrEmployeeLeaveDetails;
import in.oblaro.academia.server.model.HrEmployeeLeaveDetailsModel;
import in.oblaro.academia.server.service.HrEmployeeEligibleLeaveService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/hrEmployeeEligibleLeave")
public class HrEmployeeEligibleLeaveResource {	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private HrEmployeeEligibleLeaveService hrEmployeeEligibleLeaveService;
	
	@GET
	@Path("/findByCriteria")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSHrEmployeeLeaveDetails> findByCriteria(@QueryParam("userId") Long userId,
																					@QueryParam("academyLocationId") Long academyLocationId) {
		// Both query parameters go to the service as given. Either one is null when omitted from
		// the request, and the service decides what that means.
		List<HrEmployeeLeaveDetailsModel> leaves = hrEmployeeEligibleLeaveService.findByCriteria(userId, academyLocationId);
		List<WSHrEmployeeLeaveDetails> wsLeaves = new ArrayList<WSHrEmployeeLeaveDetails>();
		for (HrEmployeeLeaveDetailsModel leave : leaves) {
			// Rows are mapped and returned in the order the service gives them, one WS object per
			// model.
			wsLeaves.add(mapper.map(leave, WSHrEmployeeLeaveDetails.class));
		}
		return wsLeaves;
	}
}
