package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.SearchDocumentRequest;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicationPrintProfileModel;
import in.oblaro.academia.server.model.ApplicationProfileProgramModel;
import in.oblaro.academia.server.model.DocumentDetailModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.WorkExperienceModel;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * This service assembles an applicant's printable profile from entity data and bundles the printed
 * files into a zip.
 */
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {
	private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);


	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

	@Autowired
	protected ApplicationRequiredDocumentsDAO applicationRequiredDocumentsDAO;
	
	/**
	 * This is the root directory for bulk profile prints. Each batch's files sit in a subfolder
	 * named by its random UUID.
	 */
	@Value("${document.constant.bulkProfilePrint.applicant}")
	protected String profilePrintLocation;

	
	
	

	/**
	 * Each file becomes its own zip entry, copied through the caller's buffer, which is reused for
	 * every file. Each stream is closed and its entry finished before the next file starts. A
	 * missing file stops the whole loop with a validation exception.
	 */
	private void inputSteamMethod(List<String> fileNames, String randomUUID, ZipOutputStream zos, byte[] bytes) throws IOException {
		for (String fileName : fileNames) {
			try (FileInputStream fis = prepareInputStream(randomUUID, zos, fileName);) 
			{
				int bytesRead = 0;
				int bytesBuffered = 0;
				while ((bytesRead = fis.read(bytes)) != -1) {
					zos.write(bytes, 0, bytesRead);
					bytesBuffered += bytesRead;
					// The flush happens once more than 4 KiB has been written since the last
					// flush. With a 1024-byte buffer that is after the fifth full read, because
					// 5120 > 4096.
					if (bytesBuffered > 1024 * 4) {
						bytesBuffered = 0;
						zos.flush();
					}
				}
				zos.closeEntry();
			} catch (FileNotFoundException e1) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	/**
	 * Opens profilePrintLocation/randomUUID/fileName plus ".txt" or ".pdf" and starts a zip entry
	 * with the same file name. FileNotFoundException is rethrown so the caller can turn it into a
	 * validation error. Other I/O errors, such as a ZipException for a repeated entry name, are
	 * logged rather than thrown.
	 */
	private FileInputStream prepareInputStream(String randomUUID, ZipOutputStream zos, String fileName)
			throws FileNotFoundException, IOException {
		FileInputStream fis = null;
		try {
			// the error log is a text file, every other entry is a printed PDF profile
			if (fileName.equals("ErrorLog")) {
				fis = new FileInputStream(profilePrintLocation + "/" + randomUUID
						+ "/" + fileName + ".txt");
				zos.putNextEntry(new ZipEntry(fileName + ".txt"));

			} else {
				fis = new FileInputStream(profilePrintLocation + "/" + randomUUID
						+ "/" + fileName + ".pdf");
				zos.putNextEntry(new ZipEntry(fileName + ".pdf"));

			}
		} catch (FileNotFoundException exception) {
			throw exception;
		} catch (IOException exception) {
			logger.error("This is an ERROR log from ApplicationServiceImpl - prepareInputStream()", exception);
		}
		return fis;
	}

	private List<ApplicantAddressModel> permanentAddressModel(ApplicantPerson person) {
		ApplicantAddressModel applicantAddressModel = new ApplicantAddressModel();
		List<ApplicantAddressModel> contactDetailsListNew = new ArrayList<ApplicantAddressModel>();
		Set<ApplicantAddress> set = person.getApplicantAddresses();
		int count = 1;
		for (ApplicantAddress address : set) {
			// Only addresses whose type has both id 7 and code "PRMNT" are included.
			if (address.getAddressType().getId() == 7 && address.getAddressType().getCode().equals("PRMNT")) {
				applicantAddressModel
						.setPhoneCountryCode(address.getCellCountryCode() != null ? address.getCellCountryCode() : "");
				applicantAddressModel.setEmailId(address.getPrimaryEmailId());
				applicantAddressModel.setCommunicationAddress(address.getAddressText());
				if (address.getCellNo() != null) {
					applicantAddressModel.setPhoneNo(
							address.getCellNo().toString() != null ? address.getCellNo().toString() : "");
				}
				if (address.getCountry() != null) {
					applicantAddressModel.setCountry(
							address.getCountry().getCountryName() != null ? address.getCountry().getCountryName() : "");
				}
				if (address.getCountryRegionByParentRegionId() != null) {

					applicantAddressModel.setState(address.getCountryRegionByParentRegionId()
							.getCountryRegionName() != null ? address.getCountryRegionByParentRegionId()
									.getCountryRegionName() : "");
				}
				if (address.getCity() != null) {

					applicantAddressModel.setCity(address.getCity().getCityName() != null
							? address.getCity().getCityName()
							: "");
				}
				if (address.getPincode() != null) {

					applicantAddressModel.setPinCode(
							address.getPincode() != null ? address.getPincode() : null);
				}
				if (address.getPhoneNo() != null) {

					applicantAddressModel.setPhoneNumber(
							address.getPhoneNo() != null ? address.getPhoneNo() : null);
				}
				applicantAddressModel.setCount(count++);
				contactDetailsListNew.add(applicantAddressModel);
			}
		}
		if (!contactDetailsListNew.isEmpty()) {
			// Rows are numbered from 1 and the last row's count is then reset to 0. For three rows
			// this gives 1, 2, 0, the same marker the other list builders use.
			contactDetailsListNew.get((contactDetailsListNew.size() - 1)).setCount(0);
		}
		return contactDetailsListNew;
	}

	private Set<ApplicationProfileProgramModel> programList(List<ApplicationProgram> programs) {
		Set<ApplicationProfileProgramModel> set = new HashSet<ApplicationProfileProgramModel>();

		int count = 0;
		for (ApplicationProgram program : programs) {
			ApplicationProfileProgramModel model = new ApplicationProfileProgramModel();
			model.setId(program.getProgram().getId());
			model.setProgramCodeName(
					program.getProgram().getProgramCode() + " " + program.getProgram().getProgramNameToBePrint());
			
			String departmentName = null;
			// The department name stays null when the program has no department.
			if(program.getProgram() != null && program.getProgram().getDepartmentByProgramDepartmentId() != null) {
				departmentName = program.getProgram().getDepartmentByProgramDepartmentId().getDeptName();
			}
			model.setDepartmentName(departmentName);
			
			model.setSupervisorName(program.getProgram().getUser().getPrintName());
			model.setAcademy(program.getAcademyLocation().getAcademy().getShortCode());
			model.setLocation(program.getAcademyLocation().getLocationName());
			model.setProgram(program.getProgram().getProgramNameToBePrint());
			model.setBatch(program.getProgramBatchSeatConfiguration().getBatch().getPrintName());
			model.setSeatType(program.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
			model.setCount(count++);
			model.setPriority(program.getPriority());
			set.add(model);

		}
		List<ApplicationProfileProgramModel> list = set.stream().collect(Collectors.toList());
		// The TreeSet orders by count alone. Counts are renumbered 1..n below, so no two models
		// collide, and the output follows the HashSet's iteration order rather than the input
		// order or priority.
		Set<ApplicationProfileProgramModel> setnew = new TreeSet<ApplicationProfileProgramModel>(
				Comparator.comparing(ApplicationProfileProgramModel::getCount));
		// For three programs this gives counts 1, 2, 3 and tempCount 1, 2, 0. A tempCount of 0
		// marks the last row.
		int test = 1;
		int listSize = list.size();
		for (ApplicationProfileProgramModel sortedModel : list) {
			sortedModel.setCount(test);
			if (listSize == test) {
				sortedModel.setTempCount(0);
			} else {
				sortedModel.setTempCount(test);
			}
			setnew.add(sortedModel);

			test++;
		}
		return setnew;
	}
	
	
	
	
	private List<WorkExperienceModel> workExperienceList(ApplicationPrintProfileModel profileModel, Set<ApplicantWorkExperience> workExperiences) {
		List<WorkExperienceModel> list = new ArrayList<WorkExperienceModel>();
		int count = 1;
		WorkExperienceModel model = null;

		for (ApplicantWorkExperience experience : workExperiences) {
			// Deleted experiences are skipped and do not consume a count number.
			if (!experience.getIsDeleted()) {
				model = new WorkExperienceModel();
				model.setDepartment(experience.getDepartment());
				model.setExitDate(experience.getExitDate());
				model.setJoiningDate(experience.getJoiningDate());
				model.setDesignation(experience.getDesignation());
				if (experience.getIndustry() != null) {
					model.setIndustry(experience.getIndustry().getValue());
				}
				if (experience.getWorkType() != null) {
					experience.getWorkType().toString();
					model.setWorkTypeString(experience.getWorkType().getCodeValue());
				}
				if (experience.getDuration() == null) {

					// A missing duration is written back onto the entity as 0, so the entity
					// itself changes, not just the model.
					experience.setDuration((float) 0);
				}
				// Duration is held in months and truncated to whole months before normalizing. For
				// example, 26.9 becomes 26, which shows as "2 years 2 months". 12 shows as "1
				// years ", and 0 shows as an empty string.
				Period period = Period.ofMonths(experience.getDuration().intValue()).normalized();
				int years = period.getYears();
				int months = period.getMonths();
				StringBuilder year = new StringBuilder();
				if (years != 0) {
					year.append(String.valueOf(years) + " years ");
				}
				if (months != 0) {
					year.append(String.valueOf(months) + " months");
				}
					if (experience.getJoiningDate() != null) {
						model.setDateFromDate(experience.getJoiningDate());
						// The from and to dates render as year then month, separated by a space,
						// for example "2019 03". A missing exit date shows as "-".
						String joinDate1 = new SimpleDateFormat("yyyy").format(experience.getJoiningDate())
								+ " " + new SimpleDateFormat("MM").format(experience.getJoiningDate());
						model.setFromDate(joinDate1);
					}
				
					if (experience.getExitDate() != null) {
						model.setDateToDate(experience.getExitDate());
											String exitDate1 = new SimpleDateFormat("yyyy").format(experience.getExitDate())
								+ " " + new SimpleDateFormat("MM").format(experience.getExitDate());
						model.setToDate(exitDate1);
					}else {
						model.setToDate("-");
					}
				model.setDurationInYears(year.toString());
				model.setEmployer(experience.getEmployer());
				// Only the first current-organisation row reached fills occupation and employer.
				// Later ones are ignored once occupation is set.
				if(experience.getWhetherCurrentOrg() && profileModel.getOccupation() == null) {
					profileModel.setOccupation(experience.getDesignation()); 
					profileModel.setEmployer(experience.getEmployer()); 
				}
				model.setCount(count++);
				list.add(model);
			}
		}
		if (!list.isEmpty()) {
			list.get((list.size() - 1)).setCount(0);
		}

		// Rows are sorted by joining date, oldest first, and rows with no joining date go last.
		Collections.sort(list, new Comparator<WorkExperienceModel>() {
			@Override
			public int compare(WorkExperienceModel o1, WorkExperienceModel o2) {
				return Comparator.nullsLast(Date::compareTo).compare(o1.getJoiningDate(), o2.getJoiningDate());
			}
		});
		return list;
	}
	

	private List<EducationHistoryModel> educationHistoryList(Set<ApplicantEducationHistory> educationHistory) {
		List<EducationHistoryModel> list = new ArrayList<EducationHistoryModel>();
		int count = 1;
		EducationHistoryModel model = null;
		for (ApplicantEducationHistory history : educationHistory) {
			// Deleted history rows are skipped and do not consume a count number.
			if (!history.getIsDeleted()) {
				if (!history.getIsDeleted()) {
					model = new EducationHistoryModel();
					if (history.getExamPassed() != null) {
						model.setExamPassed(
								history.getExamPassed().getValue() != null ? history.getExamPassed().getValue() : "");
					}
					if (history.getExamBoard() != null) {
						model.setBoardOrUniversity(
								history.getExamBoard().getValue() != null ? history.getExamBoard().getValue() : "");
					}
					// A campaign school's item value takes precedence over a free-text institute
					// name. If neither is present, the school name is left unset.
					if (history.getCampaignSchool() != null) {
						model.setSchoolName(history.getCampaignSchool().getItemValue() != null
								? history.getCampaignSchool().getItemValue()
								: "");
					} else if (history.getInstituteName() != null) {
						model.setSchoolName(
								history.getInstituteName() != null ? history.getInstituteName() : "");
					}
					if (history.getGradeMark() != null) {
						model.setMarksOrGrade(
								history.getGradeMark().getCodeValue() != null ? history.getGradeMark().getCodeValue()
										: "");
					}

					if (history.getMarksOrGradeObtained() != null) {
						model.setMarksOrGradeObtained(
								history.getMarksOrGradeObtained() != null ? history.getMarksOrGradeObtained() : "");
					}

					model.setCount(count++);
					list.add(model);
				}
			}
		}
		if (!list.isEmpty()) {
			list.get((list.size() - 1)).setCount(0);
		}
		return list;
	}


	private List<ParentDetailModel> parentDetailsList(ApplicantPerson person) {
		List<ParentDetailModel> list = new ArrayList<ParentDetailModel>(0);
		ParentDetailModel model = null;
		Set<ApplicantPersonRelationship> personRelationshipset = person.getPersonRelationships();
		int count = 1;
		for (ApplicantPersonRelationship relationship : personRelationshipset) {
			// A row is kept only if both the relationship and the related person are not deleted.
			if (!relationship.getIsDeleted()) {
				model = new ParentDetailModel();

				if (!relationship.getRelatedPerson().getIsDeleted()) {

					// The relationship is copied only when it has a display value, so the model's
					// display value is never derived from a null.
					if (relationship.getRelationship() != null && relationship.getRelationship().getDisplayValue() != null) {
						model.setRelationShip(relationship.getRelationship());
						model.setRelationShipDisplayValue();
					}

					model.setFirstName(relationship.getRelatedPerson().getFirstName() != null
							? relationship.getRelatedPerson().getFirstName()
							: "");
					model.setMiddleName(relationship.getRelatedPerson().getMiddleName() != null
							? relationship.getRelatedPerson().getMiddleName()
							: "");
					model.setLastName(relationship.getRelatedPerson().getLastName() != null
							? relationship.getRelatedPerson().getLastName()
							: "");
					if (relationship.getRelatedPerson().getGenderCSM() != null) {
						model.setGenderCSMString(relationship.getRelatedPerson().getGenderCSM().getValue());
					}
					model.setBirthDate(relationship.getRelatedPerson().getBirthDate());

					model.setEmailId(relationship.getRelatedPerson().getEmailId());
					model.setMobileCountryCode(relationship.getRelatedPerson().getMobileCountryCode());
					model.setMobileNo(relationship.getRelatedPerson().getMobileNumber());
					model.setCount(count++);
					list.add(model);
				}
			}
		}
		if (!list.isEmpty()) {
			list.get((list.size() - 1)).setCount(0);
		}

		return list;
	}

	private List<DocumentDetailModel> documnetDetailsList(Long applicationId) {
		List<DocumentDetailModel> documentDetailModelList = new ArrayList<DocumentDetailModel>();
		DocumentDetailModel documentDetailModel = null;
		int count = 1;

		SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
		searchDocumentRequest.setApplicationId(applicationId);
		List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentsService
				.findAll(searchDocumentRequest);
		// A null or empty lookup result gives an empty list.
		if (applicationRequiredDocuments != null && !applicationRequiredDocuments.isEmpty()) {
			for (ApplicationRequiredDocuments ard : applicationRequiredDocuments) {
				documentDetailModel = new DocumentDetailModel();

				// The extended document's type name takes precedence, and the required document's
				// own type is the fallback.
				if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getDocumentType() != null) {
					documentDetailModel.setDocumentName(ard.getExtendedDocument().getDocumentType().getValue());
				} else {
					documentDetailModel.setDocumentName(ard.getDocumentType().getValue());
				}

				Long docTypeId = ard.getDocumentType().getId();
				Long programSelectionProcessId = ard.getProgramSelectionProcessId().getId();

				String docType = applicationRequiredDocumentsDAO
						.findDocmentApplicableType(docTypeId, programSelectionProcessId);

				if (docType != null) {

					// The two known applicability codes are mapped to display labels. Any other
					// code is shown as returned by the DAO. A null code leaves the document type
					// unset.
					if (docType.equalsIgnoreCase("COMPULSORYFORALL")) {
						documentDetailModel.setDocumentType("Compulsory For All");
					} else if (docType.equalsIgnoreCase("OPTIONAL")) {
						documentDetailModel.setDocumentType("Optional");
					} else {
						documentDetailModel
								.setDocumentType(applicationRequiredDocumentsDAO
										.findDocmentApplicableType(ard.getDocumentType().getId(),
												ard.getProgramSelectionProcessId().getId()));
					}
				}

				if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getModeOfSubmission() != null
						&& ard.getExtendedDocument().getModeOfSubmission().getCodeValue() != null) {
					documentDetailModel
							.setModeOfSubmission(ard.getExtendedDocument().getModeOfSubmission().getCodeValue());
				} else {
					documentDetailModel.setModeOfSubmission("");
				}
				if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getStatus() != null
						&& ard.getExtendedDocument().getStatus().getCodeValue() != null) {
					documentDetailModel.setStatus(ard.getExtendedDocument().getStatus().getCodeValue());
				} else {
					// Without an extended status, the required document's own status is shown.
					documentDetailModel.setStatus(ard.getStatus().getCodeValue());
				}

				if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getSubmissionDate() != null) {
					documentDetailModel.setSubmissionDate(ard.getExtendedDocument().getSubmissionDate());
				}
				documentDetailModel.setCount(count++);
				documentDetailModelList.add(documentDetailModel);
			}

			if (!documentDetailModelList.isEmpty()) {
				documentDetailModelList.get((documentDetailModelList.size() - 1)).setCount(0);
			}
		}

		return documentDetailModelList;
	}

	// Applicant person

	private void applicantPersonModel(ApplicationPrintProfileModel model,
			ApplicantPerson person, String reportTemplateCode) {

		model.setFirstName(person.getFirstName());
		model.setMiddleName(person.getMiddleName());
		model.setLastName(person.getLastName());
		model.setCasteCategory(person.getCasteCategory() != null ? person.getCasteCategory().getValue() : null);
		model.setNationality(person.getNationality() != null ? person.getNationality().getValue() : null);
	
		StringBuilder builder = new StringBuilder();
		int i = 0;
		// The disability values are joined with commas and no trailing comma, for example "A,B,C".
		// The break on the last index is what drops the final separator.
		for(ApplicantPersonDisability applicantPerson :person.getApplicantPersonDisability()) {
			builder.append(applicantPerson.getHaveDisabilities().getValue());
			if(i == person.getApplicantPersonDisability().size()-1) {
				break;
			}
			builder.append(",");
			i++;
		}
		model.setDisability(builder.toString());
		model.setDob(person.getBirthDate());
		
		model.setWheelchair(person.getIsWheelChairRequired() != null ? person.getIsWheelChairRequired().toString()
				: null);
		model.setLanguage(person.getHomeLanguage() != null ? person.getHomeLanguage().getValue() : null);
		String mob = person.getMobileCountryCode() != null ? person.getMobileCountryCode()
				: "";
		// The country code and number are joined with no separator. For example, "+44" and "7000"
		// give "+447000". With no number the result is an empty string, even if a code exists.
		model.setCellNumber(person.getMobileNumber() != null ? (mob + person.getMobileNumber())
				: "");
		
		String phone = person.getPhoneCountryCode() != null ? person.getPhoneCountryCode() : "";
		model.setTelePhoneNumber(person.getPhoneNo() != null ? (phone + person.getPhoneNo()) : "");
		
		
		model.setGender(person.getGenderCSM() != null ? person.getGenderCSM().getValue() : null);
		model.setIdNo(person.getIDType() != null ? person.getIDType().getIdTypeName() : null);
		model.setMaritalStatus(person.getMaritalStatusId() != null ? person.getMaritalStatusId().getValue() : null);
		model.setSalutation(person.getSalutation() != null ? person.getSalutation().getSalutationName() : null);
		model.setEmail(person.getEmailId()!= null ? person.getEmailId() : "");
		model.setShortName(person.getShortName()!= null ? person.getShortName() : "");
		// This overwrites the ID type name set above, so the model keeps the national ID, or an
		// empty string if there is none.
		model.setIdNo(person.getNationalID()!= null ? person.getNationalID() : "");
		model.setSecondLanguage(person.getCorrespondenceLanguage()!= null ? person.getCorrespondenceLanguage().getItemValue() : "");
		model.setPlaceOfBirth(person.getBirthPlace() != null ? person.getBirthPlace() : "");
		model.setMobileCountryCode(
				person.getMobileCountryCode() != null ? person.getMobileCountryCode() : "");
		model.setMobileNumber(person.getMobileNumber() != null ? person.getMobileNumber() : "");
		
		if (person.getCountry() != null) {
			model.setCurrentCountry(person.getCountry().getCountryName());
		}
		
		if(person.getMaritalStatusId()!=null) {
			model.setMaritalStatus(person.getMaritalStatusId().getValue());
		}

		

		// Address fields are filled last, using the same report template code.
		applicantAddress(model, person, reportTemplateCode);

	}

}
