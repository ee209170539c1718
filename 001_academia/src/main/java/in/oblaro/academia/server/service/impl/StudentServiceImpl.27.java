package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSDisabilityForIntegration;
import in.oblaro.academia.common.wsentity.WSStudentAdmissionForIntegration;
import in.oblaro.academia.common.wsentity.WSStudentDetailForIntegration;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.impl.PersonDisabilityDAOImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.UITranslation;
import in.oblaro.academia.server.model.SageX3EmployerAddress;
import in.oblaro.academia.server.model.StudentSageX3Address;
import in.oblaro.academia.server.model.StudentSageX3Model;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UITranslationService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds student, admission and address data for the integration endpoints and the SageX3 export.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {
	private Logger logger = LogManager.getLogger(getClass());

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Autowired
	private UITranslationService uiTranslationService;

	@Autowired
	private PersonDisabilityDAOImpl personDisabilityDAOImpl;
	/**
	 * These D365 properties are sent as the form body of the token request.
	 */
	@Value("${D365.Token.API}")
	private String d365TokenAPI;
	@Value("${D365.grant.type}")
	private String d365GrantType;
	@Value("${D365.client.secret}")
	private String d365ClientSecret;
	@Value("${D365.client.id}")
	private String d365ClientId;
	@Value("${D365.resource}")
	private String d365Resource;

	@Autowired
	private PersonRelationshipService personRelationshipService;

	@Autowired
	private EducationHistoryService educationHistoryService;

	/**
	 * Requests an access token from the D365 token endpoint; returns null when
	 * the request fails.
	 */
	private String generateToken() throws IOException {
		URL postUrl = new URL(d365TokenAPI);
		BufferedReader bufferedReader = null;
		BufferedWriter wr = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) postUrl.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			String params = "grant_type=" + d365GrantType + "&client_secret=" + d365ClientSecret + "&client_id="
					+ d365ClientId + "&resource=" + d365Resource;
			wr = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
			wr.write(params);
			// The body must be fully written and the stream closed before getResponseCode, which
			// sends the request and waits for the reply.
			wr.close();
			connection.connect();
			int responseCode = connection.getResponseCode();
			// Any status other than 200 gives null, so callers must treat null as "no token".
			if (responseCode != 200) {
				return null;
			}
			StringBuffer jsonResponseData = new StringBuffer();
			String readLine = null;
			bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			while ((readLine = bufferedReader.readLine()) != null) {
				jsonResponseData.append(readLine + "\n");
			}
			JSONObject json = new JSONObject(jsonResponseData.toString());
			return json.getString("access_token");
		} catch (Exception e) {
			logger.error("Error ", e);
			return null;
		} finally {
			if (bufferedReader != null) {
				bufferedReader.close();
			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentAdmissionForIntegration> getAdmissionsForStudent(String studentId) {
		WSStudentAdmissionForIntegration wsStudentAdmissionForIntegrationNew = null;
		List<WSStudentAdmissionForIntegration> wsStudentAdmissionForIntegrationList = studentDAO
				.getAdmissionsForStudent(studentId);
		List<WSStudentAdmissionForIntegration> values = new ArrayList<WSStudentAdmissionForIntegration>();
		for (WSStudentAdmissionForIntegration wsStudentAdmissionForIntegration : wsStudentAdmissionForIntegrationList) {
			// Each DAO row is copied into a new object, so the returned list never holds the DAO's
			// instances.
			wsStudentAdmissionForIntegrationNew = new WSStudentAdmissionForIntegration();

			List<String> objectNames = new ArrayList<>();
			objectNames.add("ADMISSION");
			// Looks up the display text for the admission status under the "ADMISSION" object.
			// Only the first translation returned is used.
			List<UITranslation> tranlations = this.uiTranslationService.gridData(null, objectNames,
					wsStudentAdmissionForIntegration.getStatus().toString(), Boolean.TRUE);
			if (tranlations != null && !tranlations.isEmpty()) {
				UITranslation uiTranslation = tranlations.get(0);
				// A customer-defined value overrides the default one. With no translation,
				// admissionStatus stays unset.
				if (StringUtils.isNotBlank(uiTranslation.getCustomerDefineValue())) {
					wsStudentAdmissionForIntegrationNew.setAdmissionStatus(uiTranslation.getCustomerDefineValue());
				} else {
					wsStudentAdmissionForIntegrationNew.setAdmissionStatus(uiTranslation.getDefaultValue());
				}
			}

			wsStudentAdmissionForIntegrationNew.setAdmissionID(wsStudentAdmissionForIntegration.getAdmissionID());
			wsStudentAdmissionForIntegrationNew.setApplicantID(wsStudentAdmissionForIntegration.getApplicantID());
			wsStudentAdmissionForIntegrationNew.setEnquiryID(wsStudentAdmissionForIntegration.getEnquiryID());
			wsStudentAdmissionForIntegrationNew.setSeatTypeCode(wsStudentAdmissionForIntegration.getSeatTypeCode());
			wsStudentAdmissionForIntegrationNew.setSeatTypeNameAfr(wsStudentAdmissionForIntegration.getSeatTypeNameAfr());
			wsStudentAdmissionForIntegrationNew.setSeatTypeNameEng(wsStudentAdmissionForIntegration.getSeatTypeNameEng());
			wsStudentAdmissionForIntegrationNew.setStatus(wsStudentAdmissionForIntegration.getStatus());
			wsStudentAdmissionForIntegrationNew
					.setProgrammeIntakeCode(wsStudentAdmissionForIntegration.getProgrammeIntakeCode());
			wsStudentAdmissionForIntegrationNew.setStudentID(wsStudentAdmissionForIntegration.getStudentID());
			wsStudentAdmissionForIntegrationNew.setAdmissionDate(wsStudentAdmissionForIntegration.getAdmissionDate());

			values.add(wsStudentAdmissionForIntegrationNew);
		}
		return values;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentDetailForIntegration> getStudentDetails(String studentId, String externalReference1,
			String emailId, String academicTerm) {
		// A call with all four filters blank returns an empty list without querying.
		if (StringUtils.isBlank(studentId) && StringUtils.isBlank(externalReference1) && StringUtils.isBlank(emailId)
				&& StringUtils.isBlank(academicTerm)) {
			return new ArrayList<>();
		}
		// Each returned student is enriched with disabilities, one parent contact and the latest
		// education record. An empty result gives a fresh empty list, never null.
		List<WSStudentDetailForIntegration> student = studentDAO.getStdentDetailForIntegration(studentId,
				externalReference1, emailId, academicTerm);
		if (CollectionUtils.isNotEmpty(student)) {
			for (WSStudentDetailForIntegration intgrationModel : student) {
				List<WSDisabilityForIntegration> personDisabilityList = personDisabilityDAOImpl
						.findAllPersonDisabilitiesOptimized(intgrationModel.getPersonId());
				intgrationModel.setDisabilities(personDisabilityList);
				/***
				 * Get Parent Details
				 */
				List<PersonRelationship> parentList = personRelationshipService
						.findPersonRelationByPersonId(intgrationModel.getPersonId());
				/***
				 * Get Education Details
				 */
				WSStudentDetailForIntegration wsEducation = educationHistoryService
						.findLatestEducationByPersonIdOptimized(intgrationModel.getPersonId());
				if (CollectionUtils.isNotEmpty(parentList)) {
					collectParentDetails( intgrationModel, parentList);
				}
				if (wsEducation != null) {
					// A null education level becomes an empty string. Institute and year are
					// copied as they are, even when null.
					intgrationModel.setHighestEducationLevel(
							wsEducation.getHighestEducationLevel() != null ? wsEducation.getHighestEducationLevel() : "");
					intgrationModel.setInstitute(wsEducation.getInstitute());
					intgrationModel.setYearOfCompletion(wsEducation.getYearOfCompletion());
				}
			}
			return student;
		}
		return new ArrayList<>();
	}

	private void collectEducationDetails(EducationHistory education, WSStudentDetailForIntegration intgrationModel) {
		intgrationModel.setHighestEducationLevel(
				education.getExamPassed() != null ? education.getExamPassed().getValue() : "");
		intgrationModel.setInstitute(education.getInstituteName());
		intgrationModel.setYearOfCompletion(education.getYearOfExamination());
	}

	private void collectParentDetails( WSStudentDetailForIntegration intgrationModel,
			List<PersonRelationship> parentList) {
		Map<Relationship, PersonRelationship> parentMap = new HashMap<Relationship, PersonRelationship>();
		// Father, Mother, Guardian, Local Guardian, Visitor1, Visitor2, Visitor3 and
		// Visitor4 are variants of Parent Detail, used in this order of preference.
		for (PersonRelationship personRelationship : parentList) {
			// When several relationships share a type, the later one in parentList overwrites the
			// earlier one in the map.
			if (Relationship.FATHER.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.FATHER, personRelationship);
			} else if (Relationship.MOTHER.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.MOTHER, personRelationship);
			} else if (Relationship.GUARDIAN.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.GUARDIAN, personRelationship);
			} else if (Relationship.LOCAL_GUARDIAN.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.LOCAL_GUARDIAN, personRelationship);
			} else if (Relationship.VISITOR1.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.VISITOR1, personRelationship);
			} else if (Relationship.VISITOR2.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.VISITOR2, personRelationship);
			} else if (Relationship.VISITOR3.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.VISITOR3, personRelationship);
			} else if (Relationship.VISITOR4.equals(personRelationship.getRelationship())) {
				parentMap.put(Relationship.VISITOR4, personRelationship);
			}
		}
		// The first relationship present in this order wins, so a father hides all others. Only
		// one relationship's contact details are ever copied.
		if (parentMap.get(Relationship.FATHER) != null) {
			setParentRecord(parentMap.get(Relationship.FATHER), intgrationModel);
		} else if (parentMap.get(Relationship.MOTHER) != null) {
			setParentRecord(parentMap.get(Relationship.MOTHER), intgrationModel);
		} else if (parentMap.get(Relationship.GUARDIAN) != null) {
			setParentRecord(parentMap.get(Relationship.GUARDIAN), intgrationModel);
		} else if (parentMap.get(Relationship.LOCAL_GUARDIAN) != null) {
			setParentRecord(parentMap.get(Relationship.LOCAL_GUARDIAN), intgrationModel);
		} else if (parentMap.get(Relationship.VISITOR1) != null) {
			setParentRecord(parentMap.get(Relationship.VISITOR1), intgrationModel);
		} else if (parentMap.get(Relationship.VISITOR2) != null) {
			setParentRecord(parentMap.get(Relationship.VISITOR2), intgrationModel);
		} else if (parentMap.get(Relationship.VISITOR3) != null) {
			setParentRecord(parentMap.get(Relationship.VISITOR3), intgrationModel);
		} else if (parentMap.get(Relationship.VISITOR4) != null) {
			setParentRecord(parentMap.get(Relationship.VISITOR4), intgrationModel);
		} else if (parentMap.get(Relationship.VISITOR4) != null) {
			setParentRecord(parentMap.get(Relationship.VISITOR4), intgrationModel);
		}

	}

	/**
	 * The title is an empty string when the related person has no salutation. The other contact
	 * fields are copied as they are.
	 */
	private void setParentRecord(PersonRelationship personRelationship,
			WSStudentDetailForIntegration intgrationModel) {
		intgrationModel.setParentFirstName(personRelationship.getRelatedPerson().getFirstName());
		intgrationModel.setParentTitle(personRelationship.getRelatedPerson().getSalutation() != null
				? personRelationship.getRelatedPerson().getSalutation().getSalutationName()
				: "");
		intgrationModel.setParentMobileCountryCode(personRelationship.getRelatedPerson().getMobileCountryCode());
		intgrationModel.setParentMobileNumber(personRelationship.getRelatedPerson().getMobileNumber());
		intgrationModel.setParentEmailId(personRelationship.getRelatedPerson().getEmailId());
		intgrationModel.setParentAlternateCountryCode(
				personRelationship.getRelatedPerson().getAlternateMobileCountryCode());
		intgrationModel.setParentAlternateMobileNumber(personRelationship.getRelatedPerson().getAlternateMobileNo());
	}

	/**
	 * Returns null, not an empty list, both when no admissions are found and when any exception
	 * occurs. The exception is logged and not rethrown.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentSageX3Model> findStudentSageX3Data(Date jobStartDate) {
		try {
			List<Admission> studentList = studentDAO.findStudentSageX3Data(jobStartDate);
			if (CollectionUtils.isNotEmpty(studentList)) {
				Set<Long> admissionId = new HashSet<>();
				List<StudentSageX3Model> studnetDataList = new ArrayList<StudentSageX3Model>(studentList.size());
				studentList.forEach(data -> {
					// Only the first row for each admission id is considered, because the id is
					// recorded after every row, whether or not it was exported. A later duplicate
					// is skipped even when the first one failed the date check. A null
					// jobStartDate exports every admission without the date check.
					if ((jobStartDate == null || checkWhetherDataUpdated(data.getStudent().getPerson(), jobStartDate)) && !admissionId.contains(data.getId())) {
						StudentSageX3Model studentInfo = new StudentSageX3Model();
						studentInfo.setStudentCode(data.getStudent().getCode());
						studentInfo.setStudentName(data.getStudent().getPrintName());
						studentInfo.setNationality(
								data.getStudent().getPerson().getNationality() != null
										? data.getStudent().getPerson().getNationality().getValue()
										: "");
						studentInfo.setIdType(
								data.getStudent().getPerson().getIDType() != null
										? data.getStudent().getPerson().getIDType().getIdTypeName()
										: "");
						studentInfo.setIdNumber(data.getStudent().getPerson().getNationalID());
						studentInfo.setRaceGroup(
								data.getStudent().getPerson().getCastCategory() != null
										? data.getStudent().getPerson().getCastCategory().getValue()
										: "");
						// Only the first character of the gender value is sent, upper-cased. For
						// example, "female" becomes "F".
						studentInfo.setGender(
								data.getStudent().getPerson().getGenderCSM() != null
										? data.getStudent().getPerson().getGenderCSM().getValue()
										.subSequence(0, 1).toString().toUpperCase()
										: "");
						// Only the first program batch student in iteration order supplies the
						// block code. It is an empty string when the term is missing and stays
						// unset when there is no period configuration.
						if (CollectionUtils.isNotEmpty(data.getProgramBatchStudents())) {
							if (data.getProgramBatchStudents().iterator().next()
									.getProgramBatchPeriodConfiguration() != null) {
								ProgramBatchPeriodConfiguration pbpc = data.getProgramBatchStudents().iterator().next()
										.getProgramBatchPeriodConfiguration();
								studentInfo.setBlockCode(
										pbpc.getAcademicTerm() != null ? pbpc.getAcademicTerm().getCode() : "");
							}
						}
						if (CollectionUtils.isNotEmpty(data.getStudent().getPerson().getPersonAddresses())) {
							studentInfo.setStudentAddress(getStudentAddress(data.getStudent(), "002"));
						}
						// Fee payer details take precedence. Without them, the student's own first
						// address serves as both the account holder and the employer. With neither
						// fee payers nor addresses, both fields stay unset.
						if (CollectionUtils.isNotEmpty(data.getStudent().getPerson().getFeePayerDetail())) {
							studentInfo.setAccountHolderAddress(getAccountHolderAddress(data.getStudent()));
							studentInfo.setEmployer(getEmployerAddress(data.getStudent()));
						} else if (CollectionUtils.isNotEmpty(data.getStudent().getPerson().getPersonAddresses())) {
							studentInfo.setAccountHolderAddress(getStudentAddress(data.getStudent(), "001"));
							studentInfo.setEmployer(setStudnetAddressForEmployer(data.getStudent()));
						}
						studnetDataList.add(studentInfo);
					}
					// This runs for every row, so a duplicate admission id can never produce a
					// second model.
					admissionId.add(data.getId());
				});
				return studnetDataList;
			} else {
				return null;
			}
		} catch (Exception e) {
			logger.error("Error ", e);
			return null;
		}
	}

	/**
	 * Returns true when the first address in iteration order, the fee payer with the highest id,
	 * or the person itself has a lastUpdate strictly after jobTillDate. A timestamp equal to
	 * jobTillDate does not count as updated.
	 */
	private Boolean checkWhetherDataUpdated(Person person, Date jobTillDate) {
		if (CollectionUtils.isNotEmpty(person.getPersonAddresses())) {
			PersonAddress personAddresses = person.getPersonAddresses().iterator().next();
			if (personAddresses.getLastUpdate().after(jobTillDate))
				return true;
		}

		if (CollectionUtils.isNotEmpty(person.getFeePayerDetail())) {
			// The set is non-empty here, so max always finds an element and the orElse value is
			// never used.
			FeePayerDetail feePayerDetail = person.getFeePayerDetail().stream()
					.max(Comparator.comparing(BaseEntity::getId)).orElse(null); // get Latest Data
			if (feePayerDetail.getLastUpdate().after(jobTillDate))
				return true;
		}

		if (person.getLastUpdate().after(jobTillDate))
			return true;

		return false;
	}

	private SageX3EmployerAddress setStudnetAddressForEmployer(Student student) {
		// Callers check that the address collection is non-empty before calling, so next() returns
		// an element.
		PersonAddress personAddresses = student.getPerson().getPersonAddresses().iterator().next();
		if (personAddresses != null) {
			SageX3EmployerAddress employerAddress = new SageX3EmployerAddress();
			employerAddress.setName(student.getPrintName());
			employerAddress.setAddress(personAddresses.getAddress().getAddressText());
			// The number is the country code, area code and number joined with no separator, and
			// blank parts are dropped. For example, "27", "" and "1234567" give "271234567".
			String phoneNumber = StringUtils.isNotBlank(personAddresses.getAddress().getPhoneCountryCode())
					? personAddresses.getAddress().getPhoneCountryCode()
					: "";
			phoneNumber = phoneNumber + (StringUtils.isNotBlank(personAddresses.getAddress().getPhoneAreaCode())
					? personAddresses.getAddress().getPhoneAreaCode()
					: "");
			phoneNumber = phoneNumber + (StringUtils.isNotBlank(personAddresses.getAddress().getPhoneNo())
					? personAddresses.getAddress().getPhoneNo()
					: "");
			employerAddress.setContactNumber(phoneNumber);
			employerAddress.setEmailAddress(personAddresses.getAddress().getPrimaryeEmailId());
			return employerAddress;
		}
		return null;
	}

	private StudentSageX3Address getStudentAddress(Student data, String code) {
		// Callers check that the address collection is non-empty before calling. The code is
		// passed through unchanged to identify which address this is.
		PersonAddress personAddresses = data.getPerson().getPersonAddresses().iterator().next();
		if (personAddresses != null) {
			StudentSageX3Address studentAddress = new StudentSageX3Address();
			studentAddress.setCode(code);
			studentAddress.setName(data.getPrintName());
			// When the address entity is null, only the code and name are set on the result.
			if (personAddresses.getAddress() != null) {
				studentAddress.setAddressLine1(personAddresses.getAddress().getAddressText());
				studentAddress.setCity(personAddresses.getAddress().getCity() != null
						? personAddresses.getAddress().getCity().getCityName()
						: "");
				studentAddress.setCountry(
						personAddresses.getAddress().getCountryRegionByParentRegionId() != null
								? personAddresses.getAddress().getCountryRegionByParentRegionId().getCountry()
								.getCountryName()
								: "");
				studentAddress.setPostalCode(personAddresses.getAddress().getPincode());
				// Same joining rule as the employer contact number: blank parts are skipped, and
				// there is no separator.
				String phoneNumber = StringUtils.isNotBlank(personAddresses.getAddress().getPhoneCountryCode())
						? personAddresses.getAddress().getPhoneCountryCode()
						: "";
				phoneNumber = phoneNumber + (StringUtils.isNotBlank(personAddresses.getAddress().getPhoneAreaCode())
						? personAddresses.getAddress().getPhoneAreaCode()
						: "");
				phoneNumber = phoneNumber + (StringUtils.isNotBlank(personAddresses.getAddress().getPhoneNo())
						? personAddresses.getAddress().getPhoneNo()
						: "");
				studentAddress.setContactNumber(phoneNumber);
				studentAddress.setMobileNumber(
						personAddresses.getAddress().getCellCountryCode() + personAddresses.getAddress().getCellNo());
				studentAddress.setEmailAddress(personAddresses.getAddress().getPrimaryeEmailId());
			}
			return studentAddress;
		}
		return null;
	}

}
