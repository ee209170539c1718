/*
 * Turns approved transfer-credit requests into academic records. It finds or creates a transfer
 * course variant and section for a course, fills enrollment, course-detail, transfer-credit and
 * examination-result entities from job or web models, and then saves them in bulk. The set and
 * update methods only fill entities in memory, apart from one batch lookup. The createAll methods
 * upsert each list: a row matched on its key ids is refreshed, otherwise a new one is inserted.
 * createAllData and createAllDataForTransfer run those saves in a fixed order in one transaction
 * and end by flagging the applicant transfer-credit requests as calculated.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicantTransferCreditStatus;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.ExamTransferCreditType;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.StudentTransferCreditRequestStatus;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.common.wsentity.WSExamTransferCreditModel;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.ApplicantTransferCreditDao;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ExamTransferCreditDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentTransferCreditRequestDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantTransferCreditRequest;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamTransferCredit;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentTransferCreditRequest;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.TransferCreditJobModel;
import in.oblaro.academia.server.rs.QrtzTriggerResource;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ExamTransferCreditService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.QrtzTriggersService;
import in.oblaro.academia.server.service.TransferCreditJobService;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service("transferCreditJobService")
public class TransferCreditJobServiceImpl implements TransferCreditJobService {

	/**
	 * Result status written on every examination result this class fills, creates or refreshes.
	 */
	private static final String RESULT_ENTERED = "RESULT_ENTERED";
	/**
	 * Compared case-insensitively with a course's marks/grades setting. A match means the transfer
	 * credit is recorded as marks; any other value, including null, records it as a grade.
	 */
	private static final String M = "M";
	/**
	 * Section type given to every transfer-credit enrollment, whether new or refreshed.
	 */
	private static final String COURSE_SECTION = "CourseSection";
	private static final Logger LOGGER = LogManager.getLogger("TransferCreditJobLogger");
	/**
	 * Suffix appended after a slash to the codes and names of copied variants and sections. It is
	 * also the whole code and alternate name of a section built from scratch.
	 */
	private static final String TRANSFER = "Transfer";
	/**
	 * Status given to a course variant built by buildCourseVariant.
	 */
	private static final String NOT_STARTED = "Not Started";
	/**
	 * Looks up the default internal resource whose calendar a newly built transfer course variant
	 * takes.
	 */
	@Autowired
	private InternalResourceService internalResourceService;
	/**
	 * Supplies the logged-in academy location id for the default-resource lookup in
	 * buildCourseVariant.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	private final ExaminationResultService examinationResultService;
	private final EvaluationTypeCourseService evaluationTypeCourseService;
	private final SectionDAO sectionDAO;
	private final CourseVariantDAO courseVariantDAO;
	private final ExamTransferCreditDAO examTransferCreditDAO;
	private final EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;
	private final ApplicantTransferCreditDao applicantTransferCreditDao;
	private final StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	private final AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;
	private final EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
	private final ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;
	private final ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	/**
	 * Holds the requests that createAllStudentTransferCreditRequest upserts, keyed by admission,
	 * batch and credit type.
	 */
	@Autowired
	private StudentTransferCreditRequestDAO studentTransferCreditRequestDAO;
	/**
	 * Used only for the existence check before a result is written; creates and updates go through
	 * examinationResultService.
	 */
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	@Autowired
	private QrtzTriggersService qrtzTriggersService;
	/**
	 * Read by updateTransferCreditDetailsData to take a batch's credit type.
	 */
	@Autowired
	private BatchDAO batchDAO;
	/**
	 * Loads the course when a transfer variant has to be built for it.
	 */
	@Autowired
	private CourseDAO courseDAO;
	@Autowired
	private QrtzTriggerResource qrtz;
	/**
	 * Resolves period ids to batch ids for student transfer-credit requests.
	 */
	@Autowired
	@Qualifier("programBatchPeriodConfigurationDAO")
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	@Autowired
	@Lazy
	private ExamTransferCreditService transferService;

	/**
	 * Sets the twelve final collaborators once; the remaining fields are injected after
	 * construction, so they must not be used here.
	 */
	@Autowired
	public TransferCreditJobServiceImpl(ApplicantTransferCreditDao applicantTransferCreditDao,
			EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO, ExaminationResultService examinationResultService,
			EvaluationTypeCourseService evaluationTypeCourseService, CourseVariantDAO courseVariantDAO,
			SectionDAO sectionDAO, EvaluationSequenceDetailDAO evaluationSequenceDetailDAO,
			ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO,
			StudentCourseEnrollmentDAO studentCourseEnrollmentDAO,
			AddTransferCreditDetailsDAO addTransferCreditDetailsDAO, ExamTransferCreditDAO examTransferCreditDAO,
			ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO) {
		super();
		this.applicantTransferCreditDao = applicantTransferCreditDao;
		this.evaluationPlanLevelOneDAO = evaluationPlanLevelOneDAO;
		this.examinationResultService = examinationResultService;
		this.evaluationTypeCourseService = evaluationTypeCourseService;
		this.courseVariantDAO = courseVariantDAO;
		this.sectionDAO = sectionDAO;
		this.evaluationSequenceDetailDAO = evaluationSequenceDetailDAO;
		this.programBatchCourseParamameterDAO = programBatchCourseParamameterDAO;
		this.studentCourseEnrollmentDAO = studentCourseEnrollmentDAO;
		this.addTransferCreditDetailsDAO = addTransferCreditDetailsDAO;
		this.examTransferCreditDAO = examTransferCreditDAO;
		this.programBatchCourseDetailsDAO = programBatchCourseDetailsDAO;
	}

	/**
	 * Passes the DAO's list of transfer-credit evaluation plans through unchanged, in a read-only
	 * transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamNameValueModel> findAllTransferCreditPlan() {

		return evaluationPlanLevelOneDAO.findAllTransferCreditPlan();
	}

	/**
	 * Loads the pending transfer-credit rows and normalises them so callers can always read the
	 * cut-off, maximum mark, credits and marks/grades setting from the course fields. An empty or
	 * null list is returned as it came.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransferCreditJobModel> getAllPendingDataForTransferCredit() {

		List<TransferCreditJobModel> list = applicantTransferCreditDao.getAllPendingDataForTransferCredit();
		if (!CollectionUtils.isEmpty(list)) {
			for (TransferCreditJobModel model : list) {
				// When a parent course is set, the parent's four values overwrite the course's own
				// values on the model in place.
				if (model.getParentCourseId() != null) {
					model.setCourseCutOff(model.getParentCourseCutOff());
					model.setCourseMaxMark(model.getParentCourseMaxMark());
					model.setCourseCredits(model.getParentCourseCredits());
					model.setCourseMarksGrades(model.getParentCourseMarksGrades());
				}
			}
		}
		return list;
	}

	/**
	 * Returns the stored section for the variant. In batch transfer credit a missing section is
	 * created through buildSection. Outside batch mode a missing section comes back as null, and
	 * the caller must handle that.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Section findSectionByCourseVaraint(Long courseVariantId, CourseVariant courseVariant,
			boolean batchTransferCredit) {
		Section section = sectionDAO.findSectionByCourseVaraint(courseVariantId);
		if (batchTransferCredit && section == null)
			return buildSection(courseVariant);
		return section;
	}

	/**
	 * Builds a section named and coded "Transfer" for the variant. It has no classroom, teacher,
	 * periods, custom data or bookings, and it is hidden from course registration.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private Section buildSection(CourseVariant courseVariant) {

		Section section = new Section();
		section.setCourseVariant(courseVariant);
		section.setClassRoom(null);
		section.setClassTeacher(null);
		section.setSectionGroupPeriods(null);
		section.setSectionCustomFieldDatas(null);
		section.setResourceBookingPrograms(null);
		section.setSectionGroupCourseVariants(null);
		section.setIsShowOnCourseRegistration(Boolean.FALSE);
		section.setSectionCode(TRANSFER);
		section.setAlternateName(TRANSFER);
		// create returns the new id, and the section is read back by that id so the caller gets
		// the stored entity.
		return sectionDAO.findById(sectionDAO.create(section));
	}

	/**
	 * Picks the course parameter for the variant and section whose period configuration id equals
	 * periodId, and falls back to the first candidate when none matches.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchCourseParam findParamForTransferCredit(Long courseVariantId, Long sectionId, Long periodId) {
		ProgramBatchCourseParam returnModel = null;
		List<ProgramBatchCourseParam> list = programBatchCourseParamameterDAO.findParamForTransferCredit(courseVariantId,
				sectionId);
		for (ProgramBatchCourseParam model : list) {
			// There is no break, so when several params match the period, the last matching one in
			// the list wins.
			if (model.getProgramBatchPeriodConfiguration().getId().equals(periodId))
				returnModel = model;
		}
		// Example: with params for periods 5 and 7 and periodId 9, nothing matches, so the param
		// for period 5 (the first) is returned. An empty list gives null.
		if (returnModel == null && !CollectionUtils.isEmpty(list)) {
			returnModel = list.get(0);
		}
		return returnModel;
	}

	/**
	 * Chooses the variant to carry a course's transfer credits. It prefers the first variant
	 * flagged for transfer credits and otherwise takes the first variant listed. If no variant
	 * exists, it builds one in batch mode or returns null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public CourseVariant findCourseVariantForTransferCredit(Long courseId, boolean batchTransferCredit,
			String academicTermValue) {
		CourseVariant cv =null;
		List<CourseVariant> list = courseVariantDAO.findAllForTransferCredit(courseId);
		if (CollectionUtils.isEmpty(list)) {
			LOGGER.info("CourseVariant is empty for CourseId : {}", courseId);
			if (batchTransferCredit) {
				Course course = courseDAO.findById(courseId);
				return buildCourseVariant(course, academicTermValue);
			}
			return null;
		}

		for (CourseVariant courseVariant : list) {
			// Boolean.TRUE.equals treats a null flag as false, so such variants are skipped here.
			if (Boolean.TRUE.equals(courseVariant.getWhetherTransferCredits())) {
				LOGGER.debug("CourseVariant : WhetherTransferCredits Found : CV_ID :: {}", courseVariant.getId());
				cv=courseVariant;
				break;
			}
		}
		if (cv == null) {
			//return first Object of Non WhetherTransferCredits 
			cv = list.get(0);
			LOGGER.debug("CourseVariant : get First  Found : CV_ID :: {}", cv.getId());
		}
		return cv;
	}

	/**
	 * Turns null into an empty string so the code built below never contains the text "null".
	 */
	private String safeString(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	/**
	 * Creates and stores a transfer variant for the course. Code, description and short
	 * description all get the same slash-joined text, and the variant is marked as a
	 * transfer-credit variant and not started.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private CourseVariant buildCourseVariant(Course course, String academicTermValue) {
		CourseVariant cv = new CourseVariant();
		cv.setCourse(course);
		// Example: course code "MA101", a null course name and term "T1" give
		// "MA101//T1/Transfer".
		String codePart = safeString(course.getCourseCode()) + "/" + safeString(course.getCourseName()) + "/"
				+ safeString(academicTermValue) + "/" + safeString(TRANSFER);
		cv.setCourseVariantCode(codePart);
		cv.setCourseVariantDescription(codePart);
		cv.setCourseVariantShortDescription(codePart);

		// The calendar comes from the "Default" resource at the logged-in academy location, when
		// that resource and its calendar exist.
		InternalResource homeRoom = null;
		try {
			homeRoom = internalResourceService.getExistingResource(null, academiaHelper.getLoggedInAcademyLocationId(),
					"Default");
		} catch (Exception e) {
			// a failed lookup leaves homeRoom null and the calendar unset
		}
		if (homeRoom != null && homeRoom.getCalendar() != null) {
			cv.setCalendar(homeRoom.getCalendar());
		}
		cv.setCourseStatus(true);
		cv.setCourseVariantStatus(NOT_STARTED);
		cv.setCourse(course);
		cv.setTransferCreditflag(Boolean.FALSE);
		cv.setWhetherTransferCredits(Boolean.TRUE);
		// The location is a reference that carries only its id, not a loaded entity.
		AcademyLocation al = new AcademyLocation();
		al.setId(1l);
		cv.setAcademyLocation(al);
		cv.setWhetherTransferCredits(true);
		// The variant is read back by its new id so the caller receives the stored entity.
		Long id = courseVariantDAO.create(cv);
		return courseVariantDAO.findById(id);
	}

	/**
	 * Stores a copy-style variant with "/Transfer" after each trimmed description and code, and
	 * marks it for transfer credits. Example: code " CV-1 " becomes "CV-1/Transfer". Description,
	 * short description and code must be non-null, or trim throws.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createCourseVariant(CourseVariant courseVariant) {

		courseVariant.setCourseVariantDescription(courseVariant.getCourseVariantDescription().trim() + "/" + TRANSFER);
		courseVariant.setCourseVariantShortDescription(
				courseVariant.getCourseVariantShortDescription().trim() + "/" + TRANSFER);
		courseVariant.setCourseVariantCode(courseVariant.getCourseVariantCode().trim() + "/" + TRANSFER);
		courseVariant.setWhetherTransferCredits(true);
		return courseVariantDAO.create(courseVariant);
	}

	/**
	 * Clears the section's room, teacher, periods, custom data, bookings and group links, hides it
	 * from course registration, attaches it to the variant and stores it, returning the new id.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createSection(Section section, CourseVariant courseVariant) {

		section.setCourseVariant(courseVariant);
		section.setClassRoom(null);
		section.setClassTeacher(null);
		section.setSectionGroupPeriods(null);
		section.setSectionCustomFieldDatas(null);
		section.setResourceBookingPrograms(null);
		section.setSectionGroupCourseVariants(null);
		section.setIsShowOnCourseRegistration(Boolean.FALSE);

		// The section code must be non-null; example: " A1 " becomes "A1/Transfer". A missing
		// alternate name becomes just "Transfer".
		section.setSectionCode(section.getSectionCode().trim() + "/" + TRANSFER);
		if (section.getAlternateName() != null) {
			section.setAlternateName(section.getAlternateName().trim() + "/" + TRANSFER);
		} else {
			section.setAlternateName(TRANSFER);
		}
		return sectionDAO.create(section);
	}

	/**
	 * Links the param to the given variant and section before inserting it and returns the new id.
	 * Every other param field is stored as the caller left it.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createProgramBatchCourseParamameter(Section section, CourseVariant courseVariant,
			ProgramBatchCourseParam param) {

		param.setCourseVariant(courseVariant);
		param.setSection(section);
		return programBatchCourseParamameterDAO.create(param);
	}

	/**
	 * Fills an enrollment in memory as an exempted, passed and completed transfer-credit
	 * enrollment. Both its enrollment and exit dates are now, and its reason is the
	 * transfer-credit code name. It must run before setProgramBatchCourseDetail and
	 * setExaminationResultData, which copy from the enrollment.
	 */
	@Override
	public void setStudentEnrollmentData(List<StudentCourseEnrollment> studentCourseEnrollments,
			TransferCreditJobModel model, Section section, CourseVariant courseVariant,
			StudentCourseEnrollment enrollment, Admission admission, ProgramBatchPeriodConfiguration period) {
		enrollment.setAdmission(admission);
		// Marks obtained are set from the grade type only when one is present; otherwise the
		// enrollment's existing marks stay.
		if (model != null && model.getGradeType() != null) {
			enrollment.setMarksObtained(model.getGradeType());

		}
		enrollment.setCourseVariant(courseVariant);
		enrollment.setSection(section);
		enrollment.setEnrollmentDate(new Date());
		enrollment.setProgramBatchPeriodConfiguration(period);
		enrollment.setSectionType(COURSE_SECTION);
		enrollment.setTransferCreditStatus(TransferCreditsStatusEnum.ENROLLED);
		enrollment.setWhetherCourseExempted(true);
		enrollment.setWhetherFailed(false);
		enrollment.setWhetherPassed(true);
		enrollment.setWhetherCompleted(true);
		enrollment.setExitDate(new Date());
		enrollment.setWhetherAudit(false);
		enrollment.setWhetherSpecialized(false);
		enrollment.setWhetherMappedWithEvent(false);
		enrollment.setWhetherSpecialGrade(false);
		enrollment.setIsCurrentSection(true);
		enrollment.setWhetherOptional(false);
		enrollment.setReason(StudentUnenrollmentReasonEnum.STUDENT_TRANSFER_CREDIT.getCodeName());
		// The last-updated user is a reference holding only the approver's id.
		// setExaminationResultData later reuses it as the result's updater and publisher.
		if (model != null && model.getApproveById() != null) {
			User u = new User();
			u.setId(model.getApproveById());
			enrollment.setLastUpdatedBy(u);
		}
	}

	/**
	 * Builds an enrolled, not rejected course detail from the enrollment's admission, variant,
	 * section, period, optional and current-section values, dates its request now, and appends it
	 * to the list.
	 */
	@Override
	public void setProgramBatchCourseDetail(List<ProgramBatchCourseDetail> programBatchCourseDetails,
			StudentCourseEnrollment enrollment) {

		ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();

		// to set in save model array
		programBatchCourseDetail.setAdmission(enrollment.getAdmission());
		programBatchCourseDetail.setCourseVariant(enrollment.getCourseVariant());
		programBatchCourseDetail.setSection(enrollment.getSection());
		programBatchCourseDetail.setProgramBatchPeriodConfiguration(enrollment.getProgramBatchPeriodConfiguration());
		programBatchCourseDetail.setWhetherOptional(enrollment.getWhetherOptional());
		programBatchCourseDetail.setIsCurrentSection(enrollment.getIsCurrentSection());
		programBatchCourseDetail.setWhetherEnrolled(true);
		programBatchCourseDetail.setWhetherDeEnrolled(false);
		programBatchCourseDetail.setWhetherRejected(false);
		programBatchCourseDetail.setWhetherRequirementReceived(true);
		programBatchCourseDetail.setRequestDate(new Date());

		programBatchCourseDetails.add(programBatchCourseDetail);
	}

	/**
	 * Delegates to the evaluation type service within this transaction, so that service's writes
	 * commit or roll back together with the caller's.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void mapAllCourseVariant(List<Long> courseVariantIdList, Long evaluationPlanId, List<Long> periodIdList) {

		evaluationTypeCourseService.mapAllCourseVariant(courseVariantIdList, evaluationPlanId, periodIdList);
	}

	/**
	 * Returns the evaluation event of the plan that transfer-credit results are recorded against,
	 * as chosen by the DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EvaluationSequenceDetail findEventForTransferCredit(Long evaluationPlanId) {

		return evaluationSequenceDetailDAO.findEventForTransferCredit(evaluationPlanId);
	}

	/**
	 * Marks the event as conducted and persists it right away.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void setStatusInEvent(EvaluationSequenceDetail event) {

		event.setStatus(EvaluationPlanStatusEnum.CONDUCTED.toValue());
		evaluationSequenceDetailDAO.update(event);
	}

	/**
	 * Upserts enrollments keyed by admission, variant, section and period ids. A null or empty
	 * list does nothing.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createAllStudentCourseEnrollement(List<StudentCourseEnrollment> list) {
		
		if (list != null && !list.isEmpty()) {
			try {
				list.forEach(obj -> {
					// Every enrollment needs admission, variant, section and period set, because
					// their ids form the lookup key.
					StudentCourseEnrollment existingData = studentCourseEnrollmentDAO.findStudentCourseEnrollmentData(
							obj.getAdmission().getId(), obj.getCourseVariant().getId(), obj.getSection().getId(),
							obj.getProgramBatchPeriodConfiguration().getId());

					// An existing row takes the incoming marks obtained when there are any, and its
					// flags, dates, section type and reason are refreshed.
					if (existingData != null) {
						// Example: incoming marks null with stored "A" keeps "A"; incoming "B"
						// replaces it.
						existingData.setMarksObtained(obj.getMarksObtained() != null ? obj.getMarksObtained() : existingData.getMarksObtained());
						existingData.setEnrollmentDate(new Date());
						existingData.setSectionType(COURSE_SECTION);
						existingData.setTransferCreditStatus(TransferCreditsStatusEnum.ENROLLED);
						existingData.setWhetherCourseExempted(true);
						existingData.setWhetherFailed(false);
						existingData.setWhetherPassed(true);
						existingData.setWhetherCompleted(true);
						existingData.setExitDate(new Date());
						existingData.setWhetherAudit(false);
						existingData.setWhetherSpecialized(false);
						existingData.setWhetherMappedWithEvent(false);
						existingData.setWhetherSpecialGrade(false);
						existingData.setIsCurrentSection(true);
						existingData.setWhetherOptional(false);
						existingData.setReason(StudentUnenrollmentReasonEnum.STUDENT_TRANSFER_CREDIT.getCodeName());
						studentCourseEnrollmentDAO.update(existingData);
						LOGGER.debug("studentCourseEnrollmentId update :: ", existingData.getId());

					} else {
						Long createdId = studentCourseEnrollmentDAO.create(obj);
						LOGGER.debug("studentCourseEnrollmentId create :: ", createdId);
					}
				});

			} catch (Exception e) {
				// The exception is rethrown after logging, so the surrounding transaction still
				// sees the failure.
				LOGGER.error(e);
				throw e;
			}
		}
	}

	/**
	 * Upserts examination results keyed by event, admission, variant, section and period ids. A
	 * null or empty list does nothing.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createAllExaminationResults(List<ExaminationResult> examinationResults) {

		if (examinationResults != null && !examinationResults.isEmpty()) {
			try {
				examinationResults.forEach(obj -> {
					ExaminationResult existingData = examinationResultDAO.findExaminationResultData(
							obj.getEvaluationSequenceDetail().getId(), obj.getAdmission().getId(),
							obj.getCourseVariant().getId(), obj.getSection().getId(), obj.getPeriod().getId());

					if (existingData != null) {
						// A stored result takes only the incoming effective and final marks. Its
						// calculated and approved flags are cleared, and its status, attendance
						// and entry date are reset.
						existingData.setStatus("PASS");
						existingData.setEffectiveMarks(obj.getEffectiveMarks());
						existingData.setFinalMarks(obj.getFinalMarks());
						existingData.setCalculationDone(false);
						existingData.setWhetherResultApproved(false);
						existingData.setWhetherExamAttended(true);
						existingData.setExamResultStatus(RESULT_ENTERED);
						existingData.setWhetherRevaluation(false);
						existingData.setMarkEntryDate(new Date());
						examinationResultService.update(existingData);
						LOGGER.info("ExaminationResultId update :: ", existingData.getId());
					} else {
						// A new result keeps the flags, publish data and updater set by
						// setExaminationResultData. Only the status, result status and entry date
						// are written again here.
						obj.setStatus("PASS");
						obj.setExamResultStatus(RESULT_ENTERED);
						obj.setMarkEntryDate(new Date());
						Long createdId = examinationResultService.create(obj);
						LOGGER.info("ExaminationResultId create :: ", createdId);
					}
				});
			} catch (Exception e) {
				LOGGER.error(e);
				throw e;
			}
		}
	}

	/**
	 * Upserts transfer-credit details. Optional web models enrich existing rows, and they are
	 * matched on admission, course and period.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createAllAddTransferCreditDetails(List<AddTransferCreditDetails> addTransferCreditDetailsList,
			List<WSExamTransferCreditModel> wsExamTransferCreditList) {
		Map<String, WSExamTransferCreditModel> modelMap = new HashMap<>();
		if (wsExamTransferCreditList != null && !wsExamTransferCreditList.isEmpty()) {
			for (WSExamTransferCreditModel model : wsExamTransferCreditList) {
				if (model.getAdmissionId() != null && model.getCourseId() != null && model.getPeriodId() != null) {
					// Example: admission 12, course 34 and period 56 give the key "12_34_56". A
					// later model with the same key replaces an earlier one, and models missing
					// any of the three ids are left out.
					String key = model.getAdmissionId() + "_" + model.getCourseId() + "_" + model.getPeriodId();
					modelMap.put(key, model);
				}
			}
		}

		if (addTransferCreditDetailsList != null && !addTransferCreditDetailsList.isEmpty()) {
			try {
				for (AddTransferCreditDetails creditDetail : addTransferCreditDetailsList) {
					// The detail needs admission, course and period set to build the same key. The
					// database lookup below also needs its evaluation plan.
					String key = creditDetail.getAdmission().getId() + "_" + creditDetail.getCourse().getId() + "_"
							+ creditDetail.getPeriod().getId();
					WSExamTransferCreditModel matchedModel = modelMap.get(key);

					AddTransferCreditDetails existingData = addTransferCreditDetailsDAO
							.findAddTransferCreditDetailsData(creditDetail.getAdmission().getId(),
									creditDetail.getCourse().getId(), creditDetail.getEvaluationPlan().getId(),
									creditDetail.getPeriod().getId());

					if (existingData != null) {
						// An existing row takes the incoming credit type, credit marks and credit
						// grade. Its external course fields are replaced only when a model matched;
						// the marks and the grade both receive the model's marks/grade value.
						existingData.setCreditType(creditDetail.getCreditType());
						existingData.setCreditMarks(creditDetail.getCreditMarks());
						existingData.setCreditGrade(creditDetail.getCreditGrade());
						if (matchedModel != null) {
							existingData.setExternalCourseCode(matchedModel.getEquivalentCourseCode());
							existingData.setExternalCourseName(matchedModel.getEquivalentCourseName());
							existingData.setExternalCoursePeriod(null);
							existingData.setExternalCourseInstitute(matchedModel.getInstitueName());
							existingData.setExternalCourseMarks(matchedModel.getMarksGrade());
							existingData.setExternalCourseGrade(matchedModel.getMarksGrade());
						}
						LOGGER.debug("AddTransferCredit Detail update :: ", existingData.getId());

						addTransferCreditDetailsDAO.update(existingData);

					} else {
						Long createdId = addTransferCreditDetailsDAO.create(creditDetail);
						LOGGER.debug("AddTransferCredit create  :: ", createdId);
					}
				}
			} catch (Exception e) {
				LOGGER.error(e);
				// Failures are wrapped in a RuntimeException before leaving, unlike the other bulk
				// methods, which rethrow them as they are.
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Hands the whole list to the DAO in one call. No lookup for existing rows is made here.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createAllExamTransferCredit(List<ExamTransferCredit> examTransferCreditList) {

		examTransferCreditDAO.createAll(examTransferCreditList);
	}

	/**
	 * Upserts course details. A null or empty list does nothing.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createAllProgramBatchCourseDetail(List<ProgramBatchCourseDetail> programBatchCourseDetailList) {

		if (programBatchCourseDetailList != null && !programBatchCourseDetailList.isEmpty()) {
			try {
				programBatchCourseDetailList.forEach(obj -> {
					// A stored detail is matched on variant and period alone. The incoming
					// admission and section are not part of the match and are not copied onto it.
					ProgramBatchCourseDetail existingData = programBatchCourseDetailsDAO
							.findProgramBatchCourseDetailData(obj.getCourseVariant().getId(),
									obj.getProgramBatchPeriodConfiguration().getId());

					if (existingData != null) {
						existingData.setWhetherOptional(obj.getWhetherOptional());
						existingData.setIsCurrentSection(obj.getIsCurrentSection());
						existingData.setWhetherEnrolled(true);
						existingData.setWhetherDeEnrolled(false);
						existingData.setWhetherRejected(false);
						existingData.setWhetherRequirementReceived(true);
						existingData.setRequestDate(new Date());
						programBatchCourseDetailsDAO.update(existingData);
					} else {
						programBatchCourseDetailsDAO.create(obj);
					}
				});

			} catch (Exception e) {
				LOGGER.error(e);
				throw e;
			}
		}
	}

	/**
	 * Saves one batch of job output in a fixed order, all in this transaction. An exception from
	 * any step reaches the caller after the earlier steps have run in the same transaction. The
	 * size calls in the log lines need every list argument to be non-null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createAllData(List<StudentCourseEnrollment> studentCourseEnrollments,
			List<ProgramBatchCourseDetail> programBatchCourseDetails,
			List<AddTransferCreditDetails> addTransferCreditDetailsList,
			List<ExamTransferCredit> examTransferCreditList, List<ExaminationResult> examinationResults,
			List<TransferCreditJobModel> transferCreditJobModelList) {

		LOGGER.debug("createAllStudentCourseEnrollement Started Size : {}", studentCourseEnrollments.size());
		createAllStudentCourseEnrollement(studentCourseEnrollments);
		LOGGER.debug("createAllStudentCourseEnrollement Completed");

		LOGGER.debug("createAllProgramBatchCourseDetail Started Size : {}", programBatchCourseDetails.size());
		createAllProgramBatchCourseDetail(programBatchCourseDetails);
		LOGGER.debug("createAllProgramBatchCourseDetail Completed");

		LOGGER.debug("createAllAddTransferCreditDetails Started Size : {}", addTransferCreditDetailsList.size());
		// No models are passed, so existing transfer credit details only take the incoming credit
		// type, credit marks and credit grade.
		createAllAddTransferCreditDetails(addTransferCreditDetailsList, null);
		LOGGER.debug("createAllAddTransferCreditDetails Completed");

		LOGGER.debug("createAllStudentTransferCreditRequest Started Size : {}", examTransferCreditList.size());

		LOGGER.debug("createAllStudentTransferCreditRequest Completed");

		LOGGER.debug("createAllExamTransferCredit Started Size : {}", examTransferCreditList.size());

		// Exam transfer credits are saved before the student requests are derived from the same
		// list. Both are saved before the examination results.
		createAllExamTransferCredit(examTransferCreditList);

		LOGGER.debug("createAllExamTransferCredit Completed");

		LOGGER.debug("createAllStudentTransferCreditRequest Started Size : {}", examTransferCreditList.size());

		createAllStudentTransferCreditRequest(examTransferCreditList);

		LOGGER.debug("createAllStudentTransferCreditRequest Completed");

		LOGGER.debug("createAllExaminationResults Started Size : {}", examinationResults.size());
		createAllExaminationResults(examinationResults);
		LOGGER.debug("createAllExaminationResults Completed");

		// Applicant request ids come from the job models' ids. Each request loaded for them is
		// flagged as calculated, and all are saved in one call.
		List<Long> applicantTransferCreditList = transferCreditJobModelList.stream()
				.map(TransferCreditJobModel::getId).collect(Collectors.toList());
		LOGGER.debug("applicantTransferCreditList Started Size : {}", applicantTransferCreditList.size());
		List<ApplicantTransferCreditRequest> list = applicantTransferCreditDao.findAll(applicantTransferCreditList);
		for (ApplicantTransferCreditRequest model : list) {
			model.setWhetherCalculstionDone(true);
		}
		applicantTransferCreditDao.saveAll(list);
		LOGGER.debug("applicantTransferCreditList Completed");
	}

	/**
	 * Records one approved, completed student request per admission, batch and credit type. It
	 * resolves each credit's period to its batch first.
	 */
	private void createAllStudentTransferCreditRequest(List<ExamTransferCredit> examTransferCreditList) {

		Set<Long> uniquePeirodIDs = new HashSet<>();
		
		for (ExamTransferCredit item : examTransferCreditList) {
			// The list must be non-null, since it is iterated here before the emptiness check
			// below, and every item must carry a period.
			uniquePeirodIDs.add(item.getPeriod().getId());
		}
		Map<Long, Long> batchMap = new HashMap<Long, Long>();
		// One query resolves all distinct periods to batches; if several rows share a period, the
		// last one put wins.
		List<CurrentPeriodModel> batches = programBatchPeriodConfigurationDAO.findAllBatchesbyPeriods(uniquePeirodIDs);

		for (CurrentPeriodModel item : batches) {
			batchMap.put(item.getPeriodId(), item.getBatchId());
		}

		if (examTransferCreditList != null && !examTransferCreditList.isEmpty()) {
			try {
				examTransferCreditList.forEach(obj -> {
					// Check If AdmissionId and batchId Combition already Exist

					Long batchId = batchMap.get(obj.getPeriod().getId());
					StudentTransferCreditRequest existingData = studentTransferCreditRequestDAO
							.findStudentRequestExist(obj.getAdmission().getId(), batchId != null ? batchId : null,
									obj.getExamTransferCreditType());

					// An existing request only has its status and completion status set; its other
					// fields stay as stored.
					if (existingData != null) {
						existingData.setCompletionStatus(StudentTransferCreditRequestStatus.COMPLETED);
						existingData.setStatus(StudentTransferCreditRequestStatus.APPROVED);
						studentTransferCreditRequestDAO.update(existingData);

					} else {
						StudentTransferCreditRequest newData = new StudentTransferCreditRequest();
						newData.setAdmission(obj.getAdmission());
						Long bId = batchMap.get(obj.getPeriod().getId());
						Batch batch = new Batch();
						batch.setId(bId);
						newData.setBatch(batch);
						newData.setExamTransferCreditType(obj.getExamTransferCreditType());
						newData.setStatus(StudentTransferCreditRequestStatus.APPROVED);
						newData.setCompletionStatus(StudentTransferCreditRequestStatus.COMPLETED);
						newData.setRequestedDate(new Date());
						// The request's status updater is the updater set on the exam transfer
						// credit.
						newData.setStatusUpdateBy(obj.getLastUpdatedBy());
						newData.setStatusUpdateDate(new Date());

						studentTransferCreditRequestDAO.create(newData);
					}
				});
			} catch (Exception e) {
				LOGGER.error(e);
				throw e;
			}
		}

	}

	/**
	 * Fills an exam transfer credit in memory as an approved external credit. The equivalence
	 * course, institute, credit, obtained value and grade point come from the job model, and its
	 * marks/grade is set from the grade type.
	 */
	@Override
	public void updateExamTransferCreditData(TransferCreditJobModel model, Admission admission,
			ProgramBatchPeriodConfiguration period, Course course, ExamTransferCredit examTransferCredit) {

		examTransferCredit.setAdmission(admission);
		examTransferCredit.setCourse(course);
		examTransferCredit.setPeriod(period);
		examTransferCredit.setExamTransferCreditType(ExamTransferCreditType.EXTERNAL_TRANSFER_CREDIT);
		examTransferCredit.setApplicantTransferCreditStatus(ApplicantTransferCreditStatus.APPROVE);
		examTransferCredit.setEquivalentCourseCode(model.getEquivalenceCourseCode());
		examTransferCredit.setEquivalentCourseName(model.getEquivalenceCourseName());
		examTransferCredit.setInstitueName(model.getInstitueName());
		examTransferCredit.setEquivalentCourseCredit(model.getEquivalenceCourseCredit());
		examTransferCredit.setObtainedMarksGrade(model.getObtainedMarkGrade());
		examTransferCredit.setGradePoint(model.getGradePoint());
		examTransferCredit.setMarksGrade(model.getGradeType());

	}

	/**
	 * Fills a transfer-credit detail in memory from the job model. The credit type and external
	 * period are cleared, and the marks or grade fields are filled according to the course's
	 * marks/grades setting.
	 */
	@Override
	public void updateAddTransferCreditDetailsData(TransferCreditJobModel model, Admission admission,
			ProgramBatchPeriodConfiguration period, AddTransferCreditDetails addTransferCreditDetails, Course course) {
		addTransferCreditDetails.setAdmission(admission);
		addTransferCreditDetails.setCourse(course);
		addTransferCreditDetails.setPeriod(period);
		addTransferCreditDetails.setCreditType(null);
		addTransferCreditDetails.setExternalCourseCode(model.getEquivalenceCourseCode());
		addTransferCreditDetails.setExternalCourseName(model.getEquivalenceCourseName());
		addTransferCreditDetails.setExternalCoursePeriod(null);
		addTransferCreditDetails.setExternalCourseInstitute(model.getInstitueName());

		// Example: a setting of "m" fills the external marks and credit marks. "G" or null fills
		// the external grade and credit grade instead.
		if (M.equalsIgnoreCase(model.getCourseMarksGrades())) {
			addTransferCreditDetails.setExternalCourseMarks(model.getObtainedMarkGrade());
			addTransferCreditDetails
					.setCreditMarks(model.getGradeType() != null ? Double.valueOf(model.getGradeType()) : null);
		} else {
			addTransferCreditDetails.setExternalCourseGrade(model.getObtainedMarkGrade());
			addTransferCreditDetails.setCreditGrade(model.getGradeType());
		}
	}

	/**
	 * Fills a result in memory from a completed enrollment and its event: attended, passed,
	 * entered now, not calculated or approved. The enrollment must already hold admission,
	 * variant, section and period.
	 */
	@Override
	public void setExaminationResultData(EvaluationSequenceDetail event,
			StudentCourseEnrollment studentCourseEnrollment, ExaminationResult result) {

		result.setAdmission(studentCourseEnrollment.getAdmission());
		result.setCourseVariant(studentCourseEnrollment.getCourseVariant());
		result.setSection(studentCourseEnrollment.getSection());
		result.setEvaluationSequenceDetail(event);
		result.setPeriod(studentCourseEnrollment.getProgramBatchPeriodConfiguration());
		result.setWhetherShowInMarksheet(event.getWhetherShowInMarksheet());
		result.setCalculationDone(false);
		result.setWhetherResultApproved(false);
		result.setWhetherExamAttended(true);
		result.setExamResultStatus(RESULT_ENTERED);
		result.setStatus("PASS");
		result.setMarkEntryDate(new Date());
		result.setWhetherRevaluation(false);
		// Under auto publish the result is published now, with the enrollment's updater as
		// publisher when that updater has an id.
		if (ResultPublishModeEnum.AUTO_PUBLISH.equals(event.getResultPublishMode())) {
			result.setWhetherPublish(true);
			result.setPublishDate(new Date());
			if (studentCourseEnrollment.getLastUpdatedBy() != null
					&& studentCourseEnrollment.getLastUpdatedBy().getId() != null)
				result.setResultPublishBy(studentCourseEnrollment.getLastUpdatedBy());
		}
		if (studentCourseEnrollment.getLastUpdatedBy() != null
				&& studentCourseEnrollment.getLastUpdatedBy().getId() != null)
			result.setLastUpdatedBy(studentCourseEnrollment.getLastUpdatedBy());
	}

	/**
	 * Saves web-approved transfer data in this transaction: enrollments, course details,
	 * transfer-credit details and results, in that order. Exam transfer credits and student
	 * requests are not saved here.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createAllDataForTransfer(List<StudentCourseEnrollment> studentCourseEnrollments,
			List<ProgramBatchCourseDetail> programBatchCourseDetails,
			List<AddTransferCreditDetails> addTransferCreditDetailsList,
			List<ExaminationResult> examinationResults, List<WSExamTransferCreditModel> wsExamTransferCredit) {

		createAllStudentCourseEnrollement(studentCourseEnrollments);

		createAllProgramBatchCourseDetail(programBatchCourseDetails);

		// Passing the web models lets existing transfer-credit details also take the matched
		// external course fields.
		createAllAddTransferCreditDetails(addTransferCreditDetailsList, wsExamTransferCredit);

		createAllExaminationResults(examinationResults);

		// The web models' ids are used as applicant request ids, so the model list must be
		// non-null.
		List<Long> applicantTransferCreditList = wsExamTransferCredit.stream().map(WSExamTransferCreditModel::getId)
				.collect(Collectors.toList());

		List<ApplicantTransferCreditRequest> list = applicantTransferCreditDao.findAll(applicantTransferCreditList);
		for (ApplicantTransferCreditRequest model : list) {
			model.setWhetherCalculstionDone(true);
		}
		applicantTransferCreditDao.saveAll(list);
	}

	/**
	 * Fills a transfer-credit detail in memory from a web model. Its credit type comes from the
	 * model's batch.
	 */
	@Override
	public void updateTransferCreditDetailsData(WSExamTransferCreditModel model, Admission admission,
			ProgramBatchPeriodConfiguration period, AddTransferCreditDetails addTransferCreditDetails, Course course) {

		// With a batch id, the credit type is copied only when the batch is found and has one;
		// otherwise the detail's current type stays. Without a batch id the type is cleared.
		if (model.getBatchId() != null) {
			Batch batches = this.batchDAO.findById(model.getBatchId());
			if (batches != null && batches.getCreditType() != null)
				addTransferCreditDetails.setCreditType(batches.getCreditType());
		} else {
			addTransferCreditDetails.setCreditType(null);
		}
		addTransferCreditDetails.setAdmission(admission);
		addTransferCreditDetails.setCourse(course);
		addTransferCreditDetails.setPeriod(period);
		addTransferCreditDetails.setExternalCourseCode(model.getEquivalentCourseCode());
		addTransferCreditDetails.setExternalCourseName(model.getEquivalentCourseName());
		addTransferCreditDetails.setExternalCoursePeriod(null);
		addTransferCreditDetails.setExternalCourseInstitute(model.getInstitueName());
		// External marks and external grade both receive the same marks/grade value, whichever
		// mode the course uses.
		addTransferCreditDetails.setExternalCourseMarks(model.getMarksGrade());
		addTransferCreditDetails.setExternalCourseGrade(model.getMarksGrade());
	}

	/**
	 * Fills an enrollment the same way as setStudentEnrollmentData, except that the marks come
	 * from the web model's marks/grade and no last-updated user is set.
	 */
	@Override
	public void setStudentEnrollmentForApprove(List<StudentCourseEnrollment> studentCourseEnrollments,
			WSExamTransferCreditModel model, Section section, CourseVariant courseVariant,
			StudentCourseEnrollment enrollment, Admission admission, ProgramBatchPeriodConfiguration period) {
		enrollment.setAdmission(admission);
		if (model != null && model.getMarksGrade() != null) {
			enrollment.setMarksObtained(model.getMarksGrade());

		}
		enrollment.setCourseVariant(courseVariant);
		enrollment.setSection(section);
		enrollment.setEnrollmentDate(new Date());
		enrollment.setProgramBatchPeriodConfiguration(period);
		enrollment.setSectionType(COURSE_SECTION);
		enrollment.setTransferCreditStatus(TransferCreditsStatusEnum.ENROLLED);
		enrollment.setWhetherCourseExempted(true);
		enrollment.setWhetherFailed(false);
		enrollment.setWhetherPassed(true);
		enrollment.setWhetherCompleted(true);
		enrollment.setExitDate(new Date());
		enrollment.setWhetherAudit(false);
		enrollment.setWhetherSpecialized(false);
		enrollment.setWhetherMappedWithEvent(false);
		enrollment.setWhetherSpecialGrade(false);
		enrollment.setIsCurrentSection(true);
		enrollment.setWhetherOptional(false);
		enrollment.setReason(StudentUnenrollmentReasonEnum.STUDENT_TRANSFER_CREDIT.getCodeName());

	}

}
