/*
 * REST endpoints for offline payment proofs: creating, editing, deleting and listing them,
 * reviewing their status, and removing their attached documents. Both create paths follow the same
 * steps. The posted web entity is mapped to the persistent entity with Dozer, and an academy
 * location is attached. Each instrument and document is linked back to the header, and stored
 * documents are loaded by id. Finally a "PRF" proof number is assigned and the row created while
 * holding the shared static lock. Edits and deletes are refused once a record is APPROVED or
 * REJECTED. Status changes apply only to PENDING records. The grid endpoints run each query twice,
 * once paged for the rows and once with null criteria to get the total count.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.OfflinePaymentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ApplicationSettingConfigurationModel;
import in.oblaro.academia.common.wsentity.WSApplicantPortalModuleSetup;
import in.oblaro.academia.common.wsentity.WSDocumentOfflinePayment;
import in.oblaro.academia.common.wsentity.WSOfflinePaymentHeader;
import in.oblaro.academia.common.wsentity.WSOfflinePaymentStudentModel;
import in.oblaro.academia.common.wsentity.WSPortalLinkSaved;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.OfflinePaymentDocument;
import in.oblaro.academia.server.entity.OfflinePaymentHeader;
import in.oblaro.academia.server.entity.OfflinePaymentInstrument;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationSettingConfigurationService;
import in.oblaro.academia.server.service.OfflinePaymentDocumentService;
import in.oblaro.academia.server.service.OfflinePaymentHeaderService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.util.StringUtility;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.math.NumberUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed JAX-RS resource. It calls two other resources, ApplicantPortalModuleSetupResource
 * and PortalLinkSavedResource, directly as beans instead of over HTTP.
 */
@Component
@Path("/offlinePaymentHeader")
@Api
public class OfflinePaymentHeaderResource {

	@Autowired
	private OfflinePaymentHeaderService offlinePaymentHeaderService;
	@Autowired
	private OfflinePaymentDocumentService offlinePaymentDocumentService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private DocumentService documentService;
	@Autowired
	private ReceiptHeaderService receiptHeaderService;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private ApplicationProgramService applicationProgramService;
	@Autowired
	private ApplicantPortalModuleSetupResource applicantPortalModuleSetupResource;
	@Autowired
	private PortalLinkSavedResource portalLinkSavedResource;
	
	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;
	
	@Autowired
	private ApplicationSettingConfigurationService applicationSettingConfigurationService;

	/**
	 * Shared by save and saveApplicantForNewPortal so that reading the current number and creating
	 * the row happen as one step. Because it is a static monitor, it orders only threads within
	 * this process.
	 */
	private static final Object PROOF_NUMBER_LOCK = new Object();

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Long save(WSOfflinePaymentHeader wsOfflinePaymentHeader) {
		OfflinePaymentHeader offlinePaymentHeader = mapper.map(wsOfflinePaymentHeader, OfflinePaymentHeader.class);
		// The academy location comes from the request when present, otherwise from the logged-in
		// user. It is then loaded by id so the header refers to a stored location.
		Long academyLocationId = 0L;
		AcademyLocation academyLocation = null;
		if (wsOfflinePaymentHeader.getAcademyLocation() != null) {
			academyLocationId = wsOfflinePaymentHeader.getAcademyLocation().getId();
		} else {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		academyLocation = academyLocationService.findById(academyLocationId);
		offlinePaymentHeader.setAcademyLocation(academyLocation);
		Set<OfflinePaymentInstrument> offlinePaymentInstruments = offlinePaymentHeader.getOfflinePaymentInstrument();
		// Each child needs its header reference set before create, so the instruments and
		// documents point to the new header.
		for (OfflinePaymentInstrument offlinePaymentInstrument : offlinePaymentInstruments) {
			offlinePaymentInstrument.setOfflinePaymentHeader(offlinePaymentHeader);
		}
		Set<OfflinePaymentDocument> offlinePaymentDocuments = offlinePaymentHeader.getOfflinePaymentDocuments();
		for (OfflinePaymentDocument offlinePaymentDocument : offlinePaymentDocuments) {
			offlinePaymentDocument.setHeader(offlinePaymentHeader);
			// The mapped document is swapped for the one loaded by its id from DocumentService.
			Document document = documentService.findById(offlinePaymentDocument.getDocument().getId());
			offlinePaymentDocument.setDocument(document);
		}
		Long offlinePaymentHeaderId;
		// Reading the number and creating the row must not interleave, or two concurrent saves
		// could get the same proof number. For example, if findMaxOfflinePaymentId returns 41 the
		// proof becomes "PRF42"; if it returns null the first proof is "PRF1".
		synchronized (PROOF_NUMBER_LOCK) {
			Long uniqueOfflinePaymentNumber = offlinePaymentHeaderService.findMaxOfflinePaymentId();
			if(uniqueOfflinePaymentNumber == null) {
				uniqueOfflinePaymentNumber = 0L;
			}
			uniqueOfflinePaymentNumber++;
			offlinePaymentHeader.setProofno("PRF"+uniqueOfflinePaymentNumber);
			// The receipt number stays empty until changeStatusOfflinePayment approves the payment
			// and copies a receipt number in.
			offlinePaymentHeader.setReceiptNo("");
			offlinePaymentHeaderId = offlinePaymentHeaderService.create(offlinePaymentHeader);
		}
		return offlinePaymentHeaderId;
	}

	@GET
	@Path("/gridDataForOfflinePaymentStudent")
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<WSOfflinePaymentStudentModel> findByCriteriaOfflinePaymentForStudent(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("status") String status, @QueryParam("receiptNo") String receiptNo,
			@QueryParam("fromDate") String fromDate, @QueryParam("tillDate") String tillDate,
			@QueryParam("studentId") Long studentId, @QueryParam("applicationId") Long applicationId) {
		// Converts sort, page and limit into paging criteria for the first query only.
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSOfflinePaymentStudentModel> wsofflinePaymentHeadersGrids = offlinePaymentHeaderService.findByCriteriaOfflinePaymentDetailsForStudent(dataListCriteria, status,
				receiptNo, fromDate, tillDate, studentId, applicationId);
		// The same filters with null criteria give the full match list, whose size is the grid
		// total. For example, with limit 10 and 23 matches, the rows hold at most 10 entries and
		// totalCount is 23.
		List<WSOfflinePaymentStudentModel> list = offlinePaymentHeaderService.findByCriteriaOfflinePaymentDetailsForStudent(null, status, receiptNo, fromDate, tillDate, studentId, applicationId);
		Long totalCount = (long) list.size();
		return new GridData<>(page, totalCount, wsofflinePaymentHeadersGrids,
				limit);
	}

	@GET
	@Path("/findDocumentsById")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSDocumentOfflinePayment> findAllDocumentsByOfflinePaymentId(
			@QueryParam("offlinePaymentId") Long offlinePaymentId) {
		List<OfflinePaymentDocument> offlinePaymentDocuments = offlinePaymentDocumentService.findDocumentsByOfflinePaymentId(offlinePaymentId);
		List<WSDocumentOfflinePayment> documents = new ArrayList<>();
		for (OfflinePaymentDocument offlinePaymentdocument : offlinePaymentDocuments) {
			Document document = offlinePaymentdocument.getDocument();
			WSDocumentOfflinePayment wsDocument = new WSDocumentOfflinePayment();
			// Id carries the encrypted document id for the client, while docId keeps the raw id
			// and offlinePaymentDocumentId the link row's id. deleteOfflinePaymentDocument takes
			// link-row and document ids as its two id lists.
			wsDocument.setId(DAOUtil.encryptData(document.getId()));
			wsDocument.setDocId(document.getId());
			wsDocument.setName(document.getName());
			wsDocument.setPath(document.getPath());
			wsDocument.setSubmissionDate(document.getSubmissionDate());
			wsDocument.setOfflinePaymentDocumentId(offlinePaymentdocument.getId());
			documents.add(wsDocument);
		}
		return documents;
	}

	@GET
	@Path("/findOfflinePaymentDetailsById")
	@Produces(MediaType.APPLICATION_JSON)
	public WSOfflinePaymentHeader findOfflinePaymentDetailsById(
			@QueryParam("offlinePaymentId") Long offlinePaymentId) {
		return offlinePaymentHeaderService.findOfflinePaymentDetailsById(offlinePaymentId);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Boolean update(WSOfflinePaymentHeader wsOfflinePaymentHeader) {
		OfflinePaymentHeader offlinePaymentHeader = mapper.map(wsOfflinePaymentHeader, OfflinePaymentHeader.class);
		OfflinePaymentHeader oldData = offlinePaymentHeaderService.findById(offlinePaymentHeader.getId());
		// Records already approved or rejected are final, so the method returns false without
		// changing anything.
		if(oldData.getStatus().equals(OfflinePaymentStatus.APPROVED) || oldData.getStatus().equals(OfflinePaymentStatus.REJECTED)) {
			return false;
		}else {
			// When the logged-in user has a location, a fresh AcademyLocation carrying just that
			// id is attached. Only when it is null is the location loaded from the request's
			// academy location.
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = new AcademyLocation();
			if(academyLocationId == null) {
				academyLocation = academyLocationService.findById(wsOfflinePaymentHeader.getAcademyLocation().getId());
				academyLocationId = academyLocation.getId();
			}
			academyLocation.setId(academyLocationId);
			offlinePaymentHeader.setAcademyLocation(academyLocation);
			// Any edit sends the record back to PENDING, so it goes through
			// changeStatusOfflinePayment review again. The creation timestamp is kept from the
			// stored row.
			offlinePaymentHeader.setStatus(OfflinePaymentStatus.PENDING);
			offlinePaymentHeader.setCreatedOn(oldData.getCreatedOn());
			Set<OfflinePaymentInstrument> offlinePaymentInstruments = offlinePaymentHeader.getOfflinePaymentInstrument();
			for (OfflinePaymentInstrument offlinePaymentInstrument : offlinePaymentInstruments) {
				offlinePaymentInstrument.setOfflinePaymentHeader(offlinePaymentHeader);
			}
			Set<OfflinePaymentDocument> offlinePaymentDocuments = offlinePaymentHeader.getOfflinePaymentDocuments();
			for (OfflinePaymentDocument offlinePaymentDocument : offlinePaymentDocuments) {
				offlinePaymentDocument.setHeader(offlinePaymentHeader);
				Document document = documentService.findById(offlinePaymentDocument.getDocument().getId());
				offlinePaymentDocument.setDocument(document);
			}
			// Clears the receipt number, in line with the reset to PENDING.
			offlinePaymentHeader.setReceiptNo("");
			// The stored document links for this header are deleted before the update. The
			// document set in the request then becomes the complete new set instead of being added
			// to the old one.
			List<OfflinePaymentDocument> allOfflinePD = offlinePaymentDocumentService.findDocumentsByOfflinePaymentId(oldData.getId());
			for (OfflinePaymentDocument doc : allOfflinePD) {
				offlinePaymentDocumentService.delete(doc);
				
			}
			offlinePaymentHeaderService.update(offlinePaymentHeader);
			return true;
		}
		
	}

	@GET
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Long delete(@QueryParam("id") Long id) {
		OfflinePaymentHeader oldData = offlinePaymentHeaderService.findById(id);
		// A return of 0 means the delete was refused because the record is approved or rejected;
		// otherwise the deleted id is returned.
		if(oldData.getStatus().equals(OfflinePaymentStatus.APPROVED) || oldData.getStatus().equals(OfflinePaymentStatus.REJECTED)) {
			return 0L;
		}else {
			offlinePaymentHeaderService.delete(id);
			return id;
		}
	}

	/**
	 * Same two-query grid pattern as the student grid, with extra location and user-type filters.
	 * The applicantId query parameter is bound to applicationId.
	 */
	@GET
	@Path("/gridDataForOfflinePaymentCoreERP")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSOfflinePaymentHeader> findByCriteriaOfflinePaymentDetailsForCoreERP(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("status") String status, @QueryParam("receiptNo") String receiptNo,
			@QueryParam("fromDate") String fromDate, @QueryParam("tillDate") String tillDate,
			@QueryParam("studentId") Long studentId, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("applicantId") Long applicationId, @QueryParam("userType") String userType) {
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSOfflinePaymentHeader> wsofflinePaymentHeadersGrids = offlinePaymentHeaderService.findByCriteriaOfflinePaymentDetailsForCoreERP(dataListCriteria,
				status, receiptNo, fromDate, tillDate, studentId, academyLocationId, userType , applicationId);
				
		List<WSOfflinePaymentHeader> list = offlinePaymentHeaderService.findByCriteriaOfflinePaymentDetailsForCoreERP(null,
				status, receiptNo, fromDate, tillDate, studentId, academyLocationId, userType,applicationId);
		Long totalCount = (long) list.size();
		return new GridData<>(page, totalCount, wsofflinePaymentHeadersGrids,
				limit);
	}

	@GET
	@Path("/changeStatusOfflinePayment")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean changeStatusOfflinePayment(@QueryParam("id") Long offlinePaymentId,
			@QueryParam("status") String status, @QueryParam("receiptId") Long receiptId) {
		// A missing id, an unknown record or a record not in PENDING gives false with nothing
		// saved.
		if (offlinePaymentId == null) {
			return false;
		}
		OfflinePaymentHeader offlinePaymentHeader = offlinePaymentHeaderService.findById(offlinePaymentId);
		if (offlinePaymentHeader == null || offlinePaymentHeader.getStatus() != OfflinePaymentStatus.PENDING) {
			return false;
		}
		// The status parameter is matched against enum code names, so only the APPROVED and
		// REJECTED codes do anything. Any other string reaches the final false.
		if (OfflinePaymentStatus.APPROVED.toCodeName().equals(status)) {
			ReceiptHeader receipt = receiptHeaderService.findById(receiptId);
			// When the receipt id does not resolve, the approval still goes through and the
			// receipt number is left as it was.
			if (receipt != null) {
				offlinePaymentHeader.setReceiptNo(receipt.getReceiptNo());
			}
			offlinePaymentHeader.setStatus(OfflinePaymentStatus.fromCodeName(status));
			offlinePaymentHeaderService.update(offlinePaymentHeader);
			return true;
		} else if (OfflinePaymentStatus.REJECTED.toCodeName().equals(status)) {
			offlinePaymentHeader.setStatus(OfflinePaymentStatus.fromCodeName(status));
			// For a rejected payment tied to an application, the declaration-and-payments portal
			// step saved for that application is cleared through PortalLinkSavedResource.
			if (offlinePaymentHeader.getApplication() != null) {
				Long applicationId = offlinePaymentHeader.getApplication().getId();
				List<NameValueModel> nameValueModels = applicationProgramService
						.findAllProgramBatchSeatConfigIdsByApplicationId(applicationId);
				// With no program batch seat configuration, the method returns false before the
				// update. The rejected status set just above is then never stored, and the record
				// stays PENDING.
				if (nameValueModels == null || nameValueModels.isEmpty()) {
					return false;
				}
				// Only the first configuration id returned is used to look up the visible portal
				// modules.
				Long pbstId = nameValueModels.get(0).getId();
				List<WSApplicantPortalModuleSetup> setupList = applicantPortalModuleSetupResource
						.findAllApplicantPortalModuleVisible(pbstId);
				if (setupList != null) {
					for (WSApplicantPortalModuleSetup setup : setupList) {
						// Only the first module with this code is handled. Its setup and module
						// ids, with the application id, identify the saved portal link to remove.
						if ("STEP10_DECLARATION_N_PAYMENTS".equals(setup.getModuleCode())) {
							WSPortalLinkSaved wsPortalLinkSaved = new WSPortalLinkSaved();
							wsPortalLinkSaved.setApplicantPortalSetupId(setup.getApplicantPortalSetupId());
							wsPortalLinkSaved.setApplicantPortalModuleId(setup.getApplicantPortalModuleId());
							wsPortalLinkSaved.setApplicationId(applicationId);
							portalLinkSavedResource.receiptRejecetDelete(wsPortalLinkSaved);
							break;
						}
					}
				}
			}
			offlinePaymentHeaderService.update(offlinePaymentHeader);
			return true;
		}
		return false;
	}

	@GET
	@Path("/findReceiptNos")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public List<String> findReceiptNumbers(@QueryParam("userId") Long userId, @QueryParam("query") String query,
			@QueryParam("userType") String userType) {
		// Wildcard characters are stripped from the search text before the receipt-number lookup.
		query = StringUtility.removeWildcard(query);
		return offlinePaymentHeaderService.findReceiptNOs(userType, query, userId);
	}

	@GET
	@Path("/deleteOfflinePaymentDocument")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public String deleteOfflinePaymentDocument(@QueryParam("id") String id,
			@QueryParam("offlinePaymentDocumentId") String offlinePaymentDocumentId,@QueryParam("offlinePaymentHeaderId") Long offlinePaymentHeaderId) {
		// The two comma-separated lists are paired by position: entry i of id is a document id and
		// entry i of offlinePaymentDocumentId is its link-row id. The second list needs at least
		// as many entries as the first. For example, "5,7" with "11,12" deletes link 11 with
		// document 5, then link 12 with document 7.
		String[] noOfDocumentstbdeleted = id.split(",");
		String[] noOfOfflinePaymDoctbDel = offlinePaymentDocumentId.split(",");
		for (int i = 0; i < noOfDocumentstbdeleted.length; i++) {
			// Entries that are not all digits are skipped, so blank or encrypted values delete
			// nothing.
			if (NumberUtils.isDigits(noOfOfflinePaymDoctbDel[i])) {
				offlinePaymentDocumentService.delete(Long.valueOf(Long.parseLong(noOfOfflinePaymDoctbDel[i])));
			}
			try {
				if (NumberUtils.isDigits(noOfDocumentstbdeleted[i])) {
					documentService.delete(Long.valueOf(Long.parseLong(noOfDocumentstbdeleted[i])));
				}
			}catch (NumberFormatException e) {
			}
			// The header is reloaded and its document count lowered by one on every pass, whether
			// or not anything was deleted. Two entries lower the count by two.
			OfflinePaymentHeader oldData = offlinePaymentHeaderService.findById(offlinePaymentHeaderId);
			oldData.setNoOfDocuments(oldData.getNoOfDocuments()-1L);
			offlinePaymentHeaderService.update(oldData);
		}
		
		// Echoes the link-id list back unchanged as the response.
		return offlinePaymentDocumentId;
	}
	
	@POST
	@Path("/saveApplicantForNewPortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Map<String, String> saveApplicantForNewPortal(WSOfflinePaymentHeader wsOfflinePaymentHeader) {
		OfflinePaymentHeader offlinePaymentHeader = mapper.map(wsOfflinePaymentHeader, OfflinePaymentHeader.class);
		Long academyLocationId = 0L;
		AcademyLocation academyLocation = null;
		
		Date submissionEndDate = new Date();
		Map<String, String> mapOfProgramDetails = new HashMap<String, String>();
		//Get all selected preferences
		List<ApplicationProgram> applicationPrograms = null;
		if(wsOfflinePaymentHeader.getApplicationId() != null) {
			applicationPrograms = applicationProgramService.findByApplicationID(wsOfflinePaymentHeader.getApplicationId());
			if(applicationPrograms!=null && !applicationPrograms.isEmpty() ) { 
				ApplicationProgram applicationProgram = applicationPrograms.get(0);
				// The seat configuration ids of every selected preference are collected so that
				// all of their deadlines are checked, not just the first.
				List<Long> programBatchSeatIds = applicationPrograms.stream().map(ap -> ap.getProgramBatchSeatConfiguration().getId()).collect(Collectors.toList());
				List<Long> programSelectionProcessIds = programSelectionProcessService.findByProgramBatchSeatConfiguration(programBatchSeatIds);
				List<ApplicationSettingConfigurationModel> applicationSettingConfigurationLst= applicationSettingConfigurationService.getAllConfiguredRecordsByProgramSelection(programSelectionProcessIds);
				try {
					/*Validate Date for Program*/
					StringBuffer stringBuffer=new StringBuffer();
					// Today's date is formatted and parsed again through DateUtil, and each
					// configured submission end date is compared with that value.
					String actualDate = DateUtil.formatDate(new Date());
					Date parseDate = DateUtil.parseDate(actualDate);
					for (ApplicationSettingConfigurationModel model : applicationSettingConfigurationLst) {
						// Each configuration whose submission end date is before that value adds
						// "program , batch , seat type , end date" followed by the "__$$__"
						// separator. Two expired preferences give two such segments.
						if(model.getFormSubmissionEndDate().before(parseDate)) {
							String alertMsg = model.getProgramName()+" , "+
												model.getBatchName()+" , "
												+model.getSeatType()+" , "+model.getFormSubmissionEndDate()+"__$$__";
							stringBuffer.append(alertMsg);
						}
					}
					
					// If any preference has expired, the method stops here and nothing is saved.
					if(stringBuffer.length() > 0) {
						mapOfProgramDetails.put("PROGRAM", stringBuffer.toString());
						return mapOfProgramDetails;
					}
					
					// The first preference's own setting is then checked again by a separate
					// lookup through its seat configuration.
					ProgramSelectionProcess programSelectionProcess = programSelectionProcessService.findByProgramBatchSeatConfiguration(applicationProgram.getProgramBatchSeatConfiguration().getId());
					
					ApplicationSettingConfiguration applicationSettingConfiguration = applicationSettingConfigurationService.findByProgramSelectionProcessId(programSelectionProcess.getId());
					submissionEndDate = applicationSettingConfiguration.getFormSubmissionEndDate();
					LocalDate currentDate = LocalDate.now();
					
					// Both dates are formatted and parsed as yyyy-MM-dd, which drops the time of
					// day so only calendar days are compared.
					SimpleDateFormat sdfo = new SimpleDateFormat("yyyy-MM-dd");
					Date d1 = sdfo.parse(sdfo.format(submissionEndDate));
					Date d2 = sdfo.parse(sdfo.format(java.sql.Date.valueOf(currentDate)));
					
					// The comparison allows equality, so an end date falling on today is still
					// accepted; only an earlier day fails.
					if(d1.compareTo(d2) >= 0){
							if (wsOfflinePaymentHeader.getAcademyLocation() != null) {
								academyLocationId = wsOfflinePaymentHeader.getAcademyLocation().getId();
							} else {
								academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
							}
							academyLocation = academyLocationService.findById(academyLocationId);
							offlinePaymentHeader.setAcademyLocation(academyLocation);
							Set<OfflinePaymentInstrument> offlinePaymentInstruments = offlinePaymentHeader.getOfflinePaymentInstrument();
							for (OfflinePaymentInstrument offlinePaymentInstrument : offlinePaymentInstruments) {
								offlinePaymentInstrument.setOfflinePaymentHeader(offlinePaymentHeader);
							}
							Set<OfflinePaymentDocument> offlinePaymentDocuments = offlinePaymentHeader.getOfflinePaymentDocuments();
							for (OfflinePaymentDocument offlinePaymentDocument : offlinePaymentDocuments) {
								offlinePaymentDocument.setHeader(offlinePaymentHeader);
								Document document = documentService.findById(offlinePaymentDocument.getDocument().getId());
								offlinePaymentDocument.setDocument(document);
							}
							// Uses the same lock and numbering as save, so proof numbers from both
							// endpoints come from one sequence.
							synchronized (PROOF_NUMBER_LOCK) {
								Long uniqueOfflinePaymentNumber = offlinePaymentHeaderService.findMaxOfflinePaymentId();
								if(uniqueOfflinePaymentNumber == null) {
									uniqueOfflinePaymentNumber = 0L;
								}
								uniqueOfflinePaymentNumber++;
								offlinePaymentHeader.setProofno("PRF"+uniqueOfflinePaymentNumber);
								offlinePaymentHeader.setReceiptNo("");
								offlinePaymentHeaderService.create(offlinePaymentHeader);
							}
							mapOfProgramDetails.put("SUCCESS", "Success");
						}else {
							mapOfProgramDetails.put("FAIL", "Fail");
						}	
				}catch (Exception e) {
					e.printStackTrace();
					mapOfProgramDetails.put("FAIL", "Exception occurred");
				}
			}else {
				// Reached when the application has no program preferences. A missing application
				// id on the request gives the same message.
				mapOfProgramDetails.put("FAIL", "No Application Programs found");
			}
		}else {
			mapOfProgramDetails.put("FAIL", "No Application Programs found");
		}
		
		
		return mapOfProgramDetails;
	}
	
}
