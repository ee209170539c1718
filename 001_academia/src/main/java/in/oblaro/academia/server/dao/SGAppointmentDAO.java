/*
 * Declares queries for SGAppointment records and related lookups. These include a filtered grid;
 * searches for visitor categories, booking ids, appointees, persons to meet and parents; detail
 * and status lookups by id; a dashboard report; and translations of external reference codes into
 * ids or person models. Results are entities, name-value models or report models.
 */
package in.oblaro.academia.server.dao;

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

public interface SGAppointmentDAO extends GenericIDGenDAO<SGAppointment, Long> {

	/**
	 * Takes academyLocationId as a single Long and academyLocationId1 as a List, so a single
	 * location and a set of locations are passed separately.
	 */
	List<SGAppointment> gridData(DataListCriteria criteria, String searchString, String appointmentServiceType,
			String areaZone, String status, String address, Long visitorCategoryId, Long timeShift, Long placeMeetUp,
			Long appointmentReason, Long academyLocationId, List<Long> academyLocationId1);

	List<NameValueModel> findVisitorCategory();

	List<NameValueModel> findBookingID(String bookingId, Long empId);

	List<NameValueModel> findAppointeeName(String name);

	List<ParentSmartSearchModel> findParentGuardian(String name, Long academyLocationId, List<Long> academyLocationId1);

	List<ParentDetailModel> findParentGuardianDetails(Long parentId);

	Boolean bookingIdCheckUniqueness(String bookingId);

	List<WSNameValue> findReasonForVisitById(Long reasonForVisitID);

	List<WSNameValue> findSgVisitStatusById(Long visitStatusId);

	SGVisitorCategory findByVisitorCategoryId(Long parentServiceTypeId);

	/**
	 * Takes both a single location id and a list of location ids, along with a vendor id and a
	 * further list named ids.
	 */
	List<AppointmentDashboardReportModel> appointmentDashboardServiceGridData(DataListCriteria criteria,
			Long academyLocationId, Long visitorCategoryId, Long personToMeetId, Long reasonForVisitation,
			Date fromDate, Date toDate, List<Long> academyLocationIds, Long vendorId, List<Long> ids);

	List<NameValueModel> getPersonToMeetByEnquiry(List<Long> empIds, String personToMeetName);

	SGVisitStatus findSgVisitBookedStatus();

	List<WSNameValue> findReasonForVisitTimeById(Long reasonForVisitID);

	/**
	 * getApplicationIdsByCode and getStudentIdsByCode both take lists of external reference codes;
	 * the first returns Long ids, the second PersonInfoMsgModel entries from the messaging
	 * package.
	 */
	List<Long> getApplicationIdsByCode(List<String> externalRefIds);

	/**
	 * Takes its filter as a WSEnquiryUpdateModel together with a separate Boolean named
	 * openAppointments.
	 */
	List<AppointmentDetailsModel> findOpenAppointmentDetailByCriteria(WSEnquiryUpdateModel wsEnquiryModel, Boolean openAppointments);

	List<NameValueModel> findAppointmentBookingIdAndName(Long academyLocationId);

	List<NameValueModel> findAllAppointment();

	List<PersonInfoMsgModel> getStudentIdsByCode(List<String> externalRefIds);

	/**
	 * Returns a Boolean for one combination of location, program, batch, seat type, section and
	 * status ids.
	 */
	Boolean existsByAlProgramBatchSeatType(Long academyLocationId, Long programId, Long batchId, Long seatTypeId, Long sectionId, Long statusId);


}
