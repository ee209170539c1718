package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LeaveReport;
import in.oblaro.academia.server.model.LeaveReportModel;

import java.util.Date;
import java.util.List;

public interface LeaveReportService extends GenericService<LeaveReport> {

   /**
    * Two overloads: this one keys on a user, the next on a section and a date range. Both take
    * applicableOn.
    */
   void deleteAttendance(Long userId, Date applicableOn);

   void deleteAttendance(Long sectionId, Date fromDate, Date toDate, Date applicableOn);

   /**
    * Gets the leave reports that are linked to service requests.
    * @return - list of leave reports linked to service requests
    */
   List<LeaveReport> getLeaveReportsForServiceRequest();


   /**
    * Performs follow up on the service requests that are linked to leave reports.
    * @return - status and number of records processed.
    */
   String serviceReqWithLeaveCronJob();

   /**
    * sortText is passed as a plain string alongside the filter ids.
    */
   List<LeaveReportModel> getFacultyLeaveReport(Long sectionId, Long userId, Date fromDate, Date toDate, Long departmentId,
                                                Long levelId, Long approvalStatusId, Long leaveReasonId, Long attendedCategoryId,Long attendedTypeId, Long academicTermId, Long academyId, String sortText, Long staffId);

   /**
    * Same name as the next method. There the first Long is named userId, so a call selects an
    * overload by arity only.
    */
   List<LeaveReport> findBySectionAndDate(Long sectionId, Date applicableOn, Long academicTermId, Long academyId);

    List<LeaveReport> findBySectionAndDate(Long userId, Date fromDate, Date toDate,Date applicableOn, Long academicTermId, Long academyId);
}
