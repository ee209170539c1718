/*
 * Spring Batch writer that moves each incoming student record to another batch in the same academy
 * location. For every item, write loads the student's existing academic details by location and
 * admission and treats the first entry as the current placement. The transfer runs only when the
 * two location ids match; any other item is skipped without a message. The transfer unenrolls
 * courses, closes the old program batch student row, detaches fee coverage and discounts, and
 * picks the target seat configuration. It then promotes the admission, opens a new current row,
 * deactivates the old admission and stores a DirectStudentTransfer record, in that order.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.server.dao.DirectStudentTransferDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DirectStudentTransfer;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class BatchTransferWriter implements ItemWriter<WSProgramBatchStudents> {

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

	@Autowired
	private StudentDiscountMasterService studentDiscountMasterService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private DirectStudentTransferDAO directStudentTransferDAO;
	
	/**
	 * Failures go to the named logger "ResourceErrorDetailLogger", not to a per-class logger; only
	 * the exception message is logged, not the stack trace.
	 */
	private static final Logger ERRORDETAILRESOURCELOGS = LogManager.getLogger("ResourceErrorDetailLogger");

	@Override
	public void write(List<? extends WSProgramBatchStudents> wsProgramBatchStudents) throws Exception {
		for (WSProgramBatchStudents wsProgramBatchStudent : wsProgramBatchStudents) {
			List<WSProgramBatchStudents> wsPBSList = programBatchStudentService.getStudentAllAcademicDetails(
					wsProgramBatchStudent.getAcademyLocationId(), null, wsProgramBatchStudent.getAdmissionId());
			// The first entry is taken as the student's current placement. An empty list makes
			// get(0) throw here, outside the try below, so that failure is not written to the
			// error logger.
			WSProgramBatchStudents wsProgramBatchStudentOld = wsPBSList.get(0);
			// Transference from one batch to another allowed within the same academy
			// location
			if (wsProgramBatchStudentOld.getAcademyLocationId()
					.equals(wsProgramBatchStudent.getAcademyLocationId())) {
				// A failure for one student is logged and rethrown, so the chunk is rolled back
				// rather than committing a partial transfer.
				try {
					studentProgramBatchDirectTransfer(wsProgramBatchStudent, wsProgramBatchStudentOld);
				} catch (Exception e) {
					ERRORDETAILRESOURCELOGS.error(e.getMessage());
					throw e;
				}
			}
		}

	}

	private void studentProgramBatchDirectTransfer(WSProgramBatchStudents wsProgramBatchStudent,
			WSProgramBatchStudents oldProgramBatchStudent) {
		// Unenroll the student from the courses of the current program batch
		ProgramTransferModel model = new ProgramTransferModel();
		// The retain-academia flag is copied as given. When it is true, courses are marked
		// "UNENROLLED"; when it is false, the status stays null.
		if(wsProgramBatchStudent.getIsRetainAcademiaData()) {
			model.setWhetherRetainAcademiaData(wsProgramBatchStudent.getIsRetainAcademiaData());
			model.setCourseEnrollmentStatus("UNENROLLED");
		}else {
			model.setWhetherRetainAcademiaData(wsProgramBatchStudent.getIsRetainAcademiaData());
			model.setCourseEnrollmentStatus(null);
		}
		// Keeping exam data forces course rows to be kept too. For example, academia false and
		// exam true gives whetherRetainAcademiaData true with status "UNENROLLED", while both
		// false gives false with a null status.
		if(wsProgramBatchStudent.getIsRetainExaminationData() && !wsProgramBatchStudent.getIsRetainAcademiaData()) {
			model.setWhetherRetainAcademiaData(wsProgramBatchStudent.getIsRetainExaminationData());
			model.setCourseEnrollmentStatus("UNENROLLED");
		}
		model.setWhetherRetainExaminationData(wsProgramBatchStudent.getIsRetainExaminationData());
		model.setWhetherCalculateSeparateCGPAndSGPA(wsProgramBatchStudent.getIsCalculateSeparateCGPAndSGPA());
		// Unenrollment is keyed on the old placement's admission and student ids, with the
		// PROGRAM_TRANSFER reason code.
		studentCourseEnrollmentService.unEnrollStudentForDirectTransfer(oldProgramBatchStudent.getAdmissionId(),oldProgramBatchStudent.getStudentId(), StudentUnenrollmentReasonEnum.PROGRAM_TRANSFER.getCodeName(), model);
		// Retrieve student from the presently enrolled program and update its transfer
		// detail and entity to be stored.
		ProgramBatchStudent programBatchStudent = programBatchStudentService.findByStudentProgramBatch(
				oldProgramBatchStudent.getStudentId(), oldProgramBatchStudent.getProgramId(),
				oldProgramBatchStudent.getBatchId(), oldProgramBatchStudent.getAdmissionId());
		// program batch student being unset of all current entry flags starting from
		// exiting the current section, period.
		programBatchStudent.setExitDate(new Date());
		// Clearing both current flags and marking the period completed makes the old row
		// historical, so only the row created below is current for the student.
		programBatchStudent.setIsCurrentPeriod(false);
		programBatchStudent.setIsCurrentSection(false);
		programBatchStudent.setIsPeriodCompleted(true);
		programBatchStudentService.update(programBatchStudent);

		// disconnect the student from the old fee accounts
		feePlanPersonsCoveredService.deleteByStudentId(oldProgramBatchStudent.getStudentId());

		// deactivate discounts tied to the student
		studentDiscountMasterService.deactivateByStudentId(oldProgramBatchStudent.getStudentId());

		// Retrieve seat configuration from the selection made
		List<ProgramBatchSeatConfiguration> seatConfigurations = programBatchSeatConfigurationService
				.findAllSeatTypeByBatchId(wsProgramBatchStudent.getBatchId());
		// A null list and a list with no matching seat type both end in the same
		// MISSING_SEAT_CONFIG error. These checks run after unenrollment and fee changes have
		// already been made, so those changes depend on the rollback in write.
		if (seatConfigurations == null) {
			throw new AcademiaApplicationException("MISSING_SEAT_CONFIG", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		ProgramBatchSeatConfiguration studentSeatConfiguration = null;
		for (ProgramBatchSeatConfiguration seatConfiguration : seatConfigurations) {
			// The match is on the seat type id of each configuration against the requested seat
			// type id, and the first match wins.
			if (seatConfiguration.getSeatType().getId().equals(wsProgramBatchStudent.getProgBatchSeatTypeId())) {
				studentSeatConfiguration = seatConfiguration;
				break;
			}
		}
		if (studentSeatConfiguration == null) {
			throw new AcademiaApplicationException("MISSING_SEAT_CONFIG", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// retrieve current period
		ProgramBatchPeriodConfiguration currentPeriod = new ProgramBatchPeriodConfiguration();
		// With no period id, the period object keeps a null id, so null is passed to
		// promoteAdmission and the new row points at an id-less period.
		if (wsProgramBatchStudent.getPeriodId() != null) {
			currentPeriod.setId(wsProgramBatchStudent.getPeriodId());
		}
		// promote the admission to the selected seat configuration and period
		Admission admission = admissionService.promoteAdmission(oldProgramBatchStudent.getStudentId(), studentSeatConfiguration.getId(), currentPeriod.getId(), null);
		// create a new program batch student under the admission's umbrella
		ProgramBatchStudent programBatchStudentNew = new ProgramBatchStudent();
		// The new row hangs off the admission returned by promoteAdmission, not the one that is
		// deactivated below.
		programBatchStudentNew.setAdmission(admission);
		// entering the current section,period.
		programBatchStudentNew.setSection(null);
		programBatchStudentNew.setProgramBatchPeriodConfiguration(currentPeriod);
		programBatchStudentNew.setProgramBatchSeatConfiguration(studentSeatConfiguration);
		Batch newBatch = new Batch();
		// A Batch holding only the target id serves as a reference to the existing batch.
		newBatch.setId(wsProgramBatchStudent.getBatchId());
		programBatchStudentNew.setBatch(newBatch);
		programBatchStudentNew.setEntryDate(new Date());
		// mark the new entry as the current section and period
		programBatchStudentNew.setIsCurrentPeriod(true);
		programBatchStudentNew.setIsCurrentSection(true);
		programBatchStudentNew.setIsPeriodCompleted(false);
		programBatchStudentService.create(programBatchStudentNew);

		// inactivate the student in the admission status
		Admission fromProgramAdmission = admissionService.findActiveAdmissionByStudentAndProgAndAdmissionId(oldProgramBatchStudent.getStudentId(), oldProgramBatchStudent.getProgramId(), oldProgramBatchStudent.getAdmissionId());
		// The active admission must still exist under the old program and admission ids. Otherwise
		// MISSING_ACTIVE_ADMISSION is thrown after the new row has already been created.
		if (fromProgramAdmission != null) {
			fromProgramAdmission.setActiveStatus(false);
			// The admission is closed with reason TRANSFER, while the transfer record below uses
			// BATCH_TRANSFER.
			fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);
			admissionService.update(fromProgramAdmission);
		} else {
			throw new AcademiaApplicationException("MISSING_ACTIVE_ADMISSION", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// record the direct transfer
		DirectStudentTransfer directStudentTransfer = new DirectStudentTransfer();
		Program toProgram = new Program();
		toProgram.setId(wsProgramBatchStudent.getProgramId());
		AcademyLocation toAcademyLocation = new AcademyLocation();
		toAcademyLocation.setId(wsProgramBatchStudent.getAcademyLocationId());
		Batch toBatch = new Batch();
		toBatch.setId(wsProgramBatchStudent.getBatchId());
		ProgramBatchSeatConfiguration fromProgramBatchBatchSeatTypeConfiguration = new ProgramBatchSeatConfiguration();
		fromProgramBatchBatchSeatTypeConfiguration.setId(oldProgramBatchStudent.getProgBatchSeatTypeId());

		directStudentTransfer.setToProgram(toProgram);
		directStudentTransfer.setToAcademyLocation(toAcademyLocation);
		directStudentTransfer.setToBatch(toBatch);
		directStudentTransfer.setToProgramBatchSeatConfiguration(studentSeatConfiguration);
		// The "from" location, program and batch come from the admission just deactivated, not
		// from the old placement item.
		directStudentTransfer.setFromAcademyLocation(fromProgramAdmission.getAcademyLocation());
		directStudentTransfer.setFromProgram(fromProgramAdmission.getProgram());
		directStudentTransfer.setFromBatch(fromProgramAdmission.getBatch());
		directStudentTransfer.setFromProgramBatchSeatConfiguration(fromProgramBatchBatchSeatTypeConfiguration);
		directStudentTransfer.setAdmission(fromProgramAdmission);
		directStudentTransfer.setIsCalculateSeparateCGPAndSGPA(wsProgramBatchStudent.getIsCalculateSeparateCGPAndSGPA());
		directStudentTransfer.setInactiveReasonCode(AdmissionInactiveReason.BATCH_TRANSFER);
		directStudentTransfer.setIsRetainExaminationData(wsProgramBatchStudent.getIsRetainExaminationData());
		// The transfer date has its time stripped, unlike the exit and entry dates above, which
		// keep the full timestamp.
		directStudentTransfer.setTransferDate(DateUtil.getDateWithOutTime(new Date()));
		directStudentTransferDAO.create(directStudentTransfer);
	}
}
