package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ApplicationProgramAdmissionDetailsDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDetailDAO;
import in.oblaro.academia.server.dao.ReportTemplateConfigurationDAO;
import in.oblaro.academia.server.dao.StudentContractAcceptanceDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.PersonCommunity;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.CommunityOptInModel;
import in.oblaro.academia.server.model.FeePayerDetailsModel;
import in.oblaro.academia.server.model.OfferLetterDetailModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.RegistrationDetailModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.PersonCommunityService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentService;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService{

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private FeePayerDetailService feePayerDetailService;

	@Autowired
	private PersonCommunityService personCommunityService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private ApplicationProgramDetailDAO applicationProgramDetailDAO;

	@Autowired
	private ReportTemplateConfigurationDAO reportTemplateConfigurationDAO;

	@Autowired
	private ApplicationProgramAdmissionDetailsDAO applicationProgramAdmissionDetailsDAO;

	@Autowired
	private StudentContractAcceptanceDAO studentContractAcceptanceDAO;

	private ApplicantDataModel manageStudentData(Long studentId, Long studentPersonId, ExportDocumentData exportDocumentData, Boolean isInctiveCheck) {
		Long admissionId = null;
		// The logged-in user's location takes precedence. exportDocumentData must carry a location
		// when no user location is set.
		Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId() != null ? this.academiaHelper.getLoggedInAcademyLocationId().longValue() : exportDocumentData.getAcademyLocationId().longValue();
		
		// admissionId is optional. A missing value or an empty string leaves it null. Anything
		// else is parsed through its string form, so "42" and 42 both give 42L. Non-numeric text
		// throws NumberFormatException.
		Object admissionObj = exportDocumentData.getReportParams().get("admissionId");
		if(admissionObj != null && !admissionObj.equals("")) {
			admissionId = Long.parseLong(""+admissionObj);
		}
		
		// The "code" param is required, since toString is called on it. When the DAO finds no
		// student, an empty model is returned and no section below is filled.
		ApplicantDataModel applicantDataModel = this.studentDAO.studentInfoDetail(studentId, studentPersonId, exportDocumentData.getReportParams().get("code").toString(), academyLocationId,isInctiveCheck);
		if (applicantDataModel == null) {
			return new ApplicantDataModel();
		}

		
		exportDocumentData.getReportParams();
		Boolean isBuzzTemplate = Boolean.FALSE;
		ReportTemplateConfiguration reportTemplateConfiguration = null;
		List<Long> studentIds = new ArrayList<>();
		studentIds.add(studentId);
		
		// Buzz handling is switched on only for StudentSummaryReport whose configured template is
		// named "Student Profile Print Buzz". The name is compared ignoring case.
		if(exportDocumentData.getReportParams().get("code").equals("StudentSummaryReport")) {
			reportTemplateConfiguration = this.reportTemplateConfigurationDAO.findByTemplateCodeAndAcademyLocation(exportDocumentData.getReportParams().get("code").toString(), academyLocationId);
			if(reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null && 
					reportTemplateConfiguration.getReportTemplate().getTemplateName().equalsIgnoreCase("Student Profile Print Buzz")) {
				isBuzzTemplate = Boolean.TRUE;
			}
		}
		// Admission ids are collected for every status, so offer letters and registrations can
		// come from inactive admissions as well.
		Map<Long, List<Long>> studentAndAdmissionIdMap = this.admissionDAO.findAllAdmissionIdsByStudentIds(studentIds);
		List<Long> activeInactiveAllAdmissionIds = new ArrayList<>();
		for (Map.Entry<Long, List<Long>> entry : studentAndAdmissionIdMap.entrySet()) {
			activeInactiveAllAdmissionIds.addAll(entry.getValue());
		}
		
		Map<Long, OfferLetterDetailModel> offerLetterMap = this.applicationProgramDetailDAO.findRecentByAdmissionIds(activeInactiveAllAdmissionIds,isBuzzTemplate);
		// This must not be null, because the loops below iterate it. It assumes the map has an
		// entry for studentId.
		List<Long> allAdmissionIds = studentAndAdmissionIdMap.get(studentId);
		if (isBuzzTemplate.equals(Boolean.TRUE)) {
			Map<Long, String> offerTypeMap = this.applicationProgramAdmissionDetailsDAO.findLatestByAdmissionIds(activeInactiveAllAdmissionIds);
			Map<Long, RegistrationDetailModel> registrationDetailMap = this.studentContractAcceptanceDAO.findStudentContractDetailsByAdmissionIds(activeInactiveAllAdmissionIds, isInctiveCheck);
			// In the Buzz branch, the first admission in list order that has an offer letter is
			// used. When an admissionId is given, only that exact id can match, and no lower id is
			// used as a fallback.
			for (Long admissionIdObject : allAdmissionIds) {
				if(offerLetterMap.containsKey(admissionIdObject)) {
					if(admissionId != null && !admissionIdObject.equals(admissionId)) {
						continue;
					}
					applicantDataModel.setOfferLetterDetails(offerLetterMap.get(admissionIdObject));
					if (offerTypeMap.containsKey(admissionIdObject)) {
						// The offer type is set on the same object now held by the model, so the
						// map entry is changed too.
						applicantDataModel.getOfferLetterDetails().setOfferType(offerTypeMap.get(admissionIdObject));
					}
					break;
				}
			}
	        // The accepted-by name is the first name plus the last name when the last is not
	        // blank, e.g. "A" and "B" give "A B", and "A" alone gives "A". A blank first name
	        // falls back to acceptedFor.
	        if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByExternalUserId() != null) {
	        	if (StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName())) {
	        		applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName()+
	    	        		(StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName()) ? " "+applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName() : ""));
	        		
	        	}else {
	        		applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getAcceptedFor());
	        	}
	        }
	        
	        // Only an offer with an acceptance date and a non-blank acceptor name goes into the
	        // list.
	        if(applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptanceDate() != null && StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName())) {
	        	
	        	applicantDataModel.getOfferLetterDetailList().add(applicantDataModel.getOfferLetterDetails());
    		}
	        
			// Registration details follow the same rule as the offer letter: the first admission
			// in order with a record, limited to admissionId when one is given. The student name
			// is stamped onto the DAO's model.
			for (Long admissionIdObject : allAdmissionIds) {
				if(registrationDetailMap.containsKey(admissionIdObject)) {
					if(admissionId != null && !admissionIdObject.equals(admissionId)) {
						continue;
					}
					RegistrationDetailModel registrationDetailModel = registrationDetailMap.get(admissionIdObject);
					registrationDetailModel.setStudentName(applicantDataModel.getName());
					applicantDataModel.getRegistrationDetailList().add(registrationDetailModel);
					break;
				}
			}
		}else {
			for (Long admissionIdObject : allAdmissionIds) {
				if(offerLetterMap.get(admissionIdObject) == null) {
					continue;
				}
				// Without an admissionId the first admission in DAO order that has an offer letter
				// wins. With one, the first id equal to or below it wins. For example, list [30,
				// 20, 10] with admissionId 25 skips 30 and takes 20, if 20 has a letter. The
				// result depends on the order the DAO returns ids in.
				if(admissionId == null || admissionIdObject.equals(admissionId) || admissionIdObject < admissionId) {
					applicantDataModel.setOfferLetterDetails(offerLetterMap.get(admissionIdObject));
					break;
				}
			}
	        if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByExternalUserId() != null) {
	        	if (StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName())) {
		        	applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonFirstName()+
		        			(StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName()) ? " "+applicantDataModel.getOfferLetterDetails().getOfferAcceptedByPersonLastName() : ""));
	        	} else {
	        		applicantDataModel.getOfferLetterDetails().setOfferLetterAcceptedByUserName(applicantDataModel.getOfferLetterDetails().getAcceptedFor());
	        	}
	        }
	        
	        if (applicantDataModel.getOfferLetterDetails() != null && applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptanceDate() != null && StringUtils.isNotBlank(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName())) {
	        	// The acceptance date is read in the server's default time zone. LocalDate prints
	        	// as ISO yyyy-MM-dd, so the label reads "name - yyyy-MM-dd".
	        	LocalDate localDate = applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptanceDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	        	applicantDataModel.setOfferLetterAcceptedName(applicantDataModel.getOfferLetterDetails().getOfferLetterAcceptedByUserName() + " - "+localDate);

	        	// The "ADMISSION" type is relabelled only for offers that were accepted. Other
	        	// offers keep their raw type.
	        	if(StringUtils.isNotEmpty(applicantDataModel.getOfferLetterDetails().getOfferLetterType()) && applicantDataModel.getOfferLetterDetails().getOfferLetterType().equals("ADMISSION") ) {
		        	applicantDataModel.getOfferLetterDetails().setOfferLetterType("Admission Offer");
	        	}
	        	applicantDataModel.getOfferLetterDetailList().add(applicantDataModel.getOfferLetterDetails());
	        } else {
        		// When no accepted offer is found, including when no offer letter exists at all,
        		// the label falls back to this text.
        		applicantDataModel.setOfferLetterAcceptedName("Direct Admission");
        	}
		}
		
		// Get Applicant Address Details
		if (exportDocumentData.getReportParams().containsKey("isAddress") && exportDocumentData.getReportParams().get("isAddress").equals(true)) {
			List<ApplicantAddressModel> list =  new ArrayList<>();
			ApplicantAddressModel applicantAddressModel = this.studentDAO.studentPrimaryAddress(studentId, studentPersonId);
			List<ParentDetailModel> parents = this.studentDAO.studentParentDetails(studentId, studentPersonId);
			if(parents!=null && parents.size()>0) {
				for (ParentDetailModel parentDetailModel : parents) {
					// The address gets the alternate mobile of the last parent that has both a
					// country code and a number. It is formatted as "code-number", e.g. "91" and
					// "98765" give "91-98765".
					if(parentDetailModel!=null && applicantAddressModel!=null && parentDetailModel.getAlternateMobileCountryCode()!=null && parentDetailModel.getAlternateMobileNo()!=null) {
						applicantAddressModel.setAlternateMobileCountryCode(parentDetailModel.getAlternateMobileCountryCode());
						applicantAddressModel.setAlternateNumber(parentDetailModel.getAlternateMobileCountryCode()+"-"+parentDetailModel.getAlternateMobileNo());
					}
				}
			}
			if(applicantAddressModel!=null) {
				list.add(applicantAddressModel);	
			} 
			applicantDataModel.setApplicantAddresses(list);
			applicantDataModel.getApplicantAddresses().removeAll(Collections.singleton(null));
			
		}

		// Get the List of all Identity details of the applicant
		if (exportDocumentData.getReportParams().containsKey("isIdentity")&& exportDocumentData.getReportParams().get("isIdentity").equals(true)) {
			applicantDataModel.setIdentityDetailList(this.studentDAO.studentIdentityDetails(studentId, studentPersonId));
			// This and the matching lines below drop null rows. They need the fetch to return a
			// non-null list that allows removal.
			applicantDataModel.getIdentityDetailList().removeAll(Collections.singleton(null));
		}

		// Get the list of sibling details of applicant
		if (exportDocumentData.getReportParams().containsKey("isSiblings") && exportDocumentData.getReportParams().get("isSiblings").equals(true)) {
			applicantDataModel.setSiblingDetailList(this.studentDAO.studentSiblingDetails(studentId, studentPersonId));
			applicantDataModel.getSiblingDetailList().removeAll(Collections.singleton(null));
		}

		// Get the list of parent or guardian information
		if (exportDocumentData.getReportParams().containsKey("isParentAndGuardian") && exportDocumentData.getReportParams().get("isParentAndGuardian").equals(true)) {
			// Parents are sorted into fixed slots in the order father, mother, guardian. A later
			// row with the same relationship replaces an earlier one, and other relationships are
			// left out.
			applicantDataModel.setParantDetailList((List<ParentDetailModel>) this.studentDAO.studentParentDetails(studentId, studentPersonId));
			applicantDataModel.getParantDetailList().removeAll(Collections.singleton(null));
			
			List<ParentDetailModel> parents = new ArrayList<ParentDetailModel>();
			List<ParentDetailModel> parantDetailList1 = new ArrayList<ParentDetailModel>(1);
			List<ParentDetailModel> parantDetailList2 = new ArrayList<ParentDetailModel>(1);
			List<ParentDetailModel> parantDetailList3 = new ArrayList<ParentDetailModel>(1);
			
			if(CollectionUtils.isNotEmpty(applicantDataModel.getParantDetailList())) {
				ParentDetailModel parent1 = new ParentDetailModel();
				ParentDetailModel parent2 = new ParentDetailModel();
				ParentDetailModel parent3 = new ParentDetailModel();
				 
				for (ParentDetailModel parentDetail : applicantDataModel.getParantDetailList()) {
					// Every parent row must have a relationship, or this throws
					// NullPointerException.
					parentDetail.setRelationShipDisplayValue(parentDetail.getRelationShip().getDisplayValue());
					if(parentDetail.getRelationShip().equals(Relationship.FATHER)) {
						parent1 = parentDetail;
					}else if(parentDetail.getRelationShip().equals(Relationship.MOTHER)) {
						parent2 = parentDetail;
					}else if(parentDetail.getRelationShip().equals(Relationship.GUARDIAN)) {
						parent3 = parentDetail;
					}
				}
				
				// The placeholders made above have no relationship, so a slot with no matching row
				// is skipped here.
				if(parent1 != null && parent1.getRelationShip()!=null) {
					parents.add(parent1);	
				}
				if(parent2 != null && parent2.getRelationShip()!=null) {
					parents.add(parent2);	
				}
				if(parent3 != null && parent3.getRelationShip()!=null) {
					parents.add(parent3);	
				}
				
				// Present parents fill lists 1 to 3 in slot order. For example, a mother and a
				// guardian only give list1 = mother and list2 = guardian, with list3 left unset.
				if (parents.size() == 1) {
					parantDetailList1.add(parents.get(0));
					applicantDataModel.setParantDetailList1(parantDetailList1);
				}else if(parents.size() == 2) {
					parantDetailList1.add(parents.get(0));
					parantDetailList2.add(parents.get(1));
					applicantDataModel.setParantDetailList1(parantDetailList1);
					applicantDataModel.setParantDetailList2(parantDetailList2);
				}else if(parents.size() == 3) {
					parantDetailList1.add(parents.get(0));
					parantDetailList2.add(parents.get(1));
					parantDetailList3.add(parents.get(2));
					applicantDataModel.setParantDetailList1(parantDetailList1);
					applicantDataModel.setParantDetailList2(parantDetailList2);
					applicantDataModel.setParantDetailList3(parantDetailList3);
				}
			}
		}

		// Get Program details of applicant (latest program only for the transfer card)
		if (exportDocumentData.getReportParams().get("code").equals("TRANSFER_CARD_FOR_VELOCITY")) {
			applicantDataModel.setApplicantProgramList((List<ApplicationProgramModel>) this.studentDAO.latestStudentProgramDetails(studentId,
					studentPersonId, academyLocationId));
			applicantDataModel.getApplicantProgramList().removeAll(Collections.singleton(null));
		}else {
			applicantDataModel.setApplicantProgramList((List<ApplicationProgramModel>) this.studentDAO.studentProgramDetails(studentId,
					studentPersonId, academyLocationId));
			applicantDataModel.getApplicantProgramList().removeAll(Collections.singleton(null));
		}
		if(applicantDataModel.getApplicantProgramList() != null && !applicantDataModel.getApplicantProgramList().isEmpty()) {

			// The course count is taken for the first program only. admissionId may be null here.
			List<StudentCourseReport> courseReports = this.programBatchStudentService.findByPeriodStudentCourseReport(applicantDataModel.getApplicantProgramList().get(0).getProgramId(), 
					applicantDataModel.getApplicantProgramList().get(0).getBatchId(), 
					applicantDataModel.getApplicantProgramList().get(0).getPeriodId(), 
					admissionId, null, null, null, false, null,null);
			
			if(courseReports != null && !courseReports.isEmpty()) {
				applicantDataModel.getApplicantProgramList().get(0).setNoOfCoursesEnroll(courseReports.get(0).getTotalNoOfCourse());
			}
		}

		// Education details
		if (exportDocumentData.getReportParams().containsKey("isEducation")	&& exportDocumentData.getReportParams().get("isEducation").equals(true)) {
			
			// Only the "Student Print Profile DIT" template uses subject-level education rows,
			// which are reshaped through studentEducationHistoryList.
			if(exportDocumentData.getReportParams().get("code").equals("StudentSummaryReport")) {

				if(reportTemplateConfiguration != null && reportTemplateConfiguration.getReportTemplate() != null &&
						reportTemplateConfiguration.getReportTemplate().getTemplateName().equalsIgnoreCase("Student Print Profile DIT")) {
					applicantDataModel.setEducationHistoryList(this.studentEducationHistoryList(this.studentDAO.studentEducationDetailsWithSubject(studentPersonId)));
				}else {
					applicantDataModel.setEducationHistoryList(
							this.studentDAO.studentEducationDetails(studentId, studentPersonId));
				}
			}else {
				applicantDataModel.setEducationHistoryList(
						this.studentDAO.studentEducationDetails(studentId, studentPersonId));
			}
			applicantDataModel.getEducationHistoryList().removeAll(Collections.singleton(null));
		}

		// Get list of competative exams cleared by student
		if (exportDocumentData.getReportParams().containsKey("isCompetitive") && exportDocumentData.getReportParams().get("isCompetitive").equals(true)) {
			applicantDataModel.setCompetitiveExamList(this.studentDAO
					.studentCompatativeDetails(studentId, studentPersonId));
			applicantDataModel.getCompetitiveExamList().removeAll(Collections.singleton(null));
		}

		// Get Work experience of applicant
		if (exportDocumentData.getReportParams().containsKey("isWorkExp") && exportDocumentData.getReportParams().get("isWorkExp").equals(true)) {
			applicantDataModel.setWorkExperienceList(this.studentDAO
					.studentWorkExperienceDetails(studentId, studentPersonId));
			applicantDataModel.getWorkExperienceList().removeAll(Collections.singleton(null));
		}

		// Get Research details of applicant
		if (exportDocumentData.getReportParams().containsKey("isResearch") && exportDocumentData.getReportParams().get("isResearch").equals(true)) {
			applicantDataModel.setResearchDetailsList(this.studentDAO.studentResearchDetails(studentId, studentPersonId));
			applicantDataModel.getResearchDetailsList().removeAll(Collections.singleton(null));
		}
		
		// Get List of medical problems
		if (exportDocumentData.getReportParams().containsKey("isMedical") && exportDocumentData.getReportParams().get("isMedical").equals(true)) {
			applicantDataModel.setMedicalDetailsList(this.studentDAO.studentMedicalDetails(studentId, studentPersonId));
			applicantDataModel.getMedicalDetailsList().removeAll(Collections.singleton(null));
		}

		// Get List of Vaccination details
		if (exportDocumentData.getReportParams().containsKey("isVaccination") && exportDocumentData.getReportParams().get("isVaccination").equals(true)) {
			applicantDataModel.setVacinationDetailsList(this.studentDAO
					.studentVacinationDetails(studentId, studentPersonId));
			applicantDataModel.getVacinationDetailsList().removeAll(Collections.singleton(null));
		}

		// Get list of physical characteristics of applicant
		if (exportDocumentData.getReportParams().containsKey("isPhysicalChar") && exportDocumentData.getReportParams().get("isPhysicalChar").equals(true)) {
			applicantDataModel.setPhysicalCharacteristicsDetailsList(this.studentDAO
					.studentPhysicalCharacteristicsDetails(studentId, studentPersonId));
			applicantDataModel.getPhysicalCharacteristicsDetailsList().removeAll(Collections.singleton(null));

		}

		// Scholarship details
		if (exportDocumentData.getReportParams().containsKey("isScholarShip") && exportDocumentData.getReportParams().get("isScholarShip").equals(true)) {
			applicantDataModel.setSchlorShipDetailsList(this.studentDAO
					.studentSchlorShipDetails(studentId, studentPersonId));
			applicantDataModel.getSchlorShipDetailsList().removeAll(Collections.singleton(null));
		}

		// Get receipt list
		if (exportDocumentData.getReportParams().containsKey("isReceipt") && exportDocumentData.getReportParams().get("isReceipt").equals(true)) {
			applicantDataModel.setReceiptDetailsList(this.findReceiptDetailsOfStudent(studentId));
			applicantDataModel.getReceiptDetailsList().removeAll(Collections.singleton(null));
		}

		// Get list of training by applicants
		if (exportDocumentData.getReportParams().containsKey("isTraining") && exportDocumentData.getReportParams().get("isTraining").equals(true)) {
			applicantDataModel.setPersonTrainingDetailsList(this.studentDAO
					.studentTrainingDetails(studentId, studentPersonId));
			applicantDataModel.getPersonTrainingDetailsList().removeAll(Collections.singleton(null));
		}

		// Get patents by applicants
		if (exportDocumentData.getReportParams().containsKey("isPatent") && exportDocumentData.getReportParams().get("isPatent").equals(true)) {
			applicantDataModel.setPatentDetailsList(
					this.studentDAO.studentPatentDetails(studentId, studentPersonId));
			applicantDataModel.getPatentDetailsList().removeAll(Collections.singleton(null));
		}

		// Get seminar attended by applicants
		if (exportDocumentData.getReportParams().containsKey("isSeminar") && exportDocumentData.getReportParams().get("isSeminar").equals(true)) {
			applicantDataModel.setSeminarDetailsList(
					this.studentDAO.studentSeminarDetails(studentId, studentPersonId));
			applicantDataModel.getSeminarDetailsList().removeAll(Collections.singleton(null));
		}

		// Get list of billing of applicants
		if (exportDocumentData.getReportParams().containsKey("isBilling") && exportDocumentData.getReportParams().get("isBilling").equals(true)) {
			applicantDataModel.setBillDetailList(this.findBillDetailsForStudent(studentId));
			applicantDataModel.getBillDetailList().removeAll(Collections.singleton(null));
		}

		// Get list of extra curicular details
		if (exportDocumentData.getReportParams().containsKey("isExtraCurricular")
				&& exportDocumentData.getReportParams().get("isExtraCurricular").equals(true)) {
			applicantDataModel.setExtracurricularActivityList(this.findExtracurricularActivityOfStudent(studentPersonId));
			applicantDataModel.getExtracurricularActivityList().removeAll(Collections.singleton(null));
		}

		// Get list of Hostal Details
		if (exportDocumentData.getReportParams().containsKey("isHostal") && exportDocumentData.getReportParams().get("isHostal").equals(true)) {
			applicantDataModel.setHostelDetailList(this.findHostelbyStudentPersonId(studentId));
			applicantDataModel.getHostelDetailList().removeAll(Collections.singleton(null));

		}

		// Get refund list
		if (exportDocumentData.getReportParams().containsKey("isRefund") && exportDocumentData.getReportParams().get("isRefund").equals(true)) {
			applicantDataModel.setRefundDetailList(this.findRefundDetails(studentId));
			applicantDataModel.getRefundDetailList().removeAll(Collections.singleton(null));
		}


		// Get Disciplinary Action details
		if (exportDocumentData.getReportParams().containsKey("isDisciplinaryAction") && exportDocumentData.getReportParams().get("isDisciplinaryAction").equals(true)) {
			applicantDataModel.setDisciplinaryActionList(this.findDisciplinaryActionByPersonId(studentPersonId));
			applicantDataModel.getDisciplinaryActionList().removeAll(Collections.singleton(null));
		}

		// Get Positive Incident Details
		if (exportDocumentData.getReportParams().containsKey("isPositiveIncident") && exportDocumentData.getReportParams().get("isPositiveIncident").equals(true)) {
			applicantDataModel.setPositiveIncidentList(this.findPositiveIncidentByPersonId(studentPersonId));
			applicantDataModel.getPositiveIncidentList().removeAll(Collections.singleton(null));
		}

		// Get Service Opt In Details
		if (exportDocumentData.getReportParams().containsKey("isService") && exportDocumentData.getReportParams().get("isService").equals(true)) {
			applicantDataModel.setServiceOptInOptOutList(this.findOptInOutService(studentPersonId));
			applicantDataModel.getServiceOptInOptOutList().removeAll(Collections.singleton(null));
		}

		// Get Document Details
		if (exportDocumentData.getReportParams().containsKey("idDocument") && exportDocumentData.getReportParams().get("idDocument").equals(true)) {
			applicantDataModel.setDocumentDetailList(this.findDocmentsByStudent(studentId));
			applicantDataModel.getDocumentDetailList().removeAll(Collections.singleton(null));
		}
		
		//Student Academic History
		if (exportDocumentData.getReportParams().containsKey("isAcademicHistory")
				&& exportDocumentData.getReportParams().get("isAcademicHistory").equals(true)) {
			applicantDataModel.setStudentAcadmicHistoryList(this.findStudentAcademicHistory(studentPersonId, admissionId));
			applicantDataModel.getStudentAcadmicHistoryList().removeAll(Collections.singleton(null));
		}
		
		//Community OptIn Detail
		if (exportDocumentData.getReportParams().containsKey("isCommunityOptIn")
				&& exportDocumentData.getReportParams().get("isCommunityOptIn").equals(true)) {
			// Communities are read with Status.INACTIVE passed as the status argument.
			List<PersonCommunity> personCommunities = this.personCommunityService.findbyPersonIdAndStatus(studentPersonId, null, Status.INACTIVE);
			List<CommunityOptInModel> communityOptInModelList = new ArrayList<>(personCommunities.size());
			this.personCommunityService.findTotalCount(studentPersonId, Status.INACTIVE);
			for (PersonCommunity personCommunity : personCommunities) {
				CommunityOptInModel communityOptInModel = new CommunityOptInModel();
				communityOptInModel.setCommunityName(personCommunity.getCommunity().getCommunityName());
				communityOptInModel.setDateOfJoining(personCommunity.getJoiningDate());
				communityOptInModel.setDateOfExit(personCommunity.getExitDate());
				communityOptInModel.setRemark(personCommunity.getRemark());
				communityOptInModelList.add(communityOptInModel);
			}
			// The list is set only when it has entries. With no communities, the model keeps
			// whatever value it held before.
			if(communityOptInModelList.size()>0) {
				applicantDataModel.setCommunityOptInModelList(communityOptInModelList);
			}
		}
		
		if (exportDocumentData.getReportParams().containsKey("isFeePayerDetail") && exportDocumentData.getReportParams().get("isFeePayerDetail").equals(true)) {
			List<FeePayerDetailsModel>  feePayerDetailsModelList = new ArrayList<FeePayerDetailsModel>();
			if (isBuzzTemplate.equals(Boolean.TRUE)) {
				// Buzz fee payers come from a MultiMap keyed by student id, and the value for
				// studentId is used as a list. feePayerInformation runs on that list before it is
				// stored.
				MultiMap map = this.feePayerDetailService.findDataByStudentIds(studentIds, CompetitiveExamDetail.UserType.OTHER, isBuzzTemplate);
				List<FeePayerDetailsModel> feePayerDetailList = (List<FeePayerDetailsModel>) map.get(studentId);
				
				this.feePayerInformation(feePayerDetailList, applicantDataModel);
				
				applicantDataModel.setFeePayerDetailsList(feePayerDetailList);
			}else {
				List<FeePayerDetail> feePayerDetailList = this.feePayerDetailService.gridData(studentPersonId, CompetitiveExamDetail.UserType.OTHER,
						null);
				StringBuilder payerName = null;
				// For a PERSON payer, the name is built as first, middle and last, each present
				// part followed by a space except the last. First "A" and last "C" with no middle
				// give "A C". Other payer types use the company name. A null payer type leaves the
				// name empty.
				for (FeePayerDetail feePayerDetail : feePayerDetailList) {
					payerName = new StringBuilder("");
					if (feePayerDetail.getPayerType() != null) {
						if ("PERSON".equals(feePayerDetail.getPayerType())) {
							if (feePayerDetail.getFirstName() != null) {
								payerName.append(feePayerDetail.getFirstName()).append(" ");
							}
							if (feePayerDetail.getMiddleName() != null) {
								payerName.append(feePayerDetail.getMiddleName()).append(" ");
							}
							if (feePayerDetail.getLastName() != null) {
								payerName.append(feePayerDetail.getLastName());
							}
						} else {
							if (feePayerDetail.getCompanyName() != null) {
								payerName.append(feePayerDetail.getCompanyName());
							}
						}
					}
					
					
					/*
					 * Fee payer documents count as
					 * (feePayerId and feePayerLatestPayslip)
					 */
					Long count = 0L;
					// The document count is 0 to 2: one for a payer id and one for a latest
					// payslip.
					if(feePayerDetail.getFeePayerId()!=null) {
						count++;
					}
					if(feePayerDetail.getFeePayerLatestPayslip()!=null) {
						count++;
					}
					FeePayerDetailsModel feePayerDetailsModel = new FeePayerDetailsModel();
					feePayerDetailsModel.setFeePayerName(payerName.toString());
					feePayerDetailsModel.setFeePayerType(feePayerDetail.getPayerType());
					feePayerDetailsModel.setCountryCode(feePayerDetail.getCountryCode());
					feePayerDetailsModel.setMobileNumber(feePayerDetail.getMobileNumber());
					feePayerDetailsModel.setWorkTelephoneCountryCode(feePayerDetail.getWorkTelephoneCountryCode());
					feePayerDetailsModel.setWorkTelephone(feePayerDetail.getWorkTelephone());
					feePayerDetailsModel.setEmailWork(feePayerDetail.getEmailWork());
					feePayerDetailsModel.setDoesFeePayerConsentToCreditCheck(feePayerDetail.getDoesFeePayerConsentToCreditCheck());
					feePayerDetailsModel.setDocuments(count);
					feePayerDetailsModelList.add(feePayerDetailsModel);
				}
				applicantDataModel.setFeePayerDetailsList(feePayerDetailsModelList);
			}
	}
		
		// Get Program details of applicant (latest program only for the transfer card)
		if (exportDocumentData.getReportParams().get("code").equals("TRANSFER_CARD_FOR_VELOCITY")) {
			applicantDataModel.setApplicantProgramList((List<ApplicationProgramModel>) this.studentDAO.latestStudentProgramDetails(studentId,
					studentPersonId, academyLocationId));
			applicantDataModel.getApplicantProgramList().removeAll(Collections.singleton(null));
		}else {
			applicantDataModel.setApplicantProgramList((List<ApplicationProgramModel>) this.studentDAO.studentProgramDetails(studentId,
					studentPersonId, academyLocationId));
			applicantDataModel.getApplicantProgramList().removeAll(Collections.singleton(null));
		}
		if(applicantDataModel.getApplicantProgramList() != null && !applicantDataModel.getApplicantProgramList().isEmpty()) {

			List<StudentCourseReport> courseReports = this.programBatchStudentService.findByPeriodStudentCourseReport(applicantDataModel.getApplicantProgramList().get(0).getProgramId(), 
					applicantDataModel.getApplicantProgramList().get(0).getBatchId(), 
					applicantDataModel.getApplicantProgramList().get(0).getPeriodId(), 
					admissionId, 
					null, null, null, false, studentId,null);
			
			if(courseReports != null && !courseReports.isEmpty()) {
				applicantDataModel.getApplicantProgramList().get(0).setNoOfCoursesEnroll(courseReports.get(0).getTotalNoOfCourse());
			}
		}
		
		
		return applicantDataModel;

	}

}
