package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.TimeFormat;
import in.oblaro.academia.common.model.CourseTopicsModel;
import in.oblaro.academia.common.model.CourseTopicsSessionwiseReportModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.ExtendedTimeTableCBSModel;
import in.oblaro.academia.common.wsentity.ExtendedTimeTablePBSModel;
import in.oblaro.academia.common.wsentity.WSAssignFaculty;
import in.oblaro.academia.common.wsentity.WSSectionGroupModel;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationSetting;
import in.oblaro.academia.server.model.CourseTopicsSessionwiseModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DateParam;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "courseCoveragePlanService")
public class CourseCoveragePlanServiceImpl extends GenericServiceImpl<CourseCoveragePlan> implements CourseCoveragePlanService {

    private static final Logger LOGGER = LogManager.getLogger(CourseCoveragePlanServiceImpl.class);

    private static final String Date = null;

    @Lazy
    @Autowired
    private CourseCoveragePlanDAO courseCoveragePlanDAO;

    @Autowired
    private ReportTemplateServiceImpl reportTemplateService;

    @Autowired
    OrganizationService organizationService;

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Map> getDetailedTimeTableSectionGroupWise(Long academyLocationId, Long facultyId) {
		List<Map> sectiongroupList = new ArrayList<>();
		// Slots keep the order in which the rows first produce them. Rows with the same formatted
		// start and end collapse into one slot.
		Set<String> timeSlots = new LinkedHashSet<>(); // Use LinkedHashSet to maintain order
		// The same query with location and faculty. The last four filters are passed as null.
		List<WSSectionGroupModel> list = courseCoveragePlanDAO.getDetailedTimeTableSectionGroupWise(academyLocationId, facultyId, null, null, null, null);

		// find time format setting From Organization 
		Organization organization = organizationService.findOrganization();
		Map<String, Object> organizationDateSettingsMap = new HashMap<>();
		// With no organization the settings map stays empty and the default time format applies.
		if (organization != null) {
			Set<OrganizationSetting> organizationSettings = organization.getOrganizationSettings();
			organizationDateSettingsMap = buildOrganizationDateSettingsMap(organizationSettings);
		}
		// This is the default when the organization has no "TF" setting, e.g. 14:05 becomes "2:05
		// PM". These formatters are local to the call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat timeformatter = new SimpleDateFormat("h:mm a");
		String timeFormatKey = (String) organizationDateSettingsMap.get("TF");
		// Enum valueOf throws IllegalArgumentException when the stored setting names no TimeFormat
		// constant.
		TimeFormat tformat = timeFormatKey != null ? TimeFormat.valueOf(timeFormatKey) : null;
		if (tformat != null) {
			timeformatter = new SimpleDateFormat(tformat.getCodeValue());
		}
		for (WSSectionGroupModel wsSectionGroupModel : list) {
			timeSlots.add(timeformatter.format(wsSectionGroupModel.getStartTime()) + "-" + timeformatter.format(wsSectionGroupModel.getEndTime()));
		}

		Map<Long, Map<String, List<WSSectionGroupModel>>> sectionMap = new HashMap<>();
		Date today = new Date();
		for (WSSectionGroupModel wsSectionGroupModel : list) {

			if (!sectionMap.containsKey(wsSectionGroupModel.getSectionGroupId())) {

				// Every section group gets every slot key, with empty lists where it has no
				// session, so all row maps share the same columns in the same order.
				Map<String, List<WSSectionGroupModel>> slotsMap = new LinkedHashMap<>();
				for (String timeSlot : timeSlots) {
					List<WSSectionGroupModel> courseList = new ArrayList<>();
					slotsMap.put(timeSlot, courseList);
				}

				if (slotsMap.containsKey(timeformatter.format(wsSectionGroupModel.getStartTime()) + "-" + timeformatter.format(wsSectionGroupModel.getEndTime()))) {
					slotsMap.get(timeformatter.format(wsSectionGroupModel.getStartTime()) + "-" + timeformatter.format(wsSectionGroupModel.getEndTime())).add(wsSectionGroupModel);
				}
				sectionMap.put(wsSectionGroupModel.getSectionGroupId(), slotsMap);
			} else {
				Map<String, List<WSSectionGroupModel>> slotsMap = sectionMap.get(wsSectionGroupModel.getSectionGroupId());
				if (slotsMap.containsKey(timeformatter.format(wsSectionGroupModel.getStartTime()) + "-" + timeformatter.format(wsSectionGroupModel.getEndTime()))) {
					slotsMap.get(timeformatter.format(wsSectionGroupModel.getStartTime()) + "-" + timeformatter.format(wsSectionGroupModel.getEndTime())).add(wsSectionGroupModel);
				}
			}
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm a");
		for (Map.Entry<Long, Map<String, List<WSSectionGroupModel>>> entry : sectionMap.entrySet()) {
			Map map = new LinkedHashMap();
			map.put("sectionGroupId", entry.getKey());
			// This puts the key early in the LinkedHashMap's order. The empty value is replaced by
			// the name from any slot that has sessions.
			map.put("SECTION_GROUP_NAME", "");
			for (Map.Entry<String, List<WSSectionGroupModel>> coursesVariantSlot : entry.getValue().entrySet()) {
				List<WSSectionGroupModel> wSSectionGroupModels = coursesVariantSlot.getValue();
				if (wSSectionGroupModels != null && !wSSectionGroupModels.isEmpty()) {
					String sectionGroupName = wSSectionGroupModels.get(0).getSectionGroupName();
					map.put("SECTION_GROUP_NAME", sectionGroupName);
				}

				for (WSSectionGroupModel wSSectionGroupModel : wSSectionGroupModels) {

					// Every entry starts red. Red is cleared only when attendance is not marked
					// and the session's end time is still later than the current time.
					wSSectionGroupModel.setWhetherRedColor(Boolean.TRUE);
					// Only a positive attendance id counts as marked. Null, zero or a negative id
					// leaves the entry unmarked.
					if (wSSectionGroupModel.getStudentCourseAttendanceId() != null && wSSectionGroupModel.getStudentCourseAttendanceId() > 0) {
						wSSectionGroupModel.setWhetherAttendanceMarked(Boolean.TRUE);
					} else {
						wSSectionGroupModel.setWhetherAttendanceMarked(Boolean.FALSE);
						try {
							// Both times are formatted with the organization format and then
							// re-parsed as "h:mm a", so only the clock time is compared and the
							// session's date plays no part. If the organization format does not
							// parse as "h:mm a", the error is logged and the entry stays red.
							if (dateFormat.parse(timeformatter.format(wSSectionGroupModel.getEndTime())).after(dateFormat.parse(timeformatter.format(today)))) {
								wSSectionGroupModel.setWhetherRedColor(Boolean.FALSE);
							}
						} catch (Exception e) {
							LOGGER.error(e.getMessage());
						}
					}

				}

				// Slot keys are the formatted "start-end" strings, and each holds that group's
				// sessions for that slot, possibly none.
				map.put(coursesVariantSlot.getKey(), wSSectionGroupModels);
			}
			sectiongroupList.add(map);
		}

		return sectiongroupList;
	}

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<String> getDetailedTimeTableColumnName(Long academyLocationId, Long facultyId) {
		// The TreeSet orders every entry by natural string order, including "SECTION_GROUP_NAME",
		// and drops duplicate start,end pairs.
		Set<String> timeSlots = new TreeSet<>();
		List<WSSectionGroupModel> list = courseCoveragePlanDAO.getDetailedTimeTableSectionGroupWise(academyLocationId, facultyId, null, null, null, null);
		timeSlots.add("SECTION_GROUP_NAME");
		for (WSSectionGroupModel wsSectionGroupModel : list) {
				timeSlots.add(wsSectionGroupModel.getStartTime() + "," + wsSectionGroupModel.getEndTime());
		}
		return new ArrayList(timeSlots);
	}

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<WSSectionGroupModel> getDetailedTimeTableByIds(List<Long> ids,DataListCriteria dataListCriteria) {
    	
    	// Only the ids and the list criteria narrow this query. Location and faculty are passed as
    	// null.
    	List<WSSectionGroupModel> wSSectionGroupModels=courseCoveragePlanDAO.getDetailedTimeTableSectionGroupWise(null, null, null, null, ids,dataListCriteria);
    	for(WSSectionGroupModel wSSectionGroupModel:wSSectionGroupModels) {
    		if(wSSectionGroupModel.getStudentCourseAttendanceId()!=null && wSSectionGroupModel.getStudentCourseAttendanceId()>0 ) {
    			wSSectionGroupModel.setWhetherAttendanceMarked(Boolean.TRUE);
    		} else {	
    			wSSectionGroupModel.setWhetherAttendanceMarked(Boolean.FALSE);
    		}
    		String faculty= wSSectionGroupModel.getFacultyName();
    		// Second and third faculty names are appended with " , " only when they are non-null
    		// and non-empty.
    		if(wSSectionGroupModel.getFacultyNameTwo()!=null && !"".equals(wSSectionGroupModel.getFacultyNameTwo())) {
    			faculty=faculty+" , "+wSSectionGroupModel.getFacultyNameTwo();
    		}
    		if(wSSectionGroupModel.getFacultyNameThree()!=null && !"".equals(wSSectionGroupModel.getFacultyNameThree())) {
    			faculty=faculty+" , "+wSSectionGroupModel.getFacultyNameThree();
    		}
    		wSSectionGroupModel.setFacultyName(faculty);
    		
    	}
		return wSSectionGroupModels;
	}

	private Map<String, Object> buildOrganizationDateSettingsMap(Set<OrganizationSetting> organizationSettings) {
		Map<String, Object> organizationDateSettingsMap = new HashMap<>();
		// Only "DF" and "TF" codes are kept. A later setting with the same code overwrites an
		// earlier one. The caller passes this set only when an organization exists.
		for (OrganizationSetting organizationSetting : organizationSettings) {
			if (organizationSetting.getEntitySetting().getFieldCode().equals("DF")) {
				organizationDateSettingsMap.put("DF", organizationSetting.getOrgSettingvalue());
			} else if (organizationSetting.getEntitySetting().getFieldCode().equals("TF")) {
				organizationDateSettingsMap.put("TF", organizationSetting.getOrgSettingvalue());
			}
		}
		return organizationDateSettingsMap;
	}

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Date> findAllSessionDateBycourseAndvariantId(Long courseId, Long courseVariantId, Long facultyId) {
    	return courseCoveragePlanDAO.findAllSessionDateBycourseAndvariantId(courseId, courseVariantId,facultyId);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ExtendedTimeTableCBSModel> getExtendedTimeTableCBSRecordForLoader(Long academyLocationId, Long academicTerm, List<Long> courseIdList, List<Long> batchIdList, List<Long> courseVariantIdList, Long facultyId) {
		return courseCoveragePlanDAO.getExtendedTimeTableCBSRecordForLoader(academyLocationId, academicTerm, courseIdList, batchIdList, courseVariantIdList, facultyId);
	}

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ExtendedTimeTablePBSModel> getExtendedTimeTablePBSRecordForLoader(Long academyLocationId, Long academicTerm, List<Long> batchIdList, Long periodId, List<Long> courseIdList, Long facultyId) {
		return courseCoveragePlanDAO.getExtendedTimeTablePBSRecordForLoader(academyLocationId, academicTerm, batchIdList, periodId, courseIdList, facultyId);
	}

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public byte[] getCourseTopicSessionReport(ExportDocumentData exportDocumentData) {
		
		Long   academyLocationId = null;
		Long   academicTermId = null;
		Long   courseId = null;
		Long   sectionId = null;
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		List<CourseTopicsSessionwiseReportModel> returnList = new ArrayList<CourseTopicsSessionwiseReportModel>();
		
		if(paramsMap!=null ) {
			if( paramsMap.get("academyLocationId")!=null && !"".equals(paramsMap.get("academyLocationId")) ) {
				// The value must be boxed as an Integer for this cast. A Long or a String in the
				// map throws ClassCastException. Blank strings are skipped and leave the id null.
				academyLocationId = (long) (int) paramsMap.get("academyLocationId");
			}
			if( paramsMap.get("academicTermId")!=null && !"".equals(paramsMap.get("academicTermId")) ) {
				academicTermId = (long) (int) paramsMap.get("academicTermId");
			}
			if( paramsMap.get("courseId")!=null && !"".equals(paramsMap.get("courseId")) ) {
				courseId = (long) (int) paramsMap.get("courseId");
			}
			if( paramsMap.get("sectionId")!=null && !"".equals(paramsMap.get("sectionId")) ) {
				sectionId = (long) (int)  paramsMap.get("sectionId");
			}
			
			List<WSAssignFaculty> facultyLst = courseCoveragePlanDAO.findFacultiesByCourseVariantIds(courseId, sectionId);
			StringBuilder facultyName = new StringBuilder();
			for (WSAssignFaculty facultyModel : facultyLst) {
				 // Each faculty and its alternate, when not null, are appended with a trailing
				 // comma.
				 facultyName.append(facultyModel.getFacultyName()+",");
				 if(facultyModel.getAlternatfacultyName()!=null) {
					 facultyName.append(facultyModel.getAlternatfacultyName()+",");
				 }
			}
			// This drops the trailing separator, e.g. "A,B," becomes "A,B". An empty builder is
			// left as is.
			if(facultyName.length()!=0) {
				facultyName.deleteCharAt(facultyName.length()-1);
			}
			
			List<CourseTopicsSessionwiseModel> courseTopicSessionReport = courseCoveragePlanDAO.getCourseTopicSessionReport( academyLocationId,  academicTermId,  courseId,  sectionId);
			
			// When the report query returns null or no rows, returnList stays empty and the PDF is
			// still generated.
			if(courseTopicSessionReport!=null && !courseTopicSessionReport.isEmpty()) {
				CourseTopicsSessionwiseReportModel courseTopicsSessionwiseReportModel = null;
				List<Long> courseLst = new ArrayList<Long>();
				List<CourseTopicsModel> lstOfCourseTopicModel = null;
				CourseTopicsModel courseTopicModel = null;
				for (CourseTopicsSessionwiseModel model : courseTopicSessionReport) {
					
					if(!courseLst.contains(model.getCourseId())) {
						// A course id not seen before starts a new report model and a new topic
						// list, with the joined faculty names copied onto it.
						courseTopicsSessionwiseReportModel = new CourseTopicsSessionwiseReportModel();
						courseTopicModel = new CourseTopicsModel();
						lstOfCourseTopicModel = new ArrayList<CourseTopicsModel>();
						courseTopicsSessionwiseReportModel.setAcademyLocationId(model.getAcademyLocationId());
						courseTopicsSessionwiseReportModel.setAcademyLocationName(model.getAcademyLocationName());
						courseTopicsSessionwiseReportModel.setAcademicTermNameId(model.getAcademicTermNameId());
						courseTopicsSessionwiseReportModel.setAcademicTermName(model.getAcademicTermName());
						courseTopicsSessionwiseReportModel.setCourseId(model.getCourseId());
						courseTopicsSessionwiseReportModel.setCourseCode(model.getCourseCode());
						courseTopicsSessionwiseReportModel.setCourseName(model.getCourseName());
						courseTopicsSessionwiseReportModel.setFacultyName(facultyName.toString());
						courseTopicModel.setTopicId(model.getTopicId());
						courseTopicModel.setTopicCode(model.getTopicCode());
						courseTopicModel.setTopicDescription(model.getTopicDescription());
						courseTopicModel.setSectionName(model.getSectionName());
						courseTopicModel.setSessionDate(model.getSessionDate());
						courseTopicModel.setTopicName(model.getTopicName());
						lstOfCourseTopicModel.add(courseTopicModel);
						courseLst.add(model.getCourseId());
					} else {
						// Rows for a course already seen add one topic entry to the current topic
						// list.
						courseTopicModel = new CourseTopicsModel();
						courseTopicModel.setTopicId(model.getTopicId());
						courseTopicModel.setTopicCode(model.getTopicCode());
						courseTopicModel.setTopicDescription(model.getTopicDescription());
						courseTopicModel.setSectionName(model.getSectionName());
						courseTopicModel.setSessionDate(model.getSessionDate());
						courseTopicModel.setTopicName(model.getTopicName());
						lstOfCourseTopicModel.add(courseTopicModel);
					}
					 
				}
				courseTopicsSessionwiseReportModel.setListOfCourseTopic(lstOfCourseTopicModel);
				returnList.add(courseTopicsSessionwiseReportModel);
			}
		}
		// The report always receives exactly one sub-report, even when paramsMap is null.
		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<Object>();
		temp.addAll(returnList);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}
	
	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
	public List<CourseCoveragePlan> findByAttendanceId(List<Long> attendanceId) {	
		return courseCoveragePlanDAO.findByAttendanceId(attendanceId);
	}
    
	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
	public List<ExtendedTimeTableCBSModel> getCancleSessionForStudentPortal(Long academyLocationId, List<Long> courseIds, DateParam fromDate, DateParam toDate, Long admissionId, DataListCriteria dataListCriteria) {

		List<ExtendedTimeTableCBSModel> extendedTimeTableCBSModelList = courseCoveragePlanDAO.getCancleSessionForStudentPortal(academyLocationId, courseIds, fromDate, toDate, admissionId, dataListCriteria);

		for (ExtendedTimeTableCBSModel extendedTimeTableCBSModel : extendedTimeTableCBSModelList) {
			// Planned date and times overwrite the session date and times shown to the student.
			extendedTimeTableCBSModel.setSessionDate(extendedTimeTableCBSModel.getSessionPlannedDate());
			extendedTimeTableCBSModel.setStartTime(extendedTimeTableCBSModel.getStartPlannedTime());
			extendedTimeTableCBSModel.setEndTime(extendedTimeTableCBSModel.getEndPlannedTime());
			String faculty = "";
			// Names one to six are joined in order with " , ". Null or empty names are skipped.
			if (extendedTimeTableCBSModel.getFacultyNameOne() != null && !"".equals(extendedTimeTableCBSModel.getFacultyNameOne())) {
				faculty = extendedTimeTableCBSModel.getFacultyNameOne();
			}
			if (extendedTimeTableCBSModel.getFacultyNameTwo() != null && !"".equals(extendedTimeTableCBSModel.getFacultyNameTwo())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameTwo();
			}
			if (extendedTimeTableCBSModel.getFacultyNameThree() != null && !"".equals(extendedTimeTableCBSModel.getFacultyNameThree())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameThree();
			}
			if (extendedTimeTableCBSModel.getFacultyNameFour() != null && !"".equals(extendedTimeTableCBSModel.getFacultyNameFour())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameFour();
			}
			if (extendedTimeTableCBSModel.getFacultyNameFive() != null && !"".equals(extendedTimeTableCBSModel.getFacultyNameFive())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameFive();
			}
			if (extendedTimeTableCBSModel.getFacultyNameSix() != null && !"".equals(extendedTimeTableCBSModel.getFacultyNameSix())) {
				faculty = faculty + " , " + extendedTimeTableCBSModel.getFacultyNameSix();
			}
			extendedTimeTableCBSModel.setFaculty(faculty);
			// Last-updated text is set only when attendance has been marked. Otherwise it keeps
			// whatever the query returned.
			if(extendedTimeTableCBSModel.getAttendanceMarkedAt()!=null) {
				extendedTimeTableCBSModel.setLastupdatedOn(OrgDateTimeUtils.getFormattedDateTime(extendedTimeTableCBSModel.getLastUpdate()));
			}				
		}
		return extendedTimeTableCBSModelList;
	}
    
}
