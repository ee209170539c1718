/*
 * Lists thesis approval bodies as name/value pairs through a JSON GET endpoint limited to the core
 * ERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ThesisApprovalBody;
import in.oblaro.academia.server.service.ThesisApprovalBodyService;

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
@Path("/thesisApprovalBodyResource")
public class ThesisApprovalBodyResource {
	
	@Autowired
	private ThesisApprovalBodyService thesisApprovalBodyService;
	
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll(){
		
		// An empty result from the service yields an empty list.
		List<ThesisApprovalBody> discountMasters = thesisApprovalBodyService.findAllThesisApprovalBody();
		
		List<WSNameValue> nameValues = new ArrayList<WSNameValue>();
		
		// Only id and value are copied into each pair; every record is kept in list order,
		// including any whose value is null, and the other pair fields stay unset.
		for(ThesisApprovalBody records : discountMasters) {
			
			Long debitOrderId = records.getId();
			
			String debitOrderValue =  records.getValue();
			
			WSNameValue wsNameValue = new WSNameValue();
			
			wsNameValue.setId(debitOrderId);
			
			wsNameValue.setValue(debitOrderValue);
			
			nameValues.add(wsNameValue);
		}
		
		return nameValues;
		
	}
}
