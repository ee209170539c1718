/*
 * Turns stored course session diary records into client models and works out which timetabled
 * sessions still lack a diary entry. gridData fetches diaries through the DAO, collapses repeats,
 * then copies course, component, variant, faculty, slot and document details onto one model per
 * diary. pendingSessionReport takes the batch's calendar working days, marks the day and session
 * pairs already reported, then expands each weekday-based pending row from the DAO into one dated
 * copy per matching working day that has no report. Both run in read-only transactions and share
 * the diary DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CourseSessionDiaryModel;
import in.oblaro.academia.common.wsentity.PendingSessionReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseSessionDiaryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CourseSessionDiary;
import in.oblaro.academia.server.entity.CourseSessionDiaryDocument;
import in.oblaro.academia.server.service.CourseSessionDiaryService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseSessionDiaryService")
public class CourseSessionDiaryServiceImpl  extends GenericServiceImpl<CourseSessionDiary> implements CourseSessionDiaryService{

	/**
	 * Serves as the base DAO for the generic service operations and also runs the grid,
	 * pending-report and existence queries here.
	 */
	@Autowired
	@Qualifier("courseSessionDiaryDAO")
	private CourseSessionDiaryDAO courseSessionDiaryDAO;
	
	@Autowired
	private CalendarUtil calendarUtil;
	
	/**
	 * Resolves the batch in pendingSessionReport, whose calendar decides which dates count as
	 * working days.
	 */
	@Autowired
	private BatchDAO batchDAO;
	
	/**
	 * Passed to MappingUtil so each diary is mapped onto a CourseSessionDiaryModel before the
	 * explicit setters below fill or override fields.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Override
	public GenericDAO<CourseSessionDiary, Long> getBaseDAO() {
		return courseSessionDiaryDAO;
	}
	
	
	CourseSessionDiaryServiceImpl()
	{}

	/**
	 * Shared logger used only to record clone failures while building the pending report.
	 */
	private final static Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<CourseSessionDiaryModel> gridData(Long academyLocationId,
			Long facultyId, Long programId, Long batchId, Long periodId,
			Long sectionId, Long courseId, Long componentId,Long courseVariantId,
			Date startDate, Date endDate,DataListCriteria dataListCriteria,Long intakeYearId,Long academicTermId) {
		List<CourseSessionDiary> sessionDiaries = courseSessionDiaryDAO.gridData(academyLocationId, facultyId, programId, batchId, periodId, sectionId, courseId, componentId,courseVariantId, startDate, endDate,dataListCriteria,intakeYearId,academicTermId);
		// Adding the fetched list to an insertion-ordered set drops entries that are equal under
		// the entity's equals, keeping the first one and the DAO's order.
		Set<CourseSessionDiary> setOfCourseSessionDairy = new LinkedHashSet<CourseSessionDiary>();
		sessionDiaries.forEach((model)->{
			setOfCourseSessionDairy.add(model);
		});
		List<CourseSessionDiaryModel> diaryModels=new ArrayList<>();
		CourseSessionDiaryModel diaryModel=null;
		CourseSessionDiary csd=null;
		Iterator iterator=null;
		for (Iterator it = setOfCourseSessionDairy.iterator(); it.hasNext();) {
			csd = (CourseSessionDiary) it.next();
			diaryModel=new CourseSessionDiaryModel();
			// The mapper produces the model, so the instance created just above it is replaced.
			diaryModel =MappingUtil.includeCustomData(mapper, csd, CourseSessionDiaryModel.class);
			diaryModel.setId(csd.getId());
			diaryModel.setDate(csd.getSessionDate());
			// Course is read without a null check, unlike component, variant, faculty and slot, so
			// every returned diary is expected to have a course.
			diaryModel.setCourseId(csd.getCourse().getId());
			diaryModel.setCourse(csd.getCourse().getCourseCodeName());
			if(csd.getComponent()!=null){
				diaryModel.setComponentId(csd.getComponent().getId());
				if(csd.getComponent().getComponentType()!=null)
					diaryModel.setComponent(csd.getComponent().getComponentType().getComponentType());
			}
			if(csd.getSessionNumber()!=null)
				diaryModel.setSessionNumber(csd.getSessionNumber());
			if(csd.getCourseVariant()!=null){
				diaryModel.setCourseVariantId(csd.getCourseVariant().getId());
				diaryModel.setCourseVariant(csd.getCourseVariant().getCourseVariantCode());
			}
			diaryModel.setTopic(csd.getTopics());
			diaryModel.setDescription(csd.getDescription());
			WSNameValue wsDocument = new WSNameValue();
			List<WSNameValue> documents= new ArrayList<>();
			// With no attached documents the model still gets an empty list and an empty
			// single-document value.
			if(csd.getDiaryDocuments()!=null && !csd.getDiaryDocuments().isEmpty()){
				// The first document from the collection's iterator also fills the single-document
				// field, while the loop below lists every document, including that one.
				CourseSessionDiaryDocument document =csd.getDiaryDocuments().iterator().next();
				wsDocument.setId(document.getDocument().getId());
				wsDocument.setValue(document.getDocument().getName());
				iterator =csd.getDiaryDocuments().iterator();
				while (iterator.hasNext()) {
					CourseSessionDiaryDocument	courseSessionDiaryDocument = (CourseSessionDiaryDocument) iterator.next();
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(courseSessionDiaryDocument.getDocument().getId());
					wsNameValue.setValue(courseSessionDiaryDocument.getDocument().getName());
					documents.add(wsNameValue);
				}
			}
			diaryModel.setDocuments(documents);
			diaryModel.setDocument(wsDocument);
			diaryModel.setPublishToStudent(csd.getPublishToStudent());
			diaryModel.setPublishToParent(csd.getPublishToParent());
			diaryModel.setFromDate(csd.getTimeFrom());
			diaryModel.setToDate(csd.getTimeTo());
			if(csd.getFaculty()!=null){
				diaryModel.setFacultyId(csd.getFaculty().getId());
				diaryModel.setFacultyName(csd.getFaculty().getPrintName());
			}
			if(csd.getCalendarSlot()!=null){
				diaryModel.setCalendarSlot(csd.getCalendarSlot().getId());
			}
			diaryModels.add(diaryModel);
		}
		return diaryModels;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public List<PendingSessionReportModel> pendingSessionReport(
			Long academyLocationId,Long programId, Long batchId, Long periodId, Long sectionId, 
			 Long facultyId, Long courseId,
			Long courseVariantId, Boolean whetherParent, DateParam fromDate,
			DateParam toDate) {
		Date startDate=null;
		Date endDate=null;
		// When toDate is missing the range shrinks to the single day given by fromDate.
		if(fromDate!=null)
		startDate=fromDate.getDate();
		if(toDate!=null)
		endDate=toDate.getDate();
		else{
			endDate=fromDate.getDate();
		}
		Batch batch=batchDAO.findById(batchId);
		// An unknown batch gives an empty report, because there is no calendar to take working
		// days from.
		if(batch==null)
			return new ArrayList<>();
		List<Date> workingDays=calendarUtil.getWorkingDays(batch.getCalendar().getId(), startDate,endDate);
		// Component, variant and paging criteria are passed as null, so all diaries for the
		// filters and date range are fetched.
		List<CourseSessionDiary> sessionDiaries=courseSessionDiaryDAO.gridData(academyLocationId, facultyId, programId, batchId, periodId, sectionId, courseId, null, null, startDate, endDate, null,null,null);
		// sessions already reported, keyed by formatted date and session number
		Map<String, String> sdMap=new HashMap<>();
		for(CourseSessionDiary  sd:sessionDiaries){
			// Only diaries dated on a working day go into the key map, so a report on a holiday
			// never hides a pending working-day session.
			if(workingDays.contains(sd.getSessionDate()))/*only reports on working days are considered */
				sdMap.put(DateUtil.formatDate(sd.getSessionDate())+"-"+sd.getSessionNumber(), sd.getTimeFrom()+"-"+sd.getTimeTo() );
		} 
		List<PendingSessionReportModel> reportList = courseSessionDiaryDAO.
				pendingSessionReport(academyLocationId, programId, batchId, periodId,
						sectionId, facultyId, courseId,
						courseVariantId, whetherParent, fromDate, toDate,
						workingDays);
		
		List<PendingSessionReportModel> returnList = new ArrayList<PendingSessionReportModel>(reportList.size());
		// Each DAO row describes a weekly slot by weekday, and it becomes one dated row per
		// matching working day.
		for ( PendingSessionReportModel reportModel : reportList ){
			for(Date date: workingDays){
				if(Weekday.fromCodeName(DateUtil.getWeek(date))==reportModel.getWeekday()){
					// The shared row is stamped with the date before cloning, so each copy keeps
					// its own date. Adding the row itself would leave every entry showing the last
					// date set.
					reportModel.setSessionDate(date);
					reportModel.setDate(DateUtil.formatDate(date));
					try {
						// The key uses the same formatted-date-and-session-number shape as the
						// map, so a working-day Monday slot for session 2 is skipped exactly when
						// a diary for that date and session 2 exists.
						String strKey=new String(DateUtil.formatDate(date)+"-"+reportModel.getSessionNumber());
						if(!sdMap.containsKey(strKey)){
							PendingSessionReportModel model = (PendingSessionReportModel) reportModel.clone();
							returnList.add(model);
						}
					} catch (CloneNotSupportedException e){
						ERRORDETAILSERVICELOGS.error(e);
					}
				}
			}
		}
		Collections.sort(returnList, new Comparator<PendingSessionReportModel>() {

				@Override
				public int compare(PendingSessionReportModel o1,
						PendingSessionReportModel o2) {
					// Orders rows by comparing their formatted date strings, so the sort follows
					// string order of that format. Rows with equal strings keep their relative
					// order, as Collections.sort is stable.
					return o1.getDate().compareTo(o2.getDate()) > 0 ? 1 : o1
							.getDate().compareTo(o2.getDate()) == 0 ? 0 : -1;

				}
			});
		return returnList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly=true)
	public CourseSessionDiary existSessionReport(Long facultyId,Long courseId, Long courseVariantId,
			String fromTime, String toTime, String sessionNo,
			Date sessionDate,Long calendarSlotId) {
		// Delegates the existence lookup unchanged to the DAO.
		return courseSessionDiaryDAO.existSessionReport(facultyId,courseId, courseVariantId, fromTime, toTime, sessionNo, sessionDate, calendarSlotId);
	}

}
