/*
 * Exposes scholarship transactions over REST under /scholarshipTransaction, with every endpoint
 * limited to callers holding the COREERP authority. Incoming JSON web entities are turned into
 * ScholarshipTransaction entities by the shared Dozer mapper and handed to
 * ScholarshipTransactionService, and results travel back through the same mapper. The
 * direct-disbursement receipt search makes two service calls with the same criteria, one for the
 * page of rows and one for the total match count, and packs both into a GridData for a paged grid.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ScholarshipRecieptsSearchCriteria;
import in.oblaro.academia.common.wsentity.WSScholarshipReceiptDetail;
import in.oblaro.academia.common.wsentity.WSScholarshipTransaction;
import in.oblaro.academia.server.entity.ScholarshipTransaction;
import in.oblaro.academia.server.model.ScholarshipReceiptDetailModel;
import in.oblaro.academia.server.service.ScholarshipTransactionService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/scholarshipTransaction")
public class ScholarshipTransactionResource {
	
	@Autowired
	ScholarshipTransactionService scholarshipTransactionService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSScholarshipTransaction wsScholarshipTransaction) {
		// Dozer builds a new entity from the payload; the Long returned is whatever the service's
		// create yields for the stored transaction.
		ScholarshipTransaction scholarshipTransaction = mapper.map(wsScholarshipTransaction, ScholarshipTransaction.class);
		return scholarshipTransactionService.create(scholarshipTransaction);
	}
	
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSScholarshipTransaction wsScholarshipTransaction) {
		// The payload is mapped onto a fresh entity rather than onto the stored row, so any
		// merging with existing values is left to the service.
		ScholarshipTransaction scholarshipTransaction = mapper.map(wsScholarshipTransaction, ScholarshipTransaction.class);
		scholarshipTransactionService.update(scholarshipTransaction);
	}
	
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) {
		scholarshipTransactionService.delete(id);
	}
	
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSScholarshipTransaction findById(@QueryParam("id") Long id) {
		ScholarshipTransaction scholarshipTransaction=scholarshipTransactionService.findById(id);
		WSScholarshipTransaction wsScholarshipTransaction=mapper.map(scholarshipTransaction,WSScholarshipTransaction.class);
		// The scholarship id is set by walking awardee to scholarship, overwriting anything the
		// mapper set, so the found transaction must have an awardee with a scholarship.
		wsScholarshipTransaction.setScholarshipId(scholarshipTransaction.getScholarshipAwardee().getScholarship().getId());
		
		return wsScholarshipTransaction;
	}
	
	@POST
	@Path("/directDisbursementScholarshipReceipts")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSScholarshipReceiptDetail> findDirectDisbursementScholarshipReceipts(ScholarshipRecieptsSearchCriteria scholarshipRecieptsSearchCriteria) {
		List<ScholarshipReceiptDetailModel> reciepts=scholarshipTransactionService.findDirectDisbursementScholarshipReceipts(scholarshipRecieptsSearchCriteria);
		// Sized to the result count since exactly one web entity is added per receipt model.
		List<WSScholarshipReceiptDetail> wsScholarshipReceipt=new ArrayList<>(reciepts.size());
		for(ScholarshipReceiptDetailModel scholarshipReceiptDetailModel:reciepts) {
			wsScholarshipReceipt.add(mapper.map(scholarshipReceiptDetailModel, WSScholarshipReceiptDetail.class));
		}
		
		// Counted separately so the grid's total reflects all matches, not just the rows on this
		// page.
		Long totalCount = scholarshipTransactionService.countDirectDisbursementReceipts(scholarshipRecieptsSearchCriteria);
		// Page and total pass straight through and the limit is narrowed to int; for example page
		// 2, limit 20 and 45 matches give a grid of page 2, total 45, holding up to 20 rows.
		return new GridData<>(scholarshipRecieptsSearchCriteria.getPage(), totalCount, wsScholarshipReceipt, scholarshipRecieptsSearchCriteria.getLimit().intValue());
	}
}
