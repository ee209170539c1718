/*
 * Lists active general education categories for COREERP callers. Each category is turned into a
 * WSNameValue by hand, with the category name as the value.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.GeneralEducationCategory;
import in.oblaro.academia.server.service.GeneralEducationCategoryService;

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
@Path("/generalEducationCategory")
public class GeneralEducationCategoryResource {

	//Fields
	@Autowired
	private GeneralEducationCategoryService generalEducationCategoryService; //NOSONAR
	
	@GET
	@Path("/findAllActiveGeneralEducationCategory")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllActiveGeneralEducationCategory() {
		
		// The service decides what counts as active; this method only converts the records.
		List<GeneralEducationCategory> findAllActiveGeneralEducationCategory = generalEducationCategoryService.findAllActiveGeneralEducationCategory();
		List<WSNameValue> nameValues = new ArrayList<>();
		// Id, code and name are copied field by field. An empty service result yields an empty
		// list, not null.
		for(GeneralEducationCategory records : findAllActiveGeneralEducationCategory) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(records.getId());
			wsNameValue.setCode(records.getCode());
			wsNameValue.setValue(records.getName());
			nameValues.add(wsNameValue);
		}
		return nameValues;
	}
}
