/*
 * Serves the gender identity list as id, code and value triples to COREERP, APPLICANT or PUBLIC
 * callers. It reads the list through findAllForCache and drops entries with a null value.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.GenderIdentityCSM;
import in.oblaro.academia.server.service.GenderIdentityCSMService;

import java.util.ArrayList;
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
@Path("/genderIdentityResoruce") 
@EnableCaching
public class GenderIdentityCSMResource {

	@Autowired
	private GenderIdentityCSMService  genderIdentityCSMService;
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll() {
		List<GenderIdentityCSM> genderIdentityCSMList = genderIdentityCSMService.findAllForCache();
		List<WSNameValue> genderIdentityValues = new ArrayList<>(genderIdentityCSMList.size());
		for (GenderIdentityCSM genderIdentityCSM : genderIdentityCSMList) {
			WSNameValue wsGovernmentSponsorCsm = mapper.map(genderIdentityCSM, WSNameValue.class);
			// Entries without a value are skipped, so the result can be shorter than the capacity
			// reserved from the source list size. For kept entries, value, id and code are set
			// explicitly over what the mapper produced.
			if(null != genderIdentityCSM.getValue()) {
				wsGovernmentSponsorCsm.setValue(genderIdentityCSM.getValue());
				wsGovernmentSponsorCsm.setId(genderIdentityCSM.getId());
				wsGovernmentSponsorCsm.setCode(genderIdentityCSM.getCode());
				genderIdentityValues.add(wsGovernmentSponsorCsm);
			}
		}
		return genderIdentityValues;
	}
}
