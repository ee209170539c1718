/*
 * Exposes COREERP-guarded endpoints under /studentBankDetail to save, update, delete and page
 * through a student's bank details. Each method passes its input straight to
 * StudentBankDetailService without mapping, so any conversion, validation and paging happen in the
 * service. Checked exceptions from save, update and delete propagate to the JAX-RS runtime.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSStudentBankDetails;
import in.oblaro.academia.common.wsentity.WSStudentBankDetailsModel;
import in.oblaro.academia.server.service.StudentBankDetailService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentBankDetail")
public class StudentBankDetailResource  {

	@Autowired
	private StudentBankDetailService studentBankDetailService;

	@POST
	@Path("/saveStudentBankDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveStudentBankDetails(WSStudentBankDetails wsStudentBankDetailsl) throws Exception {
		// Returns whatever id the service produces for the new record.
		return studentBankDetailService.createStudentBankDetail(wsStudentBankDetailsl);
	}

	@POST
	@Path("/updateStudentBankDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateStudentBankDetails(WSStudentBankDetails wsStudentBankDetails) throws Exception {
		// The web entity goes to the service unchanged, and the Long the service returns is sent
		// back as the response.
		return studentBankDetailService.updateStudentBankDetail(wsStudentBankDetails);
	}
	
	@DELETE
	@Path("/deleteStudentBankDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long deleteStudentBankDetails(@QueryParam("id") Long id) throws Exception {
		// The id goes to the service without a check here, and the Long it returns is sent back as
		// is.
		return studentBankDetailService.deleteStudentBankDetail(id);
	}

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public GridData<WSStudentBankDetailsModel> gridData(@QueryParam("page") Long page,@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,@QueryParam("studentId") Long studentId) {
		 // Paging and sorting happen in the service, which receives page, limit and sort and
		 // builds the GridData itself.
		 return studentBankDetailService.findStudentBankDetailListByStudentId(studentId, page, limit, sort);
		
	}
	@GET
	@Path("/findBankDetailsByStudentId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentBankDetails> findBankDetailsByStudentId(@QueryParam("id") Long id) {
		// The id query parameter is a student id here; it is used to fetch all bank details for
		// that student as a plain list.
		return studentBankDetailService.findBankDetailsByStudentId(id);
	}
	
}
