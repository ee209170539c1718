/*
 * Returns every salutation as a list of WSSalutation objects, each copied from its entity by
 * Dozer, to callers holding any of the COREERP, ENQUIRY or PUBLIC authorities.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSSalutation;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.service.SalutationService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("salutationResource")
@Api(value = "Salutation")
public class SalutationResource {
	
	@Autowired
	private SalutationService salutationService;
	

	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findAll")
	@Produces({MediaType.APPLICATION_JSON})
	@Cacheable(value = "standardMaster", key = "'salutations'")
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	@ApiOperation(
			value = "No Description Available",
			response = WSSalutation.class,
			responseContainer = "List")
	public List<WSSalutation> findAll() {
		List<Salutation> salutations = salutationService.findAll();
		// The list is sized to the entity count so it never grows while filling, and its order
		// follows the service's list.
		List<WSSalutation> wsSalutations = new ArrayList<WSSalutation>(salutations.size());
				
		for(Salutation salutation : salutations) {
			WSSalutation wsSalutation = mapper.map(salutation, WSSalutation.class);
			wsSalutations.add(wsSalutation);
		}
		return wsSalutations;
	}
}
