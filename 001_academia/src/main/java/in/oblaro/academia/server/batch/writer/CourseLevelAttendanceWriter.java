/*
 * Merges the attendance rows of a chunk that describe the same class session, then saves each
 * session and reuses the ids of a stored session and of the students already marked in it. Rows
 * are grouped by a string key of course, component when present, course variant, faculty, date and
 * the first time slot. Later rows add only their student details to the first row kept for that
 * key. Each merged row is mapped with Dozer, looked up in the store by course, variant, faculty,
 * date and slot, and saved through the attendance service.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSStudentCourseAttendance;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CourseLevelAttendanceWriter implements ItemWriter<WSStudentCourseAttendance>   {

    /*Class member variables*/

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private StudentCourseAttendanceService studentCourseAttendanceService;

    @Autowired
    private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;

    @Override
    public void write(List<? extends WSStudentCourseAttendance> WSStudentCourseAttendanceList) throws Exception {

        /** Step-01 : Logic starts here, Convert to Map in order to get the attendance for the same group of course,component,date time and course variant.*/
        Map<String, WSStudentCourseAttendance> map = new HashMap<>();
        // The key is overwritten on every pass and is never carried between rows.
        String key = "";
        for (WSStudentCourseAttendance wsStudentCourseAttendance : WSStudentCourseAttendanceList) {
            /** Step-02 : forming key with the values.*/
            if (wsStudentCourseAttendance.getComponentId() != null) { // Check whether Component is positioned or not.
                // Only the first entry of the date-time list defines the slot, so an empty list
                // throws IndexOutOfBoundsException. For example, course 5, component 2, variant 7,
                // faculty 9 gives "5_2_7_9_<date>_<from>_<to>", and a null id appears as the text
                // "null".
                key = wsStudentCourseAttendance.getCourseId() + "_" + wsStudentCourseAttendance.getComponentId() + "_" + wsStudentCourseAttendance.getCourseVariantId() + "_" + wsStudentCourseAttendance.getFacultyId() + "_" + wsStudentCourseAttendance.getDateOfAttendance() + "_" + wsStudentCourseAttendance.getDateTimeList().get(0).getFromTime() + "_" + wsStudentCourseAttendance.getDateTimeList().get(0).getToTime();
            } else {
                // Without a component the key has one part fewer, so a row with a component never
                // merges with one that has none.
                key = wsStudentCourseAttendance.getCourseId() + "_" + wsStudentCourseAttendance.getCourseVariantId() + "_" + wsStudentCourseAttendance.getFacultyId() + "_" + wsStudentCourseAttendance.getDateOfAttendance() + "_" + wsStudentCourseAttendance.getDateTimeList().get(0).getFromTime() + "_" + wsStudentCourseAttendance.getDateTimeList().get(0).getToTime();
            }

            /** Step-03 : Add if object not contain same key or else add to the existing object.*/
            if (map.containsKey(key)) {
                WSStudentCourseAttendance obj = map.get(key);
                Set<WSStudentCourseAttendanceDetail> objSet = obj.getStudentCourseAttendanceDetails();
                // The details are added to the set of the first input row kept, which changes that
                // input object.
                objSet.addAll(wsStudentCourseAttendance.getStudentCourseAttendanceDetails());
                obj.setStudentCourseAttendanceDetails(objSet);
            } else {
                map.put(key, wsStudentCourseAttendance);
            }
        }


        /** Step-03 mapping details from WS object to service level */
        List<StudentCourseAttendance> studentCourseAttendanceList = new ArrayList<>();

        // HashMap iteration order is not defined, so sessions are saved in no fixed order.
        for(Map.Entry<String, WSStudentCourseAttendance> entrySet : map.entrySet()) {
            WSStudentCourseAttendance wsStudentCourseAttendance = entrySet.getValue();
            StudentCourseAttendance studentCourseAttendance = mapper.map(wsStudentCourseAttendance,StudentCourseAttendance.class);
            studentCourseAttendance.setFromTime(wsStudentCourseAttendance.getDateTimeList().get(0).getFromTime());
            studentCourseAttendance.setToTime(wsStudentCourseAttendance.getDateTimeList().get(0).getToTime());

            /** Step-04 : setting slot after and before settings of the attendance.*/
            if (wsStudentCourseAttendance.getStartTime() != null & wsStudentCourseAttendance.getEndTime() != null) {
                studentCourseAttendance.setSlotFrom(wsStudentCourseAttendance.getStartTime());
                studentCourseAttendance.setSlotTo(wsStudentCourseAttendance.getEndTime());
            }
            /** Step-05 : setting attendance to studentCourseAttendanceDetail object.*/
            for (StudentCourseAttendanceDetail studentCouAttendanceDetail : studentCourseAttendance.getStudentCourseAttendanceDetails()) {
                studentCouAttendanceDetail.setAttendance(studentCourseAttendance);
            }

            /** Step-06 : Checking the record alredy exist or not with combination of course,ccrsvId, facultyId, AttendanceDate and slots.*/
            StudentCourseAttendance studentCourseAttendanceExistInDB = studentCourseAttendanceService.getStudentCourseAttendanceByCriteria(wsStudentCourseAttendance.getCourseId(), wsStudentCourseAttendance.getCourseVariantId(), wsStudentCourseAttendance.getFacultyId(), wsStudentCourseAttendance.getDateOfAttendance(), wsStudentCourseAttendance.getDateTimeList().get(0).getFromTime(), wsStudentCourseAttendance.getDateTimeList().get(0).getToTime());

            if (studentCourseAttendanceExistInDB != null) {
                /** Step-06.1 : if record exists then checking the student details list.*/
                studentCourseAttendance.setId(studentCourseAttendanceExistInDB.getId());
                Set<StudentCourseAttendanceDetail> studentCourseAttendanceDetailDBSet = studentCourseAttendanceExistInDB.getStudentCourseAttendanceDetails();
                Set<StudentCourseAttendanceDetail> studentCourseAttendanceDetailSet = studentCourseAttendance.getStudentCourseAttendanceDetails();
                boolean isExist = false;
                for (StudentCourseAttendanceDetail studentCourseAttendanceDetail : studentCourseAttendanceDetailSet) {
                    isExist = false;
                    for (StudentCourseAttendanceDetail studentCourseAttendanceDetailDBObj : studentCourseAttendanceDetailDBSet) {
                        // Students are matched by admission id, and a matched detail takes the
                        // stored detail's id. If several stored details match, the last one found
                        // wins.
                        if (studentCourseAttendanceDetail.getAdmission().getId().equals(studentCourseAttendanceDetailDBObj.getAdmission().getId())) {
                            /** Step-06.2 : admssion record already exists.*/
                            studentCourseAttendanceDetail.setId(studentCourseAttendanceDetailDBObj.getId());
                            isExist = true;
                        }
                    }
                    // An unmatched detail is added to the stored set, and the entity is switched
                    // to that set, so it carries both the stored and the new students. When every
                    // incoming detail matches, the entity keeps only the incoming set.
                    if (!isExist) {                        /** Step-06.3 : First time student attendance added.*/
                        studentCourseAttendanceDetailDBSet.add(studentCourseAttendanceDetail);
                        studentCourseAttendance.setStudentCourseAttendanceDetails(studentCourseAttendanceDetailDBSet);
                    }
                }
            }

            /** Step-07 : Add Attendance to List.*/
            studentCourseAttendanceList.add(studentCourseAttendance);

            /** Step-08 : Save the attendance; existing records are saved without the edit flag.*/
            boolean whetherCoveragePlanUpdate = false;
            boolean editAttendance = true;
            if(studentCourseAttendance.getId() != null){
                editAttendance = false;
            }
            // The list holds only this session and is cleared right after, so each call saves
            // exactly one session, with coverage plan update off and the two other arguments null.
            studentCourseAttendanceService.saveStudentCourseAttendance(studentCourseAttendanceList,null,whetherCoveragePlanUpdate,null,editAttendance);
            studentCourseAttendanceList.clear();

        }
    }

}
