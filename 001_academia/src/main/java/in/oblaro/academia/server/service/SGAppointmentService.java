/*
 * Declares the appointment contract: a filtered grid of SGAppointment entities, smart searches for
 * booking ids, appointees and parents, and visitor category and status lookups. It also covers a
 * dashboard report and conversions from code lists to application ids or messaging person models.
 * It extends GenericIDGenService, and several filters take a list of accessible academy location
 * ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.entity.SGVisitStatus;
import in.oblaro.academia.server.entity.SGVisitorCategory;
import in.oblaro.academia.server.model.AppointmentDashboardReportModel;
import in.oblaro.academia.server.model.AppointmentDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.ParentSmartSearchModel;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.util.Date;
import java.util.List;

public interface SGAppointmentService extends GenericIDGenService<SGAppointment> {

    /**
     * Eleven filters plus DataListCriteria; alIds is a single Long while accessibleAlIds is a
     * list, so a chosen location and the allowed set are passed separately.
     */
    public List<SGAppointment> gridData(DataListCriteria criteria, String bookingId, String appointeeName, String countryCode, String mobileNumber, String email, Long alIds, Long visitorCategoryId, Long sgVisitStatusId,
            Long employeeId, Long reasonForVisitId, List<Long> accessibleAlIds);

    public List<NameValueModel> findVisitorCategory();

    public List<NameValueModel> findBookingID(String searchText, Long alId);

    public List<NameValueModel> findAppointeeName(String searchText);

    public List<ParentSmartSearchModel> findParentGuardian(String searchText, Long visitorCategoryID, List<Long> accessibleAlIds);

    public List<ParentDetailModel> findParentGuardianDetails(Long parentID);

    /**
     * Takes only the code, unlike SGManageVisitorsService.visitorCardCheckUniqueness, which also
     * takes an academy location id.
     */
    public Boolean bookingIdCheckUniqueness(String code);

    public List<WSNameValue> findReasonForVisitById(Long visitorID);

    public List<WSNameValue> findSgVisitStatusById(Long visitorID);

    public SGVisitorCategory findByVisitorCategoryId(Long visitorID);

    /**
     * Takes no arguments and returns a single SGVisitStatus.
     */
    public SGVisitStatus findSgVisitBookedStatus();

    /**
     * Here parentId is a List<Long> and academyLocationId a single Long, alongside a date range
     * given as two Date values.
     */
    public List<AppointmentDashboardReportModel> appointmentDashboardServiceGridData(DataListCriteria criteria, Long visitorCategoryId,
            Long sgVisitStatusId, Long employeeId, Long reasonForVisitId, Date appointmentFromDate, Date appointmentToDate,
            List<Long> accessibleAlIds, Long academyLocationId, List<Long> parentId);

    /**
     * Has no public modifier, yet is public, as every interface method is.
     */
    List<NameValueModel> getPersonToMeetByEnquiry(List<Long> accessibleAlIds, String portal);

    public List<WSNameValue> findReasonForVisitTimeById(Long visitorID);

    /**
     * getApplicationIdsByCode and getStudentIdsByCode both take String code lists; one returns
     * Long ids, the other PersonInfoMsgModel objects from the messaging package.
     */
    public List<Long> getApplicationIdsByCode(List<String> codes);

    public List<AppointmentDetailsModel> findAppointmentDetails(WSEnquiryUpdateModel enquiryUpdateModel);

    public List<NameValueModel> findAppointmentBookingIdAndName(Long alid);

    public List<PersonInfoMsgModel> getStudentIdsByCode(List<String> codes);

    /**
     * Takes six Long ids and answers with a Boolean wrapper.
     */
    public Boolean existsByAlProgramBatchSeatType(Long alId, Long programId, Long batchId, Long seatType, Long applicationId, Long studentId);
}
