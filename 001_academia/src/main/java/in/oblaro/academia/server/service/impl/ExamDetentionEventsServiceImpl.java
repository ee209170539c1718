/*
 * Maps evaluation events to exam detention criteria and finds students detained on attendance.
 * findAllAvailableEvent returns the events for a program, batch and period that are not yet mapped
 * to the given criterion, comparing them by course variant, event and period.
 * findAllAttendanceWiseDetainedStudent loads candidate rows and fetches attendance percentages for
 * all of them in one call. It then keeps only the rows whose attendance falls within that row's
 * from-to range. detainedStudentCount counts the candidate rows before that attendance filter.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamDetentionEventsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamDetentionEvents;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.service.ExamDetentionEventsService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examDetentionEventsService")
public class ExamDetentionEventsServiceImpl extends GenericServiceImpl<ExamDetentionEvents>
        implements ExamDetentionEventsService {
    @Autowired
    @Qualifier("examDetentionEventsDAO")
    private ExamDetentionEventsDAO examDetentionEventsDAO;
    @Autowired
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private StudentAttendanceDashboardStudentWiseService studentWiseService;

    ExamDetentionEventsServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<ExamDetentionEvents, Long> getBaseDAO() {
        return examDetentionEventsDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamDetentionEvents> findAllDetentionMappedCriteria(DataListCriteria dataListCriteria,
                                                                    Long examDetentionCriteriaId, Long academyLocationId) {
        // No period filter is applied here; findAllAvailableEvent makes the same DAO call with a
        // period but without a location.
        return examDetentionEventsDAO.findAllDetentionMappedCriteria(dataListCriteria, examDetentionCriteriaId,
                academyLocationId, null);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamDetentionModel> findAllAvailableEvent(DataListCriteria dataListCriteria, Long programId,
                                                          Long batchId, Long periodId, Long examDetentionCriteriaId) {
        List<ExamDetentionModel> returnList = new ArrayList<>();
        // Keys take the form courseVariantId-eventId-periodId, for example "5-12-3". Only whether
        // a key is present is ever checked; the stored event id is never read.
        Map<String, Long> notEqualData = new HashMap<>();
        List<ExamDetentionModel> list = examinationResultDAO.findAvailableEventForDetention(dataListCriteria, programId,
                batchId, periodId);
        List<ExamDetentionEvents> data = examDetentionEventsDAO.findAllDetentionMappedCriteria(dataListCriteria,
                examDetentionCriteriaId, null, periodId);
        for (ExamDetentionEvents examDetentionEvents : data) {
            // Each mapping must have a course variant, an event and a period, because all three
            // are dereferenced to build the key.
            notEqualData.put(examDetentionEvents.getCourseVariant().getId() + "-"
                    + examDetentionEvents.getEvent().getId() + "-" + examDetentionEvents.getPeriod().getId(),
                    examDetentionEvents.getEvent().getId());
        }
        for (ExamDetentionModel examDetentionEvents : list) {
            // A candidate event is dropped only when all three ids match a mapped one. The same
            // event under another course variant or period still counts as available.
            if (!notEqualData.containsKey(examDetentionEvents.getCourseVariantId() + "-"
                    + examDetentionEvents.getEventId() + "-" + examDetentionEvents.getPeriodId())) {
                returnList.add(examDetentionEvents);
            }
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamEligibleStudentModel> findAllAttendanceWiseDetainedStudent(DataListCriteria dataListCriteria,
                                                                               Long examDetentionCriteriaId) {
        List<ExamEligibleStudentModel> returnList = new ArrayList<>();
        List<ExamEligibleStudentModel> dataList = examDetentionEventsDAO.findAllAttendanceWiseDetainedStudent(null,
                examDetentionCriteriaId);
        Date attendanceTillDate = null;
        Map<String, Float> attendanceMap = new HashMap<>();
        Set<Long> admissionIds = new HashSet<>();
        Set<Long> courseVariantIds = new HashSet<>();
        for (ExamEligibleStudentModel data : dataList) {
            // The first non-null till-date found becomes the cut-off for every student's
            // attendance, even if later rows carry a different date.
            if (attendanceTillDate == null) {
                attendanceTillDate = data.getAttendanceTillDate();
            }
            admissionIds.add(data.getAdmissionId());
            courseVariantIds.add(data.getCourseVariantId());
        }
        // With no candidate rows, the attendance service is not called, the map stays empty and an
        // empty list is returned.
        if (!admissionIds.isEmpty()) {
            attendanceMap = studentWiseService.findAttendancePercentageByCourse(admissionIds, null, courseVariantIds,
                    attendanceTillDate);
        }
        for (ExamEligibleStudentModel data : dataList) {
            // Attendance is looked up by admissionId-courseVariantId; a student with no entry is
            // left out.
            String key = data.getAdmissionId() + "-" + data.getCourseVariantId();
            Float attendance = attendanceMap.get(key);
            // Both bounds are truncated to int and the range is inclusive. For example, a
            // to-percentage of 74.9 becomes 74, so an attendance of 74.5 is left out, while
            // exactly 74.0 is kept.
            if (attendance != null && (attendance >= data.getFromPercentage().intValue()
                    && attendance <= data.getToPercentage().intValue())) {
                data.setAttendancePercentage(attendance);
                returnList.add(data);
            }
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long detainedStudentCount(Long examDetentionCriteriaId) {
        // Counts the DAO's rows without the attendance-range filter, so the count can be larger
        // than the list returned by findAllAttendanceWiseDetainedStudent.
        return (long) examDetentionEventsDAO.findAllAttendanceWiseDetainedStudent(null, examDetentionCriteriaId).size();
    }

}
