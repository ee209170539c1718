/*
 * Lists every examiner type as an id and value pair under /examinerTypeResource/findAll, for
 * callers with COREERP authority. Each entry is copied into a WSNameValue by hand rather than
 * through a mapper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExaminerType;
import in.oblaro.academia.server.service.ExaminerTypeService;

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
@Path("/examinerTypeResource")
public class ExaminerTypeResource {

	@Autowired
	private ExaminerTypeService examinerTypeService;
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// The service returns all examiner types, and the loop keeps their order.
		List<ExaminerType> discountMasters = examinerTypeService.findAllExaminerType();
		List<WSNameValue> nameValues = new ArrayList<>();
		for (ExaminerType records : discountMasters) {
			Long examinerTypeId = records.getId();
			String examinerTypeValue = records.getValue();
			// Only id and value are set, and any other WSNameValue fields keep their defaults.
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(examinerTypeId);
			wsNameValue.setValue(examinerTypeValue);
			nameValues.add(wsNameValue);
		}
		return nameValues;
	}

}
