/*
 * Moves each incoming student to a new seat type within a program batch. For every item it loads
 * the student's current academic record, finds the existing program-batch-student link, picks the
 * seat configuration of the target batch whose seat type matches the requested one, saves that
 * configuration on the link and then records the same configuration id on the admission. A failure
 * inside one item is logged and that item is skipped, so the rest of the chunk still runs.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class SeatTransferWriter implements ItemWriter<WSProgramBatchStudents> {

	@Autowired
	private ProgramBatchStudentService				programBatchStudentService;
	@Autowired
	private ProgramBatchSeatConfigurationService	programBatchSeatConfigurationService;

	@Autowired
	private AdmissionService						admissionService;

	private static final Logger						PROGRAMANDCOURSEMODULELOGGER	= LogManager.getLogger("ProgramAndCourseModuleLogger");

	@Override
	public void write(List<? extends WSProgramBatchStudents> wsProgramBatchStudents) throws Exception {

		for (WSProgramBatchStudents wsProgramBatchStudent : wsProgramBatchStudents) {

			// Looks up by location and admission id with null as the middle argument; the first
			// returned row is taken as the current placement, and an empty result throws here,
			// outside the try, which ends the whole write.
			List<WSProgramBatchStudents> wsPBSList = programBatchStudentService.getStudentAllAcademicDetails(wsProgramBatchStudent.getAcademyLocationId(), null, wsProgramBatchStudent.getAdmissionId());
			WSProgramBatchStudents wsProgramBatchStudentOld = wsPBSList.get(0);

			// Only rows whose current location equals the requested one are changed; the others
			// are passed over without any log entry.
			if (wsProgramBatchStudentOld.getAcademyLocationId().equals(wsProgramBatchStudent.getAcademyLocationId())) {
				try {

					ProgramBatchStudent programBatchStudent = programBatchStudentService.findByStudentProgramBatch(wsProgramBatchStudentOld.getStudentId(), wsProgramBatchStudentOld.getProgramId(),
							wsProgramBatchStudentOld.getBatchId(), wsProgramBatchStudentOld.getAdmissionId());

					// Seat configurations come from the batch in the incoming item, while the
					// student link above was found with the batch id of the current record.
					List<ProgramBatchSeatConfiguration> seatConfigurations = programBatchSeatConfigurationService.findAllSeatTypeByBatchId(wsProgramBatchStudent.getBatchId());
					if (seatConfigurations == null) {
						throw new AcademiaApplicationException("MISSING_SEAT_CONFIG", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}

					ProgramBatchSeatConfiguration studentSeatConfiguration = null;
					// Matches on seat type id and stops at the first hit, so if two configurations
					// share a seat type the earlier one in the list is used.
					for (ProgramBatchSeatConfiguration seatConfiguration : seatConfigurations) {
						if (seatConfiguration.getSeatType().getId().equals(wsProgramBatchStudent.getProgBatchSeatTypeId())) {
							studentSeatConfiguration = seatConfiguration;
							break;
						}
					}
					if (studentSeatConfiguration == null) {
						throw new AcademiaApplicationException("MISSING_SEAT_CONFIG", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}

					ProgramBatchPeriodConfiguration currentPeriod = new ProgramBatchPeriodConfiguration();
					if (wsProgramBatchStudent.getPeriodId() != null) {
						currentPeriod.setId(wsProgramBatchStudent.getPeriodId());
					}

					programBatchStudent.setProgramBatchSeatConfiguration(studentSeatConfiguration);

					Admission admission = new Admission();
					admission.setId(wsProgramBatchStudent.getAdmissionId());

					// The link is saved first, then the admission is pointed at the same seat
					// configuration id.
					programBatchStudentService.update(programBatchStudent);

					admissionService.updateSeatType(admission.getId(), studentSeatConfiguration.getId());
				} catch (Exception e) {
					PROGRAMANDCOURSEMODULELOGGER.error(e);
				}
			}
		}
	}
}
