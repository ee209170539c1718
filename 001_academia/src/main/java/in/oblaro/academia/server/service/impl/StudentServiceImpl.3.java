package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.PersonAddressDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BankDetail;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CurrentAddressDetailModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.model.StudentPersonalDataModel;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	private Logger logger = LogManager.getLogger(this.getClass());

	@Autowired
	@Qualifier("studentDAO")
	private StudentDAO studentDAO;

	@Autowired
	private PersonAddressDAO personAddressDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserService userService;

	@Autowired
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

	/** Method for Get student personal details By Person from student. */
	private StudentPersonalDataModel getStudentPersonalDetailsByPerson(Person person, Student student,
			PhysicalCharacteristics physicalCharacteristics) {

		StudentPersonalDataModel studentPersonalDataModel = new StudentPersonalDataModel();

		studentPersonalDataModel.setFirstName(person.getFirstName() != null ? person.getFirstName() : "");
		studentPersonalDataModel.setMiddleName(person.getMiddleName() != null ? person.getMiddleName() : "");
		studentPersonalDataModel.setLastName(person.getLastName() != null ? person.getLastName() : "");
		studentPersonalDataModel.setShortName(person.getShortName() != null ? person.getShortName() : "");
		studentPersonalDataModel.setPrintName(person.getPrintName() != null ? person.getPrintName() : "");

		studentPersonalDataModel.setExternalSysRefOne(
				person.getExternalSysRefOne() != null ? person.getExternalSysRefOne() : "");
		studentPersonalDataModel.setExternalSysRefTwo(
				person.getExternalSysRefTwo() != null ? person.getExternalSysRefTwo() : "");
		studentPersonalDataModel.setExternalSysRefThree(
				person.getExternalSysRefThree() != null ? person.getExternalSysRefThree() : "");

		if (person.getGender() != null) {
			studentPersonalDataModel.setGender(person.getGender());
		}
		if (person.getBirthDate() != null) {
			studentPersonalDataModel.setDateOfBirth(person.getBirthDate());
		}
		if (person.getCountry() != null) {
			studentPersonalDataModel.setCountry(person.getCountry().getCountryName());
		}
		if (person.getNationality() != null) {
			studentPersonalDataModel.setNationality(person.getNationality().getValue());
		}
		if (person.getNationalID() != null) {
			studentPersonalDataModel.setNationalID(person.getNationalID());
		}
		if (person.getBoardNumber() != null) {
			studentPersonalDataModel.setBoardNumber(person.getBoardNumber());
		}
		if (person.getGenderCSM() != null) {
			studentPersonalDataModel.setGenderCSM(person.getGenderCSM());
		}

		studentPersonalDataModel.setPhoneNo(person.getPhoneNo() != null ? person.getPhoneNo() : "");
		studentPersonalDataModel.setMobileNo(person.getMobileNumber() != null ? person.getMobileNumber() : "");

		studentPersonalDataModel
				.setPhoneAreaCode(person.getPhoneAreaCode() != null ? person.getPhoneAreaCode() : "");
		studentPersonalDataModel.setPhoneCountryCode(
				person.getPhoneCountryCode() != null ? person.getPhoneCountryCode() : "");
		studentPersonalDataModel.setMobileCountryCode(
				person.getMobileCountryCode() != null ? person.getMobileCountryCode() : "");

		studentPersonalDataModel.setEmailId(person.getEmailId() != null ? person.getEmailId() : "");
		studentPersonalDataModel
				.setAlternateEmailId(person.getAlternateEmailId() != null ? person.getAlternateEmailId() : "");
		if (person.getBloodGroup() != null) {
			studentPersonalDataModel.setBloodGroup(person.getBloodGroup());
		}
		if (person.getExamCenterVenue() != null) {
			studentPersonalDataModel.setExamCenterVenue(person.getExamCenterVenue());
		}

		if (person.getMaritalStatusId() != null) {
			studentPersonalDataModel.setMarritalStatus(person.getMaritalStatusId());
		}

		if (person.getReligion() != null) {
			studentPersonalDataModel.setReligion(person.getReligion().getValue());
		}
		if (person.getCastCategory() != null) {
			studentPersonalDataModel.setCastCategory(person.getCastCategory().getValue());
		}
		if (person.getPersonalIncome() != null) {
			studentPersonalDataModel.setFamilyIncome(person.getPersonalIncome());
		}
		studentPersonalDataModel.setCategory(person.getCategory() != null ? person.getCategory() : "");
		studentPersonalDataModel
				.setAccountingKey(student.getAccountingKey() != null ? student.getAccountingKey() : "");
		if (physicalCharacteristics != null) {
			studentPersonalDataModel
					.setHeight(physicalCharacteristics.getHeight() != null ? physicalCharacteristics.getHeight() : "");
			studentPersonalDataModel
					.setWeight(physicalCharacteristics.getWeight() != null ? physicalCharacteristics.getWeight() : "");
			studentPersonalDataModel.setEyeColor(physicalCharacteristics.getEyeColor());
			studentPersonalDataModel.setHairColor(physicalCharacteristics.getHairColor());
			studentPersonalDataModel.setPhysicalCharacteristicsUpdateDate(physicalCharacteristics.getUpdatedDate());
		}
		BankDetail bankDetail = person.getBankDetail();
		if (bankDetail != null) {

			studentPersonalDataModel.setBankName(bankDetail.getBankName() != null ? bankDetail.getBankName() : "");
			studentPersonalDataModel
					.setBranchName(bankDetail.getBranchName() != null ? bankDetail.getBranchName() : "");
			studentPersonalDataModel.setAccountNo(
					bankDetail.getAccountNumber() != null ? bankDetail.getAccountNumber() : "");
			studentPersonalDataModel.setIfscCode(bankDetail.getIFSCode() != null ? bankDetail.getIFSCode() : "");
			studentPersonalDataModel.setBeneficiaryName(
					bankDetail.getBeneficiaryName() != null ? bankDetail.getBeneficiaryName() : "");
			studentPersonalDataModel
					.setAccountType(bankDetail.getAccountType() != null ? bankDetail.getAccountType() : "");
		}
		if (person.getSalutation() != null) {
			studentPersonalDataModel.setSalutation(person.getSalutation().getSalutationName());
		}
		if (person.getAdvisorId() != null) {
			studentPersonalDataModel.setAdvisorId(person.getAdvisorId().getId());
			studentPersonalDataModel.setAdvisorName(person.getAdvisorId().getPrintName());
		}
		if(person.getBirthPlace() != null) {
			studentPersonalDataModel.setPlaceOfBirth(person.getBirthPlace());
		}

		if(person.getAlternateMobileCountryCode() != null) {
			studentPersonalDataModel.setAlternateMobileCountryCode(person.getAlternateMobileCountryCode());
		}

		if(person.getAlternateMobileNo() != null) {
			studentPersonalDataModel.setAlternateMobileNo(person.getAlternateMobileNo());
		}
		if(person.getNaadStudent() != null) {
			studentPersonalDataModel.setNaadStudent( person.getNaadStudent());
		}
		if(person.getCoaStudent() != null) {
			studentPersonalDataModel.setCoaStudent(person.getCoaStudent());
		}
		if(person.getAcademicBankCredits() != null) {
			studentPersonalDataModel.setAcademicBankCredits(person.getAcademicBankCredits());
		}

		return studentPersonalDataModel;
	}

	/** Method for Get student main details from student. */
	private StudentDetailModel getStudentMainDetails(Student student) {
		StudentDetailModel studentDetailModel = new StudentDetailModel();
		List<Admission> admissionsList = new ArrayList<>(student.getAdmissions());

		studentDetailModel.setStudentCode(student.getCode());
		if (CollectionUtils.isNotEmpty(admissionsList)) {
			studentDetailModel
					.setAdmissionDate(admissionsList.get(0).getAdmissionDate() != null ? admissionsList.get(0).getAdmissionDate() : new Date());
			studentDetailModel.setAdmissionCode(admissionsList.get(0).getCode() != null ? admissionsList.get(0).getCode() : "");
			List<ProgramBatchStudent> programBatchStudentsList = new ArrayList<>(
					admissionsList.get(0).getProgramBatchStudents());
			if (CollectionUtils.isNotEmpty(programBatchStudentsList)
					&& programBatchStudentsList.get(0) != null) {
				String periodName = Optional
						.ofNullable(programBatchStudentsList.get(0).getProgramBatchPeriodConfiguration())
						.map(config -> Optional.ofNullable(config.getProgramPeriodName()).orElse("")).orElse("");
				studentDetailModel.setPeriodName(periodName);

				if (programBatchStudentsList.get(0).getSection() != null) {
					studentDetailModel
							.setSectonName(programBatchStudentsList.get(0).getSection().getSectionCode() != null ? programBatchStudentsList.get(0).getSection().getSectionCode() : "");
				}
				if (programBatchStudentsList.get(0).getBatch() != null) {
					studentDetailModel.setBatchName(programBatchStudentsList.get(0).getBatch().getBatchName());
				}
				if (programBatchStudentsList.get(0).getBatch() != null
						&& programBatchStudentsList.get(0).getBatch().getProgram() != null) {
					studentDetailModel.setProgramName(programBatchStudentsList.get(0).getBatch().getProgram().getProgramName());
				}
			}
		}
		studentDetailModel.setStudentName(student.getPrintName() != null ? student.getPrintName() : "");
		return studentDetailModel;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<StudentDetailModel> fetchTheStudentsForStudentUpdateByImportUtility(Long academyLocationId) {
		List<StudentDetailModel> studentDetailModelsList = new ArrayList<StudentDetailModel>();
		List<Student> list = studentDAO.fetchTheStudentsForStudentUpdateByImportUtility(academyLocationId);
		int count = 1;
		List<Long> personIdList = new ArrayList<>();
		for (Student student : list) {
			personIdList.add(student.getPerson().getId());
		}
		List<PhysicalCharacteristics> physicalCharacteristicList = physicalCharacteristicsDAO.findLatestPhysicalCharacteristicsByPersonIds(personIdList);
		Set<Long> uniquePerson = new HashSet<>();
		Map<Long, PhysicalCharacteristics> physicalMap = physicalCharacteristicList.stream().filter(a ->  a.getPerson() != null && uniquePerson.add(a.getPerson().getId())).collect(Collectors.toMap(a -> a.getPerson().getId(), a -> a));

		Set<Long> uniqueAddress = new HashSet<Long>();
		List<PersonAddress> personAddressList = personAddressDAO.findPersonAddressByPersonIds(personIdList);
		Map<Long, PersonAddress> personAddressMap = personAddressList.stream().filter(a ->  a.getPerson() != null && uniqueAddress.add(a.getPerson().getId())).collect(Collectors.toMap(a ->a.getPerson().getId(), a -> a));

		PhysicalCharacteristics physicalCharacteristics = null;
		PersonAddress personAddress = null;
		for (Student student : list) {
			StudentDetailModel studentDetailModel = getStudentMainDetails(student);
			studentDetailModel.setCount(count++);
			studentDetailModel.setValidTill(student.getPerson().getValidTill());
			physicalCharacteristics = physicalMap.get(student.getPerson().getId());
			StudentPersonalDataModel studentPersonalDataModel = getStudentPersonalDetailsByPerson(student.getPerson(), student, physicalCharacteristics);
			studentDetailModel.setStudentPersonalDataModel(studentPersonalDataModel);
			personAddress = personAddressMap.get(student.getPerson().getId());
			CurrentAddressDetailModel currentAddressDetailModel = getStudentCurrentAddressDetails(personAddress);
			studentDetailModel.setCurrentAddressDetailModel(currentAddressDetailModel);


			studentDetailModelsList.add(studentDetailModel);
		}
		return studentDetailModelsList;
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	@Override
	public Student updateTheStudentByImportUtility(StudentDetailModel studentDetailModel) {

		Student student = studentDAO.findById(studentDetailModel.getStudentId());
		if (studentDetailModel.getStudentPersonalDataModel() != null) {
			student.setAccountingKey(studentDetailModel.getStudentPersonalDataModel().getAccountingKey());

			student.setFirstName(studentDetailModel.getStudentPersonalDataModel().getFirstName());
			student.setMiddleName(studentDetailModel.getStudentPersonalDataModel().getMiddleName());
			student.setLastName(studentDetailModel.getStudentPersonalDataModel().getLastName());
			student.setPrintName(studentDetailModel.getStudentPersonalDataModel().getPrintName());
			student.setShortName(studentDetailModel.getStudentPersonalDataModel().getShortName());
			if (studentDetailModel.getNewStudentCode() != null) {
				student.setCode(studentDetailModel.getNewStudentCode());
			}
			if (studentDetailModel.getStudentPersonalDataModel().getEmailId() != null) {
				student.setEmailId(studentDetailModel.getStudentPersonalDataModel().getEmailId());
			}
			if (studentDetailModel.getStudentPersonalDataModel().getNewPassword() != null) {
				ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
				String salt = academiaHelper.getRandomSalt();
				student.setSalt(salt);

				String encodedPassword = shaPasswordEncoder.encodePassword(studentDetailModel.getStudentPersonalDataModel().getNewPassword(), salt);
				student.setPassword(encodedPassword);

				if(CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
					student.setPasswordBase64(academiaHelper.getBase64EncodedString(studentDetailModel.getStudentPersonalDataModel().getNewPassword()));
				} else {
					student.setPasswordBase64(null);
				}

				student.setPasswordLastUpdated(new Date());
				userService.resetPassword(student, studentDetailModel.getStudentPersonalDataModel().getNewPassword());
				userService.studentResetPassword(student, studentDetailModel.getStudentPersonalDataModel().getNewPassword());
			}
			update(student);
		}
		return student;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Student findByStudentForRelationShipUserCode(String relationshipUserCodeFromFS) {
		return studentDAO.findByStudentForRelationShipUserCode(relationshipUserCodeFromFS);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Student findUserByPersonId(Long personId) {
		return studentDAO.findUserByPersonId(personId);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Student findStudentByCodeAndNameSearch(String invoiceUserFromFS) {
		return studentDAO.findStudentByCodeAndNameSearch(invoiceUserFromFS);
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Student findStudentByName(String reffreedNameFromFs, Long academylocationId) {
		return studentDAO.findStudentByName(reffreedNameFromFs, academylocationId);
	}


	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String changeStudentCodes(Long programId, Long batchId, Long periodId,
			String COLLEGE_CODE, int padding, int start) {
		List<Student> studentsList = studentDAO.findStudentsForEnrollment(programId, batchId, periodId);
		if (studentsList == null || studentsList.isEmpty()) {
			return "NO_STUDENT_FOUND";
		}

		int i = start;
		Map<String, Student> studentNewCodeMap = new HashMap<String, Student>(studentsList.size()); 
		for (Student s :studentsList) {
			Batch b = getBatchOfStudent(s);
			if (b == null) {
				logger.info("Batch-Null for Student:"+s.getId());
			}
			if (b != null) {					
				String padd = "%0"+padding+"d";
				String term = String.format(padd, i++);
				String newCODE = COLLEGE_CODE + b.getBatchName()+ term;
				studentNewCodeMap.put(newCODE, s);
			}
		}
		String preExisting = studentDAO.findPreExistingStudentsWithCode(studentNewCodeMap.keySet());
		if (preExisting != null && preExisting.equalsIgnoreCase("")) {
			for(String newCode: studentNewCodeMap.keySet()) {
				Student stud = studentNewCodeMap.get(newCode);
				if (stud != null) {
					stud.setCode(newCode);
				}
			}
			List<Student> studList = new ArrayList<Student>(studentNewCodeMap.values());
			studentDAO.updateAll(studList);
			return "SUCCESS";
		} else {
			return preExisting;
		}
	}

	Batch getBatchOfStudent(Student s) {
		Set<Admission> admList = s.getAdmissions();
		Admission admStudent = null; 
		if (admList.size()>1 || admList.size()==0) {
			return null;
		} else {					
			for(Admission adm:admList) {
				admStudent = adm;
			}
			if (admStudent == null) {
				return null;
			} else {
				Set<ProgramBatchStudent> admPBSList = admStudent.getProgramBatchStudents(); 
				if (admPBSList == null || admPBSList.size()==0) {
					return null;
				}
				ProgramBatchStudent pbs = null;
				for(ProgramBatchStudent p: admPBSList) {
					if (p.getIsCurrentPeriod() && p.getIsCurrentSection()) {
						pbs = p;
						break;
					}						
				}
				return pbs != null ? pbs.getBatch() : null;
			}
		}
	}	

}
