/*
 * Moves students to a new program and batch within the same academy location, as a Spring Batch
 * item writer. For each item, write looks up the student's current academic record by location and
 * admission. It runs the direct transfer only when that record's location matches the item's
 * location. The transfer first resolves the target seat configuration, then unenrolls courses,
 * closes the old period and removes fee plans and discounts. It then promotes the admission,
 * creates the new batch row, deactivates the old admission, applies the fee refund rule and saves
 * a DirectStudentTransfer record.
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
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Collaborators are field-injected and the class holds no per-item state, so each transfer works
 * only from its item and what the services return.
 */
public class ProgramTransferWriter implements ItemWriter<WSProgramBatchStudents> {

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
	private BillHeaderService billHeaderService;
	
	@Autowired
	private DirectStudentTransferDAO directStudentTransferDAO;
	
	/**
	 * Named logger shared by both error paths in write: the no-records skip and the rethrown
	 * transfer failure.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	@Override
	public void write(List<? extends WSProgramBatchStudents> wsProgramBatchStudents) throws Exception {
		// Each item is handled on its own; a failed transfer is rethrown so that the chunk's
		// changes are rolled back.
		for (WSProgramBatchStudents wsProgramBatchStudent : wsProgramBatchStudents) {
			// The middle argument is null, so the lookup is narrowed only by location and
			// admission id; only the first returned record is treated as the student's current
			// (old) side.
			List<WSProgramBatchStudents> wsPBSList = programBatchStudentService.getStudentAllAcademicDetails(
					wsProgramBatchStudent.getAcademyLocationId(), null, wsProgramBatchStudent.getAdmissionId());
			// An admission with no academic records is logged and skipped rather than failed, so
			// later items in the same chunk are still processed.
			if (wsPBSList == null || wsPBSList.isEmpty()) {
				PROGRAMANDCOURSEMODULELOGGER.error("No academic records found for admission "
						+ wsProgramBatchStudent.getAdmissionId());
				continue;
			}
			WSProgramBatchStudents wsProgramBatchStudentOld = wsPBSList.get(0);
			// Only a location match leads to a transfer. For example, item location 5 with record
			// location 5 transfers; record location 7 makes the item pass with no write and no log
			// entry.
			if (wsProgramBatchStudentOld.getAcademyLocationId()
					.equals(wsProgramBatchStudent.getAcademyLocationId())) {
				// For Direct Transfer 
				try {
					studentProgramBatchDirectTransfer(wsProgramBatchStudent, wsProgramBatchStudentOld);
				}catch(Exception e) {
					// The exception is logged and rethrown, so Spring Batch sees the item as
					// failed.
					PROGRAMANDCOURSEMODULELOGGER.error(e.getMessage(), e);
					throw e;
				}
			}
		}

	}

	/**
	 * Runs the transfer steps in a fixed order: the old enrolment, period, fee plans and discounts
	 * are closed before the new admission and batch row are made. The old admission is looked up
	 * afterwards by the old program and admission id. Nothing is returned; any failure reaches
	 * write as an exception.
	 */
	private void studentProgramBatchDirectTransfer(WSProgramBatchStudents wsProgramBatchStudent,
			WSProgramBatchStudents oldProgramBatchStudent) {
		ProgramTransferModel model = new ProgramTransferModel();

		// The flags are unboxed here. With academia true, retention is on and status is
		// UNENROLLED. With academia false and examination false, retention is off and status is
		// null.
		if (wsProgramBatchStudent.getIsRetainAcademiaData()) {
			model.setWhetherRetainAcademiaData(wsProgramBatchStudent.getIsRetainAcademiaData());
			model.setCourseEnrollmentStatus("UNENROLLED");
		} else {
			model.setWhetherRetainAcademiaData(wsProgramBatchStudent.getIsRetainAcademiaData());
			model.setCourseEnrollmentStatus(null);
		}

		// Retaining examination data alone still forces the academia-retain path. For example,
		// academia false and examination true gives retention true and status UNENROLLED, the same
		// as academia true.
		if (wsProgramBatchStudent.getIsRetainExaminationData() == true
				&& wsProgramBatchStudent.getIsRetainAcademiaData() == false) {
			model.setWhetherRetainAcademiaData(wsProgramBatchStudent.getIsRetainExaminationData());
			model.setCourseEnrollmentStatus("UNENROLLED");
		}

		// The model built above is the only carrier of these choices into
		// unEnrollStudentForDirectTransfer below.
		model.setWhetherRetainExaminationData(wsProgramBatchStudent.getIsRetainExaminationData());
		model.setWhetherCalculateSeparateCGPAndSGPA(wsProgramBatchStudent.getIsCalculateSeparateCGPAndSGPA());

		// The new batch's seat configuration is resolved before any existing data is changed.
		List<ProgramBatchSeatConfiguration> seatConfigurations = programBatchSeatConfigurationService
				.findAllSeatTypeByBatchId(wsProgramBatchStudent.getBatchId());
		// If this check fails, the transfer stops here, before any existing data is changed.
		if (seatConfigurations == null) {
			throw new AcademiaApplicationException("MISSING_SEAT_CONFIG", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// Takes the first configuration whose seat type id equals the item's seat type id. The
		// configuration's own id, not the seat type id, is what promoteAdmission and the new
		// records receive.
		ProgramBatchSeatConfiguration studentSeatConfiguration = null;
		for (ProgramBatchSeatConfiguration seatConfiguration : seatConfigurations) {
			if (seatConfiguration.getSeatType().getId().equals(wsProgramBatchStudent.getProgBatchSeatTypeId())) {
				studentSeatConfiguration = seatConfiguration;
				break;
			}
		}
		if (studentSeatConfiguration == null) {
			throw new AcademiaApplicationException("MISSING_SEAT_CONFIG", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// 2. Unenroll all student courses
		studentCourseEnrollmentService.unEnrollStudentForDirectTransfer(oldProgramBatchStudent.getAdmissionId(), oldProgramBatchStudent.getStudentId(),
				StudentUnenrollmentReasonEnum.PROGRAM_TRANSFER.getCodeName(), model);

		// 3.Complete Student Period
		ProgramBatchStudent programBatchStudent = programBatchStudentService.findByStudentProgramBatch(
				oldProgramBatchStudent.getStudentId(), oldProgramBatchStudent.getProgramId(),
				oldProgramBatchStudent.getBatchId(), oldProgramBatchStudent.getAdmissionId());
		// Closes the old placement: the exit date keeps the time of day, and the row stops being
		// the current period or section.
		programBatchStudent.setExitDate(new Date());
		programBatchStudent.setIsCurrentPeriod(false);
		programBatchStudent.setIsCurrentSection(false);
		programBatchStudent.setIsPeriodCompleted(true);
		programBatchStudentService.update(programBatchStudent);

		// 4.1 Delete offered fee plans of Student
		feePlanPersonsCoveredService.deleteByStudentId(oldProgramBatchStudent.getStudentId());

		// 4.2 Deactivate student discounts
		studentDiscountMasterService.deactivateByStudentId(oldProgramBatchStudent.getStudentId());

		// 5.Add student to new Program and Batch
		// The period is referenced by id only; when no period id is given, promoteAdmission
		// receives a null period.
		ProgramBatchPeriodConfiguration currentPeriod = new ProgramBatchPeriodConfiguration();
		if(wsProgramBatchStudent.getPeriodId()!= null) {
		currentPeriod.setId(wsProgramBatchStudent.getPeriodId());
		}
		// The admission returned here, not the old one, is linked to the new batch row below.
		Admission admission = admissionService.promoteAdmission(oldProgramBatchStudent.getStudentId(),
				studentSeatConfiguration.getId(), currentPeriod.getId(), null);

		// The new row starts as the current period and section with no section assigned. The batch
		// is an entity carrying only its id.
		ProgramBatchStudent programBatchStudentNew = new ProgramBatchStudent();
		programBatchStudentNew.setAdmission(admission);
		programBatchStudentNew.setSection(null);
		programBatchStudentNew.setProgramBatchPeriodConfiguration(currentPeriod);
		programBatchStudentNew.setProgramBatchSeatConfiguration(studentSeatConfiguration);
		Batch newBatch = new Batch();
		newBatch.setId(wsProgramBatchStudent.getBatchId());
		programBatchStudentNew.setBatch(newBatch);
		programBatchStudentNew.setEntryDate(new Date());
		programBatchStudentNew.setIsCurrentPeriod(true);
		programBatchStudentNew.setIsCurrentSection(true);
		programBatchStudentNew.setIsPeriodCompleted(false);
		programBatchStudentService.create(programBatchStudentNew);
		

		// This runs after the promotion and the new batch row have already been written. If no
		// active admission is found, the exception below is raised at that point.
		Admission fromProgramAdmission = admissionService.findActiveAdmissionByStudentAndProgAndAdmissionId(
				oldProgramBatchStudent.getStudentId(), oldProgramBatchStudent.getProgramId(), oldProgramBatchStudent.getAdmissionId());

		if (fromProgramAdmission != null) {
			// The old admission is marked with TRANSFER as its reason, while the transfer record
			// below uses PROGRAM_TRANSFER.
			fromProgramAdmission.setActiveStatus(false);
			fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);
			admissionService.update(fromProgramAdmission);
		} else {
			throw new AcademiaApplicationException("MISSING_ACTIVE_ADMISSION", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// 6. Apply the program fee refund rule (credit notes, DCN cancellation) for the student
		List<Long> studentIds = new ArrayList<>();
		// The refund rule takes a list, so the single student is wrapped in a one-element list;
		// the second argument is passed as null.
		studentIds.add(oldProgramBatchStudent.getStudentId());
		billHeaderService.suProgramFeeRefundRuleForCreatingCNAndCancelDCN(studentIds, null);

		// 7. Add Direct Student Transfer Record
		DirectStudentTransfer directStudentTransfer = new DirectStudentTransfer();

		// Target program, location and batch are entities carrying only their ids. The from-side
		// location, program and batch come from the admission loaded above.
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
		directStudentTransfer.setFromAcademyLocation(fromProgramAdmission.getAcademyLocation());
		directStudentTransfer.setFromProgram(fromProgramAdmission.getProgram());
		directStudentTransfer.setFromBatch(fromProgramAdmission.getBatch());
		directStudentTransfer.setFromProgramBatchSeatConfiguration(fromProgramBatchBatchSeatTypeConfiguration);
		directStudentTransfer.setAdmission(fromProgramAdmission);
		directStudentTransfer.setIsCalculateSeparateCGPAndSGPA(wsProgramBatchStudent.getIsCalculateSeparateCGPAndSGPA());
		directStudentTransfer.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_TRANSFER);
		directStudentTransfer.setIsRetainExaminationData(wsProgramBatchStudent.getIsRetainExaminationData());
		// The transfer date is stored without a time of day, unlike the entry and exit dates set
		// above.
		directStudentTransfer.setTransferDate(DateUtil.getDateWithOutTime(new Date()));
		directStudentTransferDAO.create(directStudentTransfer); 

	}
}
