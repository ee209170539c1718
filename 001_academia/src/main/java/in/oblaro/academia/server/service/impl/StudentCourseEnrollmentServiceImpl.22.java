package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentChangesDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentChanges;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseEnrollmentModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.service.CourseHomeWorkAssignmentService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment>
		implements StudentCourseEnrollmentService {

	@Autowired
	@Qualifier(value = "studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	@Autowired
	private CourseVariantDAO courseVariantDAO;
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;
	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ExaminationResultService examinationResultService;
	@Autowired
	private StudentCourseAttendanceService studentCourseAttendanceService;
	@Autowired
	private CourseHomeWorkAssignmentService courseHomeWorkAssignmentService;
	@Autowired
	private StudentCourseEnrollmentChangesDAO studentCourseEnrollmentChangesDAO;

	@Value("${aws.sqs.secretKey}")
	private String awsSecretKey;

	@Value("${aws.sqs.secrePassword}")
	private String awsSecretPassword;

	@Autowired
	@Qualifier("dropDownDAO")
	private DropDownDAO dropDownDAO;

	/**
	 * Runs in one transaction, so every delete in this method is undone together if any later step
	 * throws. It always returns "SUCCESS" and never reports how many records matched.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String deEnrollCourseRegistrationForSR(List<WSStudentCourseEnrollments> deEnrollments, Boolean status,
			Boolean isUnEnrollDeEnroll, String eventTrigger) {
		CourseVariant cv = null;
		// The sets remove duplicate ids across records, so the attendance and homework services
		// get each admission and variant once.
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		Set<Long> sceIds = new HashSet<>(0);
		List<Long> deEnrollmentList = new ArrayList<>(0);
		for (WSStudentCourseEnrollments wssce : deEnrollments) {
			admissionIds.add(wssce.getAdmissionId());
			courseVariantIds.add(wssce.getCourseVariantId());

			ProgramBatchCourseDetail programBatchCourseDetail = this.programBatchCourseDetailsDAO.findByAdmissionVariantSection(
					wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(),
					wssce.getProgramBatchPeriodConfigurationId());
			if (programBatchCourseDetail != null) {
				this.programBatchCourseDetailsDAO.delete(programBatchCourseDetail);
			}

			// Caches the course variant and reloads it only when the id changes, so consecutive
			// records for the same variant share one lookup. Calling longValue compares the
			// values; comparing two Long objects with != would compare references.
			if (cv == null || cv.getId().longValue() != wssce.getCourseVariantId().longValue()) {
				cv = this.courseVariantDAO.findById(wssce.getCourseVariantId());
			}

			// Student course Enrollment deletion
			if (cv.getCourse().getAssignSectionType().equalsIgnoreCase("coursesection")) {
				StudentCourseEnrollment sce = this.studentCourseEnrollmentDAO.findByAdmissionVariantSection(
						wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(),
						wssce.getProgramBatchPeriodConfigurationId());
				if (sce != null) {
					deEnrollmentList.add(sce.getId());
					sceIds.add(sce.getId());

					// Only "Additional" enrollments send their own event and drop the
					// ProgramBatchCourseParam for this variant, period and section. Regular
					// enrollments skip both.
					if (sce.getEnrollCourseStatus().equals("Additional")) {
						// Events are sent only when both queue settings are non-empty. Without
						// them the enrollment is still removed, just with no event.
						if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null
								&& !awsSecretPassword.isEmpty()) {
							Set<Long> id = new HashSet<>();
							id.add(sce.getId());
							List<CourseEnrollmentModel> models = this.studentCourseEnrollmentDAO
									.getEnrolledForCoursesSQSEvent(id, null, null, null);
							getcourseEnrollUnEnrollSQS(models, eventTrigger,
									"DEENROLL_COURSE");
						}
						ProgramBatchCourseParam programBatchCourseParamObj = this.programBatchCourseParamDAO
								.findPBCPByCourseVariantAndPeriodId(wssce.getCourseVariantId(),
										programBatchCourseDetail.getProgramBatchPeriodConfiguration().getId(),
										wssce.getSectionId());
						if (programBatchCourseParamObj != null) {
							this.programBatchCourseParamDAO.delete(programBatchCourseParamObj);
						}
					}
				}
			}

			else {
				StudentCourseEnrollment sce = this.studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(
						wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getProgramBatchPeriodConfigurationId(),
						null);

				deEnrollmentList.add(sce.getId());
				sceIds.add(sce.getId());

				if (sce.getEnrollCourseStatus().equals("Additional")) {
					if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null
							&& !awsSecretPassword.isEmpty()) {
						Set<Long> id = new HashSet<>();
						id.add(sce.getId());
						List<CourseEnrollmentModel> models = this.studentCourseEnrollmentDAO
								.getEnrolledForCoursesSQSEvent(id, null, null, null);
						getcourseEnrollUnEnrollSQS(models, eventTrigger,
								"DEENROLL_COURSE");
					}

					ProgramBatchCourseParam programBatchCourseParamObj = this.programBatchCourseParamDAO
							.findPBCPByCourseVariantAndPeriodId(wssce.getCourseVariantId(),
									programBatchCourseDetail.getProgramBatchPeriodConfiguration().getId(),
									wssce.getSectionId());
					if (programBatchCourseParamObj != null) {
						this.programBatchCourseParamDAO.delete(programBatchCourseParamObj);
					}
				}

			}

		}
		// The batch event is read by enrollment id, so it has to run before deleteAll below, while
		// those rows still exist.
		if (sceIds != null && !sceIds.isEmpty()) {
			if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null
					&& !awsSecretPassword.isEmpty()) {
				List<CourseEnrollmentModel> models = this.studentCourseEnrollmentDAO
						.getEnrolledForCoursesSQSEvent(sceIds, null, null, null);
				getcourseEnrollUnEnrollSQS(models, eventTrigger, "DEENROLL_COURSE");
			}
		}

		if (deEnrollmentList != null && !deEnrollmentList.isEmpty()) {
			this.studentCourseEnrollmentDAO.deleteAll(deEnrollmentList);
			// Re-trigger Job
			DropDown retriggerJobAmendmentLetter = this.dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");
			if (retriggerJobAmendmentLetter != null) {
				StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges();
				Admission adm = new Admission();
				// One change row is logged per call, carrying only the first request's admission
				// even when the batch spans several admissions.
				adm.setId(deEnrollments.stream().map(record -> record.getAdmissionId()).findFirst().orElse(null));
				changes.setAdmission(adm);
				changes.setDate(new Date());
				changes.setStatus(TvetStatusEnum.IN_PROGRESS);
				changes.setLastUpdate(new Date());
				User user = new User();
				// Needs an authenticated user in the security context to stamp lastUpdatedBy.
				user.setId(this.academiaHelper.getUserFromTheSecurityContext().getId());
				changes.setLastUpdatedBy(user);
				this.studentCourseEnrollmentChangesDAO.create(changes);
			}
		}
		if (!admissionIds.isEmpty()) {
			// This same set later goes to deleteSelectedAttendance, after the exam results are
			// handled. The deletion therefore sees whatever the attendance call left in it.
			Set<Long> attendanceIds = new HashSet<>();
			Long sectionId = null;
			Long periodId = null;
			if (deEnrollments != null && !deEnrollments.isEmpty()) {
				sectionId = deEnrollments.get(0).getSectionId();
				periodId = deEnrollments.get(0).getProgramBatchPeriodConfigurationId();
			}
			// Student wise
			this.studentCourseAttendanceService.deEnrollStudentOfCourseAttendance(admissionIds, courseVariantIds,
					attendanceIds);
			this.courseHomeWorkAssignmentService.deEnrollemntOfStudentInHomeWorkAssignment(admissionIds,
					courseVariantIds);

			// Each request record triggers one result update that covers every admission and
			// variant in the batch, using that record's own section and period. For example, three
			// records mean three calls, each over all admissions.
			for (int i = 0; i < deEnrollments.size(); i++) {
				sectionId = deEnrollments.get(i).getSectionId();
				periodId = deEnrollments.get(i).getProgramBatchPeriodConfigurationId();
				this.examinationResultService.doCourseUnEnrollDeEnroll(new ArrayList<>(admissionIds),
						new ArrayList<>(courseVariantIds), false, sectionId, periodId, status,
						isUnEnrollDeEnroll, null, null);
			}

			this.studentCourseAttendanceService.deleteSelectedAttendance(attendanceIds);
		}

		return "SUCCESS";
	}

	/**
	 * Passes an empty de-enrollment list to unEnrollTransferStudents together with the transfer
	 * details.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long getStudentCurrentEnrollment(StudentTransferModel transferRequest, Long admissionId,
			ExecutionDetail executionDetail, Boolean isRetainAcademicData, String reason) {
		List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<>();
		return unEnrollTransferStudents(deEnrollments, transferRequest, admissionId, isRetainAcademicData, reason);
	}

}
