/*
 * Manages visitor records; grid searches and lookups for visitors, cards, students and booking IDs
 * go to the visitor DAO in read-only transactions. Two detail lookups post-process the DAO rows.
 * They blank the booking ID and visitor name on any row whose visit time plus thirty minutes falls
 * before the current clock time moved to 1 January 1970. The card uniqueness check reads matching
 * visitors through the DAO. It decides from the last row's id whether the card may go to the
 * record with the given id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.SGManageVisitorsDAO;
import in.oblaro.academia.server.entity.SGManageVisitors;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SGManageVisitorModel;
import in.oblaro.academia.server.service.SGManageVisitorsService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("sgManageVisitorsService")
public class SGManageVisitorsServiceImpl extends GenericIDGenServiceImpl<SGManageVisitors> implements SGManageVisitorsService {

	@Autowired
	@Qualifier("sgManageVisitorsDAO")
	private SGManageVisitorsDAO sgManageVisitorsDAO;
	
	SGManageVisitorsServiceImpl() {
		
	}

	/**
	 * Supplies the ID-generating visitor DAO to the inherited generic service.
	 */
	@Override
	public GenericIDGenDAO<SGManageVisitors, Long> getBaseDAO() {
		return this.sgManageVisitorsDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<SGManageVisitors> gridData(DataListCriteria dataListCriteria, String visitorNo, Long visitorCategory, String visitorName, String cardNo, Long studentName,  String appointmentWith, String bookingId, String inTime, String outTime, String startDate, String endDate, Boolean visitorPremises,Long academyLocationId) {
		// All fourteen arguments reach the DAO unchanged.
		return sgManageVisitorsDAO.gridData(dataListCriteria,visitorNo,visitorCategory, visitorName,cardNo, studentName, appointmentWith, bookingId, inTime,outTime, startDate, endDate, visitorPremises,academyLocationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllVisitorCard(){
		return sgManageVisitorsDAO.findAllVisitorCard();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findVisitorByName(String visitorName, Long academyLocationId){
		return sgManageVisitorsDAO.findVisitorByName(visitorName,academyLocationId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findVisitorCards(){
		return sgManageVisitorsDAO.findVisitorCards();
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllVisitorNo(String visitorNo, Long academyLocationId){
		return sgManageVisitorsDAO.findAllVisitorNo(visitorNo,academyLocationId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findParentGuardianStudentList(Long parentId) {
		return sgManageVisitorsDAO.findParentGuardianStudentList(parentId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<SGManageVisitorModel> findAllVisitorDetailsByName(String visitorName, Long academyLocationId, Long visitorCategory){
		List<SGManageVisitorModel> sgmanagevisitors = sgManageVisitorsDAO.findAllVisitorDetailsByName(visitorName,academyLocationId,visitorCategory);
		// A placeholder, replaced by each row's visit time before it is used.
		Date getvisitTime = new Date();
		for(SGManageVisitorModel sgmanagevisitorValues: sgmanagevisitors){
			try {
	           getvisitTime = sgmanagevisitorValues.getVisitTime();

				Calendar calendar =   Calendar.getInstance();
			    calendar.setTime(getvisitTime);
			    // Visit time shifted 30 minutes later.
			    calendar.add(Calendar.MINUTE,30);
			    // The cut-off keeps the current hour, minute, second and millisecond but moves the
			    // date to 1 January 1970 (month index 0). Only the time of day then decides the
			    // comparison for visit times stored on that date.
			    Calendar cal = Calendar.getInstance();
			    cal.setTime(new Date());
			    cal.set(Calendar.DAY_OF_MONTH, 1);
			    cal.set(Calendar.MONTH, 0);
			    cal.set(Calendar.YEAR, 1970);

			     // E.g. visit time 09:00 on that date and a current time of 10:00: 09:30 is before
			     // 10:00, so the row is blanked; at a current time of 09:15 the row is kept.
			     if(calendar.getTime().before(cal.getTime())) {
			    	 sgmanagevisitorValues.setBookingId("");
					sgmanagevisitorValues.setVisitorName("");
						} 
	         } catch (Exception e) {
	             // A failure on one row, such as a null visit time making setTime throw, is
	             // printed. The loop carries on, and that row keeps its fields.
	             e.printStackTrace();
	        }
		}
		return sgmanagevisitors;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String findVisitorImage(Long visitorId) {
		return sgManageVisitorsDAO.findVisitorImage(visitorId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<SGManageVisitorModel> findAllVisitorDetailsByParentName(Long id, String bookingId,
			Long academyLocationId, Long visitorCategory) {
		// Same post-processing as findAllVisitorDetailsByName, applied to rows found by parent id
		// and booking ID.
		List<SGManageVisitorModel> sgmanagevisitors = sgManageVisitorsDAO.findAllVisitorDetailsByParentName(id,bookingId, academyLocationId, visitorCategory);
		Date getvisitTime = new Date();
		for(SGManageVisitorModel sgmanagevisitorValues: sgmanagevisitors){
			try {
	           getvisitTime = sgmanagevisitorValues.getVisitTime();
				Calendar calendar =   Calendar.getInstance();
			    calendar.setTime(getvisitTime);
			    calendar.add(Calendar.MINUTE,30);
			    Calendar cal = Calendar.getInstance();
			    cal.setTime(new Date());
			    cal.set(Calendar.DAY_OF_MONTH, 1);
			    cal.set(Calendar.MONTH, 0);
			    cal.set(Calendar.YEAR, 1970);

			     if(calendar.getTime().before(cal.getTime())) {
			    	 sgmanagevisitorValues.setBookingId("");
					sgmanagevisitorValues.setVisitorName("");
					} 
	         } catch (Exception e) {
	             e.printStackTrace();
	        }
		}
		return sgmanagevisitors;
	}

	@SuppressWarnings("null")
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean visitorCardCheckUniqueness(String visitorCard, Long id) {
		// The rows the DAO treats as matching this card; the caller's own id is passed along too.
		List<SGManageVisitors> sgmanagevisitors = sgManageVisitorsDAO.visitorCardCheckUniqueness(visitorCard,id);
		Long sgmanageVisitorsId =0l;
		// Only the last row's id survives the loop; with no rows it stays 0.
		for(SGManageVisitors sgmanagevisitorsRef : sgmanagevisitors ) {
			sgmanageVisitorsId = sgmanagevisitorsRef.getId();
		}
		
			if (sgmanagevisitors.isEmpty() && sgmanageVisitorsId !=0) {
				return true;
		    }
			
			// No matching row, or a last row whose id is 0, means the card is free.
			if (sgmanageVisitorsId == 0) {
				return true;
		    }

			// The card is also allowed when the last match is the record being edited. E.g. with
			// one match of id 7, id 7 gives true and id 12 or null gives false.
			if (id != null && id.equals(sgmanageVisitorsId)) {
				return true;
		    }
			return false;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllStudentByName(String StudentName, Long academyLocationId) {
		return sgManageVisitorsDAO.findAllStudentByName(StudentName,academyLocationId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findVisitorBookingId(String bookingId){
		return sgManageVisitorsDAO.findVisitorBookingId(bookingId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<SGManageVisitorModel> findVisitorDetailByEarlierContactId(String earlierContactId){
		return sgManageVisitorsDAO.findVisitorDetailByEarlierContactId(earlierContactId);
	}
}
