package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ValidationStatusCSM;
import in.oblaro.academia.server.service.ValidationStatusCSMService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The Class ValidationStatusCSMResource - Resource class for ValidationStatus
 */
@Component
@Path("/validationStatusCSM")
public class ValidationStatusCSMResource {

	@Autowired
	private ValidationStatusCSMService validationStatusCSMService;
	
	 /**
	  * Retrieves all records on validation status table -  defines a static message (WSNameValue) objects
	  * from a list of ValidationStatusCSM objects
	  * @return - a list of WSNameValue objects, empty if none are found
	  */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<ValidationStatusCSM> validationStatusCSM = validationStatusCSMService.findAllValidationStatusCSM();//Service call
		List<WSNameValue> nameValues = new ArrayList<WSNameValue>();
		for(ValidationStatusCSM records : validationStatusCSM) {
           WSNameValue wsNameValue = new WSNameValue();
           wsNameValue.setId(records.getId());
           wsNameValue.setCode(records.getCode());
           wsNameValue.setValue(records.getValue());
           nameValues.add(wsNameValue); 
		}
 		return nameValues;
	}
}
