/*
 * Lists ethnicity entries as name/value pairs for COREERP, APPLICANT or PUBLIC callers. Each
 * entity from the service is mapped through Dozer. Entries with a null value are dropped, and for
 * the ones kept the value, id and code are copied explicitly from the entity.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EthnicityCSM;
import in.oblaro.academia.server.service.EthnicityCSMService;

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
@Path("/ethnicityResoruce")
@EnableCaching
public class EthnicityCSMResource {
    
    @Autowired
    private EthnicityCSMService ethnicityCSMService;
    
    @Autowired
    private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll() {
	    List<EthnicityCSM> ethnicityCSMList = ethnicityCSMService.findAll();
	    List<WSNameValue> ethnicityValues = new ArrayList<>(ethnicityCSMList.size());
	    for(EthnicityCSM ethnicityCSM : ethnicityCSMList){
	        WSNameValue wsGovernmentSponsorCsm = mapper.map(ethnicityCSM, WSNameValue.class);
			// Entries without a value are skipped entirely, so the response can hold fewer items
			// than the service returned.
			if (null != ethnicityCSM.getValue()) {
				// Value, id and code are set directly from the entity after mapping, so these
				// three fields match the entity whatever the mapper produced.
				wsGovernmentSponsorCsm.setValue(ethnicityCSM.getValue());
				wsGovernmentSponsorCsm.setId(ethnicityCSM.getId());
                 wsGovernmentSponsorCsm.setCode(ethnicityCSM.getCode());
				ethnicityValues.add(wsGovernmentSponsorCsm);
			}
	    }
	    return ethnicityValues;
	}
	
}
