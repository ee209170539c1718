/*
 * Persists a Spring Batch chunk of web-service attendance items as attendance headers with
 * per-student details. Each item is mapped with Dozer into a StudentServiceAttendance, and then
 * each of its details is handled on its own. The code looks up a header by location, program,
 * batch, service and that detail's date. If a header is found, the student's detail under it is
 * updated, or a new detail is attached to it. If no header is found, a new header carrying only
 * that detail is saved.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSStudentServiceAttendance;
import in.oblaro.academia.server.entity.StudentServiceAttendance;
import in.oblaro.academia.server.entity.StudentServiceAttendanceDetail;
import in.oblaro.academia.server.service.StudentServiceAttendanceDetailService;
import in.oblaro.academia.server.service.StudentServiceWiseAttendanceService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSStudentServiceAttendanceWriter implements ItemWriter<WSStudentServiceAttendance> {

    private static final Logger LOGGER = LogManager.getLogger();
    @Autowired
    private StudentServiceWiseAttendanceService studentServiceWiseAttendanceService;

    @Autowired
    private StudentServiceAttendanceDetailService studentServiceAttendanceDetailService;

    @Autowired
    DozerBeanMapper mapper;

    /**
     * Logged once at the start of each write call, not once per item.
     */
    private static final String LOGGER_INFO = "Writing in to Attendence Marking";

    @Override
    public void write(List<? extends WSStudentServiceAttendance> WSStudentServiceAttendanceList) throws Exception {
        LOGGER.info(LOGGER_INFO);
        for (WSStudentServiceAttendance wsStudentServiceAttendance : WSStudentServiceAttendanceList) {
            // The mapped entity only supplies header fields and the detail set. It is never saved
            // itself; its fields are copied into a new header below when needed.
            StudentServiceAttendance studentAttendance = mapper.map(wsStudentServiceAttendance, StudentServiceAttendance.class);
            // The mapping must yield a non-null set, because the loop iterates it directly.
            Set<StudentServiceAttendanceDetail> studentServiceAttendanceDetailsSet = studentAttendance.getStudentServiceAttendanceDetails();
            for (StudentServiceAttendanceDetail studentServiceAttendanceDetail : studentServiceAttendanceDetailsSet) {
                // The location, program, batch and service ids come from the incoming item, but
                // the date comes from each detail. One item whose details span two dates therefore
                // resolves to two different headers. The final argument is passed as null.
                StudentServiceAttendance existingRecord = studentServiceWiseAttendanceService.findExistingRecord(wsStudentServiceAttendance.getAcademyLocationId(), wsStudentServiceAttendance.getProgramId(), wsStudentServiceAttendance.getBatchId(),
                        wsStudentServiceAttendance.getServiceId(), studentServiceAttendanceDetail.getDateOfAttendance(), null);
                if (existingRecord != null) {
                    //Checking Existing StudentServiceAttendance detail Record
                    StudentServiceAttendanceDetail existingDetail = studentServiceAttendanceDetailService.getExistingRecord(existingRecord.getId(), studentServiceAttendanceDetail.getAdmission().getId());
                    if (existingDetail != null) {
                        // Only the status and marking type are overwritten. Every other field on
                        // the stored detail keeps its saved value.
                        existingDetail.setAttendanceStatus(studentServiceAttendanceDetail.getAttendanceStatus());
                        existingDetail.setAttendanceMarkingType(studentServiceAttendanceDetail.getAttendanceMarkingType());
                        studentServiceAttendanceDetailService.updateServiceAttendanceDetail(existingDetail);
                        continue;
                    } else {
                        // The new detail is linked to the found header before being created, so it
                        // is stored under that header rather than a new one.
                        studentServiceAttendanceDetail.setAttendance(existingRecord);
                        studentServiceAttendanceDetailService.createServiceAttendanceDetail(studentServiceAttendanceDetail);
                    }
                    continue;
                } else {
                    StudentServiceAttendance studentServiceAttendance = new StudentServiceAttendance();
                    //Main Entity
                    studentServiceAttendance.setAcademyLocation(studentAttendance.getAcademyLocation());
                    studentServiceAttendance.setAttendanceType(studentAttendance.getAttendanceType());
                    studentServiceAttendance.setProgram(studentAttendance.getProgram());
                    studentServiceAttendance.setBatch(studentAttendance.getBatch());
                    studentServiceAttendance.setService(studentAttendance.getService());
                    // The header date is taken from the detail, not the item. This matches the
                    // lookup key used above.
                    studentServiceAttendance.setDateOfAttendance(studentServiceAttendanceDetail.getDateOfAttendance());

                    //Detail Entity
                    studentServiceAttendanceDetail.setAttendance(studentServiceAttendance);
                    // The set holds only this detail. The item's other details each take their own
                    // pass through the loop and find or create their own header.
                    Set<StudentServiceAttendanceDetail> attendDetail = new HashSet<StudentServiceAttendanceDetail>();
                    attendDetail.add(studentServiceAttendanceDetail);
                    studentServiceAttendance.setStudentServiceAttendanceDetails(attendDetail);
                    // This is the only write on the no-header path; the header is saved with its
                    // one-element detail set attached.
                    studentServiceWiseAttendanceService.saveStudentServiceWiseAttendance(studentServiceAttendance);
                }
            }
        }
    }
}
