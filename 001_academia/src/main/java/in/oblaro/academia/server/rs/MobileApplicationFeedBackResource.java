/*
 * Returns the mobile application feedback emails for one academy location under
 * /MobileApplicationFeedBack to COREERP or PUBLIC holders.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSMobileApplicationFeedBack;
import in.oblaro.academia.server.service.MobileApplicationFeedBackService;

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
@Path("/MobileApplicationFeedBack")
public class MobileApplicationFeedBackResource {

	@Autowired
	private MobileApplicationFeedBackService MobileApplicationFeedBackService;
	@Autowired
	private DozerBeanMapper mapper;

	@Produces(MediaType.APPLICATION_JSON)
	@GET
	@Path("/getMobileFeedbackEmails")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSMobileApplicationFeedBack> getMobileFeedbackEmails(@QueryParam("academyLocationId") Long academyLocationId){
		// The service already returns web models, so its list goes out unchanged, with no mapping.
		// academyLocationId is forwarded even when the query omits it and it is null.
		return MobileApplicationFeedBackService.getMobileFeedbackEmails(academyLocationId);
		
	}
	
}
