/*
 * Lists every area of interest as name-value pairs for callers holding the COREERP or PUBLIC
 * authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AreaOfInterest;
import in.oblaro.academia.server.service.AreaOfInterestService;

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

@Component("areaOfInterestResource")
@Path("/areaOfInterest")
public class AreaOfInterestResource {
	
	@Autowired
	AreaOfInterestService areaOfInterestService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSNameValue> findAll(){
		
		// Each entity is converted by the Dozer mapper into a WSNameValue. Output order follows
		// the service's list, and an empty list gives an empty response.
		List<AreaOfInterest> allAreaOfInterestList = areaOfInterestService.findAll();
		// The list is presized because exactly one output entry is made per area.
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(allAreaOfInterestList.size());
		for(AreaOfInterest areaOfInterest : allAreaOfInterestList){
			WSNameValue wsNameValue = mapper.map(areaOfInterest, WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

}
