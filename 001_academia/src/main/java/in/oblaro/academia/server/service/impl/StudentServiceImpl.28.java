package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.StudentApplyManageHoldCategoryGridModel;
import in.oblaro.academia.common.wsentity.WSStudentGreyQuest;
import in.oblaro.academia.common.wsentity.WSStudentUpdateDetails;
import in.oblaro.academia.common.wsentity.WSUpdateStudentDetailsResponse;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.MultiLanguageDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.SalutationDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPersonalDetailLock;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.SageX3EmployerAddress;
import in.oblaro.academia.server.model.StudentSageX3Address;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentPersonalDetailLockService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.StringUtility;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * Student service operations for fee payer address building, grey quest parent details,
 * personal detail updates with lock checks, and education history assembly.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	@Value("${GRAYQUEST.KRMU.CLIENTID}")
	private String clientId;
	@Value("${GRAYQUEST.KRMU.SECRETID}")
	private String secretId;
	@Value("${GRAYQUEST.KRMU.API_KEY}")
	private String apiKey;
	@Value("${GRAYQUEST.KRMU.ENV}")
	private String krmuEnv;

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Autowired
	private PersonDAO personDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private MultiLanguageDAO multiLanguageDAO;

	@Autowired
	private SalutationDAO salutationDAO;

	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;

	@Autowired
	private StudentPersonalDetailLockService studentPersonalDetailLockService;

	private SageX3EmployerAddress getEmployerAddress(Student data) {
		SageX3EmployerAddress employerAddress = new SageX3EmployerAddress();
		FeePayerDetail feePayerDetail = data.getPerson().getFeePayerDetail().stream()
				.max(Comparator.comparing(BaseEntity::getId)).orElse(null);
		employerAddress.setName(feePayerDetail.getCompanyName());
		String telephone = StringUtils.isNotBlank(feePayerDetail.getWorkTelephoneCountryCode())
				? feePayerDetail.getWorkTelephoneCountryCode()
				: "";
		telephone += StringUtils.isNotBlank(feePayerDetail.getWorkTelephone()) ? feePayerDetail.getWorkTelephone() : "";
		employerAddress.setContactNumber(telephone);
		employerAddress.setEmailAddress(feePayerDetail.getEmailWork());
		employerAddress.setReferenceNumber(feePayerDetail.getCorporateId());
		if (feePayerDetail.getPayerType().equalsIgnoreCase("PERSON")) {
			String feepayerName = feePayerDetail.getFirstName();
			feepayerName += feePayerDetail.getMiddleName() != null ? " " + feePayerDetail.getMiddleName() : "";
			feepayerName += feePayerDetail.getLastName() != null ? " " + feePayerDetail.getLastName() : "";
			employerAddress.setName(feepayerName);
			telephone = StringUtils.isNotBlank(feePayerDetail.getHomeTelephoneCountryCode())
					? feePayerDetail.getHomeTelephoneCountryCode()
					: "";
			telephone += StringUtils.isNotBlank(feePayerDetail.getHomeTelephone()) ? feePayerDetail.getHomeTelephone()
					: "";
			employerAddress.setContactNumber(telephone);
			employerAddress.setEmailAddress(feePayerDetail.getEmailHome());
			employerAddress.setReferenceNumber(feePayerDetail.getId() + "");
		}
		if (feePayerDetail.getAddress() != null) {
			employerAddress.setAddress(feePayerDetail.getAddress().getAddressText());
		}
		if (CollectionUtils.isNotEmpty(feePayerDetail.getFeePayerDetailCustomData())) {
			employerAddress
					.setCompanyRegistrationNumber(feePayerDetail.getFeePayerDetailCustomData().iterator().next().getCf1());
			employerAddress.setvATRegistrationNumber(feePayerDetail.getFeePayerDetailCustomData().iterator().next().getCf2());
		}
		return employerAddress;
	}

	private StudentSageX3Address getAccountHolderAddress(Student data) {
		StudentSageX3Address studentAddress = new StudentSageX3Address();
		FeePayerDetail feePayerDetail = data.getPerson().getFeePayerDetail().stream()
				.max(Comparator.comparing(BaseEntity::getId)).orElse(null);
		studentAddress.setCode("001");
		studentAddress.setName(feePayerDetail.getCompanyName());
		String telephone = StringUtils.isNotBlank(feePayerDetail.getWorkTelephoneCountryCode())
				? feePayerDetail.getWorkTelephoneCountryCode()
				: "";
		telephone += StringUtils.isNotBlank(feePayerDetail.getWorkTelephone()) ? feePayerDetail.getWorkTelephone() : "";
		studentAddress.setContactNumber(telephone);
		studentAddress.setEmailAddress(feePayerDetail.getEmailWork());
		if (feePayerDetail.getPayerType().equalsIgnoreCase("PERSON")) {
			String feepayerName = feePayerDetail.getFirstName();
			feepayerName += feePayerDetail.getMiddleName() != null ? " " + feePayerDetail.getMiddleName() : "";
			feepayerName += feePayerDetail.getLastName() != null ? " " + feePayerDetail.getLastName() : "";
			studentAddress.setName(feepayerName);
			telephone = StringUtils.isNotBlank(feePayerDetail.getHomeTelephoneCountryCode())
					? feePayerDetail.getHomeTelephoneCountryCode()
					: "";
			telephone += StringUtils.isNotBlank(feePayerDetail.getHomeTelephone()) ? feePayerDetail.getHomeTelephone()
					: "";
			studentAddress.setContactNumber(telephone);
			studentAddress.setEmailAddress(feePayerDetail.getEmailHome());
		}
		studentAddress.setMobileNumber(feePayerDetail.getCountryCode() + feePayerDetail.getMobileNumber());
		if (feePayerDetail.getAddress() != null) {
			studentAddress.setAddressLine1(feePayerDetail.getAddress().getAddressText());
			studentAddress.setCity(
					feePayerDetail.getAddress().getCity() != null ? feePayerDetail.getAddress().getCity().getCityName()
							: "");
			studentAddress
					.setCountry(feePayerDetail.getAddress().getCountry() != null
							? feePayerDetail.getAddress().getCountry().getCountryName()
							: "");
			studentAddress.setPostalCode(feePayerDetail.getAddress().getPincode());
		}
		return studentAddress;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Student> findAllStudnetByIds(List<Long> studentId) {
		return studentDAO.findAllStudnetByIds(studentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSStudentGreyQuest getStudentDetailWithParent(Long studentId, Long parentId) {
		Student student = studentDAO.getStudentDetailWithParent(studentId, parentId);
		if (student != null) {
			WSStudentGreyQuest wsStudentGreyQuest = new WSStudentGreyQuest();
			wsStudentGreyQuest.setFeeAmount("0");
			List<String> outstanding = billHeaderDAO.findStudentFinacialSummaryBillDetails(Arrays.asList(studentId));
			if (CollectionUtils.isNotEmpty(outstanding) && StringUtils.isNotEmpty(outstanding.get(0))
					&& outstanding.get(0).split("#").length > 0) {
				wsStudentGreyQuest.setFeeAmount(outstanding.get(0).split("#")[0].split(" ")[1]);
			}
			double amount = Double.parseDouble(wsStudentGreyQuest.getFeeAmount());
			DecimalFormat df = new DecimalFormat("0.00");
			wsStudentGreyQuest.setFeeAmount(df.format(amount));
			getGrayQuestIntegrationDetails(wsStudentGreyQuest);
			wsStudentGreyQuest.setStudentID(student.getCode());
			wsStudentGreyQuest.setStudentFirstName(student.getPerson().getFirstName());
			wsStudentGreyQuest.setStudentMiddleName(student.getPerson().getMiddleName());
			wsStudentGreyQuest.setStudentLastName(student.getPerson().getLastName());
			wsStudentGreyQuest.setCustomerMobileNumber(student.getPerson().getMobileNumber());

			if (CollectionUtils.isNotEmpty(student.getPerson().getPersonRelationships())) {
				PersonRelationship father = student.getPerson().getPersonRelationships().stream()
						.filter(predicate -> Relationship.FATHER.equals(predicate.getRelationship())).findAny()
						.orElse(null);
				PersonRelationship mother = student.getPerson().getPersonRelationships().stream()
						.filter(predicate -> Relationship.MOTHER.equals(predicate.getRelationship())).findAny()
						.orElse(null);
				PersonRelationship gaurdian = student.getPerson().getPersonRelationships().stream()
						.filter(predicate -> Relationship.GUARDIAN.equals(predicate.getRelationship())).findAny()
						.orElse(null);

				if (father != null) {
					setParentInfo(father, wsStudentGreyQuest);
				} else if (mother != null) {
					setParentInfo(mother, wsStudentGreyQuest);
				} else if (gaurdian != null) {
					setParentInfo(gaurdian, wsStudentGreyQuest);
				}
			}
			return wsStudentGreyQuest;
		}
		return null;

	}

	private void setParentInfo(PersonRelationship gaurdian, WSStudentGreyQuest wsStudentGreyQuest) {
		wsStudentGreyQuest.setCustomerFirstName(gaurdian.getRelatedPerson().getFirstName());
		wsStudentGreyQuest.setCustomerMiddleName(gaurdian.getRelatedPerson().getMiddleName());
		wsStudentGreyQuest.setCustomerLastName(gaurdian.getRelatedPerson().getLastName());
		wsStudentGreyQuest.setCustomerDOB(
				gaurdian.getRelatedPerson().getBirthDate() != null ? gaurdian.getRelatedPerson().getBirthDate().toString() : null);
		wsStudentGreyQuest.setCustomerEmail(gaurdian.getRelatedPerson().getEmailId());
		wsStudentGreyQuest
				.setCustomerGender(gaurdian.getRelatedPerson().getGenderCSM() != null ? gaurdian.getRelatedPerson().getGenderCSM().getCode() : null);
		wsStudentGreyQuest.setCustomerMaritalStatus(gaurdian.getRelatedPerson().getMaritalStatusId() != null
				? gaurdian.getRelatedPerson().getMaritalStatusId().getCode()
				: null);
		if (wsStudentGreyQuest.getCustomerMobileNumber() == null) {
			wsStudentGreyQuest.setCustomerMobileNumber(gaurdian.getRelatedPerson().getMobileCountryCode()
					+ gaurdian.getRelatedPerson().getMobileNumber());
		}
	}

	private void getGrayQuestIntegrationDetails(WSStudentGreyQuest wsStudentGreyQuest) {
		wsStudentGreyQuest.setClientId(clientId);
		wsStudentGreyQuest.setClientSecretKey(secretId);
		wsStudentGreyQuest.setGqAPIKey(apiKey);
		wsStudentGreyQuest.setEnv(krmuEnv);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findPersonDetailsByStudentCode(String studentCode) {
		return studentDAO.findPersonDetailsByStudentCode(studentCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public int findStudentCountByNationalId(String nationalId) {
		return studentDAO.findStudentCountByNationalId(nationalId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findStudentIdByCode(String studentCode) {
		return studentDAO.findStudentIdByCode(studentCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public WSUpdateStudentDetailsResponse updateStudentDetails(WSStudentUpdateDetails wsStudentUpdateDetails) {
		WSUpdateStudentDetailsResponse response = new WSUpdateStudentDetailsResponse();
		response.setResponseCode("E");
		response.setErrorMsg("We are unable to locate your details \u2013 please check your details and try again.");
		StringBuffer lockField = new StringBuffer();
		Student student = studentDAO.findStudentWithPersonByStudentCode(wsStudentUpdateDetails.getStudentID());
		if (!ObjectUtils.isEmpty(student)) {
			boolean isFieldLocked = false;
			int fieldsLocked = 0;
			Map<String, Boolean> personalDetailLockMap = new HashMap<>();
			List<StudentApplyManageHoldCategoryGridModel> findStudentByHold = studentApplyManageHoldService
					.findStudentHoldDetailByHold(FinanceHoldType.LOCK_PERSONAL_DETAILS, student.getId());
			if (!findStudentByHold.isEmpty()) {
				isFieldLocked = true;
				personalDetailLockMap = studentPersonalDetailLockService.findAll().stream().collect(Collectors
						.toMap(StudentPersonalDetailLock::getFieldNames, StudentPersonalDetailLock::getIsLocked));
			}
			Person person = student.getPerson();
			if (wsStudentUpdateDetails.getCorrespondenceLanguage() != null) {
				MultiLanguage multiLang = multiLanguageDAO.findByName(wsStudentUpdateDetails.getCorrespondenceLanguage());
				if (ObjectUtils.isEmpty(multiLang)) {
					return response;
				}
				if (isFieldLocked) {
					if (personalDetailLockMap.get("correspondence_language")) {
						fieldsLocked += 1;
						lockField.append("correspondenceLanguage");
					} else {
						person.setCorrespondenceLanguage(multiLang);
					}
				} else {
					person.setCorrespondenceLanguage(multiLang);
				}
			}
			if (wsStudentUpdateDetails.getTitleCode() != null) {
				Salutation salutation = salutationDAO.findByTitleCode(wsStudentUpdateDetails.getTitleCode());
				if (ObjectUtils.isEmpty(salutation)) {
					return response;
				}
				if (isFieldLocked) {
					if (personalDetailLockMap.get("salutationId")) {
						fieldsLocked += 1;
						lockField.append(", ").append("titleCode");
					} else {
						person.setSalutation(salutation);
					}
				} else {
					person.setSalutation(salutation);
				}
			}
			if (wsStudentUpdateDetails.getEmailAddressPrimary() != null) {
				if (isFieldLocked) {
					if (personalDetailLockMap.get("emailId")) {
						fieldsLocked += 1;
						lockField.append(", ").append("emailAddressPrimary");
					} else {
						person.setEmailId(wsStudentUpdateDetails.getEmailAddressPrimary());
					}
				} else {
					person.setEmailId(wsStudentUpdateDetails.getEmailAddressPrimary());
				}
			}
			if (wsStudentUpdateDetails.getEmailAddressAlternate() != null) {
				if (isFieldLocked) {
					if (personalDetailLockMap.get("alternateEmailId")) {
						fieldsLocked += 1;
						lockField.append(", ").append("emailAddressAlternate");
					} else {
						person.setAlternateEmailId(wsStudentUpdateDetails.getEmailAddressAlternate());
					}
				} else {
					person.setAlternateEmailId(wsStudentUpdateDetails.getEmailAddressAlternate());
				}
			}
			if (wsStudentUpdateDetails.getMobileNumberCountryCode() != null) {
				if (isFieldLocked) {
					if (personalDetailLockMap.get("mobileCountryCode")) {
						fieldsLocked += 1;
						lockField.append(", ").append("mobileNumberCountryCode");
					} else {
						person.setMobileCountryCode(wsStudentUpdateDetails.getMobileNumberCountryCode());
					}
				} else {
					person.setMobileCountryCode(wsStudentUpdateDetails.getMobileNumberCountryCode());
				}

			}
			if (wsStudentUpdateDetails.getMobileNumber() != null) {
				if (isFieldLocked) {
					if (personalDetailLockMap.get("mobileNumber")) {
						fieldsLocked += 1;
						lockField.append(", ").append("mobileNumber");
					} else {
						person.setMobileNumber(wsStudentUpdateDetails.getMobileNumber());
					}
				} else {
					person.setMobileNumber(wsStudentUpdateDetails.getMobileNumber());
				}
			}
			personDAO.update(person);
			response.setErrorMsg(null);
			if (lockField.length() == 0) {
				response.setResponseCode("S" + "#" + student.getId());
			} else {
				// all six updatable fields were locked, so nothing was saved
				if (fieldsLocked == 6) {
					response.setResponseCode("E");
					response.setErrorMsg("Information is not updated due to a hold on Lock Personal Details.");
				} else {
					lockField = lockField.charAt(0) == ',' ? lockField.deleteCharAt(0) : lockField;
					response.setResponseCode("S" + "#" + student.getId() + "#"
							+ "The " + lockField.toString() + " is not updated due to a hold on Lock Personal Details. The remaining fields were successfully updated");
				}

			}
		}
		return response;
	}

	private List<EducationHistoryModel> studentEducationHistoryList(List<EducationHistory> educationList) {
		List<EducationHistoryModel> educationHistoryList = new ArrayList<>(0);
		if (CollectionUtils.isNotEmpty(educationList)) {
			for (EducationHistory applicantEducationHistory : educationList) {
				if (CollectionUtils.isNotEmpty(applicantEducationHistory.getSubjectMarkInfo())) {
					studentEducationSubjectMarkInfo(applicantEducationHistory, educationHistoryList);
				} else {
					educationHistoryList.add(fillEducationDetails(applicantEducationHistory));
				}
			}
		}
		Collections.sort(educationHistoryList, new Comparator<EducationHistoryModel>() {

			@Override
			public int compare(EducationHistoryModel arg0, EducationHistoryModel arg1) {

				if (arg0 != null && arg1 != null) {
					if (arg0.getSubjectName() != null && arg1.getSubjectName() != null) {
						return arg0.getSubjectName().compareTo(arg1.getSubjectName());
					} else {
						return 0;
					}

				} else {
					return 0;
				}

			}

		});
		return educationHistoryList;
	}

	private void studentEducationSubjectMarkInfo(EducationHistory applicantEducationHistory,
			List<EducationHistoryModel> educationHistoryList) {
		for (SubjectMarkInfo subjectMarkInfo : applicantEducationHistory.getSubjectMarkInfo()) {
			if (!subjectMarkInfo.getIsDeleted()) {
				EducationHistoryModel modelForSubjects = fillEducationDetails(applicantEducationHistory);
				if (subjectMarkInfo.getMarks() != null) {
					modelForSubjects.setSubjectMark(StringUtility.isAlphaNumericReturnZero(subjectMarkInfo.getMarks()));
				}
				if (subjectMarkInfo.getSubject() != null) {
					Subject subject = subjectMarkInfo.getSubject();
					modelForSubjects.setSubjectName(subject.getValue());
				}
				educationHistoryList.add(modelForSubjects);
			}
		}
	}

	private EducationHistoryModel fillEducationDetails(EducationHistory applicantEducationHistory) {
		EducationHistoryModel modelForSubjects = new EducationHistoryModel();

		if (applicantEducationHistory.getExamBoard() != null
				&& !applicantEducationHistory.getExamBoard().getValue().equalsIgnoreCase("Others")) {
			applicantEducationHistory.setExamConductedBy(applicantEducationHistory.getExamBoard().getValue());
		}
		modelForSubjects.setExamName(applicantEducationHistory.getExamPassed() != null ? applicantEducationHistory.getExamPassed().getValue() : null);
		modelForSubjects.setBoardOrUniversity(applicantEducationHistory.getExamConductedBy());
		modelForSubjects.setInstituteName(applicantEducationHistory.getInstituteName());
		modelForSubjects.setMarksOrGradeObtained(applicantEducationHistory.getPercentage());
		modelForSubjects.setYearOfExamination(applicantEducationHistory.getYearOfExamination());
		modelForSubjects.setEnrollmentNumber(applicantEducationHistory.getEnrollmentNumber());
		if (applicantEducationHistory.getExamBoard() != null && applicantEducationHistory.getExamBoard().getId() != null) {
			modelForSubjects.setExamBoard(applicantEducationHistory.getExamBoard().getValue());
		}
		return modelForSubjects;
	}
}
