/*
 * Returns every affiliated university as a list of name-value pairs, converting each entity with
 * the shared Dozer mapper; callers need the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AffiliatedUniversity;
import in.oblaro.academia.server.service.AffiliatedUniversityService;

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

@Component("affiliatedUniversityResource")
@Path("/affiliatedUniversity")
public class AffiliatedUniversityResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AffiliatedUniversityService affiliatedUniversityService;
	

	@GET
	@Path("/findAllAffiliatedUniversity")
	@Produces(MediaType.APPLICATION_JSON)	
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAffiliatedUniversity() {
		
		List<AffiliatedUniversity> affiliatedUniversities = affiliatedUniversityService.findAll();
		List<WSNameValue> returnList = new ArrayList<>(affiliatedUniversities.size());
		
        // One pair per entity, in the service's order, and an empty list when there are none;
        // which entity fields fill the pair is decided by the Dozer mapping.
        for (AffiliatedUniversity affiliatedUniversity: affiliatedUniversities) {
        	WSNameValue wsNameValue = mapper.map(affiliatedUniversity, WSNameValue.class);
        	returnList.add(wsNameValue);
        }
        
	   return returnList;
		
	}
	
}
