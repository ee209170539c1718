/*
 * Backs visitor appointments: grid searches, lookups for booking IDs, appointees, parents and
 * people to meet, visit status and reason lookups, and dashboard reports. Nearly all of these pass
 * straight to the appointment DAO inside a read-only transaction. The one method with its own
 * logic, findAppointmentDetails, first resolves the enquiry type coded ADMISSION through the
 * enquiry type DAO. It then passes a yes-or-no flag to the DAO query for open appointments. Beyond
 * the two injected DAOs, no state is kept between calls.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EnquiryTypeDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.SGAppointmentDAO;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.entity.SGVisitStatus;
import in.oblaro.academia.server.entity.SGVisitorCategory;
import in.oblaro.academia.server.model.AppointmentDashboardReportModel;
import in.oblaro.academia.server.model.AppointmentDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.ParentSmartSearchModel;
import in.oblaro.academia.server.service.SGAppointmentService;
import in.oblaro.messaging.model.PersonInfoMsgModel;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sgAppointmentService")
public class SGAppointmentServiceImpl extends GenericIDGenServiceImpl<SGAppointment> implements SGAppointmentService {

	/**
	 * Bound by bean name; also returned as the base DAO.
	 */
	@Autowired
	@Qualifier("sgAppointmentDAO")
	private SGAppointmentDAO sgAppointmentDAO;
	
	/**
	 * Used only to look up the enquiry type with code ADMISSION.
	 */
	@Autowired
	private EnquiryTypeDAO enquiryTypeDAO;
	
	SGAppointmentServiceImpl() {

	}

	/**
	 * Returns the ID-generating appointment DAO, so the inherited generic operations act on
	 * appointments.
	 */
	@Override
	public GenericIDGenDAO<SGAppointment, Long> getBaseDAO() {
		return this.sgAppointmentDAO;
	}

	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<SGAppointment> gridData(DataListCriteria dataListCriteria, String bookingID, String appointeeName,
			String personTomeet, String startDate, String endDate, Long academyLocationIds, Long enquiryId, Long staffId, Long studentId, Long applicationId,List<Long> academyLocationList) {

		// Every filter goes on unchanged, including both the single academy location id and the
		// academy location list. How null or empty filters combine is decided by the DAO.
		return sgAppointmentDAO.gridData(dataListCriteria, bookingID, appointeeName, personTomeet, startDate, endDate, academyLocationIds, enquiryId, staffId,studentId, applicationId,academyLocationList);
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findVisitorCategory() {
		return sgAppointmentDAO.findVisitorCategory();
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findBookingID(String codeOrName, Long academyLocationIds) {
		return sgAppointmentDAO.findBookingID(codeOrName,academyLocationIds);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAppointeeName(String codeOrName) {
		return sgAppointmentDAO.findAppointeeName(codeOrName);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ParentSmartSearchModel> findParentGuardian(String codeOrName, Long academyLocationIds,
			List<Long> accademyList) {
		return sgAppointmentDAO.findParentGuardian(codeOrName,academyLocationIds,accademyList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)	
	public List<ParentDetailModel> findParentGuardianDetails(Long id) {
		return sgAppointmentDAO.findParentGuardianDetails(id);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean bookingIdCheckUniqueness(String bookingId) {
		// Returns the DAO's answer as is; what true means is set by the DAO query, not here.
		return sgAppointmentDAO.bookingIdCheckUniqueness(bookingId);
	}
	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findReasonForVisitById(Long id) {
		return sgAppointmentDAO.findReasonForVisitById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findSgVisitStatusById(Long id) {
		return sgAppointmentDAO.findSgVisitStatusById(id);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public SGVisitorCategory findByVisitorCategoryId(Long visitorCategory) {
		// Returns one visitor category entity rather than a list, so an unknown id yields whatever
		// the DAO returns for no match.
		return 	sgAppointmentDAO.findByVisitorCategoryId(visitorCategory) ;				
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AppointmentDashboardReportModel> appointmentDashboardServiceGridData(DataListCriteria dataListCriteria,
			Long intakeYearId, Long personToMeetId, Long programId, Long batchId,
			Date fromDate, Date toDate,List<Long> academyLocationIdList,Long enquiryId, List<Long> seatTypeIds) {
		// The report's date range and id lists reach the DAO unchanged; no dates are adjusted
		// here.
		return sgAppointmentDAO.appointmentDashboardServiceGridData(dataListCriteria,
				intakeYearId, personToMeetId, programId, batchId,
				fromDate, toDate,academyLocationIdList,enquiryId,seatTypeIds);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> getPersonToMeetByEnquiry(List<Long> academyLocationIds, String name) {
		return sgAppointmentDAO.getPersonToMeetByEnquiry(academyLocationIds,name);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public SGVisitStatus findSgVisitBookedStatus(){
		return sgAppointmentDAO.findSgVisitBookedStatus();
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findReasonForVisitTimeById(Long id) {
		return sgAppointmentDAO.findReasonForVisitTimeById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> getApplicationIdsByCode(List<String> codes) {
		
		// Both code lookups hand the code list to the DAO as is; application codes yield plain
		// ids, while student codes yield messaging person models.
		return sgAppointmentDAO.getApplicationIdsByCode(codes);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PersonInfoMsgModel> getStudentIdsByCode(List<String> codes) {
		return sgAppointmentDAO.getStudentIdsByCode(codes);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AppointmentDetailsModel> findAppointmentDetails(WSEnquiryUpdateModel wsEnquiryUpdateModel) {
		// Starts as admission, so a request with no enquiry type, or no ADMISSION type found, is
		// treated as an admission.
		Boolean isAdmission = Boolean.TRUE;
		if(wsEnquiryUpdateModel.getEnquiryType() != null) {
			EnquiryType enquirytype = enquiryTypeDAO.enquriyTypeByCode("ADMISSION");
			if(enquirytype != null && enquirytype.getId() != null) {
				// Only a known ADMISSION id that differs from the request's type clears the flag.
				// E.g. ADMISSION id 3 with request type 5 gives false, while request type 3 gives
				// true.
				if (!enquirytype.getId().equals(wsEnquiryUpdateModel.getEnquiryType())) {
					isAdmission = Boolean.FALSE;
				}
			}
		}
		// The flag goes to the open-appointment query together with the whole request model.
		return sgAppointmentDAO.findOpenAppointmentDetailByCriteria(wsEnquiryUpdateModel,isAdmission);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAppointmentBookingIdAndName(Long studentId) {
		return sgAppointmentDAO.findAppointmentBookingIdAndName(studentId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean existsByAlProgramBatchSeatType(Long enquiryId, Long applicationId, Long academyLocationId,
			Long programId, Long batchId, Long seatTypeId) {
		// All six ids reach the DAO unchanged; null ids are not filtered out here.
		return sgAppointmentDAO.existsByAlProgramBatchSeatType(enquiryId, applicationId, academyLocationId,programId,batchId,seatTypeId);

	}

}
