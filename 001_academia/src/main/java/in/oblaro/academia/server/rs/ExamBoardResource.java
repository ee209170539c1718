/*
 * Serves the list of exam boards to callers with either the COREERP or the PUBLIC authority,
 * returning the WS objects from ExamBoardService unchanged.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSExamBoardMaster;
import in.oblaro.academia.server.service.ExamBoardService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/examBoardResource")
public class ExamBoardResource {

	@Autowired
	private ExamBoardService examBoardService;

	// to get the exam board's list
	@GET
	@Path(value = "/findAllCsm")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSExamBoardMaster> findAllCsm() {
		// There is no mapping step here: the service already yields WS objects, so its list goes
		// straight to the response.
		return examBoardService.findAllExamBoard();
	}

}
