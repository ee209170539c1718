package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ApplicationProgramAdmissionDetailsDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDetailDAO;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.StudentContractAcceptanceDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ExtracurricularActivity;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.CommunityOptInModel;
import in.oblaro.academia.server.model.CompetitiveExamModel;
import in.oblaro.academia.server.model.DisciplinaryActionModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.FeePayerDetailsModel;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.MedicalDetailsModel;
import in.oblaro.academia.server.model.OfferLetterDetailModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.PatentDetailsModel;
import in.oblaro.academia.server.model.PersonTrainingDetailsModel;
import in.oblaro.academia.server.model.PhysicalCharacteristicsDetailsModel;
import in.oblaro.academia.server.model.PositiveIncidentModel;
import in.oblaro.academia.server.model.RegistrationDetailModel;
import in.oblaro.academia.server.model.ResearchDetailsModel;
import in.oblaro.academia.server.model.SchlorshipDetailsModel;
import in.oblaro.academia.server.model.SeminarDetailsModel;
import in.oblaro.academia.server.model.ServiceOptInOptOutModel;
import in.oblaro.academia.server.model.SiblingDetailModel;
import in.oblaro.academia.server.model.StudentFeeRefundDetailsModel;
import in.oblaro.academia.server.model.VacinationDetailsModel;
import in.oblaro.academia.server.model.WorkExperienceModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	private Logger logger = LogManager.getLogger(getClass());
	
	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;
	
	@Autowired
	private PersonDAO personDAO;
	
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private AdmissionDAO admissionDAO;
	
	@Value("${document.constant.bulkProfilePrint.student}")
	private String profilePrintLocation;
	
	@Autowired
	private ParentPaymentTermsDAO parentPaymentTermsDAO;
	
	@Autowired
	private ApplicationProgramDetailDAO applicationProgramDetailDAO;
	
	@Autowired
	private ApplicationProgramAdmissionDetailsDAO applicationProgramAdmissionDetailsDAO;
	
	@Autowired
	private StudentContractAcceptanceDAO studentContractAcceptanceDAO;
	
	/**
	 * Builds one PDF profile per row of map and returns them zipped with an error log when any
	 * student fails. The studentIds, admissionIds and programBatchStudentIds lists drive the bulk
	 * lookups, while map drives the loop, so every id in map needs matching entries in those
	 * lists.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Response bulkStudentProfilePrintingOptimized(List<Map> map, List<Long> studentIds, List<Long> admissionIds , List<Long> programBatchStudentIds , Boolean isInctiveCheck ) throws IOException {
		// Each call writes into its own UUID-named folder under profilePrintLocation, so
		// concurrent print runs never share files.
		String randomUUID = UUID.randomUUID().toString();	
		String errorFileLocation  = profilePrintLocation + "/"+ randomUUID ;
		logger.info("starting point "+ new Date());
		List<String> fileLocationToZip=new ArrayList<>(0);
		List<String> fileNames=new ArrayList<>(0);
		File errorFileLocationDir = new File(errorFileLocation);
		errorFileLocationDir.mkdirs();
		File errorFile=new File(errorFileLocationDir,"ErrorLog.txt");
		Boolean isErrorFileCreated=Boolean.FALSE;
		// The writer is opened in append mode and creates ErrorLog.txt even when nothing fails. It
		// is closed when this block ends, which happens before fileOperations zips the folder, so
		// the log content is complete when zipped.
		try (FileWriter writeOnErrorFile = new FileWriter(errorFile, true)) 
		{
		long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			ExportDocumentData exportDocumentData = createExportDataObject( academyLocationId);
			ReportTemplate template = this.reportTemplateService.generatePdfReportforMultipleDocuments(exportDocumentData, ContextListener.RESOURCE_PATH );
			Map<String,Object> reportParams = exportDocumentData.getReportParams();
			Map<Long, ApplicantDataModel> infoMap;
			// Template names are matched case-insensitively as exact strings. Only these four pass
			// their template code to the info query; any other template passes null.
			if (template.getTemplateName().equalsIgnoreCase("Student Profile Print Velocity") || 
			    template.getTemplateName().equalsIgnoreCase("Student Profile Print Buzz") ||
			    template.getTemplateName().equalsIgnoreCase("Student Print Profile UWC") ||
			    template.getTemplateName().equalsIgnoreCase("Student Profile Print")) {
			    infoMap = studentDAO.studentInfoDetailByStudentIds(studentIds, template.getTemplateCode(),isInctiveCheck);
			} else {
			    infoMap = studentDAO.studentInfoDetailByStudentIds(studentIds, null,isInctiveCheck);
			}

			// Every section is loaded once for the whole id list and later picked per student from
			// the returned maps. This keeps the query count independent of how many students are
			// printed.
			Map<Long, String> photoUrlMap = personDAO.findPhotoUrl(studentIds);
			MultiMap identityMap=identityDetails(reportParams, studentIds);
			Map<Long, ApplicantAddressModel> addressMap=addressDetails(reportParams, studentIds);
			MultiMap parentMap=parentDetailsAddress(reportParams, studentIds);
			MultiMap siblingMap=siblingDetails(reportParams, studentIds);
			MultiMap programDetailMap=programDetails(studentIds, admissionIds);
			MultiMap educationDetailMap=educationDetails(reportParams, studentIds);
			MultiMap compMap=compDetails(reportParams, studentIds);
			workDetails(reportParams, studentIds);
			MultiMap researchMap=researchDetails(reportParams, studentIds);
			MultiMap mediMap=mediDetails(reportParams, studentIds);
			MultiMap vaccineMap=vaccineDetails(reportParams, studentIds);
			MultiMap physicalMap=physicalDetails(reportParams, studentIds);
			MultiMap scholarMap=scholarDetails(reportParams, studentIds);
			MultiMap receiptMap=receiptDetails(reportParams, studentIds);
			MultiMap trainingMap=trainingDetails(reportParams, studentIds);
			MultiMap patentMap=patentDetails(reportParams, studentIds);
			MultiMap seminarMap=seminarDetails(reportParams, studentIds);
			MultiMap extraMap=extraCurricularDetails(reportParams, studentIds);
			MultiMap hostelMap=hostelDetails(reportParams, studentIds);
			MultiMap refundMap=refundDetails(reportParams, studentIds);
		    MultiMap disciplinaryMap=disciplinaryDetails(reportParams, studentIds);
			MultiMap positiveMap=positiveDetails(reportParams, studentIds);
			MultiMap serviceMap=serviceDetails(reportParams, studentIds);
			MultiMap documentMap=documentDetails(reportParams, studentIds);
			MultiMap communityMap=communityDetails(reportParams, studentIds);
			Boolean isBuzzTemplate=Boolean.FALSE;
			Boolean isVelocityTemplate=Boolean.FALSE;
			if (template.getTemplateName().equalsIgnoreCase("Student Profile Print Buzz")) {
			    isBuzzTemplate=Boolean.TRUE;
			}
			if (template.getTemplateName().equalsIgnoreCase("Student Profile Print Velocity")) {
				isVelocityTemplate=Boolean.TRUE;
			}
			MultiMap feePayerMap=feePayersDetails(reportParams, studentIds, isBuzzTemplate);
			Map<Long, List<Long>> studentAndAdmissionIdMap = admissionDAO.findAllAdmissionIdsByStudentIds(studentIds);
			List<Long> activeInactiveAllAdmissionIds= new ArrayList<>();
			for(Map.Entry<Long, List<Long>> entry : studentAndAdmissionIdMap.entrySet()) {
				activeInactiveAllAdmissionIds.addAll(entry.getValue());
			}
			Map<Long, OfferLetterDetailModel> offerLetterMap = applicationProgramDetailDAO.findRecentByAdmissionIds(activeInactiveAllAdmissionIds, isBuzzTemplate);
			Map<Long, String> offerTypeMap = applicationProgramAdmissionDetailsDAO.findLatestByAdmissionIds(activeInactiveAllAdmissionIds);
			Map<Long, RegistrationDetailModel> registrationDetailMap = studentContractAcceptanceDAO.findStudentContractDetailsByProgramBatchStudentIds(programBatchStudentIds);
			// Each row must carry studentId, admissionId, programBatchStudentId and personId as
			// Long values and firstName and studentCode as Strings, otherwise the casts fail.
			for (Map student: map) {
				Long studentId = (Long) student.get("studentId");
				Long admissionId = (Long) student.get("admissionId");
				Long programBatchStudentId = (Long) student.get("programBatchStudentId");
				Long personId = (Long) student.get("personId");
				String firstname = (String) student.get("firstName");
				exportDocumentData.setReportTitle((String) student.get("studentCode"));
				byte[] pdf = null;
				// reportParams is a single map reused for every student. These keys are
				// overwritten on each pass, so any key not rewritten per student keeps the
				// previous student's value.
				reportParams.put("studentId", studentId);
				reportParams.put("studentPersonId", personId);
				reportParams.put("admissionId", admissionId);
				reportParams.put("code", "StudentSummaryReport");
				reportParams.put("firstName", firstname);
				
				String photoUrl = photoUrlMap.get(studentId);
				setPhotoUrl(reportParams,photoUrl);
					
				ApplicantDataModel applicantDataModel = infoMap.get(studentId);
				// Parent name, codes and registration times from the payment-terms record replace
				// the values in the bulk info only when they are non-null.
				ApplicantDataModel applicantDataModel1 = parentPaymentTermsDAO.registrationDetailParent(studentId);
				if (applicantDataModel1 != null && applicantDataModel1.getParentName() != null) {
					applicantDataModel.setParentName(applicantDataModel1.getParentName());
				}
				if (applicantDataModel1 != null && applicantDataModel1.getRegDateTime() != null) {
					applicantDataModel.setRegDateTime(applicantDataModel1.getRegDateTime());
				}
				if (applicantDataModel1 != null && applicantDataModel1.getParentCode() != null) {
					applicantDataModel.setParentCode(applicantDataModel1.getParentCode());
				}

				if(applicantDataModel1!=null&&applicantDataModel1.getReRegistrationDateAndTime()!=null) {
				    applicantDataModel.setReRegistrationDateAndTime(applicantDataModel1.getReRegistrationDateAndTime());
				}
				
				List<ParentDetailModel> parents = (List<ParentDetailModel>) parentMap.get(studentId);
				ParentDetailModel parent1 = null;
				ParentDetailModel parent2 = null;
				ParentDetailModel guardian1 = null;
				Boolean isCurrentFatAdd = Boolean.FALSE;
				Boolean isCorrespondFatAdd = Boolean.FALSE;
				Boolean isPermanentFatAdd = Boolean.FALSE;
				Boolean isCurrentMotAdd = Boolean.FALSE;
				Boolean isCorrespondMotAdd = Boolean.FALSE;
				Boolean isPermanentMotAdd = Boolean.FALSE;
				Boolean isCurrentGrdnAdd = Boolean.FALSE;
				Boolean isCorrespondGrdnAdd = Boolean.FALSE;
				Boolean isPermanentGrdnAdd = Boolean.FALSE;
				// For each relationship, at most one row is kept, chosen by address type with the
				// precedence CRNT, then CRSPDNC, then PRMNT, then OFC. A row with no address type
				// is taken only when nothing has been picked yet, and any typed row can replace
				// it. Among rows of the same winning type, the last one seen wins.
				if (CollectionUtils.isNotEmpty(parents)) {
					for (ParentDetailModel parent : parents) {
						if (StringUtils.isBlank(parent.getPrintName())) {
							// A missing print name is built from the non-blank name parts joined
							// by single spaces. For example, first "A", blank middle and last "B"
							// gives "A B".
							parent.setPrintName(parent.getFirstName() + (StringUtils.isNotBlank(parent.getMiddleName())? (" " + parent.getMiddleName()):"") + 
									(StringUtils.isNotBlank(parent.getLastName())? (" " + parent.getLastName()) : ""));
						}
						String phoneCountryCode = parent.getPhoneCountryCode();
						String areaCode = parent.getPhoneAreaCode();
						String phoneNo = parent.getPhoneNo();
						// Phone output is "country-area-number", for example "91-22-5551234", or
						// "country-number" when the area code is blank. Any other combination,
						// including a number without a country code, becomes a single space.
						if (StringUtils.isNotBlank(phoneCountryCode) && StringUtils.isNotBlank(areaCode) && StringUtils.isNotBlank(phoneNo)) {
						    parent.setPhoneNo(phoneCountryCode + "-" + areaCode + "-" + phoneNo);
						}else if (StringUtils.isNotBlank(phoneCountryCode) && StringUtils.isNotBlank(phoneNo)) {
							parent.setPhoneNo(phoneCountryCode + "-" + phoneNo);
						} else {
							parent.setPhoneNo(" ");
						}
						if (parent.getRelationShip().equals(Relationship.FATHER)) {
							if (StringUtils.isEmpty(parent.getAddressTypeName()) && parent1 == null) {
								parent1 = parent;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("CRNT")) {
								parent1 = parent;
								isCurrentFatAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("CRSPDNC") && Boolean.FALSE.equals(isCurrentFatAdd)) {
								parent1 = parent;
								isCorrespondFatAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("PRMNT") && Boolean.FALSE.equals(isCurrentFatAdd) && Boolean.FALSE.equals(isCorrespondFatAdd)) {
								parent1 = parent;
								isPermanentFatAdd = Boolean.TRUE;
							}else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("OFC") && Boolean.FALSE.equals(isCurrentFatAdd) && Boolean.FALSE.equals(isCorrespondFatAdd) && Boolean.FALSE.equals(isPermanentFatAdd)) {
								parent1 = parent;
							}
						}
						if (parent.getRelationShip().equals(Relationship.MOTHER)) {
							if (StringUtils.isEmpty(parent.getAddressTypeName()) && parent2 == null) {
								parent2 = parent;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("CRNT")) {
								parent2 = parent;
								isCurrentMotAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("CRSPDNC") && Boolean.FALSE.equals(isCurrentMotAdd)) {
								parent2 = parent;
								isCorrespondMotAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("PRMNT") && Boolean.FALSE.equals(isCurrentMotAdd) && Boolean.FALSE.equals(isCorrespondMotAdd)) {
								parent2 = parent;
								isPermanentMotAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("OFC") && Boolean.FALSE.equals(isCurrentMotAdd) && Boolean.FALSE.equals(isCorrespondMotAdd) && Boolean.FALSE.equals(isPermanentMotAdd)) {
								parent2 = parent;
							}
						}
						if (parent.getRelationShip().equals(Relationship.GUARDIAN)) {
							if (StringUtils.isEmpty(parent.getAddressTypeName()) && guardian1 == null) {
							    guardian1 = parent;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("CRNT")) {
							    guardian1 = parent;
							    isCurrentGrdnAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("CRSPDNC") && Boolean.FALSE.equals(isCurrentGrdnAdd)) {
							    guardian1 = parent;
							    isCorrespondGrdnAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("PRMNT") && Boolean.FALSE.equals(isCurrentGrdnAdd) && Boolean.FALSE.equals(isCorrespondGrdnAdd)) {
							    guardian1 = parent;
							    isPermanentGrdnAdd = Boolean.TRUE;
							} else if (StringUtils.isNotEmpty(parent.getAddressTypeName()) && parent.getAddressTypeName().equals("OFC") && Boolean.FALSE.equals(isCurrentGrdnAdd) && Boolean.FALSE.equals(isCorrespondGrdnAdd) && Boolean.FALSE.equals(isPermanentGrdnAdd)) {
							    guardian1 = parent;
							}
						}
					}
					// The list from parentMap is reused in place. It is emptied and then refilled
					// with at most three entries, always in the order father, mother, guardian.
					parents.clear();
				}
				if (parent1 != null) {
					parent1.setRelationShipDisplayValue(parent1.getRelationShip().getDisplayValue());
					parents.add(parent1);
				}
				if (parent2 != null) {
					parent2.setRelationShipDisplayValue(parent2.getRelationShip().getDisplayValue());
					parents.add(parent2);
				}
				if (guardian1 != null) {
				    guardian1.setRelationShipDisplayValue(guardian1.getRelationShip().getDisplayValue());
				    parents.add(guardian1);
				}
				
				// The chosen offer letter comes from the first admission, in the order returned by
				// findAllAdmissionIdsByStudentIds, that has an offer letter and passes the
				// admission test. The loop breaks at the first match.
				List<Long> allAdmissionIds = studentAndAdmissionIdMap.get(studentId);
				if(isBuzzTemplate.equals(Boolean.TRUE)) {
					for(Long admissionIdObject: allAdmissionIds) {
						if(offerLetterMap.containsKey(admissionIdObject)) {
							// Buzz accepts only the requested admission, or the first admission
							// with an offer when no admission id is given.
							if(admissionId == null || admissionIdObject.equals(admissionId)) {
								applicantDataModel.setOfferLetterDetails(offerLetterMap.get(admissionIdObject));
								if(offerTypeMap.containsKey(admissionIdObject)) {
									applicantDataModel.getOfferLetterDetails().setOfferType(offerTypeMap.get(admissionIdObject));
								}
								break;
							}
						}
					}
				}
				else {
					for(Long admissionIdObject: allAdmissionIds) {
						
						if(offerLetterMap.get(admissionIdObject)!=null) {
							// The non-Buzz path also accepts any admission with a smaller id than
							// the requested one.
							if(admissionId == null || admissionIdObject.equals(admissionId) || admissionIdObject < admissionId) {
								applicantDataModel.setOfferLetterDetails(offerLetterMap.get(admissionIdObject));
								if(offerTypeMap.containsKey(admissionIdObject)) {
									applicantDataModel.getOfferLetterDetails().setOfferType(offerTypeMap.get(admissionIdObject));
								}
								break;
							}
						}
					}
				}
				if(isBuzzTemplate.equals(Boolean.TRUE)) {
					// The acceptor's name is first name plus last name when a first name exists,
					// otherwise the acceptedFor value.
					if(applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByExternalUserId() != null)
					{
						if(StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName())) {
							applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName()+ (StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName()) ? (" " + applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName()) : ""));
						}
						else {
							applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getAcceptedFor());
						}
					}
					// Buzz only lists an accepted offer and sets no accepted-name label.
					if(applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptanceDate() != null && StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName())){
						applicantDataModel.getOfferLetterDetailList().add(applicantDataModel.getOfferLetterDetails());
					}
				}
				else {
					if(applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByExternalUserId() != null)
					{
						if(StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName())) {
							applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName()+ (StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName()) ? (" " + applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName()) : ""));
						}
						else {
							applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getAcceptedFor());
						}
					}
					if(applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptanceDate() != null && StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName())){
						// The acceptance date is converted using the server's default time zone.
						// The label is the acceptor name, " - ", and the ISO year-month-day form
						// of that date.
						LocalDate localDate = applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptanceDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
						applicantDataModel.setOfferLetterAcceptedName(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName() + " - " + localDate);
						if(StringUtils.isNotEmpty(applicantDataModel.getOfferLetterDetails().getOfferLetterType()) && applicantDataModel.getOfferLetterDetails().getOfferLetterType().equals("ADMISSION")) {
							applicantDataModel.getOfferLetterDetails().setOfferLetterType("Admission Offer");
						}
						applicantDataModel.getOfferLetterDetailList().add(applicantDataModel.getOfferLetterDetails());
					} else {
						// Students without an accepted offer letter in the non-Buzz path get the
						// fixed label "Direct Admission".
						applicantDataModel.setOfferLetterAcceptedName("Direct Admission");
					}
					
				}
						
				ApplicantAddressModel applicantAddressModel = addressMap.get(studentId);
				applicantDataModel.setApplicantAddresses(addressInformation(applicantAddressModel, parents)); 
			    
				List<IdentityDetailModel> list = (List<IdentityDetailModel>) identityMap.get(studentId);
				applicantDataModel.setIdentityDetailList(list);
				List<SiblingDetailModel> siblingList = (List<SiblingDetailModel>) siblingMap.get(studentId);
				applicantDataModel.setSiblingDetailList(siblingList);

				applicantDataModel.setParantDetailList(parents);
				List<ParentDetailModel> parantDetailList1 = new ArrayList<>(1);
				List<ParentDetailModel> parantDetailList2 = new ArrayList<>(1);
				List<ParentDetailModel> parantDetailList3 = new ArrayList<>(1);
				// Each of the up to three parents gets its own one-element list so the template
				// can place each one separately. Slots past the parent count are left unset.
				if (CollectionUtils.isNotEmpty(parents)) {
					if (parents.size() == 1) {
						parantDetailList1.add(parents.get(0));
						applicantDataModel.setParantDetailList1(parantDetailList1);
					} else if (parents.size() == 2) {
						parantDetailList1.add(parents.get(0));
						parantDetailList2.add(parents.get(1));
						applicantDataModel.setParantDetailList1(parantDetailList1);
						applicantDataModel.setParantDetailList2(parantDetailList2);
					} else if (parents.size() == 3) {
						parantDetailList1.add(parents.get(0));
						parantDetailList2.add(parents.get(1));
						parantDetailList3.add(parents.get(2));
						applicantDataModel.setParantDetailList1(parantDetailList1);
						applicantDataModel.setParantDetailList2(parantDetailList2);
						applicantDataModel.setParantDetailList3(parantDetailList3);
					}
				}
				// The program map key is the numeric sum of studentId and admissionId, so it only
				// matches when programDetails builds its keys the same way.
				List<ApplicationProgramModel> applicationProgramModel = (List<ApplicationProgramModel>) programDetailMap.get(studentId + admissionId);
				applicantDataModel.setApplicantProgramList(applicationProgramModel);

				periodDetails(applicantDataModel, admissionId);
				
				// The DIT template loads education with subjects through a separate query for each
				// student instead of the bulk education map.
				if(template.getTemplateName().equalsIgnoreCase("Student Print Profile DIT")) {
					List<EducationHistory> eductionList = studentDAO.studentEducationDetailsWithSubject(personId);
					if(CollectionUtils.isNotEmpty(eductionList)) {
						applicantDataModel.setEducationHistoryList(studentEducationHistoryList(eductionList));
					}
				}
				else {
					List<EducationHistoryModel> eductionList = (List<EducationHistoryModel>) educationDetailMap.get(studentId);
					applicantDataModel.setEducationHistoryList(eductionList);
				}
				// Contract details are looked up by programBatchStudentId, not studentId, and take
				// the student's name from the info model.
				if (registrationDetailMap.containsKey(programBatchStudentId)) {
					RegistrationDetailModel registrationDetailModel = registrationDetailMap.get(programBatchStudentId);
					registrationDetailModel.setStudentName(applicantDataModel.getName());
					applicantDataModel.getRegistrationDetailList().add(registrationDetailModel);
				}
				List<CompetitiveExamModel> complist = (List<CompetitiveExamModel>) compMap.get(studentId);
				applicantDataModel.setCompetitiveExamList(complist);
				// Work experience is queried for each student with both studentId and personId.
				List<WorkExperienceModel> workList =  studentDAO.studentWorkExperienceDetails(studentId,personId);
				applicantDataModel.setWorkExperienceList(workList);
				List<ResearchDetailsModel> researchList = (List<ResearchDetailsModel>) researchMap.get(studentId);
				applicantDataModel.setResearchDetailsList(researchList);
				List<MedicalDetailsModel> medicalList = (List<MedicalDetailsModel>) mediMap.get(studentId);
				applicantDataModel.setMedicalDetailsList(medicalList);
				List<VacinationDetailsModel> vaccinationList = (List<VacinationDetailsModel>) vaccineMap.get(studentId);
				applicantDataModel.setVacinationDetailsList(vaccinationList);
				List<PhysicalCharacteristicsDetailsModel> physicalList = (List<PhysicalCharacteristicsDetailsModel>) physicalMap.get(studentId);
				applicantDataModel.setPhysicalCharacteristicsDetailsList(physicalList);
				List<SchlorshipDetailsModel> scholarList= (List<SchlorshipDetailsModel>) scholarMap.get(studentId);
				applicantDataModel.setSchlorShipDetailsList(scholarList);
				List<ReceiptHeader> receiptList = (List<ReceiptHeader>) (receiptMap).get(studentId);
				receiptInformation(receiptList, applicantDataModel);
				List<PersonTrainingDetailsModel> trainingList = (List<PersonTrainingDetailsModel>) trainingMap.get(studentId);
				applicantDataModel.setPersonTrainingDetailsList(trainingList);
				List<PatentDetailsModel> patentList = (List<PatentDetailsModel>) patentMap.get(studentId);
				applicantDataModel.setPatentDetailsList(patentList);
				List<SeminarDetailsModel> seminarList = (List<SeminarDetailsModel>) seminarMap.get(studentId);
				applicantDataModel.setSeminarDetailsList(seminarList);
				applicantDataModel.setBillDetailList( findBillDetailsForStudent(studentId));
				// Null entries returned by the bill lookup are removed before the report uses the
				// list.
				applicantDataModel.getBillDetailList().removeAll(Collections.singleton(null));
				// Extracurricular activities are keyed by personId, unlike the other sections,
				// which are keyed by studentId.
				List<ExtracurricularActivity> extracurricularActivity = (List<ExtracurricularActivity>) extraMap.get(personId);
				extraCurricularInformation(extracurricularActivity,applicantDataModel);
				List<HostelRoomAllotment> hostelList = (List<HostelRoomAllotment>) hostelMap.get(studentId);
				hostelInformation(hostelList, applicantDataModel);
				List<StudentFeeRefundDetailsModel> refundList = (List<StudentFeeRefundDetailsModel>) refundMap.get(studentId);
				refundInformation(refundList, applicantDataModel);
				List<DisciplinaryActionModel> damList = (List<DisciplinaryActionModel>) disciplinaryMap.get(studentId);
				applicantDataModel.setDisciplinaryActionList(damList);
				List<PositiveIncidentModel> positiveList = (List<PositiveIncidentModel>) positiveMap.get(studentId);
				applicantDataModel.setPositiveIncidentList(positiveList);
				List<ServiceOptInOptOutModel> serviceList = (List<ServiceOptInOptOutModel>) serviceMap.get(studentId);
				applicantDataModel.setServiceOptInOptOutList(serviceList);
				List<StudentDocument> studentDocuments = (List<StudentDocument>) documentMap.get(studentId);
				documentInformation(studentDocuments, applicantDataModel);
				applicantDataModel.setStudentAcadmicHistoryList(findStudentAcademicHistory(personId, admissionId));
				// Null entries are removed from the academic history before the report uses it.
				applicantDataModel.getStudentAcadmicHistoryList().removeAll(Collections.singleton(null));
				List<CommunityOptInModel> communityOptInModelList = (List<CommunityOptInModel>) communityMap.get(studentId);
				applicantDataModel.setCommunityOptInModelList(communityOptInModelList);
				List<FeePayerDetailsModel> feePayerDetailList = (List<FeePayerDetailsModel>) feePayerMap.get(studentId);
				feePayerInformation(feePayerDetailList, applicantDataModel);
				
				// The academy location starts as the logged-in user's location and is replaced by
				// each student's own location before filling.
				exportDocumentData.setAcademyLocationId(applicantDataModel.getAcademyLocationId());
				  
				// Velocity templates get their own set of extra report parameters; all other
				// templates use the common one.
				if(isVelocityTemplate.equals(Boolean.TRUE)) {
					exportExtraDataForVelocity(reportParams, applicantDataModel);
				}
				else {
					exportExtraData(reportParams, applicantDataModel);
				}
				exportDocumentData.setReportParams(reportParams);
				List<SubReport> listForCommonReport = new ArrayList<SubReport>();
				SubReport subReport = new SubReport();
				List<Object> temp = new ArrayList<Object>();
				temp.add(applicantDataModel);
				subReport.setReportList(temp);
				listForCommonReport.add(subReport);
				// A fill failure is recorded in the error log and the student is skipped, so that
				// student is absent from the zip while the rest still print.
				try {
					pdf  = this.reportTemplateService.fillReport(listForCommonReport, exportDocumentData.getReportParams(), template);
				}catch (Exception e) {
					// The flag makes ErrorLog part of the zip only when at least one student
					// failed.
					if (!isErrorFileCreated) {
						isErrorFileCreated=Boolean.TRUE;
					}
				
					// In the logged name, "& " is replaced by "_".
					writeOnErrorFile.write("Could not generate Transfer Card for "+ exportDocumentData.getReportTitle()+"_"+ firstname.replace("& ", "_") + "\n");
					continue;
				}
				// Runs of #, &, % or / become "-", and then runs of -, +, ., ^, :, comma or space
				// become "_", which also turns the inserted hyphens into underscores. For example,
				// "ST/01" becomes "ST_01". The epoch-millisecond suffix separates files made for
				// the same code and name.
				String fileName = (exportDocumentData.getReportTitle()  +"_" + firstname +"_"+ DateUtil.formatDateWithTime(new Date()) + "_" + new Date().getTime()).replaceAll("[#&%/]+", "-").replaceAll("[-+.^:, ]+", "_");

				String fileLocation = profilePrintLocation + "/" + randomUUID +"/" + fileName + ".pdf";
				fileNames.add(fileName);
				fileLocationToZip.add(fileLocation);
				
				FileUtils.writeByteArrayToFile(new File(fileLocation), pdf);
			}
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// ErrorLog is passed as a bare name, like the PDF file names, and is added last, after all
		// PDFs.
		if(isErrorFileCreated) {
			fileNames.add("ErrorLog");
		}
		// Zipping runs after the try block, so the error log writer is already closed.
		fileOperations( fileNames, randomUUID, baos);
		baos.flush();
		baos.close();
		logger.info("Ending  point "+ new Date());
		return responseBuilder(baos);
		 
	}
}
