package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WStudentInfoStatus;
import in.oblaro.academia.common.wsentity.WStudentInfoStatusModel;
import in.oblaro.academia.server.dao.CeremonyAcademyLocationDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.BuzzProgramDetailModel;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PassOutDataModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentSectionModel;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.model.ProgressionStatusModel;
import in.oblaro.academia.server.model.PromotionModelThroughByPass;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for program-batch-student records: sign-up lookups of student details and status,
 * pass-through queries, and creating the next-period record when a promotion is applied.
 */
@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent> implements ProgramBatchStudentService {

	@Autowired
	@Qualifier("programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private DozerBeanMapper mapper;


	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	@Autowired
	private  StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;
	@Autowired
	PromotionDAO promotionDAO;

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	private WStudentInfoStatus findStudentInfoByPrePeriod(String sunumber, String dob) {
		Date dateofbirth = DateUtil.formatYYYYMMDDToDate(dob);
		WStudentInfoStatus wstudent = new WStudentInfoStatus();
		List<WStudentInfoStatusModel> studentInfo = this.programBatchStudentDAO.findPrePeriodStudentDetail(sunumber, dateofbirth, getAcademicTermByToday());
		if (studentInfo == null || studentInfo.size() == 0) {
			wstudent.setIsExist("false");
		} else {
			Long studentid = null;
			wstudent.setIsCurrentStudent("N");
			wstudent.setIsPreviousStudent("N");
			WStudentInfoStatusModel student = studentInfo.get(0);
			wstudent.setIsExist("true");
			studentid = student.getStudentid();
			wstudent.setSuNumber(student.getSuNumber());
			wstudent.setNames(student.getNames());
			wstudent.setSurname(student.getSurname());
			wstudent.setDob(DateUtil.formatDateYYYYMMDD(student.getDob()).equalsIgnoreCase("") ? null : DateUtil.formatDateYYYYMMDD(student.getDob()));
			wstudent.setGender(student.getGender());
			wstudent.setRace(student.getRace() != null ? student.getRace() : null);
			wstudent.setMobileNumber(student.getMobileNumber());
			wstudent.setTitle(student.getTitle());
			wstudent.setIdType(student.getIdType());
			wstudent.setIdTypeNumber(student.getIdTypeNumber());
			wstudent.setIdTypeExpiryDate(DateUtil.formatDateYYYYMMDD(student.getIdTypeExpiryDate()).equalsIgnoreCase("") ? null : DateUtil.formatDateYYYYMMDD(student.getIdTypeExpiryDate()));
			// For ZAF the country of issue is left null. For any other nationality it is set to
			// the nationality.
			if (student.getNationality() != null && student.getNationality().equalsIgnoreCase("ZAF")) {
				wstudent.setNationality(student.getNationality());
				wstudent.setIdTypeCountryOfIssue(null);
			} else {
				wstudent.setNationality(student.getNationality());
				wstudent.setIdTypeCountryOfIssue(student.getNationality());
			}
			wstudent.setCorrespondenceLanguage(student.getCorrespondenceLanguage());
			wstudent.setEmail(student.getEmail());
			wstudent.setAlternateEmailId(student.getAlternateEmailId());
			wstudent.setDisabilityIndicator(student.getDisabilityIndicator());
			if (student.getIsWheelChairRequired() != null && student.getIsWheelChairRequired()) {
				wstudent.setWheelchairUser("Y");
			} else {
				wstudent.setWheelchairUser("N");
			}
			wstudent.setCurrentActivity(student.getCurrentActivity());
			if (studentid != null)
				wstudent.setIsBlacklisted(isHoldOnStudent(studentid) ? "Yes" : "No");
			// A match here is always reported as a previous, non-current student who has not
			// discontinued studies.
			wstudent.setHasDiscontinuedStudies("N");
			wstudent.setIsCurrentStudent("N");
			wstudent.setIsPreviousStudent("Y");
		}
		return wstudent;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	private Boolean isHoldOnStudent(Long studentid) {
		ArrayList<String> holdcat = new ArrayList<>();
		holdcat.add("Re-admission Next Year - All Faculties EXL FHMS, Mil Sci");
		holdcat.add("Re-admission Next Year - FHMS");
		holdcat.add("Re-admission Next Year - Mil Science");
		holdcat.add("Fail Year of Study - FHMS");
		return this.programBatchStudentDAO.isHoldByStudentIdHoldCat(studentid, holdcat);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WStudentInfoStatus findSignUpStudentInfo(String sunumber, String dob) {
		Date dateofbirth = DateUtil.formatYYYYMMDDToDate(dob);
		WStudentInfoStatus wstudent = new WStudentInfoStatus();
		List<WStudentInfoStatusModel> studentInfo = this.programBatchStudentDAO.findSignUpStudentInfo(sunumber, dateofbirth);
		Long studentid = null;
		if (studentInfo.size() == 0) {
			wstudent.setIsExist("false");
		} else {
			int preModEnrolled = 0;
			int preStudied = 0;
			int currModEnrolled = 0;
			int currStudied = 0;
			wstudent.setIsCurrentStudent("N");
			wstudent.setIsPreviousStudent("N");
			// These defaults stand when no row qualifies: not current, not previous, discontinued.
			wstudent.setHasDiscontinuedStudies("Y");
			for (WStudentInfoStatusModel student : studentInfo) {
				// Only rows with a course variant id above 1 are counted. Current-term rows go to
				// the current counters and the rest to the previous ones. A row with an exit date
				// counts as studied.
				if (student.getWhetherCurrentAcademicTerm() && student.getCourseVariantId() != null && student.getCourseVariantId() > 1) {
					currModEnrolled += 1;
					if (student.getExitDate() != null) {
						currStudied += 1;
					}
				}
				if (!student.getWhetherCurrentAcademicTerm() && student.getCourseVariantId() != null && student.getCourseVariantId() > 1) {
					preModEnrolled += 1;
					if (student.getExitDate() != null) {
						preStudied += 1;
					}
				}
			}
			WStudentInfoStatusModel student = studentInfo.get(0);
			studentid = student.getStudentid();
			wstudent.setIsExist("true");
			wstudent.setSuNumber(student.getSuNumber());
			wstudent.setNames(student.getNames());
			wstudent.setSurname(student.getSurname());
			// An empty formatted date is sent as null rather than as an empty string.
			wstudent.setDob(DateUtil.formatDateYYYYMMDD(student.getDob()).equalsIgnoreCase("") ? null : DateUtil.formatDateYYYYMMDD(student.getDob()));
			wstudent.setGender(student.getGender());
			wstudent.setRace(student.getRace() != null ? student.getRace().toString() : null);
			wstudent.setMobileNumber(student.getMobileNumber());
			wstudent.setTitle(student.getTitle());
			wstudent.setIdType(student.getIdType());
			wstudent.setIdTypeNumber(student.getIdTypeNumber());
			wstudent.setIdTypeExpiryDate(DateUtil.formatDateYYYYMMDD(student.getIdTypeExpiryDate()).equalsIgnoreCase("") ? null : DateUtil.formatDateYYYYMMDD(student.getIdTypeExpiryDate()));
			// For ZAF the country of issue is left null. For any other nationality, including
			// null, it is set to the nationality.
			if (student.getNationality() != null && student.getNationality().equalsIgnoreCase("ZAF")) {
				wstudent.setNationality(student.getNationality());
				wstudent.setIdTypeCountryOfIssue(null);
			} else {
				wstudent.setNationality(student.getNationality());
				wstudent.setIdTypeCountryOfIssue(student.getNationality());
			}
			wstudent.setCorrespondenceLanguage(student.getCorrespondenceLanguage());
			wstudent.setEmail(student.getEmail());
			wstudent.setAlternateEmailId(student.getAlternateEmailId());
			wstudent.setDisabilityIndicator(student.getDisabilityIndicator());
			if (student.getIsWheelChairRequired() != null && student.getIsWheelChairRequired()) {
				wstudent.setWheelchairUser("Y");
			} else {
				wstudent.setWheelchairUser("N");
			}
			wstudent.setCurrentActivity(student.getCurrentActivity());
			// Blacklisted is left unset when the first row has no student id.
			if (studentid != null)
				wstudent.setIsBlacklisted(isHoldOnStudent(studentid) ? "Yes" : "No");
			// Current-term enrollment takes precedence over earlier terms. Discontinued is Y only
			// when every counted module has an exit date. For example, 3 current modules with 3
			// exit dates give Y, and 3 with 2 exit dates give N.
			if (currModEnrolled > 0) {
				wstudent.setIsCurrentStudent("Y");
				wstudent.setIsPreviousStudent("N");
				if (currModEnrolled == currStudied) {
					wstudent.setHasDiscontinuedStudies("Y");
				} else {
					wstudent.setHasDiscontinuedStudies("N");
				}
			} else if (preModEnrolled > 0) {
				wstudent.setIsCurrentStudent("N");
				wstudent.setIsPreviousStudent("Y");
				if (preModEnrolled == preStudied) {
					wstudent.setHasDiscontinuedStudies("Y");
				} else {
					wstudent.setHasDiscontinuedStudies("N");
				}
			}
		}
		return wstudent;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findBatchsByStudentAndProgram(Long studentId, Long programId) {
		return programBatchStudentDAO.findBatchsByStudentAndProgram(studentId, programId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findPeriodsByBatch(Long batchId, Long studentId) {
		return programBatchStudentDAO.findPeriodsByBatch(batchId, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findadmIdByProgramIdandPeriodId(Long programId, Long periodId, Long studentId) {
		return programBatchStudentDAO.findadmIdByProgramIdandPeriodId(programId, periodId, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findStudentForStatementAccountEmail(List<Long> academyLocationsIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds, List<Long> seatTypeIds, Boolean isActive) {
		return programBatchStudentDAO.findStudentForStatementAccountEmail(academyLocationsIds, programIds, batchIds, periodIds, seatTypeIds, isActive);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudentModel findAdmissionDateByStudentId(Long studentId) {
		return programBatchStudentDAO.findAdmissionDateByStudentId(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, List<BuzzProgramDetailModel>> findPBSByStudentId(Collection<Long> programIds, Long studentID) {
		List<BuzzProgramDetailModel> pbsByStudentId = programBatchStudentDAO.findPBSByStudentId(programIds, studentID);
		// Groups the rows by program code. An empty result gives an empty map, and a row with a
		// null program code makes groupingBy throw.
		return pbsByStudentId.stream().collect(Collectors.groupingBy(buzzProgramData -> buzzProgramData.getProgramCode()));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchPeriodStudentModel> getProgramBatchForSP(Long studentId, Boolean onlyCurrentRecords, Long academyLocationId, Long periodId, Long batchId) {
		List<ProgramBatchPeriodStudentModel> programBatchStudents = programBatchStudentDAO.getProgramBatchForSP(studentId, onlyCurrentRecords, academyLocationId, periodId, batchId);
		// The display name joins program and batch with a hyphen, for example "BCom" and "A" give
		// "BCom-A". A null part appears as the text "null".
		programBatchStudents.forEach(p -> p.setProgrambatchName(p.getProgramName() + "-" + p.getBatchName()));
		return programBatchStudents;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findInActiveStudentRecord(Long admissionId, Long programId, Long batchId, Long periodId) {
		return programBatchStudentDAO.findInActiveStudentRecord(admissionId, programId, batchId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgressionStatusModel findByAdmissionCode(String admissionCode) {
		return programBatchStudentDAO.findByAdmissionCode(admissionCode);
	}

	@Autowired
	private CeremonyAcademyLocationDAO ceremonyAcademyLocationDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudentModel> findEnrolledStudentByCeremonyId(Long ceremonyId, String studentNameOrCode) {
		// Returns null, not an empty list, when the search text is blank, the ceremony id is null,
		// or the ceremony has no periods.
		if (StringUtils.isNotBlank(studentNameOrCode) && ceremonyId != null) {
			List<Long> periodIds = ceremonyAcademyLocationDAO.findPeriodIdsByCeremonyId(ceremonyId);
			if (CollectionUtils.isNotEmpty(periodIds))
				return programBatchStudentDAO.findEnrolledStudentByPeriodIds(periodIds, studentNameOrCode);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findAllProgramBatchStudentsForJobByPassRule(List<Long> ids) {
		return programBatchStudentDAO.findAllProgramBatchStudentsForJobByPassRule(ids);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createNewPBSRecord(PromotionModelThroughByPass promotionModelThroughByPassObjs) {
		Long programBatchStudentsId = null;
		Admission admission = new Admission();
		Batch batch = new Batch();
		ProgramBatchPeriodConfiguration succedingPeriod = new ProgramBatchPeriodConfiguration();
		ProgramBatchSeatConfiguration pbsc = new ProgramBatchSeatConfiguration();
		ProgramBatchStudent newProgramBatchStudents = new ProgramBatchStudent();
		Promotion promotion = null;
		User approvedBy = new User();
		// Every approval stamp written by this method uses the user with id 1.
		approvedBy.setId(1l);
		admission.setId(promotionModelThroughByPassObjs.getAdmissionId());
		batch.setId(promotionModelThroughByPassObjs.getBatchId());
		succedingPeriod.setId(promotionModelThroughByPassObjs.getSuccedingPeriodId());
		pbsc.setId(promotionModelThroughByPassObjs.getSeatTypeId());
		newProgramBatchStudents.setAdmission(admission);
		newProgramBatchStudents.setBatch(batch);
		newProgramBatchStudents.setProgramBatchPeriodConfiguration(succedingPeriod);
		newProgramBatchStudents.setProgramBatchSeatConfiguration(pbsc);
		// The first record has no section. A section is added only on the second record created
		// below.
		newProgramBatchStudents.setSection(null);
		newProgramBatchStudents.setRequestApprovedDate(new Date());
		newProgramBatchStudents.setApprovedBy(approvedBy);
		Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
		if (succedingPeriod != null) {
			// If the succeeding period has a registration detail, the enrollment status comes from
			// the student's period enrollment. Otherwise the record is enrolled directly.
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationDAO.findRegistrationDetail(succedingPeriod.getId());
			if (wsPeriodRegistrationDetail != null) {
				promotionEnrollmentStatusSet = Boolean.TRUE;
			}
		}
		if (promotionEnrollmentStatusSet) {
			StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByPeriodIdAndStudentIdAndAdmissionID(
					succedingPeriod.getId(), promotionModelThroughByPassObjs.getStudentId(), promotionModelThroughByPassObjs.getAdmissionId());
			// An existing period enrollment with status IN_PROGRESS gives ENROLLED. Any other
			// status gives REQUEST_RECEIVED. In both cases the enrollment is flagged as promoted
			// and saved, and its payment term is carried over when present. With no enrollment the
			// status is PENDING.
			if (studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0) {
				newProgramBatchStudents.setPromotionEnrollmentStatus(
						studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS") ? PromotionEnrollmentStatus.ENROLLED : PromotionEnrollmentStatus.REQUEST_RECEIVED);
				if (studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS")) {
					newProgramBatchStudents.setRequestApprovedDate(new Date());
					newProgramBatchStudents.setApprovedBy(approvedBy);
				}
				if (studentPeriodEnrollment.getPaymentTerm() != null)
					newProgramBatchStudents.setPaymentTerm(studentPeriodEnrollment.getPaymentTerm());
				studentPeriodEnrollment.setWhetherPromoted(true);
				studentPeriodEnrollmentDAO.update(studentPeriodEnrollment);
			} else {
				newProgramBatchStudents.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
			}
		} else {
			newProgramBatchStudents.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
			newProgramBatchStudents.setRequestApprovedDate(new Date());
			newProgramBatchStudents.setApprovedBy(approvedBy);
		}
		newProgramBatchStudents.setEntryDate(new Date());
		newProgramBatchStudents.setIsCurrentPeriod(true);
		newProgramBatchStudents.setIsCurrentSection(true);
		newProgramBatchStudents.setIsPeriodCompleted(false);
		Long pbsId = programBatchStudentDAO.create(newProgramBatchStudents);
		// When a succeeding section is given, the first record is copied into a second record with
		// that section. The first record is then closed with an exit date, marked completed and no
		// longer current. That leaves one current record for the period.
		if (promotionModelThroughByPassObjs.getSuccedingSectionId() != null) {
			ProgramBatchStudent newerRecord = new ProgramBatchStudent();
			Section newSection = new Section();
			newSection.setId(promotionModelThroughByPassObjs.getSuccedingSectionId());
			mapper.map(newProgramBatchStudents, newerRecord);
			newProgramBatchStudents.setIsCurrentSection(false);
			newProgramBatchStudents.setIsCurrentPeriod(false);
			newProgramBatchStudents.setIsPeriodCompleted(true);
			newProgramBatchStudents.setExitDate(new Date());
			newerRecord.setSection(newSection);
			newerRecord.setIsCurrentSection(true);
			newerRecord.setIsCurrentPeriod(true);
			Long pbsnewID = programBatchStudentDAO.create(newerRecord);
			programBatchStudentDAO.update(newProgramBatchStudents);
			// The id returned is that of the sectioned record when one is created, else that of
			// the first record.
			programBatchStudentsId = pbsnewID;
		} else {
			programBatchStudentsId = pbsId;
		}
		// The promotion always points at the first record created, even when a sectioned copy is
		// the one returned.
		ProgramBatchStudent progBatchStudent = new ProgramBatchStudent();
		progBatchStudent.setId(pbsId);
		// The promotion looked up by the model's id must exist. It is set to PROMOTED, MANUAL,
		// approved by user 1 and dated now.
		promotion = promotionDAO.findById(promotionModelThroughByPassObjs.getId());
		promotion.setStatus(PromotionStatus.PROMOTED);
		promotion.setPromotionType(PromotionType.MANUAL);
		promotion.setApprover(approvedBy);
		promotion.setApprovalDate(new Date());
		promotion.setToRecord(progBatchStudent);
		promotionDAO.update(promotion);
		return programBatchStudentsId;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanRankCourseModel> findAllPeriodLevelExamData(Long studentId, Long programId) {
		return programBatchStudentDAO.findAllPeriodLevelExamData(studentId, programId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PassOutDataModel findByStudentAdmissionCode(String admissionCode) {
		return programBatchStudentDAO.findByStudentAdmissionCode(admissionCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchPeriodStudentSectionModel findCurrentProgramBatchPeriodDetails(Long academyLocationId, Long studentId, Long admissionId) {
		return programBatchStudentDAO.findCurrentProgramBatchPeriodDetails(academyLocationId, studentId, admissionId);
	}

}
