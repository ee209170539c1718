package in.oblaro.academia.server.rs;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAADStudentDetailModel;
import in.oblaro.academia.common.wsentity.WSDynamicDocumentRequestContent;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSValueNameModel;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttestationCertificateForStudentProfile;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.StringUtility;
import in.oblaro.docgen.exception.DynamicDocumentException;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.stereotype.Component;

@Component
@Path("/student")
@Api(value = "Student")
public class StudentResource {

	private static final Logger logger = LogManager.getLogger();

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentService studentService;

	@Autowired
	private UserService userService;

	@Autowired
	private AdmissionService admissionService;

	@Value("${document.constant.bulkAttestation.attestation}")
	protected String attestationStatementOfStudentJourney;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private DocumentService documentService;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	@GET
	@Path("/getAADStudentDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAADStudentDetailModel> getAADStudentDetails(@QueryParam("companyName") String companyName,
			@QueryParam("studentIdStatus") Boolean studentIdStatus,
			@QueryParam("enrollmentStatus") String enrollmentStatus, @QueryParam("academicTerm") String academicTerm,
			@QueryParam("lastUpdateDatefrom") String lastUpdateDatefrom,
			@QueryParam("lastUpdateDateto") String lastUpdateDateto) {
		final SimpleDateFormat academiaFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date lastUpdateDatefromParse = null;
		Date lastUpdateDatetoParse = null;
		if (StringUtils.isNotBlank(lastUpdateDatefrom)) {
			try {
				lastUpdateDatefromParse = academiaFormat.parse(lastUpdateDatefrom);
			} catch (ParseException e) {
				logger.error("Error ", e);
			}
		}
		if (StringUtils.isNotBlank(lastUpdateDateto)) {
			try {
				lastUpdateDatetoParse = academiaFormat.parse(lastUpdateDateto);
			} catch (ParseException e) {
				logger.error("Error ", e);
			}
		}

		return studentService.getAADStudentDetails(companyName, studentIdStatus, enrollmentStatus, academicTerm,
				lastUpdateDatefromParse, lastUpdateDatetoParse);
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllActiveStudentsFromLocation")
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllActiveStudentsFromLocation(@QueryParam("locationId") Long locationId,
			@QueryParam("studentCode") String studentCode) {
		List<Student> studentList = studentService.findAllActiveStudentsFromLocation(locationId, studentCode);
		final List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(0);
		studentList.forEach(student -> {
			WSNameValue wsNameValue = mapper.map(student, WSNameValue.class);
			wsNameValue.setValue(student.getFirstName() + " " + student.getLastName());
			wsNameValues.add(wsNameValue);
		});
		return wsNameValues;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllStudentsFromCodeAndName")
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllStudentsFromCodeAndName(@QueryParam("isForSave") String isForSave,
			@QueryParam("studentCode") String studentCode) {
		Boolean saveStatus = null;
        if(isForSave!=null) {
		if (isForSave.equalsIgnoreCase("true")) {
			saveStatus = true;
		} else if (isForSave.equalsIgnoreCase("false")) {
			saveStatus = false;
		}
		else
		{
			saveStatus = null;
		}}

		return studentService.findAllStudentsFromCodeAndName(saveStatus, studentCode);
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findByStudentNameAndCodeDTEF")
	@ApiOperation(value = "No Description Available", response = NameValueModel.class, responseContainer = "List")
	public List<NameValueModel> findStudentByNameAndCode(@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Name") @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId) {

		List<Admission> admissionList = admissionService.searchByAdmissionIddtef(name, academyLocationIds, programId,
				batchId, periodId);
		List<NameValueModel> nameValueModelList = new ArrayList<>();

		for (Admission admission : admissionList) { 
			if (admission.getCode() != null) {
				NameValueModel nameValueModel = new NameValueModel();
				nameValueModel.setId(admission.getId());
				nameValueModel.setValue((admission.getCode()) + " / " + (admission.getStudent().getPrintName()) + " / "
						+ admission.getStudent().getCode());
				nameValueModel.setCode(admission.getCode());
				nameValueModel.setSecondValue(admission.getStudent().getPrintName());
				nameValueModel.setSecondId(admission.getId());
				nameValueModelList.add(nameValueModel);
				
			}
		}
		return nameValueModelList;
	}
	
	
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
				HashMap<String, SimpleDateFormat> map = new HashMap<String, SimpleDateFormat>();
				List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
				for (IdValueModel formatter : dateTimeFormatters) {
					if (formatter.getCode().equalsIgnoreCase("DF")) {
						map.put("dateFormat", new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
					}
				}
				return map;
			}
	
	

	@POST
	@Path("/printMulitpleAttestationStatementOfStudentJourney")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response printMulitpleAttestationStatementOfStudentJourney(
			@FormParam("exportDocumentData") String attestationStatementStudentJourneyContent)
			throws DynamicDocumentException, JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(attestationStatementStudentJourneyContent,
				ExportDocumentData.class);
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		List<byte[]> fileList = studentService.generateAttestationStatementOfStudentJourneyInBulk(exportDocumentData);
		Map<String, Object> reportParams = (Map<String, Object>) formDataParams.get("reportParams");
		Boolean printAsWordFile = (Boolean) reportParams.get("printAsWordFile");
		if (printAsWordFile) {
			if (fileList.size() == 1) {
				Response.ResponseBuilder responseBuilder = null;
				responseBuilder = Response.ok(fileList.get(0));
				String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
						+ exportDocumentData.getReportTitle() + ".docx";
				responseBuilder.header("Content-Disposition", filename);
				return responseBuilder.build();
			} else {
				List<String> fileNameList = new ArrayList<String>();
				List<String> fileLocationToZip = new ArrayList<String>(0);
				String midPath = UUID.randomUUID().toString();
				for (byte[] word : fileList) {
					String filename = UUID.randomUUID() + "_" + exportDocumentData.getReportTitle() + ".docx";
					String fileLocation = attestationStatementOfStudentJourney + "/" + midPath + "/" + filename + ".docx";
					fileLocationToZip.add(fileLocation);

					FileUtils.writeByteArrayToFile(new File(fileLocation),word);
					fileNameList.add(filename);
				}
				return studentService.generateZipFormat(fileNameList, midPath, false, false);

			}
		}
		if (fileList.size() == 1) {
			Response.ResponseBuilder responseBuilder = null;
			responseBuilder = Response.ok(fileList.get(0));
			String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
					+ exportDocumentData.getReportTitle() + ".pdf";
			responseBuilder.header("Content-Disposition", filename);
			return responseBuilder.build();
		} else {
			List<String> fileNameList = new ArrayList<String>();
			List<String> fileLocationToZip = new ArrayList<String>(0);
			String midPath = UUID.randomUUID().toString();
			for (byte[] pdfFile : fileList) {
				String filename = UUID.randomUUID() + "_" + exportDocumentData.getReportTitle() + ".pdf";
				String fileLocation = attestationStatementOfStudentJourney + "/" + midPath + "/" + filename + ".pdf";
				fileLocationToZip.add(fileLocation);

				FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
				fileNameList.add(filename);
			}
			return studentService.generateZipFormat(fileNameList, midPath, false, true);

		}

	}

	@POST
	@Path("/sendMulitpleAttestationStatementOnStudentProfile")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String sendMulitpleAttestationStatementOnStudentProfile(
			WSDynamicDocumentRequestContent wsDynamicDocumentRequestContent)
			throws DynamicDocumentException, JsonParseException, JsonMappingException, IOException {
		String dynamicDocumentRequestContent = wsDynamicDocumentRequestContent.getDynamicDocumentRequestContent();

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(dynamicDocumentRequestContent,
				ExportDocumentData.class);

		String documentIds = studentService.sendMulitpleAttestationStatementOnStudentProfile(exportDocumentData);

		return documentIds;
	}

	@GET
	@Path("/downloadAttestationStatementFromStudentJourney")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadAttestationStatementFromStudentJourney(
			@ApiParam(value = "Document Id") @QueryParam("documentId") String documentId) {
		Response.ResponseBuilder responseBuilder = null;
		Document doc = documentService.findById(DAOUtil.decryptData(documentId));
		String path = doc.getPath();
		String fileName = doc.getName();

		try {
			byte[] file = fileHandler.read(baseDir + File.separatorChar + path);
			responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
			responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Documents Not Exits",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		return responseBuilder.build();
	}

	@GET
	@Path("/getBase64AttestationStatementfromStudentProfile")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String getBase64AttestationStatementfromStudentProfile(
			@QueryParam("documentId") String documentId) throws DynamicDocumentException {

		AttestationCertificateForStudentProfile attestationCertificateForStudentProfile  = studentService.downloadAttestationStatementfromStudentProfile(((DAOUtil.decryptData(documentId))));

		try {

			if (attestationCertificateForStudentProfile == null) {
				return null;

			}

		String path = attestationCertificateForStudentProfile.getPath();
			byte[] file = fileHandler.read(baseDir + File.separatorChar + path);
			return Base64.getEncoder().encodeToString(file);

		} catch (Exception e) {
			throw new AcademiaApplicationException("Documents Not Exits",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	@GET
	@Path("/findAdmissionCodeForSmartSearch")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSValueNameModel> findAdmissionCodeForSmartSearch(
			@ApiParam(value = "Student Name Or Code") @QueryParam("admissionCode") String admissionCode,
			@QueryParam("status") Boolean status, @QueryParam("admissionStatus") Boolean admissionStatus,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		admissionCode = StringUtility.removeWildcard(admissionCode);
		List<Admission> admissionList =admissionService.findAdmissionCodeForSmartSearch(admissionCode,status,admissionStatus,academyLocationId,page,limit);

		List<WSValueNameModel> wsNameValueList = new ArrayList<>();

		for (Admission admission : admissionList) {
			WSValueNameModel wsNameValue = new WSValueNameModel();
			wsNameValue.setId(admission.getStudent().getId());
			wsNameValue.setSecondId(admission.getId());
			wsNameValue.setValue(admission.getStudent().getPrintName());
			wsNameValue.setCode(admission.getCode());
			wsNameValueList.add(wsNameValue);

		};

		return wsNameValueList;

	}

	
	@GET
	@Path("/getStudentCodeFromSession")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String getStudentCodeFromSession(
			@QueryParam("studentCode") String studentCode) throws DynamicDocumentException {

	 CustomUserPasswordAuthenticationToken customAuth = (CustomUserPasswordAuthenticationToken) ((OAuth2Authentication) SecurityContextHolder.getContext().getAuthentication()).getUserAuthentication();
        Long userId = customAuth.getUserId();
        User user = userService.findById(userId);
        logger.info("Student Code :-" + user.getCode());
        String obfuscatedSessionCode = obfuscateText(user.getId() + "YWLobIZvESpsmY3kiRPuuTF=" + user.getCode()+ "YWLobIZvESpsmY3kiRPuuTF=" + user.getPassword());
        return obfuscatedSessionCode;

	}
	
	 // Scrambles each character through fixed arithmetic and bit steps and maps the result onto baseChars.
	 public static String obfuscateText(String inputText) {
	        
	        String baseChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/-_!@#$%^&*()[]{}|:;<>,.?~";
	        
	      
	        char[] baseCharsArray = baseChars.toCharArray();
	        
	      
	        List<Integer> textList = new ArrayList<>();
	        for (char c : inputText.toCharArray()) {
	            textList.add((int) c);
	        }
	        
	    
	        List<Integer> step1 = new ArrayList<>();
	        for (int num : textList) {
	            step1.add((num * 31 + 13) % 256);
	        }
	        
	      
	        List<Integer> step2 = new ArrayList<>();
	        for (int num : step1) {
	            step2.add(num << 5 ^ 0x3b);
	        }
	        
	        
	        List<Integer> step3 = new ArrayList<>();
	        for (int num : step2) {
	            step3.add(num >> 3 ^ 0x61);
	        }
	        
	      
	        StringBuilder encodedText = new StringBuilder();
	        for (int num : step3) {
	            int encodedIndex = num % baseChars.length();
	            encodedText.append(baseCharsArray[encodedIndex]);
	        }
	        
	        return encodedText.toString();
	    }

		

}
