/*
 * Offers two statement-email actions: starting bulk emails to students for a filter, and
 * downloading a spreadsheet report of the students matched by a criteria. The download runs in
 * three steps. The service fetches the rows, the generator writes an xlsx file and returns its
 * local path, and the file handler reads that path back into bytes for the response.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.batch.templategenerator.CriteriaWiseStudentDetails;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.StatementEmailGeneralModel;
import in.oblaro.academia.server.service.SendEmailAccountStatementService;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/sendEmailAccountStatement")
public class SendEmailAccountStatementResource
{

	/**
	 * Header name and value prefix are used together so the client saves the body as a file under
	 * the built name; the closing quote is appended when the header is set.
	 */
	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	private static final String ATTACHMENT_FILENAME = "attachment; filename=\"";

	@Autowired
	private SendEmailAccountStatementService sendEmailAccountStatementService;
	@Autowired
	private CriteriaWiseStudentDetails criteriaWiseStudentDetails;
	@Autowired
	FileHandler fileHandler;

	@POST
	@Path("/sendBulkEmailToStudent")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String sendBulkEmailToStudent(@QueryParam("statementEmailTabFilterId") Long statementEmailTabFilterId)
			throws Exception
	{
		// The tab filter id is passed on unchanged and the service's string result becomes the
		// response body.
		return sendEmailAccountStatementService.sendBulkEmailToStudent(statementEmailTabFilterId);
	}

	@POST
	@Path("/criteriaWiseStudentData")
	@Produces("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response criteriaWiseStudentData(@FormParam("criteriaId") Long criteriaId,
			@FormParam("userName") String userName) throws IOException
	{

		List<StatementEmailGeneralModel> list = sendEmailAccountStatementService
				.findCriteriaWiseDataForExcel(criteriaId);

		String path = criteriaWiseStudentDetails.generate(list, userName, criteriaId);

		// The whole generated file is loaded into memory before the response is built.
		byte[] file = fileHandler.readLocalFile(path);
		// The timestamp is server local time laid out as day_month_year_hour_minute_second, with
		// the month abbreviated in the JVM's default locale.
		String fileName = "Statement_Email_Delivery_Report_"
				+ LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd_MMM_yyyy_HH_mm_ss")) + ".xlsx";
		// The body is sent as application/octet-stream, which replaces the spreadsheet type
		// declared on the method.
		return Response.ok(file).type(MediaType.APPLICATION_OCTET_STREAM)
				.header(CONTENT_DISPOSITION, ATTACHMENT_FILENAME + fileName + "\"").build();
	}
}
