/*
 * Exposes REST endpoints for passing-out (completion) records on top of the generic completion
 * resource, typed with the PassingOut entity and its WSPassingOut web form. Each endpoint requires
 * the COREERP authority and hands the real work to PassingOutService, or also to CompletionService
 * and the event processor for emails. The resource's own work is adapting input. It parses
 * comma-separated id strings into Long lists, turns false filter flags into null, and parses a
 * JSON form field. It also shapes output into GridData pages, PDF responses or status strings. The
 * update, publish and email endpoints change stored records or trigger side effects, while the
 * find endpoints only read.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.common.model.CertificateNameValueModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSPassingCompletionModel;
import in.oblaro.academia.common.wsentity.WSPassingOut;
import in.oblaro.academia.common.wsentity.WSPassingOutGridModel;
import in.oblaro.academia.common.wsentity.WSPassingOutReportModel;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.CompletionService;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.service.PassingOutService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.docgen.exception.DynamicDocumentException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/passingOut")
public class PassingOutResource extends AbstractCompletionResource<PassingOut, WSPassingOut> {

	/**
	 * Also returned from getService, so the inherited generic operations work on this same
	 * service.
	 */
	@Autowired
	private PassingOutService passingOutService;
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private CompletionService completionService;

	@Value("${document.constant.temp.dir}")
	private String jasperDir;
	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	/**
	 * A named logger shared under "ExaminationLogger", used here only for certificate export
	 * failures.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	/**
	 * Passes the entity and web classes up so the base resource knows which types it converts
	 * between.
	 */
	public PassingOutResource() {
		super(PassingOut.class, WSPassingOut.class);
	}

	@Override
	protected GenericService<PassingOut> getService() {
		return passingOutService;
	}

	/**
	 * Loads by the incoming id treated as a completion id and copies both effective dates. It
	 * records the changing user as both changer and approver, resets the status to IN_PROCESS and
	 * returns the incoming id unchanged.
	 */
	@Override
	@PUT
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSPassingOut wsPassingOut) {
		PassingOut passingOut = passingOutService.findByCompletionId(wsPassingOut.getId());
		passingOut.setEffectiveDate(wsPassingOut.getEffectiveDate());
		passingOut.setEffectivePassoutCommunicationDate(wsPassingOut.getEffectivePassoutCommunicationDate());
		// A User carrying only an id, so the passing-out row points at an existing user without
		// loading it.
		User u = new User();
		u.setId(wsPassingOut.getEffectiveDateChangedBy().getId());
		passingOut.setEffectiveDateChangedBy(u);
		passingOut.setApprovedBy(u);
		passingOut.setPassingOutStatus(PassingOutStatus.IN_PROCESS);
		passingOutService.update(passingOut);
		return wsPassingOut.getId();
	}
	
	@PUT
	@Path("/rejectPassOut")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long rejectPassOut(List<WSPassingOut> wsPassingOut) {
		return passingOutService.rejectPassOut(wsPassingOut);
	}

	@GET
	@Path("/findAllPassingOutStudents")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPassingOutGridModel> findAllPassingOutStudents(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("admissionCode") String admissionCode,
			@QueryParam("studentCode") String studentCode,
			@QueryParam("studentSearchType") String studentSearchType,
			@QueryParam("studentName") String studentName, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("sectionId") Long sectionId,
			@QueryParam("effectiveFromDate") DateParam effectiveFromDate,
			@QueryParam("effectiveToDate") DateParam effectiveToDate, @QueryParam("status") String status,
			@QueryParam("isDocumentPending") Boolean isDocumentPending,
			@QueryParam("isPaymentPending") Boolean isPaymentPending,
			@QueryParam("isRefundPending") Boolean isRefundPending,
			@QueryParam("isDocumentReturned") Boolean isDocumentReturned,
			@QueryParam("programCoordinatorId") Long programCoordinatorId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Only true narrows the search. A false payment or refund flag is passed on as null,
		// exactly as if the parameter were absent, while the document flags pass through as given.
		if(isPaymentPending != null && !isPaymentPending) {
			isPaymentPending = null;
		}
		if(isRefundPending != null && !isRefundPending) {
			isRefundPending = null;
		}
		// The first call applies the sort and paging criteria and gives the rows for this page.
		List<WSPassingOutGridModel> passingOutModels = passingOutService.findAllPassingOutStudents(academyLocationId, programId,
				batchId, sectionId, status, studentName, admissionCode, studentCode, studentSearchType, (effectiveFromDate != null ? effectiveFromDate.getDate() : null),
				(effectiveToDate != null ? effectiveToDate.getDate() : null), isDocumentPending, isPaymentPending,
				isRefundPending, isDocumentReturned, programCoordinatorId, dataListCriteria);
		// The same filters with null criteria; the size of this list is the total row count given
		// to GridData. For example, with 45 matches and limit 20, the page holds at most 20 rows
		// while the total reads 45.
		List<WSPassingOutGridModel> passingOutModelsCount = passingOutService.findAllPassingOutStudents(academyLocationId,
				programId, batchId, sectionId, status, studentName, admissionCode, studentCode, studentSearchType,
				(effectiveFromDate != null ? effectiveFromDate.getDate() : null),
				(effectiveToDate != null ? effectiveToDate.getDate() : null), isDocumentPending, isPaymentPending,
				isRefundPending, isDocumentReturned, programCoordinatorId, null);
		
		return new GridData<WSPassingOutGridModel>(page, Long.valueOf(passingOutModelsCount.size()), passingOutModels, limit);
	}

	@POST
	@Path("/exportPassingCompletionCertificates")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportPassingCompletionCertificates(@FormParam("completionIds") String completionIds,
			@FormParam("certificateIds") String certificateIds, @FormParam("isPrintWordDoc") Boolean isPrintWordDoc)
			throws DynamicDocumentException {
		// Any exception from the export is logged and replaced by a bare 500 response, so the
		// client never receives a partial PDF.
		try {
			return passingOutService.exportPassingCompletionCertificates(completionIds, certificateIds, isPrintWordDoc);
		} catch (Exception e) {
			EXAMINATION_LOGGER.error("Exception :: ", e);
		}
		return Response.serverError().build();
	}

	@POST
	@Path("/sendCertificateToStudentProfile")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean sendCertificateToStudentProfile(@QueryParam("completionIds") String completionIds,
			@QueryParam("certificateIds") String certificateIds, @QueryParam("isPrintWordDoc") Boolean isPrintWordDoc) {
		// The comma-separated id strings are passed through unparsed; the service does the
		// splitting.
		return passingOutService.sendCertificateToStudentProfile(completionIds, certificateIds, isPrintWordDoc);
	}

	@GET
	@Path("/findAllMappedPassoutCertificates")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<CertificateNameValueModel> findAllMappedPassoutCertificates(
			@QueryParam("completionIds") String completionIds) {
		// A null or empty completionIds parameter reaches the service as an empty list rather than
		// null.
		List<Long> completionIdList = new ArrayList<Long>();
		if (completionIds != null && !completionIds.isEmpty()) {
			completionIdList = DAOUtil.StringConvertToListValues(completionIds);
		}
		return passingOutService.findAllMappedPassoutCertificates(completionIdList);
	}

	@POST
	@Path("/markPassOutCompletion")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String markPassOutCompletion(WSPassingCompletionModel wsPassingCompletionModel) {
		passingOutService.markPassOutCompletion(wsPassingCompletionModel.getCompletionIds(),
				wsPassingCompletionModel.getMarkCertificate(), wsPassingCompletionModel.getMarkCheckList(),
				wsPassingCompletionModel.getEffectiveTransferDate(), wsPassingCompletionModel.getDecisionNumber(),
				wsPassingCompletionModel.getEffectivePassoutCommunicationDate());
		// "SUCCESS" is returned once the service call completes; any exception it throws
		// propagates to the caller instead.
		return "SUCCESS";
	}

	@GET
	@Path("/findPassingOutDetailsReport")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPassingOutReportModel> findPassingOutDetailsReport(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSPassingOutReportModel> reportModel = passingOutService.findPassingOutDetailsReport(academyLocationId,
				programId, batchId, dataListCriteria);
		// The total comes from a dedicated count query, unlike findAllPassingOutStudents, which
		// counts an unpaged list.
		Long rowCount = passingOutService.findPassingOutDetailsReportCount(academyLocationId, programId, batchId);
		return new GridData<WSPassingOutReportModel>(page, rowCount, reportModel, limit);
	}
	
	
	@POST
	@Path("/exportCompletionCertificate")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportCompletionCertificate(@FormParam("exportDocumentData") String exportDocumentData)
			throws IOException {
		// The form field carries JSON text; malformed JSON makes readValue throw an IOException
		// out of this method.
		ExportDocumentData exportDocumentDataPojo = new ObjectMapper().readValue(exportDocumentData,
				ExportDocumentData.class);
		byte[] pdfFile = passingOutService.exportCompletionCertificate(exportDocumentDataPojo);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// For example, user id 12 and report title "Transcript" give the header value "attachment;
		// filename=12_Transcript.pdf".
		String filename = ATTACHMENT_FILENAME + exportDocumentDataPojo.getUserId() + "_" + exportDocumentDataPojo.getReportTitle()
				+ ".pdf";
		responseBuilder.header(CONTENT_DISPOSITION, filename);
		return responseBuilder.build();
	}
	
	@GET
	@Path("/publishCertificate")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void publishCertificate(@QueryParam("ids") String ids) {
		List<Long> passOutList = new ArrayList<Long>();
		// Null or blank ids leave the list empty, so the service is queried with no ids.
		if(ids != null && !ids.trim().equalsIgnoreCase(""))
		passOutList = Arrays.asList(DAOUtil.toLongArray(ids));
		List<PassingOut> passingOutList = passingOutService.findEntityInstanceByIds(passOutList);
		
		// Only records that already have a pass-out file path are flagged as published. The others
		// are still passed to updateAll, with the flag untouched.
		passingOutList.stream().forEach(passingOut -> {
			if(StringUtils.isNotBlank(passingOut.getPassOutPath()))
				passingOut.setWhetherPublish(true);
		});
		
		passingOutService.updateAll(passingOutList);
	}
	
	@GET
	@Path("/sendPassoutEmailToStudents")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String sendPassoutEmailToStudents(@QueryParam("completionIds") String completionIds,
			@QueryParam("certificateIds") String certificateIds) {
		// When completionIds is null or empty, nothing is sent and "SUCCESS" is still returned.
		List<Long> completionIdsList = new ArrayList<Long>();
		if (completionIds != null && !StringUtils.isEmpty(completionIds)) {
			completionIdsList = Arrays.asList(DAOUtil.toLongArray(completionIds));
			
			try {
				Boolean isPrint = false;
				// Certificates go to the student profile and to the student only when certificate
				// ids are given. A failure in either call returns "NO_TEMPLATE_MAPPING" before any
				// email event is raised.
				if (certificateIds != null && !StringUtils.isEmpty((certificateIds))) {
					isPrint = passingOutService.sendCertificateToStudentProfile(completionIds, certificateIds, false);
					completionService.sendCertificateToStudent(completionIds, certificateIds, false);
				}
			} catch (Exception e) {
				return "NO_TEMPLATE_MAPPING";
			}
			// One EMAIL_PASSOUT_CERTIFICATE event per completion id, with that id as the only
			// context element.
			completionIdsList.forEach(completionId -> {
				Object[] contextData = { completionId };
				userTriggeredEventProcessorService.processEvent("EMAIL_PASSOUT_CERTIFICATE", contextData);
			});
		}
		return "SUCCESS";
	}
}
