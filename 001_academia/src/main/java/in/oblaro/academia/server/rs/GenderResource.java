/*
 * Returns the gender list as name-value pairs under /gender, open to COREERP, APPLICANT and PUBLIC
 * authorities. The service already produces WSNameValue objects, so no mapping is done here.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.GenderService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/gender")
@EnableCaching
public class GenderResource {

	@Autowired
	private GenderService  genderService;
	@Autowired
	private DozerBeanMapper mapper; //NOSONAR
	
	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll() {
		// The service's list is returned as is, without filtering or reordering.
		return genderService.findAllGender();
	}
}
