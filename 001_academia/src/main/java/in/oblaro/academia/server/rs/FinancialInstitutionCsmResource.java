/*
 * Exposes one GET endpoint that lists financial institutions. It requires the COREERP authority
 * and copies each entity's id, code, name and status into a web-service object.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSFinancialInstitutionCSM;
import in.oblaro.academia.server.entity.FinancialInstitutionCSM;
import in.oblaro.academia.server.service.FinancialInstitutionCSMService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/financialInstitutionCsmResource")
public class FinancialInstitutionCsmResource {
	
	@Autowired
	private FinancialInstitutionCSMService financialInstitutionCSMService;

	
	
	@GET
	@Path(value = "/findAllFinancialInstitution")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFinancialInstitutionCSM> findAllFinancialInstitution() {
		
		// Every institution the service returns is copied, whatever its status, and in the
		// service's order.
		List<FinancialInstitutionCSM> financialInstitution = financialInstitutionCSMService.findAllFinancialInstitution();
		List<WSFinancialInstitutionCSM> wsFinancialInstitutionCSM= new ArrayList<>();
		// An empty service result gives an empty JSON array, not null.
		for(FinancialInstitutionCSM financialInstitutionCSM : financialInstitution)
		{	
			Long instId = financialInstitutionCSM.getId();
			String instCode = financialInstitutionCSM.getCode();
			String instName= financialInstitutionCSM.getName();
			Boolean instStatus= financialInstitutionCSM.getStatus();
			
		    // Only these four fields reach the response; no other entity field is exposed.
		    WSFinancialInstitutionCSM wsInstitution = new WSFinancialInstitutionCSM();
		    
		    wsInstitution.setId(instId); 
		    wsInstitution.setCode(instCode);
		    wsInstitution.setName(instName);
		    wsInstitution.setStatus(instStatus);
		    
		    wsFinancialInstitutionCSM.add(wsInstitution);
			
		
		}
		
		return wsFinancialInstitutionCSM; 
	}
}
