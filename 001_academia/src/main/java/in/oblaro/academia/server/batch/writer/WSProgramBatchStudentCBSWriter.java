/*
 * Spring Batch writer that applies section changes for students, one web service item at a time.
 * For each item it loads the student's current course enrollment and the matching program batch
 * course detail. Un-Enroll closes both records, while De-Enroll deletes them. In both cases the
 * two copy helpers build fresh records that point at the transferred section and its course
 * variant. Un-Enroll then adds an attendance row for the student to every attendance session
 * already held in the new section. De-Enroll instead removes the student's attendance rows from
 * the old section.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.wsentity.WSSectionTransferForCBS;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.StudentCourseAttendanceDetailService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * This class serve the purpose of Handling Section Tranfer for
 * program Batch Student Enrollment
 */
public class WSProgramBatchStudentCBSWriter implements ItemWriter<WSSectionTransferForCBS> {

	@Autowired
	StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

	@Autowired
	private ProgramBatchCourseDetailsService programBatchCourseDetailsService;

	@Autowired
	private StudentCourseAttendanceService studentCourseAttendanceService;

	@Autowired
	private StudentCourseAttendanceDetailService studentCourseAttendanceDetailService;

	@Autowired
	@Qualifier("sectionDAO")
	private SectionDAO sectionDAO;

	/**
	 * Reading the Wesservice call Input and Write into Database Table
	 */
	@Override
	public void write(List<? extends WSSectionTransferForCBS> wsSectionTransferForCBSList) throws Exception {

		for (WSSectionTransferForCBS wsSectionTransferForCBS : wsSectionTransferForCBSList) {
			// The course variant argument is passed as null, so the enrollment is matched on the
			// admission, period and section from the item. The item must name an existing
			// enrollment, because its admission and section are read straight away.
			StudentCourseEnrollment studentEnrollment = studentCourseEnrollmentService.findByAdmissionVariantPeriodId(
					wsSectionTransferForCBS.getAdmissionId(), null, wsSectionTransferForCBS.getPeriodId(),
					wsSectionTransferForCBS.getSectionId());

			Long admissionId = studentEnrollment.getAdmission().getId();
			// The lookup uses the section and admission ids of the loaded enrollment, and passes
			// null as the third argument.
			ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO.findBySectionAdmissionId(
					studentEnrollment.getSection().getId(), admissionId, null);

			// Type of change is compared case-insensitively. Un-Enroll keeps the old rows but
			// closes them, while De-Enroll below deletes them. Any other value writes nothing for
			// the item.
			if (wsSectionTransferForCBS.getTypeOfChange().equalsIgnoreCase("Un-Enroll")) {
				// UnEnroll Student
				studentEnrollment.setExitDate(new Date());
				studentEnrollment.setIsCurrentSection(false);
				// The old enrollment is saved as closed before the copy is created, so the old row
				// stops being the current section while the copy becomes it.
				studentCourseEnrollmentService.update(studentEnrollment); // update the close time Enrollment Object
				// These flags change only the old detail. The copy helper sets enrolled and not
				// de-enrolled on the new detail itself, so these values do not carry into the
				// copy.
				programBatchCourseDetail.setWhetherDeEnrolled(true);
				programBatchCourseDetail.setWhetherEnrolled(false);
				programBatchCourseDetailsDAO.update(programBatchCourseDetail);

				// create new enroll for Student in course variant and student details object;
				StudentCourseEnrollment transferredEnrollment = copy(studentEnrollment);
				// The copy helper carried over the old section, which is replaced here by the
				// transferred section. The course variant comes from that section because the copy
				// helper sets none.
				transferredEnrollment.setSection(wsSectionTransferForCBS.getTransferdSection());
				transferredEnrollment.setCourseVariant(wsSectionTransferForCBS.getTransferdSection().getCourseVariant());
				// A change date on the item wins; otherwise the student keeps the original
				// enrollment date.
				if (wsSectionTransferForCBS.getChangeEnrollmentDate() != null) {
					transferredEnrollment.setEnrollmentDate(wsSectionTransferForCBS.getChangeEnrollmentDate());
				} else {
					transferredEnrollment.setEnrollmentDate(studentEnrollment.getEnrollmentDate());
				}
				studentCourseEnrollmentDAO.create(transferredEnrollment);

				ProgramBatchCourseDetail transferredCourseDetail = copy(programBatchCourseDetail);
				transferredCourseDetail.setSection(wsSectionTransferForCBS.getTransferdSection());
				transferredCourseDetail
						.setCourseVariant(wsSectionTransferForCBS.getTransferdSection().getCourseVariant());
				programBatchCourseDetailsDAO.create(transferredCourseDetail);

				// Admission is passed as null, so this loads every attendance session of the
				// transferred section, not only sessions that involve this student.
				List<StudentCourseAttendance> studentCourseAttendanceLst = studentCourseAttendanceService
						.findAttendanceByAdmissionAndSectionId(null, wsSectionTransferForCBS.getTransferdSection()
								.getId());

				// Attendance is only filled in when the new section already has sessions and the
				// item's status is Present or Absent, compared case-insensitively. Any other
				// status records nothing.
				if (studentCourseAttendanceLst != null && !studentCourseAttendanceLst.isEmpty()
				        && wsSectionTransferForCBS.getAttendanceStatus().equalsIgnoreCase("Present")) {

					// Admission ids from every detail of every session are gathered into one list.
					List<Long> admissionIdLst = new ArrayList<Long>();
					for (StudentCourseAttendance model : studentCourseAttendanceLst) {
						Set<StudentCourseAttendanceDetail> studentCourseAttendanceDetails =

						model.getStudentCourseAttendanceDetails();

						admissionIdLst.addAll(studentCourseAttendanceDetails.stream()
						        .map(attencance -> attencance.getAdmission().getId()).collect(Collectors.toList()));
					}

					StudentCourseAttendanceDetail attendanceModel = null;
					// If the student already has a detail in any session of the section, no rows
					// are added to any session. For example, with sessions A and B and the student
					// already in B, session A still gets no row for the student.
					if (!admissionIdLst.contains(admissionId)) {

						// One PRESENT detail is built per session, with marking type id 1 and an
						// Admission holding only the id, and is added to that session's detail
						// set.
						for (StudentCourseAttendance studentCourseModel : studentCourseAttendanceLst) {

							attendanceModel = new StudentCourseAttendanceDetail();

							attendanceModel.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeName());

							AttendanceMarkingType attendanceMarkingTypeModel = new AttendanceMarkingType();
							attendanceMarkingTypeModel.setId(1l);

							attendanceModel.setAttendanceMarkingType(attendanceMarkingTypeModel);

							Admission admission = new Admission();
							admission.setId(admissionId);
							attendanceModel.setAdmission(admission);

							attendanceModel.setReadByDashboard(false);

							attendanceModel.setReadByDashboard(false);
							attendanceModel.setAttendance(studentCourseModel);

							studentCourseModel.getStudentCourseAttendanceDetails().add(attendanceModel);
						}

						// The new details are not saved one by one. They reach the service only
						// inside the updated session list.
						studentCourseAttendanceService.updateAll(studentCourseAttendanceLst);
					}

				} else if (studentCourseAttendanceLst != null && !studentCourseAttendanceLst.isEmpty()
				        && wsSectionTransferForCBS.getAttendanceStatus().equalsIgnoreCase("Absent")) {

					List<Long> admissionIdLst = new ArrayList<Long>();

					for (StudentCourseAttendance model : studentCourseAttendanceLst) {

						Set<StudentCourseAttendanceDetail> studentCourseAttendanceDetails =

						model.getStudentCourseAttendanceDetails();

						admissionIdLst.addAll(studentCourseAttendanceDetails.stream()
						        .map(attencance -> attencance.getAdmission().getId()).collect(Collectors.toList()));
					}
					// Same rule as the Present branch: if the admission appears in any session's
					// details, nothing is added.
					if (!admissionIdLst.contains(admissionId)) {

						StudentCourseAttendanceDetail attendanceModel = null;
						for (StudentCourseAttendance studentCourseModel : studentCourseAttendanceLst) {

							attendanceModel = new StudentCourseAttendanceDetail();

							attendanceModel.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());

							AttendanceMarkingType attendanceMarkingTypeModel = new AttendanceMarkingType();
							// Absent rows use marking type id 2 where Present rows use 1. The rest
							// of the detail is built the same way.
							attendanceMarkingTypeModel.setId(2l);
							attendanceModel.setAttendanceMarkingType(attendanceMarkingTypeModel);

							Admission admission = new Admission();
							admission.setId(admissionId);

							attendanceModel.setAdmission(admission);

							attendanceModel.setReadByDashboard(false);

							attendanceModel.setReadByDashboard(false);
							attendanceModel.setAttendance(studentCourseModel);

							studentCourseModel.getStudentCourseAttendanceDetails().add(attendanceModel);

						}
						studentCourseAttendanceService.updateAll(studentCourseAttendanceLst);
					}
				}
			} else if (wsSectionTransferForCBS.getTypeOfChange().equalsIgnoreCase("De-Enroll")) {
				// De-Enroll Student
				// Delete the past student enrollment object, ProgramBatchCourseDetail object,
				// and this student's Student Course Attendance details for the section, and
				// create a new enrollment object
				studentCourseEnrollmentService.delete(studentEnrollment.getId());
				// Both old rows are deleted by id before the copies are created. The copies are
				// built from the objects already loaded in memory.
				programBatchCourseDetailsService.delete(programBatchCourseDetail.getId());

				// create new enroll for Student in course variant and student details object;
				StudentCourseEnrollment transferredEnrollment = copy(studentEnrollment);
				// Same rebuilding as in Un-Enroll: the transferred section, its course variant,
				// and the change date if given, otherwise the original enrollment date.
				transferredEnrollment.setSection(wsSectionTransferForCBS.getTransferdSection());
				transferredEnrollment.setCourseVariant(wsSectionTransferForCBS.getTransferdSection().getCourseVariant());
				if (wsSectionTransferForCBS.getChangeEnrollmentDate() != null) {
					transferredEnrollment.setEnrollmentDate(wsSectionTransferForCBS.getChangeEnrollmentDate());
				} else {
					transferredEnrollment.setEnrollmentDate(studentEnrollment.getEnrollmentDate());
				}
				studentCourseEnrollmentDAO.create(transferredEnrollment);

				ProgramBatchCourseDetail transferredCourseDetail = copy(programBatchCourseDetail);
				transferredCourseDetail.setSection(wsSectionTransferForCBS.getTransferdSection());
				transferredCourseDetail
						.setCourseVariant(wsSectionTransferForCBS.getTransferdSection().getCourseVariant());
				programBatchCourseDetailsDAO.create(transferredCourseDetail);

				// To Delete the studentCourseAttendance details for admission in particular
				// section.
				List<StudentCourseAttendance> studentCourseAttendanceLst = studentCourseAttendanceService
						.findAttendanceByAdmissionAndSectionId(admissionId, wsSectionTransferForCBS.getSectionId());

				// Only this student's detail rows are removed; the sessions stay for other students.
				// The set is inverse (mappedBy, no orphan removal), so the rows are deleted explicitly.
				List<StudentCourseAttendanceDetail> studentAttendanceDetails = new ArrayList<>();
				// Unlike Un-Enroll, which reads the new section for all students, this lookup uses
				// this admission and the old section from the item. removeIf takes the student's
				// rows out of each session set and collects them for the delete below.
				for (StudentCourseAttendance attendance : studentCourseAttendanceLst) {
					attendance.getStudentCourseAttendanceDetails().removeIf(detail -> {
						// Long values are compared with equals, so ids match by value rather than
						// by reference.
						boolean own = admissionId.equals(detail.getAdmission().getId());
						if (own) {
							studentAttendanceDetails.add(detail);
						}
						return own;
					});
				}
				// deleteAllInstance is only called when there are detail rows to remove.
				if (!studentAttendanceDetails.isEmpty()) {
					studentCourseAttendanceDetailService.deleteAllInstance(studentAttendanceDetails);
				}
			}

		}

	}

	/**
	 * Builds an unsaved enrollment with the same admission, section, period configuration, section
	 * type and result flags. Id, exit date, enrollment date and course variant are not set here;
	 * the caller replaces the section and fills in the date and variant.
	 */
	private StudentCourseEnrollment copy(StudentCourseEnrollment studentCourseEnrollment) {
		StudentCourseEnrollment copiedEnrollment = new StudentCourseEnrollment();
		copiedEnrollment.setAdmission(studentCourseEnrollment.getAdmission());
		copiedEnrollment.setSection(studentCourseEnrollment.getSection());
		copiedEnrollment.setProgramBatchPeriodConfiguration(studentCourseEnrollment.getProgramBatchPeriodConfiguration());
		copiedEnrollment.setSectionType(studentCourseEnrollment.getSectionType());
		copiedEnrollment.setWhetherOptional(studentCourseEnrollment.getWhetherOptional());
		copiedEnrollment.setWhetherAudit(studentCourseEnrollment.getWhetherAudit());
		copiedEnrollment.setWhetherSpecialized(studentCourseEnrollment.getWhetherSpecialized());
		copiedEnrollment.setWhetherPassed(studentCourseEnrollment.getWhetherPassed());
		copiedEnrollment.setWhetherFailed(studentCourseEnrollment.getWhetherFailed());
		copiedEnrollment.setMarksObtained(studentCourseEnrollment.getMarksObtained());
		copiedEnrollment.setWhetherCourseExempted(studentCourseEnrollment.getWhetherCourseExempted());
		// The copy is always flagged as the current section, whatever the source row says.
		copiedEnrollment.setIsCurrentSection(true);
		return copiedEnrollment;
	}

	/**
	 * Builds an unsaved course detail with the same admission, section, period configuration and
	 * requirement data. The course variant is not set here, and the caller replaces the section.
	 */
	private ProgramBatchCourseDetail copy(ProgramBatchCourseDetail programBatchCourseDetail) {
		ProgramBatchCourseDetail copiedCourseDetail = new ProgramBatchCourseDetail();
		copiedCourseDetail.setProgramBatchPeriodConfiguration(programBatchCourseDetail
				.getProgramBatchPeriodConfiguration());
		copiedCourseDetail.setEnrollmentRequirement(programBatchCourseDetail.getEnrollmentRequirement());
		copiedCourseDetail.setWhetherRequirementReceived(programBatchCourseDetail.getWhetherRequirementReceived());
		copiedCourseDetail.setWhetherRejected(programBatchCourseDetail.getWhetherRejected());
		// Enrolled and de-enrolled are set rather than copied, so a source just marked de-enrolled
		// by Un-Enroll still yields an enrolled copy. The rejection and de-enroll reasons are
		// still copied over.
		copiedCourseDetail.setWhetherEnrolled(true);
		copiedCourseDetail.setWhetherDeEnrolled(false);
		copiedCourseDetail.setRejectionReason(programBatchCourseDetail.getRejectionReason());
		copiedCourseDetail.setDeEnrollReason(programBatchCourseDetail.getDeEnrollReason());
		copiedCourseDetail.setAdmission(programBatchCourseDetail.getAdmission());
		copiedCourseDetail.setSection(programBatchCourseDetail.getSection());
		copiedCourseDetail.setWhetherOptional(programBatchCourseDetail.getWhetherOptional());
		copiedCourseDetail.setIsCurrentSection(true);
		// The request date is the time of copying, not the source's request date.
		copiedCourseDetail.setRequestDate(new Date());
		return copiedCourseDetail;
	}

}
