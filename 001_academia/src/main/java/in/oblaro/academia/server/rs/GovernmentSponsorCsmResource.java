/*
 * Exposes government sponsor options under /governmentSponsor. findAll is open to COREERP,
 * APPLICANT and PUBLIC callers and returns only active sponsors that have a value, as id, code and
 * value pairs. A second COREERP-only endpoint passes a sponsor id to the service and returns its
 * Long result.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.GovernmentSponsorCSM;
import in.oblaro.academia.server.service.GovernmentSponsorCsmService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/governmentSponsor") 
@EnableCaching
public class GovernmentSponsorCsmResource {

	@Autowired
	private GovernmentSponsorCsmService  governmentSponsorCsmService;
	@Autowired
	private DozerBeanMapper mapper; //NOSONAR
	
	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll() {
		List<GovernmentSponsorCSM> governmentSponsorList = governmentSponsorCsmService.findAll(); 
		List<WSNameValue> governmentSponsorValues = new ArrayList<>(governmentSponsorList.size());
		for (GovernmentSponsorCSM governmentSponsorCsm : governmentSponsorList) 
		{
			WSNameValue wsGovernmentSponsorCsm = mapper.map(governmentSponsorCsm, WSNameValue.class);
			// An entry is kept only when its value is non-null and the sponsor is marked active.
			// The active flag is read only after the value check passes. Kept entries get value,
			// id and code copied over the mapped ones.
			if(null != governmentSponsorCsm.getValue() && governmentSponsorCsm.getGovernmentSponsorActive()) 
			{ 
				wsGovernmentSponsorCsm.setValue(governmentSponsorCsm.getValue());
				wsGovernmentSponsorCsm.setId(governmentSponsorCsm.getId());
				wsGovernmentSponsorCsm.setCode(governmentSponsorCsm.getCode());
				governmentSponsorValues.add(wsGovernmentSponsorCsm);
			}
		}
		return governmentSponsorValues;
	}
	
	@GET
	@Path("/findByPersonItemCodeAndValue")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findByPersonItemCodeAndValue(@QueryParam("governmentSponsorCSMId")Long governmentSponsorCSMId) {
		// The id is forwarded as received, and the service's Long is returned unchanged.
		return governmentSponsorCsmService.findByPersonItemCodeAndValue(governmentSponsorCSMId);
	}
}
