/*
 * Serves REST endpoints that build documents from configured templates and return them as PDF,
 * Word or ZIP downloads, store them as student profile documents, or send stored files back as
 * Base64 strings. Each generating endpoint fills a WSDynaDocRequest with a document type code, an
 * owner id and owner type, and a map of template parameters. It then looks up the matching
 * DocumentTemplateConf, picks the Jasper or HTML generator by the template's class, and wraps the
 * bytes in a Response with a Content-Disposition header. Bulk endpoints reuse one request object
 * across ids, so each pass must reset the parameters it relies on.
 */
package in.oblaro.academia.server.dynamicdoc.rs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;

import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.ExportDocumentDataCertificate;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSDynamicDocumentRequestContent;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentDocument;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.dynamicdoc.WSDynaDocRequest;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionStudentDocument;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.entity.DocumentSequence;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.SGManageVisitors;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.CertificateService;
import in.oblaro.academia.server.service.CompletionService;
import in.oblaro.academia.server.service.DocumentSequenceService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.SGManageVisitorsService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.service.impl.UserTriggeredEventProcessorServiceImpl;
import in.oblaro.academia.server.servicerequest.entity.CertificateRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.service.CertificateServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.domain.HTMLTemplateConf;
import in.oblaro.docgen.domain.JasperTemplateConf;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DynamicDocumentData;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;
import in.oblaro.docgen.resource.DynamicDocumentTypeResource;
import in.oblaro.docgen.service.DocumentGeneratorService;
import in.oblaro.docgen.service.DocumentTemplateConfService;
import in.oblaro.messaging.entity.MsgRecipientDocuments;
import in.oblaro.messaging.service.MsgDocumentService;
import in.oblaro.messaging.service.MsgRecipientDocumentsService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring keeps one instance for all requests; the fields hold only injected collaborators,
 * configuration values and constants, and all per-request data stays in local variables.
 */
@Component
@Path("dynamicDocument")
public class DynamicDocumentResource {
	/**
	 * Keys read from the reportParams map of the certificate export payloads; a value that is null
	 * or an empty string is treated as absent.
	 */
	private static final String COMMENT2 = "comment";
	private static final String ADMISSION_IDS = "admissionIds";
	private static final String CERTIFICATE_ID = "certificateId";
	/**
	 * Header name and value prefix that make clients save the body as a file; the file name is
	 * appended directly after the prefix, with no quoting.
	 */
	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	
	/**
	 * Folder for mark sheet previews, tried before baseDir in generateBase64DocumentPreview.
	 */
	@Value("${document.constant.marksheet.location}")
	private String MARKSHEET_LOCATION;
	/**
	 * Chosen by findDocumentGeneratorService when the template is a JasperTemplateConf; the HTML
	 * service below is chosen for an HTMLTemplateConf.
	 */
	@Autowired
	@Qualifier("jasperDocGenService")
	private DocumentGeneratorService jasperDocGenService;
	@Autowired
	@Qualifier("htmlTemplateDocGenService")
	private DocumentGeneratorService htmlTemplateDocGenService;
	@Autowired
	private DocumentTemplateConfService documentTemplateConfService;
	/**
	 * Injected lazily, so Spring supplies a proxy and resolves the real bean on its first use in
	 * printCertificate.
	 */
	@Autowired
	@Lazy
	@Qualifier("certificateServiceRequestService")
	private CertificateServiceRequestService certificateServiceRequestService;
	@Autowired
	private CertificateService certificateService;
	@Autowired
	private AdmissionService admissionService;
	@Autowired
	@Qualifier("academiaHelper")
	private AcademiaHelper academiaHelper;

	@Autowired
	private DynamicDocumentTypeResource dynamicDocumentTypeResource;
	private static final String CONTENT_TYPE_PDF = "application/pdf";
	private static final String CONTENT_TYPE_ZIP = "application/zip";
    private static final String PDF_EXT = ".pdf";
	
	/**
	 * Field named exactly like its type; the calls made through it in printMultipleCertificate go
	 * to this injected bean.
	 */
	@Autowired
	private DocumentSequenceService DocumentSequenceService;
	 
	@Autowired
	private CompletionService completionService;
	
	@Autowired
	private ReportTemplateService reportTemplateService;
	
	@Autowired
	private ServiceRequestService serviceRequestService;

	/**
	 * Folder where certificates for student profiles are written, and the first place the Base64
	 * readers look for a stored document path.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	/**
	 * Root for the per-request offer letter work folders, and the fallback location when a stored
	 * document path is not found under tempDir.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	@Autowired
	private FileHandler fileHandler;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	 @Autowired
	 private DocumentService documentService;
	
	@Autowired
	private StudentDocumentService studentDocumentService;
	
	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
    private SGManageVisitorsService sgManageVisitorsService;
    /**
     * Named logger that records the start and end of each certificate copy into a student profile,
     * and the errors met while copying.
     */
    private static final Logger SEND_TO_DMS_LOGGER = LogManager.getLogger("SendStudentDocumentsToDMS");
	
	// Parameters
	public static final String PRM_ADMISSION_ID = "PRM_ADMISSION_ID";
	public static final String PRM_COURSE_ID = "PRM_COURSE_ID";
	public static final String PRM_COMMUNITY_ID = "PRM_COMMUNITY_ID"; 
	public static final String PRM_ACADEMY_LOCATION_ID = "PRM_ACADEMY_LOCATION_ID";
	public static final String PRM_USER_ACADEMY_LOCATION_ID = "PRM_USER_ACADEMY_LOCATION_ID";
	public static final String PRM_REQUESTER_ID = "PRM_USER_ID";
	public static final String PRM_CERTIFICATE_ID = "PRM_CERTIFICATE_ID";
	public static final String PRM_STUDENT_ID = "PRM_STUDENT_ID";
	public static final String PRM_USER_ACAD_LOC_ID = "PRM_USER_ACAD_LOC_ID";
	public static final String PRM_SERVICE_REQUEST_ID = "SERVICE_REQUEST_ID";
	public static final String PRM_VISITOR_ID = "PRM_VISITOR_ID";
	/**
	 * Document type code that selects the provisional error key instead of the general offer
	 * letter key.
	 */
	private static final String DOC_TYPE_PROVISIONAL = "PROVISIONAL_OFFER_LETTER";
	/**
	 * In exportPdfReport this key holds one id; in generatePdfOfferLetterInBulk it arrives as a
	 * comma-separated list and is then overwritten with one id per pass.
	 */
	private static final String PRM_APPLICATION_PROGRAM_ID = "PRM_APPLICATION_PROGRAM_ID";


	@Autowired
	MsgDocumentService msgDocumentService;

	@Autowired
	private MsgRecipientDocumentsService msgRecipientDocumentsService;
	
	@Autowired
	UserTriggeredEventProcessorServiceImpl userTriggeredEventProcessorServiceImpl;
	
    /**
     * Receives the records of generated offer letter files so they can be removed later; see
     * registerCleanupFiles.
     */
    @Autowired
    private HardDeleteFilesService hardDeleteFilesService;

    /**
     * No-argument constructor for Spring, which fills the fields by injection after construction.
     */
    DynamicDocumentResource() {
    }
    

	/**
	 * Generates one document from a JSON WSDynaDocRequest sent as a form field. For OFFER_LETTER
	 * it first tries the application program's own owner configuration, then falls back to the
	 * lookup by type, owner id and owner type. Any failure, including unparsable JSON, becomes a
	 * validation exception whose key depends on whether the type is PROVISIONAL_OFFER_LETTER.
	 */
	@POST
	@Path("/generatePDFDoc")
	@Produces({ CONTENT_TYPE_PDF })
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportPdfReport(@FormParam("dynamicDocumentRequestContent") String dynamicDocumentRequestContent) throws DynamicDocumentException {
		
		// Starts empty, so a failure before the type code is read, such as bad JSON, takes the
		// general error key.
		String documentType = new String();
		DocumentTemplateConf documentTemplateConf = null;
		try {
			WSDynaDocRequest wsDynaDocRequest = (new ObjectMapper()).readValue(dynamicDocumentRequestContent, WSDynaDocRequest.class);
			documentType=wsDynaDocRequest.getDocumentTypeCode();
			
			// Calls equals on the code itself, so a request without a document type code throws
			// here and ends in the catch below.
			if(wsDynaDocRequest.getDocumentTypeCode().equals("OFFER_LETTER"))
			{
				documentTemplateConf=findSelectedOfferLetter(wsDynaDocRequest);				
			}
			
			// Also reached when the offer letter lookup found no owner configuration, or found no
			// template for it.
			if(Objects.isNull(documentTemplateConf))
			{
				documentTemplateConf = documentTemplateConfService.findDocumentTemplateConf(wsDynaDocRequest.getDocumentTypeCode(),wsDynaDocRequest.getOwnerId(),wsDynaDocRequest.getOwnerType());
			}
			
			// Always writes the flag into the template parameters, so templates see an explicit
			// true or false; a null or false request value gives false.
			if(wsDynaDocRequest.getIsPrintOfferLetterInWord() != null && wsDynaDocRequest.getIsPrintOfferLetterInWord().equals(Boolean.TRUE)) {
				wsDynaDocRequest.getTemplateReportParams().put("isPrintAsWordFile", Boolean.TRUE);
			}
			else {
				wsDynaDocRequest.getTemplateReportParams().put("isPrintAsWordFile", Boolean.FALSE);
			}
			
			// A template class other than Jasper or HTML yields null here, and the
			// generateDocument call then throws into the catch.
			DocumentGeneratorService documentGeneratorService = findDocumentGeneratorService(documentTemplateConf);
			DynamicDocumentData dynamicDocumentData=documentGeneratorService.generateDocument(documentTemplateConf, wsDynaDocRequest.getTemplateReportParams());
			
			Response.ResponseBuilder responseBuilder = Response.ok(dynamicDocumentData.getData());
			String filename = "attachment; filename=" + dynamicDocumentData.getFileName();
			responseBuilder.header("Content-Disposition", filename);
			return responseBuilder.build();
		} catch (Exception e) {
			// The stack trace is printed because the exceptions thrown below do not carry the
			// original as their cause.
			e.printStackTrace();
			if(documentType.equals(DOC_TYPE_PROVISIONAL)) {
				throw new AcademiaApplicationException("CANT_SEND_PROVISIONAL_OFFER_LETTER_DOCUMENT_NOT_MAPPED", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			else {
				throw new AcademiaApplicationException("cant_send_offer_letter_document_not_mapped", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	
	}

	
	/**
	 * Returns the template tied to the application program's document owner configuration. It
	 * returns null when the parameters lack PRM_APPLICATION_PROGRAM_ID or the program has no owner
	 * configuration. The id passes through String.valueOf first, so a number or a numeric string
	 * both work: Integer 42 becomes "42", then 42L.
	 */
	private DocumentTemplateConf findSelectedOfferLetter(WSDynaDocRequest wsDynaDocRequest) {
		DocumentTemplateConf documentTemplateConf=null;
		Map<String, Object> reportParams = wsDynaDocRequest.getTemplateReportParams();
		if(reportParams != null &&  reportParams.get(PRM_APPLICATION_PROGRAM_ID) != null)
		{
			Long applicationProgramId = Long.valueOf(String.valueOf(reportParams.get(PRM_APPLICATION_PROGRAM_ID)));
			ApplicationProgram applicationProgram = applicationProgramService.findById(applicationProgramId);
			if(applicationProgram.getDocumentOwnerConfigurationId() != null)
			{
				// Looks up by the owner configuration id together with the request's own owner id,
				// whereas resolveTemplate passes the program's seat configuration id.
				documentTemplateConf = documentTemplateConfService.findDocumentTemplateConfByOwnerConf(wsDynaDocRequest.getDocumentTypeCode(),applicationProgram.getDocumentOwnerConfigurationId(),wsDynaDocRequest.getOwnerId());
			}
			
		}
		return documentTemplateConf;
	}
	
	/**
	 * Generates one offer letter per application program id, from a comma-separated
	 * PRM_APPLICATION_PROGRAM_ID. Each letter is written into a fresh folder under baseDir named
	 * by a random UUID. An id with no template, or whose generation fails, is recorded as failed
	 * and skipped. One success returns a PDF, several return a ZIP, none throws the mapping
	 * exception, and a partial failure adds an X-Download-Warning header.
	 */
	@POST
	@Path("/generatePdfOfferLetterInBulk")
	@Produces({ CONTENT_TYPE_PDF })
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generatePdfOfferLetterInBulk(@FormParam("dynamicDocumentRequestContent") String dynamicDocumentRequestContent) throws DynamicDocumentException {
		String documentType = "";
		String randomUUID = UUID.randomUUID().toString();
		Date todaysDate = new Date();
		List<Long> failedAppProgramIds = new ArrayList<Long>();
		List<String> generatedFileNames = new ArrayList<String>();

		try {
			WSDynaDocRequest wsDynaDocRequest = (new ObjectMapper()).readValue(dynamicDocumentRequestContent, WSDynaDocRequest.class);
			documentType = wsDynaDocRequest.getDocumentTypeCode();
			// Get all application program IDs
			String appIdsCsv = (String) wsDynaDocRequest.getTemplateReportParams().get(PRM_APPLICATION_PROGRAM_ID);
			// The CSV is read once before the loop, because the loop replaces this map entry with
			// a single Long. The cast requires the incoming value to be a string.
			List<Long> applicationProgramIds = DAOUtil.StringConvertToListValues(appIdsCsv);
			// Same true/false rule as exportPdfReport, written once because the loop never changes
			// this key.
			wsDynaDocRequest.getTemplateReportParams().put("isPrintAsWordFile",
					Boolean.TRUE.equals(wsDynaDocRequest.getIsPrintOfferLetterInWord()));

			// Create temporary folder for all document generation
			String folderPath = baseDir + "/" + randomUUID;
			// The random UUID gives each request its own folder, so concurrent bulk downloads do
			// not mix files.
			new File(folderPath).mkdirs();

			for (Long appProgramId : applicationProgramIds) {
				try {
					ApplicationProgram applicationProgram = applicationProgramService.findById(appProgramId);
					// Any exception from the lookup or the template resolution lands in the inner
					// catch and only marks this id as failed.
					DocumentTemplateConf template = resolveTemplate(wsDynaDocRequest, applicationProgram);
					if (template == null) {
						failedAppProgramIds.add(appProgramId);
						continue;
					}
					DocumentGeneratorService documentGeneratorService = findDocumentGeneratorService(template);
					// Replaces the value with the current id so the template sees one program;
					// every pass shares this one map.
					wsDynaDocRequest.getTemplateReportParams().put(PRM_APPLICATION_PROGRAM_ID, appProgramId);
					DynamicDocumentData doc = documentGeneratorService.generateDocument(template,
							wsDynaDocRequest.getTemplateReportParams());

					// The cleaned name gets .pdf appended here. A trailing ".pdf" from the
					// generator would already have become "_pdf" in cleaning. If two programs give
					// the same cleaned name, the second file overwrites the first on disk and the
					// name is listed twice.
					String fileName = sanitizeFileName(doc.getFileName());
					FileUtils.writeByteArrayToFile(new File(folderPath + "/" + fileName + PDF_EXT), doc.getData());
					generatedFileNames.add(fileName);
				} catch (Exception e) {
					failedAppProgramIds.add(appProgramId);
				}
			}

			// An empty list means every id failed; the thrown AcademiaApplicationException passes
			// through the first catch below unchanged.
			if (generatedFileNames.isEmpty()) {
				throw buildMappingException(documentType);
			}

			Response.ResponseBuilder responseBuilder;
			if (generatedFileNames.size() == 1) {
				// Send single document as-is
				byte[] data = FileUtils.readFileToByteArray(new File(folderPath + "/" + generatedFileNames.get(0) + PDF_EXT));
				registerCleanupFiles(generatedFileNames, folderPath);
				responseBuilder = Response.ok(data)
						.header(CONTENT_DISPOSITION, ATTACHMENT_FILENAME + generatedFileNames.get(0) + PDF_EXT)
						.type(CONTENT_TYPE_PDF);
			} else {
				// Create ZIP with all documents
				byte[] zipBytes = createZipFromFiles(generatedFileNames, folderPath);

				// Mark all files for cleanup
				registerCleanupFiles(generatedFileNames, folderPath);

				// Spaces and slashes in the formatted timestamp become underscores and dashes, so
				// the header value holds no path separator.
				String zipName = ATTACHMENT_FILENAME + "OfferLetters_" + DateUtil.formatDateWithTime(todaysDate).replace(" ", "_").replace("/", "-") + ".zip";
				responseBuilder = Response.ok(new ByteArrayInputStream(zipBytes))
						.header(CONTENT_DISPOSITION, zipName)
						.type(CONTENT_TYPE_ZIP);
			}

			// Add warning header if some applicant profiles couldn't be mapped
			if (!failedAppProgramIds.isEmpty()) {
				// Built only to reuse its message text as the warning; it is not thrown.
				AcademiaApplicationException warningException = buildMappingException(documentType);
				responseBuilder.header("X-Download-Warning", warningException.getMessage());
			}

			return responseBuilder.build();
		} catch (AcademiaApplicationException e) {
			// Rethrown as is, so the mapping exception raised above is not wrapped a second time
			// by the catch below.
			throw e;
		} catch (Exception e) {
			// Other failures, such as bad JSON or zip I/O, become the same mapping exception with
			// the original kept as cause. This includes the ZipException from a repeated entry
			// name.
			AcademiaApplicationException mappingException = buildMappingException(documentType);
			mappingException.initCause(e);
			throw mappingException;
		}
	}

	/**
	 * Tries the owner configuration template first, then falls back to the type lookup, both with
	 * the program's seat configuration id as owner. A program without a seat configuration throws
	 * at the first line, and the caller counts that id as failed.
	 */
	private DocumentTemplateConf resolveTemplate(WSDynaDocRequest request, ApplicationProgram applicationProgram) {
		Long ownerId = applicationProgram.getProgramBatchSeatConfiguration().getId();
		DocumentTemplateConf template = null;

		if (applicationProgram.getDocumentOwnerConfigurationId() != null) {
			template = documentTemplateConfService.findDocumentTemplateConfByOwnerConf(
					request.getDocumentTypeCode(), applicationProgram.getDocumentOwnerConfigurationId(), ownerId);
		}

		if (template == null) {
			template = documentTemplateConfService.findDocumentTemplateConf(
					request.getDocumentTypeCode(), ownerId, request.getOwnerType());
		}

		return template;
	}

	/**
	 * Example: "Offer Letter & Terms.v2" becomes "Offer_Letter_&_Terms.v2", then
	 * "Offer_Letter_-_Terms.v2", then "Offer_Letter___Terms_v2". The dash put in for & is caught
	 * by the last pattern too, so & always ends as an underscore. A null name throws.
	 */
	private String sanitizeFileName(String fileName) {
		return fileName.replaceAll(" ", "_").replaceAll("&", "-").replaceAll("[-+.^:,]", "_");
	}

	/**
	 * Stores one HardDeleteFiles row per file, under module ADMISSION with the folder path. The
	 * names must come without the extension, which is added here the same way as when the files
	 * were written.
	 */
	private void registerCleanupFiles(List<String> fileNames, String folderPath) {
		List<HardDeleteFiles> filesToDelete = new ArrayList<HardDeleteFiles>();
		for (String fileName : fileNames) {
			HardDeleteFiles hdf = new HardDeleteFiles();
			hdf.setFileName(fileName + PDF_EXT);
			hdf.setFilePath(folderPath);
			hdf.setModuleName("ADMISSION");
			filesToDelete.add(hdf);
		}
		hardDeleteFilesService.createAll(filesToDelete);
	}

	/**
	 * Builds the validation exception but does not throw it. The provisional type gets its own
	 * key; every other type, including null or empty, gets the general key.
	 */
	private AcademiaApplicationException buildMappingException(String documentType) {
		if (DOC_TYPE_PROVISIONAL.equals(documentType)) {
			return new AcademiaApplicationException(
					"CANT_SEND_PROVISIONAL_OFFER_LETTER_DOCUMENT_NOT_MAPPED",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return new AcademiaApplicationException(
				"cant_send_offer_letter_document_not_mapped",
				ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	/**
	 * Zips the named PDFs from the folder into memory and returns the bytes; each entry is named
	 * after its file plus .pdf, with names encoded as UTF-8. Example: a 10000-byte file is read as
	 * 8192 bytes, which passes the 4096 threshold and flushes, then as 1808 bytes, which does not.
	 * A repeated name makes putNextEntry throw ZipException.
	 */
	private byte[] createZipFromFiles(List<String> fileNames, String fildNamePath) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Closing the stream at the end of this try block writes the zip's central directory, so
		// the bytes are taken only after the block ends.
		try (ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8)) {
			byte[] buffer = new byte[8192];
			for (String fileName : fileNames) {
				try (FileInputStream fis = new FileInputStream(fildNamePath + "/" + fileName + PDF_EXT)) {
					zos.putNextEntry(new ZipEntry(fileName + PDF_EXT));
					int bytesRead;
					int bytesBuffered = 0;
					while ((bytesRead = fis.read(buffer)) != -1) {
						zos.write(buffer, 0, bytesRead);
						bytesBuffered += bytesRead;
						if (bytesBuffered > 4096) {
							bytesBuffered = 0;
							zos.flush();
						}
					}
					zos.closeEntry();
				}
			}
			zos.flush();
		}
		return baos.toByteArray();
	}

	/**
	 * Takes a JSON array of requests and generates each one with the plain lookup by type, owner
	 * id and owner type. It merges all the results into one PDF in array order, named from the
	 * current time in milliseconds. A failure in any element aborts the whole call with a
	 * DynamicDocumentException, so no partial file is returned.
	 */
	@POST
	@Path("/generatePDFDocInBulk")
	@Produces({ CONTENT_TYPE_PDF })
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generatePdfReportInBulk(@FormParam("dynamicDocumentRequestContent") String dynamicDocumentRequestContent) throws DynamicDocumentException {
		
		try {
			WSDynaDocRequest[] wsDynaDocRequests = (new ObjectMapper()).readValue(dynamicDocumentRequestContent, WSDynaDocRequest[].class);
			
			List<byte[]> pdfFileByteContents = new ArrayList<byte[]>();
			for (WSDynaDocRequest wsDynaDocRequest : wsDynaDocRequests) {
				DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findDocumentTemplateConf(wsDynaDocRequest.getDocumentTypeCode(),wsDynaDocRequest.getOwnerId(),wsDynaDocRequest.getOwnerType());
				DocumentGeneratorService documentGeneratorService = findDocumentGeneratorService(documentTemplateConf);
				// This generator call returns raw bytes rather than DynamicDocumentData, since the
				// per-document file names are not needed for the merge.
				byte[] documentContents = documentGeneratorService.generateDocumentWithByteContents(documentTemplateConf, wsDynaDocRequest.getTemplateReportParams());
				pdfFileByteContents.add(documentContents);
			}
			
			byte[] concatedFileContents = concatedPDFContents(pdfFileByteContents);
			
			Response.ResponseBuilder responseBuilder = Response.ok(concatedFileContents);
			String filename = "attachment; filename=ACADEMIA_"+System.currentTimeMillis() +".PDF";
			responseBuilder.header("Content-Disposition", filename);
			return responseBuilder.build();
			
		} catch (Exception e) {
			throw new DynamicDocumentException(e);
		}
	}

	/**
	 * Appends every page of each input PDF, in list order, to one document through PdfCopy and
	 * returns the merged bytes. document.close must run before toByteArray, because closing writes
	 * the end of the PDF; bytes taken earlier would form an incomplete file.
	 */
	private byte[] concatedPDFContents(List<byte[]> pdfFileByteContents) throws Exception {
		Document document = new Document();
		try(ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
			
			PdfCopy copy = new PdfCopy(document, outputStream);
			document.open();
			PdfReader reader;
			int n;
			for (byte[] bs : pdfFileByteContents) {
				reader = new PdfReader(bs);
				n = reader.getNumberOfPages();
				// Pages are numbered from 1, and the pre-increment turns loop values 0 to n-1 into
				// page numbers 1 to n. For n = 3 it imports pages 1, 2 and 3.
				for (int page = 0; page < n; ) {
					copy.addPage(copy.getImportedPage(reader, ++page));
				}
				// Writes out and releases what the copy holds for this reader before the next
				// input is opened.
				copy.freeReader(reader);
				reader.close();
			}
			outputStream.flush();
			document.close();
			byte[] mergedFileContents = outputStream.toByteArray();
			outputStream.close();
			return mergedFileContents;
		} catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * The form field named dynamicDocumentRequestContent carries a certificate service request id
	 * here and is parsed as a long. The certificate, the document type and the template parameters
	 * all come from that stored request. The current user's id and full name are set on the
	 * request. On failure it answers 404, with the first message key of the thrown exception as
	 * the body.
	 */
	@POST
	@Path("/printCertificate")
	@Produces({CONTENT_TYPE_PDF})
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response printCertificate(@FormParam("dynamicDocumentRequestContent") String serviceRequestId) throws DynamicDocumentException {
		try {
			CertificateServiceRequest certificateServiceRequest = certificateServiceRequestService.findByRequestId(Long.parseLong(serviceRequestId));
			Certificate certificate = certificateService.findById(certificateServiceRequest.getDetail().getCertificate().getId());
			WSDynaDocRequest wsDynaDocRequest=new WSDynaDocRequest();
			
			WSDynamicDocumentType wsDynamicDocumentType = this.dynamicDocumentTypeResource.findById(certificate.getDynamicDocumentTypeId());
			wsDynaDocRequest.setDocumentTypeCode(wsDynamicDocumentType.getTypeCode());
			// Sets the owner type, owner id and a new parameter map from the certificate's
			// category; see populateWSDynamicDocumentRequest.
			populateWSDynamicDocumentRequest(wsDynaDocRequest, certificate, certificateServiceRequest);
			WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
			wsDynaDocRequest.setUserId(wsUser.getId());
			wsDynaDocRequest.setUserName(wsUser.getFirstName()+" "+wsUser.getLastName());

			DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findDocumentTemplateConf(wsDynaDocRequest.getDocumentTypeCode(),wsDynaDocRequest.getOwnerId(),wsDynaDocRequest.getOwnerType());
			DocumentGeneratorService documentGeneratorService = findDocumentGeneratorService(documentTemplateConf);
			
			DynamicDocumentData dynamicDocumentData=documentGeneratorService.generateDocument(documentTemplateConf, wsDynaDocRequest.getTemplateReportParams());
			
			Response.ResponseBuilder responseBuilder = Response.ok(dynamicDocumentData.getData());
			String filename = "attachment; filename=" + dynamicDocumentData.getFileName();
			responseBuilder.header(CONTENT_DISPOSITION, filename);
			return responseBuilder.build();
		} catch (Exception e) {
			DynamicDocumentException exc = (DynamicDocumentException) e;
			return Response.status(Response.Status.NOT_FOUND).entity(exc.getMessages().get(0).getKey().toString()).build();
		}
	
	}

	/**
	 * Builds the template parameters and the template owner from a certificate request, branching
	 * on the certificate category. PROGRAM uses the admission's seat configuration as owner,
	 * COMMUNITY uses the community and COURSES uses the course. Any other category keys on the
	 * academy location and sets no owner type. Every branch ends by adding the requester id, and
	 * the new map replaces any earlier one on the request.
	 */
	private void populateWSDynamicDocumentRequest(WSDynaDocRequest wsDynaDocRequest, Certificate certificate, CertificateServiceRequest certificateServiceRequest) {
		
		Long requesterId = certificateServiceRequest.getRequester().getId();
		
		CertificateServiceRequestSetting certificateServiceRequestSetting = certificateServiceRequest.getServiceRequestSetting();
		ServiceRequestCategory serviceRequestCategory = certificateServiceRequestSetting.getServiceRequestCategory();
		Long academyLocationId = certificateServiceRequestSetting.getAcademyLocation().getId();
		Map<String, Object> templateReportParams = new HashMap<String, Object>();
		CertificateRequestDetail certificateRequestDetail=certificateServiceRequest.getDetail();
		CertificateCategory certificateCategory = certificate.getCertificateCategory();
		if(certificateCategory == CertificateCategory.PROGRAM)
		{	
			// The admission is loaded only to reach its seat configuration; the parameter itself
			// uses the id from the request detail.
			Admission admission = admissionService.findById(certificateRequestDetail.getAdmission().getId());
			templateReportParams.put(PRM_ADMISSION_ID, certificateRequestDetail.getAdmission().getId());
			templateReportParams.put(PRM_ACADEMY_LOCATION_ID, academyLocationId);
			templateReportParams.put(PRM_CERTIFICATE_ID, certificateRequestDetail.getCertificate().getId());
			wsDynaDocRequest.setOwnerType(DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.name());
			wsDynaDocRequest.setOwnerId(admission.getProgramBatchSeatConfiguration().getId());
		}
		else if(certificateCategory == CertificateCategory.COMMUNITY)
		{
			templateReportParams.put(PRM_COMMUNITY_ID, certificateRequestDetail.getCommunity().getId());
			wsDynaDocRequest.setOwnerType(DocumentTypeConfigLevelEnum.COMMUNITY_LEVEL.name());
			wsDynaDocRequest.setOwnerId(certificateRequestDetail.getCommunity().getId());
		}
		else if(certificateCategory == CertificateCategory.COURSES)
		{
			// Student requests carry the admission id, while faculty requests carry the course and
			// academy location instead.
			if(serviceRequestCategory != ServiceRequestCategory.FACULTY_REQUEST) {
				templateReportParams.put(PRM_ADMISSION_ID, certificateRequestDetail.getAdmission().getId());				
			}else {
				templateReportParams.put(PRM_COURSE_ID, certificateRequestDetail.getCourse().getId());
				templateReportParams.put(PRM_ACADEMY_LOCATION_ID, academyLocationId);
			}
			wsDynaDocRequest.setOwnerType(DocumentTypeConfigLevelEnum.COURSE_LEVEL.name());
			wsDynaDocRequest.setOwnerId(certificateRequestDetail.getCourse().getId());
		}
		else
		{
			templateReportParams.put(PRM_USER_ACADEMY_LOCATION_ID, academyLocationId);
			templateReportParams.put(PRM_ACADEMY_LOCATION_ID, academyLocationId);
			templateReportParams.put(PRM_CERTIFICATE_ID, certificate.getId());
			// Faculty requests skip the admission and student ids, which would otherwise be read
			// from the request's admission and requester.
			if(serviceRequestCategory != ServiceRequestCategory.FACULTY_REQUEST) {
				templateReportParams.put(PRM_ADMISSION_ID, certificateRequestDetail.getAdmission().getId());
				templateReportParams.put(PRM_STUDENT_ID, requesterId);
			}	
			templateReportParams.put(PRM_USER_ACAD_LOC_ID, academyLocationId);

			// Same academy location id as above, read again through the service request setting.
			wsDynaDocRequest.setOwnerId(certificateServiceRequest.getServiceRequestSetting().getAcademyLocation().getId());
		}
		
		templateReportParams.put(PRM_REQUESTER_ID, requesterId);
		wsDynaDocRequest.setTemplateReportParams(templateReportParams);
		
	}


	/**
	 * Picks the generator by the template's runtime class. A null template, or any class other
	 * than JasperTemplateConf or HTMLTemplateConf, yields null. Callers then fail on their
	 * generateDocument call inside their own try block.
	 */
	private DocumentGeneratorService findDocumentGeneratorService(DocumentTemplateConf documentTemplateConf) {
		DocumentGeneratorService documentGeneratorService=null;
		if(documentTemplateConf instanceof JasperTemplateConf)
		{
			documentGeneratorService = jasperDocGenService;
		}
		else if(documentTemplateConf instanceof HTMLTemplateConf)
		{
			documentGeneratorService = htmlTemplateDocGenService;
		}
		return documentGeneratorService;
	}
	
	
	/**
	 * Generates a certificate for a completion record. Only PROGRAM certificates get parameters
	 * and an owner: the admission id, with the admission's seat configuration as owner. Other
	 * categories send an empty parameter map and no owner to the template lookup. Any failure is
	 * wrapped in DynamicDocumentException.
	 */
	@POST
	@Path("/printCompletionCertificate")
	@Produces({CONTENT_TYPE_PDF})
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	 public Response printCompletionCertificate(@FormParam("completionId") Long completionId, @FormParam("certificateId") Long certificateId) throws DynamicDocumentException {
		try {
			Completion completion = completionService.findById(completionId);
			Certificate certificate = certificateService.findById(certificateId);
			WSDynaDocRequest wsDynaDocRequest=new WSDynaDocRequest();
			
			WSDynamicDocumentType wsDynamicDocumentType = this.dynamicDocumentTypeResource.findById(certificate.getDynamicDocumentTypeId());
			wsDynaDocRequest.setDocumentTypeCode(wsDynamicDocumentType.getTypeCode());
			Map<String, Object> templateReportParams = new HashMap<String, Object>();
			
			CertificateCategory certificateCategory = certificate.getCertificateCategory();
			if(certificateCategory == CertificateCategory.PROGRAM)
			{	
				Admission admission = admissionService.findById(completion.getAdmission().getId());
				templateReportParams.put(PRM_ADMISSION_ID, completion.getAdmission().getId());
				wsDynaDocRequest.setOwnerType(DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL.name());
				wsDynaDocRequest.setOwnerId(admission.getProgramBatchSeatConfiguration().getId());
			}
			wsDynaDocRequest.setTemplateReportParams(templateReportParams);
			WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
			wsDynaDocRequest.setUserId(wsUser.getId());
			wsDynaDocRequest.setUserName(wsUser.getFirstName()+" "+wsUser.getLastName());

			DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findDocumentTemplateConf(wsDynaDocRequest.getDocumentTypeCode(),wsDynaDocRequest.getOwnerId(),wsDynaDocRequest.getOwnerType());
			DocumentGeneratorService documentGeneratorService = findDocumentGeneratorService(documentTemplateConf);
			
			DynamicDocumentData dynamicDocumentData=documentGeneratorService.generateDocument(documentTemplateConf, wsDynaDocRequest.getTemplateReportParams());
			
			Response.ResponseBuilder responseBuilder = Response.ok(dynamicDocumentData.getData());
			String filename = "attachment; filename=" + dynamicDocumentData.getFileName();
			responseBuilder.header(CONTENT_DISPOSITION, filename);
			return responseBuilder.build();
		} catch (Exception e) {
			throw new DynamicDocumentException(e);
		}
	
	}

	
	
	/**
	 * For each admission id in the payload, this endpoint generates the chosen certificate and
	 * writes it under tempDir in the student's folder. It saves the file as a submitted Document
	 * with its bytes, links it to the student and admission through a StudentDocument, and fires
	 * the PRINT_CERTIFICATE_STUDENT event. The code is SUCCESS after the last admission, or ERROR
	 * if an exception escapes the loop; admissions already handled stay saved.
	 */
	@POST
	@Path("/sendMultipleCertificateToStudentProfile")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue sendMultipleCertificateToStudentProfile(WSDynamicDocumentRequestContent wsDynamicDocumentRequestContent)
			throws DynamicDocumentException, JsonParseException, JsonMappingException, IOException {
		
		WSNameValue result = new WSNameValue();
		
			// Parsing and the casts below run before the try, so a failure here reaches the caller
			// as an exception instead of an ERROR code.
			String dynamicDocumentRequestContent = wsDynamicDocumentRequestContent.getDynamicDocumentRequestContent();

			ExportDocumentData exportDocumentData = (new ObjectMapper()).readValue(dynamicDocumentRequestContent,ExportDocumentData.class);
			Map<String, Object> formDataParams = exportDocumentData.getReportParams();

			// The cast needs certificateId to arrive as a JSON number that the mapper reads as an
			// Integer; an empty string is taken as absent.
			Integer certificateId = (formDataParams.get(CERTIFICATE_ID) != null	&& !formDataParams.get(CERTIFICATE_ID).equals("")) 	? (Integer) formDataParams.get(CERTIFICATE_ID) 	: null;
			String admissionIdList = (formDataParams.get(ADMISSION_IDS) != null	&& !formDataParams.get(ADMISSION_IDS).equals("")) 	? (String) formDataParams.get(ADMISSION_IDS)	: null;
	        String comment = (formDataParams.get(COMMENT2) != null	&& !formDataParams.get(COMMENT2).equals("")) ? (String) formDataParams.get(COMMENT2) : null;


				List<Long> admissions = new ArrayList<Long>();

						// With an absent or blank list the empty list stays, the loop is skipped
						// and the result code is left unset.
						if (admissionIdList != null && !admissionIdList.trim().equalsIgnoreCase("")) {
							admissions = Arrays.asList( DAOUtil.toLongArray( admissionIdList) );
						}
				
				SEND_TO_DMS_LOGGER.info("DMS Logger File Copy To Profile START ----------");
				try {
					if(admissions != null && !admissions.isEmpty()) {
						
						// certificateId is unboxed here, so a missing id throws inside the try and
						// yields ERROR.
						Certificate certificate = certificateService.findById(certificateId.longValue());
						WSDynaDocRequest wsDynaDocRequest=new WSDynaDocRequest();
						
						WSDynamicDocumentType wsDynamicDocumentType = this.dynamicDocumentTypeResource.findById(certificate.getDynamicDocumentTypeId());
						wsDynaDocRequest.setDocumentTypeCode(wsDynamicDocumentType.getTypeCode());
						
						String certificateName = certificate.getName();
						
						WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
						
						List<StudentDocument> studentCodumentListToBeCreated = new ArrayList<StudentDocument>();
						// Admissions are loaded once and keyed by id. An id with no stored
						// admission gets null from the map and fails on its first use, which ends
						// the whole loop.
						List<Admission> admissionList = admissionService.findByAdmissionIds(admissions);
						Map<Long, Admission> admissionMap = new HashMap<Long, Admission>();
						admissionList.forEach(admission -> {
							admissionMap.put(admission.getId(), admission);
						});
						
						for(Long admissionId : admissions) {
							SEND_TO_DMS_LOGGER.info("DMS Logger File Copy To Profile START-"+admissionId);
							Admission admission = admissionMap.get(admissionId);
							// Replaces the parameter map and sets the logged-in user's academy
							// location as owner, so the flag below must be put after this call on
							// every pass.
							populateMultipleWSDynamicDocumentRequest(admission, wsDynaDocRequest,certificate);
							wsDynaDocRequest.setUserId(wsUser.getId());
							wsDynaDocRequest.setUserName(wsUser.getFirstName()+" "+wsUser.getLastName());
							
							
							// Read on every pass from the payload; it must arrive as a JSON
							// boolean for the cast to work.
							Boolean printAsWordFile=false;
							
							if(formDataParams.get("printAsWordFile") != null) {
								printAsWordFile = (Boolean) formDataParams.get("printAsWordFile");
							}

						
							wsDynaDocRequest.getTemplateReportParams().put("isPrintAsWordFile", printAsWordFile);
							
							DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findDocumentTemplateConf(wsDynaDocRequest.getDocumentTypeCode(),wsDynaDocRequest.getOwnerId(),wsDynaDocRequest.getOwnerType());
							// The comment from the payload is set on the template object, which is
							// then handed to the generator.
							documentTemplateConf.setCrtificateComment(comment);
							
							DocumentGeneratorService documentGeneratorService = findDocumentGeneratorService(documentTemplateConf);

 							DynamicDocumentData dynamicDocumentData=documentGeneratorService.generateDocument(documentTemplateConf, wsDynaDocRequest.getTemplateReportParams());

 							byte[] hindiLangByteData=null;
 							
 					 		// For Hindi templates, the generator's HTML is rendered to PDF again
 					 		// with a style block inserted after "<head>". The block sets word
 					 		// wrapping, a 430px body width and left alignment, and the result
 					 		// replaces the generated bytes. HTML without "<head>" is rendered
 					 		// unchanged.
 					 		if(documentTemplateConf!=null &&documentTemplateConf.getIsHindi()) {
 					 			
 					 			String convertHtmlContents=dynamicDocumentData.getHtmlContent();
 					 			convertHtmlContents=convertHtmlContents.replace("<head>", "<head>\n" + 
 					 					"	<style type=\"text/css\">body {word-wrap: break-word;width:430px;text-align:left;}\n" + 
 					 					"	</style>");
 					 			
 							 hindiLangByteData= reportTemplateService.generateHtmlToPdfCertificate(convertHtmlContents, "HTML_TO_PDF_HINDI_CERTIFICATE", printAsWordFile);
 									dynamicDocumentData.setData(hindiLangByteData);
 					 		}
 					 		
 					 		// The name is the student code, the print name and a timestamp with
 					 		// spaces and slashes replaced, ending in .docx for Word output and
 					 		// .pdf otherwise.
 					 		String filename = "";
 					 		
 					 		if(!printAsWordFile) {
 					 			filename = admission.getStudent().getCode() + "_"+admission.getStudent().getPrintName()+"_"+ DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")+".pdf";
 					 			}

 					 		else if(printAsWordFile) {
 					 			filename = admission.getStudent().getCode() + "_"+admission.getStudent().getPrintName()+"_"+ DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")+".docx";
 					 		}

 					 					InputStream inputStream = new ByteArrayInputStream( dynamicDocumentData.getData());
 					 		
 					 		String path = "";
 							try{
 								// Inserts the current milliseconds and the certificate name before
 								// the extension. With certificate "C", "A_B_T.pdf" becomes "A_B_T"
 								// plus the millis plus "_C.pdf". Only the last dot counts, so
 								// earlier dots stay.
 								int lastIndex = filename.lastIndexOf('.');
 								if(lastIndex >= 0) {
 									String fileNamePrefix =   filename.substring(0, lastIndex);
 									String ext =  filename.substring(lastIndex + 1);
 									filename = fileNamePrefix + System.currentTimeMillis() + "_" + certificateName + "."+ext;
 								}
 								else {
 									filename =  filename +System.currentTimeMillis()+ "_" + certificateName;
 								}

 								String moduleName = "student";
 								String entityType = "student";
 								String entityId = admission.getStudent().getId()+"";
 								// The relative path is student/student<studentId>/<filename>,
 								// joined with the platform separator. It is stored on the Document
 								// and later resolved against tempDir.
 								path = generatePath(moduleName, entityType, entityId, filename);
 								write(tempDir + File.separatorChar + path, inputStream);
 							} catch(Exception e) {
 								// A write failure is logged and the code set to FAILURE. The pass
 								// still goes on to create the Document, and the SUCCESS at its end
 								// replaces this code.
 								result.setCode("FAILURE");
 								SEND_TO_DMS_LOGGER.info("DMS Logger File Copy To Profile-"+e.getMessage());
 							}

 							// The record is marked as an electronic, online submission that needs
 							// no inspection, is not returnable and is not predefined.
 							WSExtendedDocument wsExtendedDocument = new WSExtendedDocument();
 					
 							WSNameValue createdBy = new WSNameValue();
 							createdBy.setId(wsUser.getId());
 							wsExtendedDocument.setCreatedBy(createdBy);
 						
 							wsExtendedDocument.setIsElectronic(true);
 							wsExtendedDocument.setIsInspectionDone(false);
 							wsExtendedDocument.setIsInspectionRequired(false);
 							wsExtendedDocument.setIsReturnable(false);
 							wsExtendedDocument.setWhetherDeleted(false);
 							wsExtendedDocument.setIsPreDefined(false);
 							wsExtendedDocument.setModeOfSubmission(DocumentMode.ONLINE);	
 							wsExtendedDocument.setName(filename);
 							wsExtendedDocument.setPath(path);
 							wsExtendedDocument.setSubmissionDate(new Date());
 							
 							
 							WSDocument wsDocument = wsExtendedDocument;
 							// Because wsDocument is a WSExtendedDocument, mapDocument maps it to
 							// an ExtendedDocument.
 							in.oblaro.academia.server.entity.Document document = mapDocument(wsDocument);
 							
 							document.setStatus(DocumentStatus.SUBMITTED);
 							if (null != document.getPath()) {
 								// Reads back the file just written, so the Document row also holds
 								// its bytes.
 								byte[] content = fileHandler.read(tempDir + File.separatorChar + document.getPath());
 								document.setContent(content);
 							}
 							// The id of the new Document is what links the StudentDocument below
 							// to it.
 							Long docuentId = documentService.create(document);
 							
 							WSStudentDocument wsStudentDocument = new WSStudentDocument();
 						
 							
 							WSNameValue wsAdmission= new WSNameValue();
 							wsAdmission.setId(admission.getId());
 							wsStudentDocument.setAdmission(wsAdmission);
 							
 							WSNameValue wsDocumentTemp = new WSNameValue();
 							wsDocumentTemp.setId(docuentId);
 							wsStudentDocument.setDocument(wsDocumentTemp);
 							wsStudentDocument.setIsElectronic(true);
 							wsStudentDocument.setStatus(DocumentStatus.SUBMITTED);
 								
 							WSNameValue wsStudent = new WSNameValue();
	 						wsStudent.setId(admission.getStudent().getId());
	 						wsStudentDocument.setStudent(wsStudent);
				
				// Dozer builds the StudentDocument; the add below needs the mapped set of
				// admission links to be non-null.
				StudentDocument studentDocument = mapper.map(wsStudentDocument, StudentDocument.class);
				Set<AdmissionStudentDocument> admissionStudentDocs = studentDocument.getAdmissionStudentDocuments();
				AdmissionStudentDocument admissionDocument = new AdmissionStudentDocument();
				admissionDocument.setAdmission(admission);
				admissionDocument.setStudentDocument(studentDocument);
				admissionStudentDocs.add(admissionDocument);
				studentDocument.setAdmissionStudentDocuments(admissionStudentDocs);

				// New records start as not yet sent to DMS, with a zero send count and no send
				// date.
				studentDocument.setSentToDMS(false);
				studentDocument.setNoOfTimesSentToDMS(0L);
				studentDocument.setSentToDMSDate(null);

				studentDocument.setCertificateId(certificate);
				
				studentCodumentListToBeCreated.add(studentDocument);
				
				SEND_TO_DMS_LOGGER.info("DMS Logger File Copy To Profile END-"+admissionId);
				
				studentDocumentService.create(studentDocument);
				// Pauses ten seconds after each saved record before the event fires, so N
				// admissions take at least N times ten seconds.
				Thread.sleep(10000);
				Object[] contextData = new Object[] { admissionId };
				// The event receives the admission id as its only context value.
				userTriggeredEventProcessorServiceImpl.processEvent("PRINT_CERTIFICATE_STUDENT", contextData);
				
				result.setCode("SUCCESS");
						}
					}
					
			SEND_TO_DMS_LOGGER.info("DMS Logger File Copy To Profile END ----------");
 		} catch (Exception e) {
 			SEND_TO_DMS_LOGGER.info("DMS Logger File Copy To Profile-"+e.getMessage());
 			result.setCode("ERROR");
 		}

		return result;
	}

	/**
	 * Chooses the entity class by the runtime type of the web object. A WSExtendedDocument maps to
	 * ExtendedDocument; anything else maps to the base Document entity.
	 */
	private in.oblaro.academia.server.entity.Document mapDocument(WSDocument wsDocument) {
		in.oblaro.academia.server.entity.Document document = null;
		if (wsDocument instanceof WSExtendedDocument) {
			document = mapper.map(wsDocument, ExtendedDocument.class);
		} else {
			document = mapper.map(wsDocument, in.oblaro.academia.server.entity.Document.class);
		}
		return document;
	}
	
	
	/**
	 * Joins the module, the entity type with its id, and the file name using the platform
	 * separator. A null module is left out, and the entity segment appears only when both type and
	 * id are given. Example: ("student", "student", "7", "a.pdf") gives student/student7/a.pdf
	 * where the separator is a slash.
	 */
	private String generatePath(String moduleName, String entityType, String entityId, String fileName) {
		StringBuilder builder = new StringBuilder();
		
		if(moduleName != null) {
			builder.append(moduleName).append(File.separatorChar);
		}
		if(entityType != null && entityId != null) {
			builder.append(entityType).append(entityId).append(File.separatorChar);
		}
		builder.append(fileName);
		return builder.toString();
	}
	
	/**
	 * Reads the whole stream into memory, hands the bytes to the file handler, and closes the
	 * stream in every case. Any failure is rethrown as an IOException with the original as cause.
	 */
	private void write(String path, InputStream inputStream) throws IOException {
		try{
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.write(path, content);
		}catch(Exception e) {
			throw new IOException(e);
		}finally {
			if(inputStream != null) {
				inputStream.close();
			}
		}
	}

	/**
	 * Generates one certificate per admission id for the chosen certificate. One admission returns
	 * the document directly, as PDF or DOCX; several are written to temporary files and returned
	 * together as a ZIP. If the certificate needs a sequence and one is stored, its number rises
	 * by one per request, before any document is made. With no admissions the method returns null.
	 */
	@POST
	@Path("/printMultipleCertificate")
	@Produces({CONTENT_TYPE_PDF})
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response printMultipleCertificate(@FormParam("dynamicDocumentRequestContent") String dynamicDocumentRequestContent) throws DynamicDocumentException, JsonParseException, JsonMappingException, IOException {
		// Parsing and the field reads happen before the try, so their failures reach the caller
		// without being wrapped.
		ExportDocumentDataCertificate exportDocumentData = (new ObjectMapper()).readValue(dynamicDocumentRequestContent,ExportDocumentDataCertificate.class);
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();

		Integer certificateId = (formDataParams.get(CERTIFICATE_ID) != null	&& !formDataParams.get(CERTIFICATE_ID).equals("")) ? (Integer) formDataParams.get(CERTIFICATE_ID) : null;
		String admissionIdList = (formDataParams.get(ADMISSION_IDS) != null	&& !formDataParams.get(ADMISSION_IDS).equals("")) ? (String) formDataParams.get(ADMISSION_IDS) : null;
		String comment = (formDataParams.get(COMMENT2) != null	&& !formDataParams.get(COMMENT2).equals("")) ? (String) formDataParams.get(COMMENT2) : null;
		
		List<Long> admissions = new ArrayList<Long>();
		if (admissionIdList != null && !admissionIdList.trim().equalsIgnoreCase("")) {
			admissions = Arrays.asList(DAOUtil.toLongArray(admissionIdList));
		}
		
		try {

			Certificate certificate = certificateService.findById(certificateId.longValue());
			WSDynaDocRequest wsDynaDocRequest=new WSDynaDocRequest();
			WSDynamicDocumentType wsDynamicDocumentType = this.dynamicDocumentTypeResource.findById(certificate.getDynamicDocumentTypeId());
			if(certificate.getIsSequenceRequired())
			{
				DocumentSequence docSeq=DocumentSequenceService.findByCertificateId(certificateId.longValue());
				if(docSeq != null)
				{
					// Example: a stored sequence of 41 is saved as 42, once per call however many
					// admissions are printed.
					Long docData=docSeq.getSequenceNumber();
					docData+=1;
					docSeq.setSequenceNumber(docData);
					DocumentSequenceService.update(docSeq);
				}
					
			}
			
			wsDynaDocRequest.setDocumentTypeCode(wsDynamicDocumentType.getTypeCode());
			
			if(admissions != null && !admissions.isEmpty()) {
				List<File> files = new ArrayList<File>();
				try {
				for(Long admissionId : admissions) {
					
					Admission admission = admissionService.findById(admissionId);
					
					populateMultipleWSDynamicDocumentRequest(admission, wsDynaDocRequest,certificate);
					WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
					wsDynaDocRequest.setUserId(wsUser.getId());
					wsDynaDocRequest.setUserName(wsUser.getFirstName()+" "+wsUser.getLastName());
					
					
					
					Boolean printAsWordFile=false;
					
					if(formDataParams.get("printAsWordFile") != null) {
						printAsWordFile = (Boolean) formDataParams.get("printAsWordFile");
					}

					String fileExtension = (printAsWordFile ? ".docx" : ".pdf");
					
					// The date format from the payload is passed to the template; a missing key
					// puts null.
					wsDynaDocRequest.getTemplateReportParams().put("certificateDateFormat", formDataParams.get("certificateDateFormat"));
					wsDynaDocRequest.getTemplateReportParams().put("isPrintAsWordFile", printAsWordFile);
					
					DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findDocumentTemplateConf(wsDynaDocRequest.getDocumentTypeCode(),wsDynaDocRequest.getOwnerId(),wsDynaDocRequest.getOwnerType());
					documentTemplateConf.setCrtificateComment(comment);
					
					DocumentGeneratorService documentGeneratorService = findDocumentGeneratorService(documentTemplateConf);

					DynamicDocumentData dynamicDocumentData=documentGeneratorService.generateDocument(documentTemplateConf, wsDynaDocRequest.getTemplateReportParams());

					byte[] hindiLangByteData=null;
					
			 		if(documentTemplateConf!=null &&documentTemplateConf.getIsHindi()) {
			 			
			 			String convertHtmlContents=dynamicDocumentData.getHtmlContent();
			 			convertHtmlContents=convertHtmlContents.replace("<head>", "<head>\n" + 
			 					"	<style type=\"text/css\">body {word-wrap: break-word;width:430px;text-align:left;}\n" + 
			 					"	</style>");
			 			
					 hindiLangByteData= reportTemplateService.generateHtmlToPdfCertificate(convertHtmlContents, "HTML_TO_PDF_HINDI_CERTIFICATE", printAsWordFile);
							dynamicDocumentData.setData(hindiLangByteData);
			 		}
                    

					// With a single admission the response is returned inside the first pass, so
					// no temporary file or zip is made.
					if(admissions.size() == 1 && !printAsWordFile) {
						Response.ResponseBuilder responseBuilder = Response.ok(dynamicDocumentData.getData());
						String filename = ATTACHMENT_FILENAME + admission.getStudent().getCode() + "_"+admission.getStudent().getPrintName()+"_"+ DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")+PDF_EXT;
						responseBuilder.header(CONTENT_DISPOSITION, filename);
						return responseBuilder.build();
					}
					else if(admissions.size() == 1 && printAsWordFile) {
						Response.ResponseBuilder responseBuilder = Response.ok(dynamicDocumentData.getData());
						String filename = ATTACHMENT_FILENAME + admission.getStudent().getCode() + "_"+admission.getStudent().getPrintName()+"_"+ DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")+".docx";
						responseBuilder.header(CONTENT_DISPOSITION, filename);
						return responseBuilder.build();
					}

					// A null directory means the system's default temporary folder. createTempFile
					// adds random characters between the prefix and the extension, so entries for
					// students with the same code and name do not collide.
					File tempFile = File.createTempFile(admission.getStudent().getCode() + "_"+admission.getStudent().getPrintName()+"_", fileExtension, null);
					try(FileOutputStream fos = new FileOutputStream(tempFile)) {
						fos.write(dynamicDocumentData.getData());
					} catch (Exception e) {
						throw new AcademiaApplicationException("Document not found " + e.getMessage(), ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
					
					files.add(tempFile);
				}
				
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				
				// Entries follow admission order. Closing zos before baos is read writes the zip's
				// central directory.
				ZipOutputStream zos = new ZipOutputStream(baos);
				byte[] bytes = new byte[8 * 1024];
				for(File file : files) {
					getFileAndRead(zos, bytes, file);
					java.nio.file.Path path = Paths.get(file.getPath());
					// Each temporary file is deleted right after it is zipped, so the finally
					// block below finds nothing left for files already handled.
					cleanUp(path);
				}
				zos.flush();
				baos.flush();
				zos.close();
				baos.close();
				Response.ResponseBuilder responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
				StringBuffer sb = new StringBuffer();
				// The fixed text "CertificateZip" has nothing to replace, so the name is
				// CertificateZip followed by the cleaned timestamp and .zip.
				sb.append(ATTACHMENT_FILENAME).append("CertificateZip".replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"))
				  .append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
				String filename = sb.toString();
				responseBuilder.header(CONTENT_DISPOSITION, filename);
				return responseBuilder.build();
				} finally {
					// Removes any temporary files left behind when an exception stops the loop or
					// the zipping.
					for (File file : files) {
						Files.deleteIfExists(file.toPath());
					}
				}
			}
			// Reached only when the admission list is empty.
			return null;
		} catch (Exception e) {
			throw new DynamicDocumentException(e);
		}
	}
	
	
	
	/**
	 * Copies one file into a new zip entry named after the file, flushing once more than 4096
	 * bytes have been written since the last flush. Read failures become an
	 * AcademiaApplicationException before closeEntry runs.
	 */
	private void getFileAndRead(ZipOutputStream zos, byte[] bytes, File file) throws IOException {
		try(FileInputStream fis = new FileInputStream(file.getPath())) {
			String fileName = file.getName();
			zos.putNextEntry(new ZipEntry(fileName));
			int bytesRead = 0;
			int bytesBuffered = 0;
			while ((bytesRead = fis.read(bytes)) != -1) {
				zos.write(bytes, 0, bytesRead);
				bytesBuffered += bytesRead;
				if (bytesBuffered > 1024 * 2 * 2) //flush after 4 KB
				{
					bytesBuffered = 0;
					zos.flush();
				}
			}
		} catch (Exception exc) {
			throw new AcademiaApplicationException("Document not found " + exc.getMessage(), ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		zos.closeEntry();
	}
	
	/**
	 * Fills a fresh parameter map for one admission and sets the logged-in user's academy location
	 * as owner at ACADEMY_LOCATION_LEVEL. The location id goes under three keys, and the student
	 * id under both the student and requester keys. The new map replaces the request's earlier
	 * one, dropping any keys the caller added for the previous admission.
	 */
	private void populateMultipleWSDynamicDocumentRequest(Admission admission, WSDynaDocRequest wsDynaDocRequest, Certificate certificate) {
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		Map<String, Object> templateReportParams = new HashMap<String, Object>();
		
		templateReportParams.put(PRM_USER_ACADEMY_LOCATION_ID, academyLocationId);
		templateReportParams.put(PRM_ACADEMY_LOCATION_ID, academyLocationId);
		templateReportParams.put(PRM_CERTIFICATE_ID, certificate.getId());
		templateReportParams.put(PRM_ADMISSION_ID, admission.getId());
		templateReportParams.put(PRM_STUDENT_ID, admission.getStudent().getId());
		templateReportParams.put(PRM_USER_ACAD_LOC_ID, academyLocationId);
		
		wsDynaDocRequest.setOwnerType(DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL.name());
		wsDynaDocRequest.setOwnerId(academyLocationId);
		
		templateReportParams.put(PRM_REQUESTER_ID, admission.getStudent().getId());
		wsDynaDocRequest.setTemplateReportParams(templateReportParams);
		
	}	
	/**
	 * Generates a leave certificate for a service request, finding the admission from the
	 * request's requester id. Only HOSTEL_LEAVE and LEAVE certificates get the request id, the
	 * admission id and the admission's academy location as owner. Other categories send an empty
	 * map and no owner. Failures are wrapped in DynamicDocumentException.
	 */
	@POST
	@Path("/printHostelLeaveCertificate")
	@Produces({CONTENT_TYPE_PDF})
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response printHostelLeaveCertificate(@FormParam("serviceRequestId") Long serviceRequestId, @FormParam("certificateId") Long certificateId) throws DynamicDocumentException {
		try {
			ServiceRequest serviceRequest = serviceRequestService.findById(serviceRequestId);
			Certificate certificate = certificateService.findById(certificateId);
			Admission admission = admissionService.findByAdmissionId(serviceRequest.getRequester().getId());
			WSDynaDocRequest wsDynaDocRequest=new WSDynaDocRequest();
			
			WSDynamicDocumentType wsDynamicDocumentType = this.dynamicDocumentTypeResource.findById(certificate.getDynamicDocumentTypeId());
			wsDynaDocRequest.setDocumentTypeCode(wsDynamicDocumentType.getTypeCode());
			Map<String, Object> templateReportParams = new HashMap<String, Object>();
			
			CertificateCategory certificateCategory = certificate.getCertificateCategory();
			if(certificateCategory == CertificateCategory.HOSTEL_LEAVE || certificateCategory == CertificateCategory.LEAVE)
			{	
				templateReportParams.put(PRM_SERVICE_REQUEST_ID, serviceRequestId);
				templateReportParams.put(PRM_ADMISSION_ID, admission.getId());
				wsDynaDocRequest.setOwnerType(DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL.name());
				wsDynaDocRequest.setOwnerId(admission.getAcademyLocation().getId());
			}
			wsDynaDocRequest.setTemplateReportParams(templateReportParams);
			WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
			wsDynaDocRequest.setUserId(wsUser.getId());
			wsDynaDocRequest.setUserName(wsUser.getFirstName()+" "+wsUser.getLastName());

			DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findDocumentTemplateConf(wsDynaDocRequest.getDocumentTypeCode(),wsDynaDocRequest.getOwnerId(),wsDynaDocRequest.getOwnerType());
			DocumentGeneratorService documentGeneratorService = findDocumentGeneratorService(documentTemplateConf);
			
			DynamicDocumentData dynamicDocumentData=documentGeneratorService.generateDocument(documentTemplateConf, wsDynaDocRequest.getTemplateReportParams());
			
			Response.ResponseBuilder responseBuilder = Response.ok(dynamicDocumentData.getData());
			String filename = ATTACHMENT_FILENAME + dynamicDocumentData.getFileName();
			responseBuilder.header(CONTENT_DISPOSITION, filename);
			return responseBuilder.build();
		} catch (Exception e) {
			throw new DynamicDocumentException(e);
		}
	
	}
	
	/**
	 * Generates a gate pass for a visitor record, owned by the visitor's academy location when the
	 * certificate is a VISITOR_PASS. The certificate is loaded before the try so that the catch
	 * can read its category. A failure in that load therefore reaches the caller unwrapped.
	 */
	@POST
	@Path("/printVisitorGatePass")
    @Produces({CONTENT_TYPE_PDF})
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response printVisitorGatePass(@FormParam("sgManageVisitorId") Long sgManageVisitorId ,@FormParam("certificateId") Long certificateId ) throws DynamicDocumentException {
		Certificate certificate = certificateService.findById(certificateId);
        CertificateCategory certificateCategory = certificate.getCertificateCategory();
		try {
            SGManageVisitors sgManageVisitor = sgManageVisitorsService.findById(sgManageVisitorId);
            WSDynaDocRequest wsDynaDocRequest = new WSDynaDocRequest();

            WSDynamicDocumentType wsDynamicDocumentType = this.dynamicDocumentTypeResource.findById(certificate.getDynamicDocumentTypeId());
            wsDynaDocRequest.setDocumentTypeCode(wsDynamicDocumentType.getTypeCode());
            Map<String, Object> templateReportParams = new HashMap<String, Object>();

            if (certificateCategory == CertificateCategory.VISITOR_PASS) {
            	templateReportParams.put(PRM_VISITOR_ID, sgManageVisitorId);
                wsDynaDocRequest.setOwnerType(DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL.name());
                wsDynaDocRequest.setOwnerId(sgManageVisitor.getAcademyLocation().getId());
            }
            wsDynaDocRequest.setTemplateReportParams(templateReportParams);
            WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
            wsDynaDocRequest.setUserId(wsUser.getId());
            wsDynaDocRequest.setUserName(wsUser.getFirstName()+" "+wsUser.getLastName());

            DocumentTemplateConf documentTemplateConf = documentTemplateConfService.findDocumentTemplateConf(wsDynaDocRequest.getDocumentTypeCode(),wsDynaDocRequest.getOwnerId(),wsDynaDocRequest.getOwnerType());
            DocumentGeneratorService documentGeneratorService = findDocumentGeneratorService(documentTemplateConf);

            DynamicDocumentData dynamicDocumentData=documentGeneratorService.generateDocument(documentTemplateConf, wsDynaDocRequest.getTemplateReportParams());

            Response.ResponseBuilder responseBuilder = Response.ok(dynamicDocumentData.getData());
            String filename = ATTACHMENT_FILENAME + dynamicDocumentData.getFileName();
            responseBuilder.header(CONTENT_DISPOSITION, filename);
            return responseBuilder.build();
		} catch (Exception e) {
            if (certificateCategory == CertificateCategory.VISITOR_PASS && e instanceof DynamicDocumentException) {
                DynamicDocumentException ex = (DynamicDocumentException) e;
                String errorKey = ex.getMessages().get(0).getKey();
                // For a visitor pass, a missing replacement for a template parameter becomes a
                // readable validation message. Every other failure is wrapped as
                // DynamicDocumentException.
                if (errorKey.contains("failed_to_find_replacement_for_param")) {
                    throw new AcademiaApplicationException("Unknown Data Provider Found. Please Check Document Configuration", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
            throw new DynamicDocumentException(e);
        }
    }

    /**
     * Files.delete throws NoSuchFileException when the path is gone and DirectoryNotEmptyException
     * for a non-empty folder, unlike the deleteIfExists used in the finally block above.
     */
    public void cleanUp(java.nio.file.Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
        Files.delete(path);
    }
	
	
	/**
	 * Returns a stored document's bytes as Base64, finding it by an encrypted id that
	 * DAOUtil.decryptData turns back into the key. The path is tried under tempDir, then under
	 * baseDir, and if neither has it the call fails with "Document does not exist". An unknown id
	 * returns null. This reader, unlike the others here, is also open to the PUBLIC authority.
	 */
	@GET
	@Path("/generateBase64Document")
	@Produces({ MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String generateBase64Document(@QueryParam("documentId") String documentId) throws DynamicDocumentException {
		in.oblaro.academia.server.entity.Document document = documentService.findById(DAOUtil.decryptData(documentId));
		if(document == null) {
			return null;
		}
		String path = document.getPath();
		
		File file = new File(tempDir + File.separatorChar + path);
		if(! fileHandler.isFileExists(file)) {
			file = new File(baseDir + File.separatorChar + path);
			if(!fileHandler.isFileExists(file)) {
				throw new AcademiaApplicationException("Document does not exist", ErrorCodeEnum.VALIDATION_EXCEPTION);					
			}
		}
		
		// The limit is strict. 5,300,000 bytes is about 5.05 MB and is refused, while exactly
		// 5,242,880 bytes gives 5.0 and is allowed.
		Double fileSizeInMB = file.length() / (1024.0 * 1024.0);
        if (fileSizeInMB > 5.0) {// less than 5 MB
            throw new AcademiaApplicationException("FILE_SIZE_EXCEEDS", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
		
		try {
			byte[] fileData = fileHandler.read(file.getAbsolutePath());
			return Base64.getEncoder().encodeToString(fileData);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Error reading document", ErrorCodeEnum.VALIDATION_EXCEPTION);	
		}
	}

	
	/**
	 * Same lookup as generateBase64Document, but only for COREERP and with a 25 MB limit.
	 */
	@GET
	@Path("/generateBase64DocumentForQuickComment")
	@Produces({ MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public String generateBase64DocumentForQuickComment(@QueryParam("documentId") String documentId) throws DynamicDocumentException {
		in.oblaro.academia.server.entity.Document document = documentService.findById(DAOUtil.decryptData(documentId));
		if(document == null) {
			return null;
		}
		String path = document.getPath();
		
		File file = new File(tempDir + File.separatorChar + path);
		if(! fileHandler.isFileExists(file)) {
			file = new File(baseDir + File.separatorChar + path);
			if(!fileHandler.isFileExists(file)) {
				throw new AcademiaApplicationException("Document does not exist", ErrorCodeEnum.VALIDATION_EXCEPTION);					
			}
		}
		
		// Exactly 26,214,400 bytes gives 25.0 and passes; one byte more is refused.
		Double fileSizeInMB = file.length() / (1024.0 * 1024.0);
        if (fileSizeInMB > 25.0) {// less than 25 MB for quick comment
            throw new AcademiaApplicationException("FILE_SIZE_EXCEEDS", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
		
		try {
			byte[] fileData = fileHandler.read(file.getAbsolutePath());
			return Base64.getEncoder().encodeToString(fileData);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Error reading document", ErrorCodeEnum.VALIDATION_EXCEPTION);	
		}
	}
	
	
	
	
	/**
	 * Reads a file by a path relative to the mark sheet folder, falling back to baseDir, with both
	 * reads confined by resolveWithinBase. A null path returns null. A path that leaves both
	 * bases, or is missing in both, gives "Documents Not Exist".
	 */
	@GET
	@Path("/generateBase64DocumentPreview")
	@Produces({ MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public String generateBase64DocumentPreview(@QueryParam("filePath") String markSheetPath) throws DynamicDocumentException {
		try {
			if(markSheetPath == null) {
				return null;
			}
			byte[] file = fileHandler.read(resolveWithinBase(MARKSHEET_LOCATION, markSheetPath));
			return Base64.getEncoder().encodeToString(file);
		} catch (Exception e) {
			try {
				byte[] file = fileHandler.read(resolveWithinBase(baseDir, markSheetPath));
				return Base64.getEncoder().encodeToString(file);
			}catch(Exception e1) {
				throw new AcademiaApplicationException("Documents Not Exist", ErrorCodeEnum.VALIDATION_EXCEPTION);	
			}
		}
			
	}

	/**
	 * Turns both paths absolute and normalized, and refuses a result outside the base.
	 * Path.startsWith compares whole name elements. With base /data, "../data2/x" becomes /data2/x
	 * and is refused, while "a/../b" becomes /data/b and is accepted.
	 */
	private String resolveWithinBase(String base, String relativePath) throws IOException {
		java.nio.file.Path basePath = Paths.get(base + File.separatorChar).toAbsolutePath().normalize();
		java.nio.file.Path resolved = Paths.get(base + File.separatorChar + relativePath).toAbsolutePath().normalize();
		if (!resolved.startsWith(basePath)) {
			throw new IOException("Path is outside of the base directory");
		}
		return resolved.toString();
	}
	/**
	 * Returns a stored message recipient document's bytes as Base64, or an empty string when the
	 * record is missing or holds no bytes.
	 */
	@GET
	@Path("/generateBase64DynamicDocument")
	@Produces({ MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public String generateBase64DynamicDocument(@QueryParam("id") Long id) {
		MsgRecipientDocuments msgDocument=msgRecipientDocumentsService.findById(id);
		byte[] docFile = null;
		if(msgDocument == null) {
			return "";
		}
		if(msgDocument.getDocument() != null) {
			docFile = msgDocument.getDocument();
		}
		if(docFile != null) {
			try {
				return Base64.getEncoder().encodeToString(docFile);
				}catch(Exception e1) {
					throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);	
				}
		}
			return "";	
	}
	
	
	
	
	
	/**
	 * Works like generateBase64Document but takes a plain numeric id and does no size check. A
	 * failed read under tempDir, for any reason, is retried under baseDir. A null document returns
	 * null before any read.
	 */
	@GET
	@Path("/generateBase64DocumentId")
	@Produces({ MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP')")
	public String generateBase64DocumentId(@QueryParam("documentId") Long documentId) throws DynamicDocumentException {
		in.oblaro.academia.server.entity.Document document = documentService.findById(documentId);
		 
		String path  = null;
		try {
			if(document == null) {
				return null;
			}
			path = document.getPath();
			byte[] file = fileHandler.read(tempDir + File.separatorChar  + path);
			return Base64.getEncoder().encodeToString(file);
		} catch (Exception e) {
			try {
				byte[] file = fileHandler.read(baseDir + File.separatorChar + path);
				return Base64.getEncoder().encodeToString(file);
			}catch(Exception e1) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);	
			}
		}
			
	}

}
