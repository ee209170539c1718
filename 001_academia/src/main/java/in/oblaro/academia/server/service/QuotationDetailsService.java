/*
 * Declares QuotationDetails operations. One exports a named Jasper report as a JAX-RS Response,
 * where the isDownload flag is passed along and Jackson parse, mapping and IO exceptions can
 * surface. The other fills in fee amounts on a StudentInternationQuotationFeesModel.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.QuotationDetails;
import in.oblaro.academia.server.model.StudentInternationQuotationFeesModel;

import java.io.IOException;

import javax.ws.rs.core.Response;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public interface QuotationDetailsService extends GenericService<QuotationDetails>{
	Response exportJasperReportPdf(String reportName, Boolean isDownload)
			throws JsonParseException, JsonMappingException, IOException;

	/**
	 * Takes the fee model and returns a model of the same type.
	 */
	StudentInternationQuotationFeesModel getITFAndIRFFeeAmount(StudentInternationQuotationFeesModel feeModel);

	
}
