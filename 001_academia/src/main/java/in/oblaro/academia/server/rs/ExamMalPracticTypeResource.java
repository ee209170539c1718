/*
 * Serves the exam malpractice types as name-value pairs at /examMalPracticTypeResource/findAll to
 * callers holding the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.service.ExamMalPracticTypeService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/examMalPracticTypeResource")
public class ExamMalPracticTypeResource {
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExamMalPracticTypeService examMalPracticTypeService;

	@GET
	@Path("/findAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {

		// The service already returns WSNameValue objects, so the list is passed through without
		// conversion.
		return examMalPracticTypeService.findAllExamMalPractice();
	}
}
