package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.common.wsentity.WsApplicantDocumentStatus;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.ApplicantPersonDisabilityDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

	private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);

	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;

	@Autowired
	private ExternalUserDAO externalUserDAO;

	@Autowired
	protected AcademiaHelper academiaHelper;

	@Autowired
	private ExternalUserService externalUserService;

	@Autowired
	protected ApplicationProgramService applicationProgramService;

	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Value("${buzz.applynowDb.payment.report.api}")
	private String buzzPaymentRportAPI;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	protected DozerBeanMapper mapper;

	@Autowired
	private ApplicantPersonDisabilityDAO applicantPersonDisabilityDAO;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * @see ApplicationService#applyNowBuzzProcessPayment(WSApplicationPortalFeeDetails, String)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue applyNowBuzzProcessPayment(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails, String callFrom) {
		final WSSignupNewBuzzResponseModel applicantDetailsResponseWS = new WSSignupNewBuzzResponseModel();
		Application application = applicationDAO.findById(wsApplicationPortalFeeDetails.getApplicantId());
		String paymentStatus = "SUCCESSFUL";
		if (wsApplicationPortalFeeDetails.getWhetherPaymentSuccessfull() != null && wsApplicationPortalFeeDetails.getWhetherPaymentSuccessfull().equals(Boolean.TRUE)) {
			WSNameValue currency = saveApplicantPortalFeeDetails(application, wsApplicationPortalFeeDetails);
			application.setCurrentStatus(ApplicationStatus.SUBMITTED);

			disabilitiesAlertPurposeOwnerBuzz(application.getId());

			application.setWhetherDeleted(Boolean.FALSE);

			update(application);
			applicantDetailsResponseWS.setId(application.getId());
			applicantDetailsResponseWS.setCode(application.getCode());
			applicantDetailsResponseWS.setValue("SUCCESS");
			if (currency != null) {
				applicantDetailsResponseWS.setCurrencyId(currency.getId());
				applicantDetailsResponseWS.setCurrencyCode(currency.getValue());
			}
			createExternalUserAndNotifyBuzz(application, Boolean.TRUE, callFrom);
			createExternalUserAndNotifyVelocity(application, Boolean.TRUE, callFrom);

			List<ApplicationProgram> applicationProgramsForMessage = applicationProgramService.findByApplicationID(application.getId());

			for (ApplicationProgram singleAppProg : applicationProgramsForMessage) {
				applicationProgramService.applicationSubmitOrPaidForBuzz(singleAppProg.getId());
			}

		} else {
			applicantDetailsResponseWS.setValue("Payment Not Successfull");
			paymentStatus = "FAILED";
			// Reset the external user's password and send the pay-later notification
			if ("INTEGRATION".equals(callFrom)) {
				final String salt = academiaHelper.getRandomSalt();
				final String unEncryptedPassword = academiaHelper.getRandomSalt(6);
				final String password = academiaHelper.encryptPasswordUsingSalt(unEncryptedPassword, salt);
	
				ExternalUser externalUserToBeUpdated = null;
				Set<ExternalUserAssociation> externalUserAssociationSet = application.getExternalUserAssociation();
				if (externalUserAssociationSet != null && !externalUserAssociationSet.isEmpty()) {
					ExternalUserAssociation externalUserAssociation = externalUserAssociationSet.iterator().next();
	
					if (externalUserAssociation != null) {
						externalUserToBeUpdated = externalUserAssociation.getExternalUser();
					}
				}
	
				if (externalUserToBeUpdated != null) {
					externalUserToBeUpdated.setUnEncryptedPassword(unEncryptedPassword);
					externalUserToBeUpdated.setSalt(salt);
					externalUserToBeUpdated.setPassword(password);
	
					if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
						externalUserToBeUpdated.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
					} else {
						externalUserToBeUpdated.setPasswordBase64(null);
					}
	
					externalUserDAO.update(externalUserToBeUpdated);
	
					externalUserService.submitApplicationPayLaterBuzz(externalUserToBeUpdated, unEncryptedPassword);
				}
			}
		}

		// Report the payment outcome to the payment report API
		if (callFrom != null && "INTEGRATION".equals(callFrom)) {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String paymentDate = dateFormat.format(new Date());
			String applicantName = application.getPerson().getFirstName();
			if (application.getPerson().getLastName() != null && !"".equals(application.getPerson().getLastName())) {
				applicantName = applicantName + " " + application.getPerson().getLastName();
			}
			Map<String, String> jsonMap = new HashMap<>();
			jsonMap.put("code", application.getCode());
			jsonMap.put("txnId", wsApplicationPortalFeeDetails.getInstrumentNo());
			jsonMap.put("paymentDate", paymentDate);
			jsonMap.put("paymentStatus", paymentStatus);
			jsonMap.put("name", applicantName);
			jsonMap.put("email", application.getPerson().getEmailId());
			jsonMap.put("applicantId", application.getId() + "");
			jsonMap.put("amount", wsApplicationPortalFeeDetails.getInstrumentAmount() + "");
			buzzInsertPaymentReportAPI("123", jsonMap);
		}

		return applicantDetailsResponseWS;
	}

	// Notifies the application owner when the external user's disabilities contain a value other than none
	private void disabilitiesAlertPurposeOwnerBuzz(Long applicationId) {

		List<String> disabilityValueList = new ArrayList<>();
		disabilityValueList.add("None");
		disabilityValueList.add("none");
		disabilityValueList.add("NONE");

		Application application = findApplicationHavingDisabilityOtherThanNone(applicationId, disabilityValueList);
		if (application != null) {
			Object[] contextData = {applicationId};
			userTriggeredEventProcessorService.processEvent("DISABILITIES_ALERT_PURPOSE_OWNER", contextData);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Application findApplicationHavingDisabilityOtherThanNone(Long applicationId, List<String> disabilityValueList) {
		return applicationDAO.findApplicationHavingDisabilityOtherThanNone(applicationId, disabilityValueList);
	}

	public void buzzInsertPaymentReportAPI(String apiKey, Map<String, String> jsonMap) {
		try {
			URL url = new URL(buzzPaymentRportAPI);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setRequestProperty("api-Key", apiKey);
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			String jsonBody = "";
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setValue(jsonBody);
			String jsonStart = "{\n";
			String jsonEnd = "}";
			Long mapCounter = Long.valueOf(1);
			// the id of wsNameValue serves as the entry counter, the value as the JSON body being built
			wsNameValue.setId(mapCounter);
			jsonMap.forEach((key, value) -> {
				String jsonBodyTemp = wsNameValue.getValue();
				String trailingComma = "\",\n";
				if (wsNameValue.getId() == jsonMap.size()) {
					trailingComma = "\"\n";
				}
				String safeValue = value == null ? null
						: value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n");
				jsonBodyTemp += "\"" + key + "\": \"" + safeValue + trailingComma;
				wsNameValue.setValue(jsonBodyTemp);
				wsNameValue.setId(wsNameValue.getId() + 1);
			});

			String jsonInputString = jsonStart + wsNameValue.getValue() + jsonEnd;
			try (OutputStream os = conn.getOutputStream()) {
				byte[] input = jsonInputString.getBytes(StandardCharsets.UTF_8);
				os.write(input, 0, input.length);
			}

			BufferedReader reader = new BufferedReader(new InputStreamReader((conn.getInputStream())));
			StringBuffer response = new StringBuffer();
			String output;
			while ((output = reader.readLine()) != null) {
				response.append(output);
			}

		} catch (Exception e) {
			logger.error("This is an ERROR log from ApplicationServiceImpl - buzzInsertPaymentReportAPI()", e);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchSeatModel> findConfigureIntakeYear(Long academyLocationId, Long programGroupId) {
		return applicationDAO.findConfigureIntakeYear(academyLocationId, programGroupId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findPendingApplicationByCode(String code, String applicantEmailId) {
		return applicationDAO.findPendingApplicationByCode(code, applicantEmailId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findRecentPendingApplicationByNationalId(String applicationCode, String nationalId, String applicantEmailId, String mobileNumber) {
		return applicationDAO.findRecentPendingApplicationByNationalId(applicationCode, nationalId, applicantEmailId, mobileNumber);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeAllApplicationMultipleModeEnquiry(Long applicationId) {
		applicationDAO.deleteAllApplicationMultipleModeEnquiry(applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AcademyLocationModel> findApplicationDefaultUser(Long academyLocationId) {
		return applicationDAO.findApplicationDefaultUser(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantPersonDisability> findByApplicantPersonId(Long applicantPersonId) {
		return applicantPersonDisabilityDAO.findAllApplicantDisabilities(applicantPersonId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationEnquiryMultipleMode> findAllApplicationEnquiryMultipleMode(Long applicationId) {
		return applicationDAO.findAllApplicationEnquiryMultipleMode(applicationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue buzzApplicationDocumentsSave(List<WSProgramSelectionProcessDocument> programSelectionProcessDocuments, Long applicationId) {
		WSNameValue result = new WSNameValue();

		String moduleName = "applicant";
		String entityType = "applicant";
		Long entityId = applicationId;

		if (CollectionUtils.isNotEmpty(programSelectionProcessDocuments)) {
			for (WSProgramSelectionProcessDocument wsProgramSelectionProcessDocument : programSelectionProcessDocuments) {
				WSFileResponse response = new WSFileResponse();
				try {
					String completeImageData = wsProgramSelectionProcessDocument.getDocumentDataBaseSixtyFour();
					if (completeImageData != null && !completeImageData.trim().equals("")) {
						String imageDataBytes = completeImageData.substring(completeImageData.indexOf(',') + 1);
						InputStream inputStream = new ByteArrayInputStream(Base64.getMimeDecoder().decode(imageDataBytes));

						String fileName = wsProgramSelectionProcessDocument.getDocumentFileName();
						int lastIndex = fileName.lastIndexOf('.');
						if (lastIndex >= 0) {
							String fileNamePrefix = fileName.substring(0, lastIndex);
							String ext = fileName.substring(lastIndex + 1);
							fileName = fileNamePrefix + System.currentTimeMillis() + "." + ext;
						} else {
							fileName = (fileName + System.currentTimeMillis());
						}

						StringBuilder builder = new StringBuilder();
						if (moduleName != null) {
							builder.append(moduleName).append(File.separatorChar);
						}

						if (entityType != null && entityId != null) {
							builder.append(entityType).append(entityId).append(File.separatorChar);
						}

						String folder = tempDir + File.separatorChar + builder.toString();
						builder.append(fileName);
						String path = tempDir + File.separatorChar + builder.toString();
						if (!isInsideFolder(path, folder)) {
							throw new IllegalArgumentException("Invalid document file name: " + wsProgramSelectionProcessDocument.getDocumentFileName());
						}
						writeFileContent(path, inputStream);

						response.setPath(builder.toString());
						response.setSuccess(true);

						/*
						 * go about creating a document and updating the status programSelectionProcessDocument
						 */

						WSExtendedDocument wsExtendedDocument = new WSExtendedDocument();
						wsExtendedDocument.setName(wsProgramSelectionProcessDocument.getDocumentFileName());
						wsExtendedDocument.setPath(builder.toString());
						wsExtendedDocument.setStatus(DocumentStatus.SUBMITTED);
						wsExtendedDocument.setDocumentType(wsProgramSelectionProcessDocument.getDocumentType());
						WSNameValue createdBy = new WSNameValue();
						createdBy.setId(1l);
						wsExtendedDocument.setCreatedBy(createdBy);
						wsExtendedDocument.setSubmissionDate(new Date());
						wsExtendedDocument.setIsElectronic(Boolean.TRUE);
						wsExtendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
						wsExtendedDocument.setIsInspectionRequired(Boolean.FALSE);

						// END OF CREATING A WS EXTENDED DOCUMENT
						WSDocument wsDocument = wsExtendedDocument;
						Document document = null;

						if (wsDocument instanceof WSExtendedDocument) {
							document = mapper.map(wsDocument, ExtendedDocument.class);
						} else {
							document = mapper.map(wsDocument, Document.class);
						}

						document.setStatus(DocumentStatus.SUBMITTED);
						if (wsDocument.getSubmissionDate() == null)
							document.setSubmissionDate(new Date());

						// Set the file content
						if (null != document.getPath()) {
							byte[] content = fileHandler.read(tempDir + File.separatorChar + document.getPath());
							document.setContent(content);
						}

						Map<String, ApplicationRequiredDocuments> pendingDocumentMap = applicationRequiredDocumentsService.findPendingDocumentMap(applicationId,
								wsProgramSelectionProcessDocument.getDocumentType().getId(), wsProgramSelectionProcessDocument.getProgramSelectionProcessId());
						String key = applicationId + "_" + wsProgramSelectionProcessDocument.getDocumentType().getId() + "_"
								+ wsProgramSelectionProcessDocument.getProgramSelectionProcessId();
						ApplicationRequiredDocuments applicationRequiredDocuments = pendingDocumentMap.get(key);
						if (applicationRequiredDocuments != null) {
							Long applicationRequiredDocumentId = applicationRequiredDocuments.getId();
							Long documentId = documentService.create(document);

							WsApplicantDocumentStatus applicantDocumentStatus = new WsApplicantDocumentStatus();
							applicantDocumentStatus.setId(applicationRequiredDocumentId);
							applicantDocumentStatus.setDocumentId(documentId);
							applicantDocumentStatus.setApplicationId(applicationId);
							WSNameValue documentStatusCSM = new WSNameValue();
							documentStatusCSM.setId(2l);
							applicantDocumentStatus.setDocumentStatusCSM(documentStatusCSM);
							applicantDocumentStatus.setDocumentStatus(DocumentStatus.SUBMITTED);
							applicantDocumentStatus.setCurrentDocumentStatus(applicationRequiredDocuments.getStatus().getCodeName());
							applicantDocumentStatus.setDocumentTypeId(wsProgramSelectionProcessDocument.getDocumentType().getId());
							applicationRequiredDocumentsService.submitDocument(applicantDocumentStatus, null, null, null);
							result.setCode(applicationRequiredDocuments.getStatus().getCodeName());
							result.setId(applicationRequiredDocumentId);
							result.setValue(DocumentStatus.SUBMITTED.toString());
						}
					}
				} catch (Exception e) {
					logger.error("This is an ERROR log from ApplicationServiceImpl - buzzApplicationDocumentsSave()", e);
				}
			}
		}

		return result;
	}

	private static boolean isInsideFolder(String path, String folder) {
		Path base = Paths.get(folder).toAbsolutePath().normalize();
		Path target = Paths.get(path).toAbsolutePath().normalize();
		return target.startsWith(base) && !target.equals(base);
	}

}
