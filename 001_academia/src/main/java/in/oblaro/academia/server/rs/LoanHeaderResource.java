/*
 * REST endpoints under /loanHeader create, update, delete, list, approve and reject student loans
 * and look up financial institutions, and each requires the COREERP authority. Create does its own
 * mapping, document storage and seat-configuration linking before saving. Every other method
 * passes its input straight to LoanHeaderService and returns its result. Approve and reject change
 * loan state through GET requests that take an id query parameter.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ScholarshipStatus;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSLoanHeader;
import in.oblaro.academia.common.wsentity.WSLoanHeaderResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.LoanHeader;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.service.LoanHeaderService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/loanHeader")
public class LoanHeaderResource {

	@Autowired
	private LoanHeaderService loanHeaderService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	DocumentResource documentResource;

	@Autowired
	DocumentService documentService;

	@POST
	@Path(value = "/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSLoanHeader wsLoanHeader) {

		// Dozer copies the request fields, and every new loan starts as PENDING whatever the
		// request says.
		LoanHeader loanHeader = mapper.map(wsLoanHeader, LoanHeader.class);
		loanHeader.setLoanStatus(ScholarshipStatus.PENDING);
		Long documentId = null;
		// A document failure is rethrown unchecked, so the loan is not saved.
		try {
			WSDocument documents = wsLoanHeader.getDocument();
			if (documents != null) {
				documentId = documentResource.create(documents);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		if (documentId != null) {
			// The stored document is read back so the loan references the persisted entity and
			// copies its name.
			Document document = documentService.findById(documentId);
			document.setId(documentId);
			loanHeader.setDocument(document);
			loanHeader.setDocumentName(document.getName());
		}

		// The seat configuration is found by student, program and batch, and the request must
		// carry a student. When none exists the loan is saved unlinked. Unlike fee grants, there
		// is no duplicate check and no re-enrollment.
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = loanHeaderService
				.findProgramBatchSeatConfigurationByStudentProgramIdAndBatchId(wsLoanHeader.getStudent().getId(),
						wsLoanHeader.getProgramId(), wsLoanHeader.getBatchId());
		if (programBatchSeatConfiguration != null)
			loanHeader.setProgramBatchSeatConfig(programBatchSeatConfiguration);

		// Returns the id the service assigns to the saved loan.
		return loanHeaderService.saveLoan(loanHeader);
	}

	@PUT
	@Path(value = "/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateLoanHeader(WSLoanHeader wsLoanHeader) {

		// The web object goes to the service unmapped, so any mapping and validation happen there.
		return loanHeaderService.updateLoan(wsLoanHeader);
	}

	@DELETE
	@Path(value = "/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long deleteLoan(@QueryParam("id") Long id) {

		return loanHeaderService.deleteLoan(id);

	}

	@GET
	@Path(value = "/findbystudentid")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSLoanHeaderResponse> findByStudentId(@QueryParam("studentId") Long studentId) {

		return loanHeaderService.findByStudentId(studentId);

	}

	@GET
	@Path(value = "/findFinancialInstitution")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findFinancialInstitution(@QueryParam("qry") String qry) {

		// The qry text is passed through as is and may be null when the parameter is absent.
		return loanHeaderService.findFinancialInstitution(qry);

	}

	@GET
	@Path(value = "/approveLoan")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long approveLoan(@QueryParam("id") Long id) {
		return loanHeaderService.approveLoan(id);
	}

	@GET
	@Path(value = "/rejectLoan")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long rejectLoan(@QueryParam("id") Long id) {
		return loanHeaderService.rejectLoan(id);
	}

}
