/*
 * Saves attendance from a chunk of items by mapping each one with Dozer into a
 * StudentProgramAttendance and then handling its detail rows one by one. For each detail, a header
 * is looked up by location, program, batch, period, section, the detail's date, attendance type,
 * faculty and the detail's session number. If a detail for the same admission exists under that
 * header, it is updated in place. If not, the new detail is created under the found header. If no
 * header exists, a new one is built from the mapped values and saved along with that single
 * detail.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSStudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.service.StudentProgramAttendanceDetailService;
import in.oblaro.academia.server.service.StudentProgramAttendanceService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The services and mapper are injected into fields, so this writer must be created as a Spring
 * bean.
 */
public class WSStudentProgramAttendanceWriter implements ItemWriter<WSStudentProgramAttendance> {
	private static final Logger LOGGER = LogManager.getLogger();
	@Autowired
	private StudentProgramAttendanceService studentProgramAttendanceService;
	@Autowired
	private StudentProgramAttendanceDetailService studentProgramAttendanceDetailService;

	@Autowired
	DozerBeanMapper mapper;

	private static final String LOGGER_INFO = "Writing in to Attendence Marking";
	
	@Override
	public void write(List<? extends WSStudentProgramAttendance> wSStudentProgramAttendanceLit) throws Exception {
		LOGGER.info(LOGGER_INFO);
		for (WSStudentProgramAttendance wsStudentProgramAttendance : wSStudentProgramAttendanceLit) {

			// The mapped entity only supplies values for the details and for any new header. It is
			// never saved itself.
			StudentProgramAttendance studentAttendance = MappingUtil.map(mapper, wsStudentProgramAttendance,
					StudentProgramAttendance.class);

			Set<StudentProgramAttendanceDetail> studentProgramAttendanceDetails = studentAttendance
					.getStudentProgramAttendanceDetails();

			// Date and session come from each detail, so details of one item with different dates
			// or sessions are matched to different headers.
			for (StudentProgramAttendanceDetail studentProgramAttendanceDetail : studentProgramAttendanceDetails) {
				// Existing record Validation for Attendance header
				StudentProgramAttendance existingRecord = studentProgramAttendanceService.findExistingRecord(
						wsStudentProgramAttendance.getAcademyLocationId(), wsStudentProgramAttendance.getProgramId(),
						wsStudentProgramAttendance.getBatchId(), wsStudentProgramAttendance.getPeriodId(),
						wsStudentProgramAttendance.getSectionId(),
						studentProgramAttendanceDetail.getDateOfAttendance(),
						wsStudentProgramAttendance.getAttendanceType(), wsStudentProgramAttendance.getFacultyId(),
						studentProgramAttendanceDetail.getSessionNo());
				// Existing record Validation for Attendance details
				if (existingRecord != null) {
					// A detail is matched by header id and admission id, so each admission has one
					// detail per header.
					StudentProgramAttendanceDetail existingDetail = studentProgramAttendanceDetailService
							.getExistingRecord(existingRecord.getId(),
									studentProgramAttendanceDetail.getAdmission().getId());
					if (existingDetail != null) {
						// Only status, marking type and comment are copied over. All other fields
						// of the stored detail keep their values.
						existingDetail.setAttendanceStatus(studentProgramAttendanceDetail.getAttendanceStatus());
						existingDetail
								.setAttendanceMarkingType(studentProgramAttendanceDetail.getAttendanceMarkingType());
						existingDetail.setAttendanceComment(studentProgramAttendanceDetail.getAttendanceComment());
						studentProgramAttendanceDetailService.update(existingDetail);
					} else {
						// Header exists but detail doesn't: attach the new detail to the existing header
						studentProgramAttendanceDetail.setAttendance(existingRecord);
						studentProgramAttendanceDetailService.create(studentProgramAttendanceDetail);
					}
				} else {
					// If Attendance header not exists then create both the header and details
					StudentProgramAttendance studentProgramAttendance = new StudentProgramAttendance();
					studentProgramAttendance.setAcademyLocation(studentAttendance.getAcademyLocation());
					studentProgramAttendance.setAttendanceType(studentAttendance.getAttendanceType());
					studentProgramAttendance.setProgram(studentAttendance.getProgram());
					studentProgramAttendance.setBatch(studentAttendance.getBatch());
					studentProgramAttendance.setPeriod(studentAttendance.getPeriod());
					studentProgramAttendance.setSection(studentAttendance.getSection());
					studentProgramAttendance.setFaculty(studentAttendance.getFaculty());
					studentProgramAttendance.setDateOfAttendance(studentProgramAttendanceDetail.getDateOfAttendance());
					studentProgramAttendance.setSessionNo(studentProgramAttendanceDetail.getSessionNo());
					// The detail points to the header and the header's set holds the detail, so
					// both are linked before the save call.
					studentProgramAttendanceDetail.setAttendance(studentProgramAttendance);
					Set<StudentProgramAttendanceDetail> attendDetail = new HashSet<>();
					attendDetail.add(studentProgramAttendanceDetail);
					studentProgramAttendance.setStudentProgramAttendanceDetails(attendDetail);
					studentProgramAttendanceService.saveStudentProgramAttendance(studentProgramAttendance);
				}
			}
		}
	}
}
