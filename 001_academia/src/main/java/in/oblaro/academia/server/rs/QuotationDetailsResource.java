/*
 * Handles quotation requests under /quotationDetails for callers with either the COREERP or the
 * PUBLIC authority. One endpoint stores a quotation and answers with a PDF report built from its
 * JSON data. The other passes a fee model to QuotationDetailsService and returns the filled-in
 * result.
 */
package in.oblaro.academia.server.rs;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.wsentity.WSQuotationDetails;
import in.oblaro.academia.server.entity.QuotationDetails;
import in.oblaro.academia.server.model.StudentInternationQuotationFeesModel;
import in.oblaro.academia.server.service.QuotationDetailsService;

import java.io.IOException;
import java.util.Date;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/quotationDetails")
public class QuotationDetailsResource {

	@Autowired
	private QuotationDetailsService quotationDetailsService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Save Record", response = java.lang.String.class)
	public Response save(WSQuotationDetails wsQuotationDetails) throws JsonParseException, JsonMappingException, IOException  {
		QuotationDetails quotationDetails = mapper.map(wsQuotationDetails, QuotationDetails.class);
		// Stamps lastUpdate with the server's current time, replacing any value the mapper copied
		// from the request.
		quotationDetails.setLastUpdate(new Date());
		// The record is created first. The PDF is then generated from the stored JSON data, with
		// the office-use flag read from the request, and the service's Response is returned as is.
		quotationDetailsService.create(quotationDetails);
		return quotationDetailsService.exportJasperReportPdf(quotationDetails.getJsonData(), wsQuotationDetails.getIsOfficeUse());
	}
	
	 /*ITF AND IRF fee amount
	 */
	@POST
	@Path("/getITFAndIRFFeeAmount")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Save Record", response = java.lang.String.class)
	public StudentInternationQuotationFeesModel getITFAndIRFFeeAmount(StudentInternationQuotationFeesModel studentInternationQuotationFeesModel)  {
		// Passes the request straight through: the same model type goes in and comes back,
		// carrying the amounts the service computes.
		return quotationDetailsService.getITFAndIRFFeeAmount(studentInternationQuotationFeesModel);
	}

}
