/*
 * Records and reads attendance for booked events, for students and for staff. markAttendance
 * handles each incoming item in one of two ways: it maps the item into a new MarkEventAttendance,
 * or it loads the stored record and copies only its status. It then saves the record through
 * eventAttendanceUpdate, which calls the inherited update. The read methods combine stored
 * attendance records with the occupants listed by ResourceBookingUserDAO. findByCriteria falls
 * back to the occupants when no record matches, and getAttendanceDetail indexes the records by
 * person id and then marks each occupant present, absent or with its other status.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.model.MarkEventAttandnaceDetailModel;
import in.oblaro.academia.common.wsentity.WSEventAttendance;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MarkEventAttendanceDAO;
import in.oblaro.academia.server.dao.ResourceBookingUserDAO;
import in.oblaro.academia.server.entity.MarkEventAttendance;
import in.oblaro.academia.server.service.MarkEventAttendanceService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("markEventAttendanceService")
public class MarkEventAttendanceServiceImpl extends GenericServiceImpl<MarkEventAttendance> implements MarkEventAttendanceService{

	/**
	 * Returned by getBaseDAO, so the generic base class works against this DAO.
	 */
	@Autowired
	@Qualifier("markEventAttendanceDAO")
	private MarkEventAttendanceDAO eventAttendanceDAO;
	
	@Autowired
	private ResourceBookingUserDAO resourceBookingUserDAO;
	
	/**
	 * Copies an incoming item into a new entity when the item has no id.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	 MarkEventAttendanceServiceImpl() {
	}

	@Override
	public GenericDAO<MarkEventAttendance, Long> getBaseDAO() {
		return eventAttendanceDAO;
	}

	/**
	 * Mark Present And Absent Of Student/Staff
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String markAttendance(List<WSEventAttendance> wsEventAttendances) {
		// A null or empty list saves nothing and returns "List is Empty" instead of "SUCCESS".
		if (wsEventAttendances != null && !wsEventAttendances.isEmpty()) {
			MarkEventAttendance markEventAttendance = null;
			List<MarkEventAttendance> attandanceList = new ArrayList<>();
			for (WSEventAttendance wsEventAttendance : wsEventAttendances) {
				// With no id, a new record is built from all the fields of the item; with an id,
				// only the attendance status of the stored record changes, so any other fields
				// sent are ignored.
				if (wsEventAttendance.getId() == null) {
					markEventAttendance = mapper.map(wsEventAttendance, MarkEventAttendance.class);
				} else {
					markEventAttendance = eventAttendanceDAO.findById(wsEventAttendance.getId());
					markEventAttendance.setAttendanceStatus(wsEventAttendance.getAttendanceStatus());
				}
				// Each record is saved as it is reached, inside this method's transaction.
				eventAttendanceUpdate(markEventAttendance, attandanceList);
			}
			return "SUCCESS";
		}
		return "List is Empty";
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MarkEventAttendance> findByEventAttendanceDetails(Date fromDate) {
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<MarkEventAttendance> eventAttendanceUpdate(MarkEventAttendance markEventAttendance,
			List<MarkEventAttendance> attandanceList) {
		// Only a non-null result of update is appended; the same list that was passed in is
		// returned, so a caller can gather results across several calls.
		MarkEventAttendance eventAttendance = update(markEventAttendance);
		if (eventAttendance != null) {
			attandanceList.add(eventAttendance);
		}
		return attandanceList;
	}	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MarkEventAttandnaceDetailModel> findByCriteria(Long resourceBookingId, Long resourceBookingUserId,
			Date fromDate, String attendanceStatus) {

		// Stored attendance rows come first; only when none match are the booked users returned,
		// so the result comes from one source or the other, never both.
		List<MarkEventAttandnaceDetailModel> markEventAttandnaceDetailList = eventAttendanceDAO.findByCriteria(resourceBookingId, resourceBookingUserId, fromDate);
		if(markEventAttandnaceDetailList.isEmpty()){
			markEventAttandnaceDetailList = resourceBookingUserDAO.findByCriteria(resourceBookingId, resourceBookingUserId, fromDate);
		}
		return markEventAttandnaceDetailList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MarkEventAttandnaceDetailModel> getAttendanceDetail(Long resourceBookingId, Date date,
			String userType) {

		List<MarkEventAttandnaceDetailModel> returnList = new ArrayList<>();
		
		List<Long> presents = new ArrayList<>();
		List<Long> absents = new ArrayList<>();
		
		Map<Long, MarkEventAttendance> details = new HashMap<>();
		
		// Exact, case-sensitive match; any other value, null included, takes the staff branch,
		// which matches occupants by userId rather than studentId.
		if("student".equals(userType)){
			List<MarkEventAttendance> attendances = eventAttendanceDAO.getAttendanceDetailForStudent(resourceBookingId, date);
			if(!attendances.isEmpty()){
				for(MarkEventAttendance eventAttendance : attendances){
					// Records with no student are left out. A student with several records keeps
					// only the last one in details but stays in every list it was added to.
					if(eventAttendance.getStudent() != null){
						if(eventAttendance.getAttendanceStatus().equals(AttendanceStatus.PRESENT)){
							presents.add(eventAttendance.getStudent().getId());
						}else if(eventAttendance.getAttendanceStatus().equals(AttendanceStatus.ABSENT)){
							absents.add(eventAttendance.getStudent().getId());	
						}
						details.put(eventAttendance.getStudent().getId(), eventAttendance);
					}
				}
			}
			List<MarkEventAttandnaceDetailModel> eventAttandnaceDetails = resourceBookingUserDAO.findByCriteriaForStudent(resourceBookingId, null, date);
			
			for(MarkEventAttandnaceDetailModel occupant : eventAttandnaceDetails){
				
				boolean absent = false;
				boolean present = false;
				AttendanceStatus attendanceStatus = null;
				Long attendanceId = null;
				
				Long studentId = occupant.getStudentId();
				// The map check matters when a student has several records: with PRESENT then
				// ABSENT for id 7, presents and absents both hold 7 but details holds the ABSENT
				// record, so this test fails and the next one sets absent.
				if(presents.contains(studentId) && AttendanceStatus.PRESENT.equals(details.get(studentId).getAttendanceStatus())){
					present = true;
					MarkEventAttendance detail = details.get(studentId);
					attendanceId = detail.getId();
				}else if(absents.contains(studentId) && AttendanceStatus.ABSENT.equals(details.get(studentId).getAttendanceStatus())){
					absent = true;
					MarkEventAttendance detail = details.get(studentId);
					attendanceId = detail.getId();
				}else{
					MarkEventAttendance detail = details.get(studentId);
					if(detail != null){
						attendanceId = detail.getId();
						attendanceStatus = detail.getAttendanceStatus();						
					}
				}
				// The DAO's model objects are changed in place and returned; an occupant with no
				// record gets false, false and two nulls.
				occupant.setPresent(present);
				occupant.setAbsent(absent);
				occupant.setAttendanceId(attendanceId);
				occupant.setAttendanceStatus(attendanceStatus);
				
				returnList.add(occupant);
			}
			
		}else{
			// Same steps as the student branch, keyed by staff id and matched against each
			// occupant's userId.
			List<MarkEventAttendance> attendances = eventAttendanceDAO.getAttendanceDetail(resourceBookingId, date);
			if(!attendances.isEmpty()){
				for(MarkEventAttendance eventAttendance : attendances){
					if(eventAttendance.getStaff() != null){
						if(eventAttendance.getAttendanceStatus().equals(AttendanceStatus.PRESENT)){
							presents.add(eventAttendance.getStaff().getId());
						}else if(eventAttendance.getAttendanceStatus().equals(AttendanceStatus.ABSENT)){
							absents.add(eventAttendance.getStaff().getId());	
						}
						details.put(eventAttendance.getStaff().getId(), eventAttendance);
					}
				}
			}
			List<MarkEventAttandnaceDetailModel> eventAttandnaceDetails = resourceBookingUserDAO.findByCriteria(resourceBookingId, null, date);
			
			for(MarkEventAttandnaceDetailModel occupant : eventAttandnaceDetails){
				
				boolean absent = false;
				boolean present = false;
				AttendanceStatus attendanceStatus = null;
				Long attendanceId = null;
				
				Long userId = occupant.getUserId();
				if(presents.contains(userId) && AttendanceStatus.PRESENT.equals(details.get(userId).getAttendanceStatus())){
					present = true;
					MarkEventAttendance detail = details.get(userId);
					attendanceId = detail.getId();
				}else if(absents.contains(userId) && AttendanceStatus.ABSENT.equals(details.get(userId).getAttendanceStatus())){
					absent = true;
					MarkEventAttendance detail = details.get(userId);
					attendanceId = detail.getId();
				}else{
					MarkEventAttendance detail = details.get(userId);
					if(detail != null){
						attendanceId = detail.getId();
						attendanceStatus = detail.getAttendanceStatus();						
					}
				}
				occupant.setPresent(present);
				occupant.setAbsent(absent);
				occupant.setAttendanceId(attendanceId);
				occupant.setAttendanceStatus(attendanceStatus);
				
				returnList.add(occupant);
			}
		}
		
		return returnList;
	}

	

}
