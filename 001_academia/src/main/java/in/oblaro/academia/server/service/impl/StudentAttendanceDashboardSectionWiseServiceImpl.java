/*
 * Rolls student attendance into two stored summaries when the dashboard has not yet counted it or
 * it changed after being counted: per-date totals for a section (or, at course level, for a course
 * variant) and running totals per student and section. updateDashboards checks that an
 * organization, active academy locations and the Student group exist. For each location it handles
 * program-level records and then course-level records in the same way. For each list it builds
 * section-wise summaries from the headers and merges them into stored rows, then builds and merges
 * student-wise summaries from the details, and only then flags details and headers as read and not
 * updated. The merge adds new counts to the stored ones and moves changed counts between present
 * and absent without growing the total, and every write runs inside the transaction of
 * updateDashboards.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.dao.StudentAttendanceDashboardSectionWiseDAO;
import in.oblaro.academia.server.dao.StudentAttendanceDashboardStudentWiseDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.dao.UserGroupDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.StudentAttendanceDashboardSectionWise;
import in.oblaro.academia.server.entity.StudentAttendanceDashboardStudentWise;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.StudentAttendanceDashboardSectionWiseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered under this name. The DAOs below are injected into fields, so an instance
 * made with the package-private constructor outside the container would have all of them null.
 */
@Service("studentAttendanceDashboardSectionWiseService")
public class StudentAttendanceDashboardSectionWiseServiceImpl	
	extends GenericServiceImpl<StudentAttendanceDashboardSectionWise> 
	implements StudentAttendanceDashboardSectionWiseService {

	/**
	 * Keys of the map the student-wise builders return. The program-level builder stores its set
	 * of details to flag under this key and the course-level builder uses the next one. Both put
	 * the student-wise summaries, keyed by admission and section, under the third.
	 */
	private static final String STUDENT_PROGRAM_ATTENDANCE_DETAIL_IDS = "studentProgramAttendanceDetailIds";
	private static final String STUDENT_COURSE_ATTENDANCE_DETAIL_IDS = "studentCourseAttendanceDetailIds";
	private static final String STUDENT_WISE_MAP = "StudentWiseMap";
	StudentAttendanceDashboardSectionWiseServiceImpl(){		
	}

	/**
	 * The qualifier picks the section-wise DAO bean by name. The same DAO is handed to the base
	 * class through getBaseDAO, and here it serves the date lookups and the create or update of
	 * section-wise rows.
	 */
	@Autowired
	@Qualifier("studentAttendanceDashboardSectionWiseDAO")
	private StudentAttendanceDashboardSectionWiseDAO studentAttendanceDashboardSectionWiseDAO;

	/**
	 * Looks up stored student-wise rows by section and admission and saves new or merged ones.
	 */
	@Autowired
	private StudentAttendanceDashboardStudentWiseDAO studentAttendanceDashboardStudentWiseDAO;

	/**
	 * Used only by updateDashboards to require at least one active location.
	 */
	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	/**
	 * Used only to require that the Student group exists.
	 */
	@Autowired
	private UserGroupDAO userGroupDAO;
	
	/**
	 * Supplies the program-level records still to be counted for a location, and saves their flags
	 * once they are counted.
	 */
	@Autowired
	private StudentProgramAttendanceDAO studentProgramAttendanceDAO;

	/**
	 * Course-level counterpart of the program attendance DAO above.
	 */
	@Autowired
	private StudentCourseAttendanceDAO studentCourseAttendanceDAO;
	
	/**
	 * Used only to save detail rows after their flags are cleared.
	 */
	@Autowired
	private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;
	
	@Autowired
	private StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;
	
	/**
	 * Gatekeeper: without an organization the whole run is skipped.
	 */
	@Autowired
	private OrganizationDAO organizationDAO;

	/**
	 * Gives the inherited generic operations the section-wise DAO, so they act on section-wise
	 * rows.
	 */
	@Override
	public GenericDAO<StudentAttendanceDashboardSectionWise, Long> getBaseDAO() {
		return studentAttendanceDashboardSectionWiseDAO;
	}

	/**
	 * REQUIRED joins a caller's transaction or starts one. The private helpers are plain calls on
	 * this instance, so all their reads and writes share it. The checks below run before any
	 * write, so failing one leaves every dashboard untouched.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateDashboards() throws AcademiaApplicationException { 

		List<AcademyLocation> academyLocations = new ArrayList<>();


		UsersGroup studentUsersGroup = null;
		// With no organization both checks are skipped and the group stays null, so nothing below
		// runs and the method simply returns.
		if(organizationDAO.findOrganization() != null){
			academyLocations = academyLocationDAO.findActiveAcademyLocations(null, null, null);
			// A null or empty location list is treated as an error, not as an empty run.
			if(academyLocations == null || academyLocations.size() == 0){
				throw new AcademiaApplicationException("No active Academy Locations found",ErrorCodeEnum.RESOURCE_NOT_FOUND_EXCEPTION);
			}
			// Looked up by the literal name "Student". Only its existence is checked; its contents
			// are not read.
			studentUsersGroup = userGroupDAO.findByUserGroupName("Student");
			if(studentUsersGroup == null){
				throw new AcademiaApplicationException("Student user group not found",ErrorCodeEnum.RESOURCE_NOT_FOUND_EXCEPTION);
			}
		}

		// Nothing is appended to this buffer, so a run that does not throw returns an empty
		// string. The message returned by updateStudentDashboards is dropped.
		StringBuffer stringBuffer = new StringBuffer();
		if(studentUsersGroup!=null){
			updateStudentDashboards(academyLocations);			
		}
		return stringBuffer.toString();
	}

	/**
	 * Within each location, program-level records are counted and flagged before the course-level
	 * ones are fetched. The fixed message is returned whatever the lists held, including when
	 * every one is empty.
	 */
	private String updateStudentDashboards(List<AcademyLocation> academyLocations) throws AcademiaApplicationException {
		for(AcademyLocation academyLocation : academyLocations){
			// The builders then use each returned record's read and updated flags to decide
			// whether it counts as new or as a change.
			List<StudentProgramAttendance> studentProgramAttendances = studentProgramAttendanceDAO.findRecordsNotReadOrUpdated(academyLocation.getId());
			processCompleteMultipleSesionRecords(studentProgramAttendances);

			//Course Level attendance records
			List<StudentCourseAttendance> studentCourseAttendances = studentCourseAttendanceDAO.findRecordsNotReadOrUpdated(academyLocation.getId());
			processCourseLevelAttendanceRecords(studentCourseAttendances);
		}
		return "Student attendance dashboards updated successfully";
	}

	/**
	 * Course-level pass: section-wise rows are built from the headers and merged, then
	 * student-wise rows from the details, and only then are flags cleared. The order matters
	 * because the builders read readByDashboard and updatedAfterRead. Clearing those flags first
	 * would skip both counting blocks and leave every summary empty.
	 */
	private void processCourseLevelAttendanceRecords(List<StudentCourseAttendance> studentCourseAttendances) {
		List<StudentAttendanceDashboardSectionWise> sectionWiseList = new ArrayList<>();
		for (StudentCourseAttendance studentCourseAttendance : studentCourseAttendances) {

			//create/update Section wise object
			StudentAttendanceDashboardSectionWise studentAttendanceDashboardSectionWise = createSectionWiseObject(studentCourseAttendance);
			sectionWiseList.add(studentAttendanceDashboardSectionWise);
			
		}
		// true makes the merge match course-level rows on course variant and date. The database is
		// not touched when the list is empty.
		if(sectionWiseList.size()!=0){
			insertOrUpdate(sectionWiseList,true);
		}

		//create/update StudentWise object
		Map<String, Object> studentAttendanceDashboardStudentWiseMap = createStudentWiseObjectListCourseLevel(studentCourseAttendances);
		if(studentAttendanceDashboardStudentWiseMap !=null){
			
			// The casts are unchecked. They hold because the builder stores only a student-wise
			// map under this key and only a detail set under the detail key.
			Map<String, StudentAttendanceDashboardStudentWise> studentWiseMap = studentAttendanceDashboardStudentWiseMap.get(STUDENT_WISE_MAP)!=null?
					(Map<String, StudentAttendanceDashboardStudentWise>) studentAttendanceDashboardStudentWiseMap.get(STUDENT_WISE_MAP):null;
			
			Set<StudentCourseAttendanceDetail> studentCourseAttendanceDetailList = studentAttendanceDashboardStudentWiseMap.get(STUDENT_COURSE_ATTENDANCE_DETAIL_IDS)!=null?
					(Set<StudentCourseAttendanceDetail>) studentAttendanceDashboardStudentWiseMap.get(STUDENT_COURSE_ATTENDANCE_DETAIL_IDS):null;
			
			if(studentWiseMap!= null){
				insertOrUpdate(studentWiseMap);
			}
			// Details are flagged before their headers, and both only after every summary for this
			// list has been merged.
			if(studentCourseAttendanceDetailList!= null){
				updateCourseLevel(studentCourseAttendanceDetailList);
			}
		}
			
		// Header flags are cleared last. The list is the same one the builders just read, so each
		// header is updated in place.
		if(studentCourseAttendances.size()!=0){
			updateCourseLevel(studentCourseAttendances);
		}
		
	}

	/**
	 * Program-level pass with the same build, merge and flag order as the course-level pass. It
	 * differs in two ways: section-wise rows are matched on section and date, and a detail counts
	 * as new by its own read flag rather than its header's.
	 */
	private void processCompleteMultipleSesionRecords(List<StudentProgramAttendance> studentProgramAttendances) {
		List<StudentAttendanceDashboardSectionWise> sectionWiseList = new ArrayList<>();
		for (StudentProgramAttendance studentProgramAttendance : studentProgramAttendances) {

			//create/update Section wise object
			StudentAttendanceDashboardSectionWise studentAttendanceDashboardSectionWise = createSectionWiseObject(studentProgramAttendance);
			sectionWiseList.add(studentAttendanceDashboardSectionWise);

		}

		if(sectionWiseList.size()!=0){
			// false selects the section-and-date lookup.
			insertOrUpdate(sectionWiseList,false);
		}

		//create/update StudentWise object
		Map<String, Object> studentAttendanceDashboardStudentWiseMap = createStudentWiseObjectList(studentProgramAttendances);
		if(studentAttendanceDashboardStudentWiseMap !=null){
			
			Map<String, StudentAttendanceDashboardStudentWise> studentWiseMap = studentAttendanceDashboardStudentWiseMap.get(STUDENT_WISE_MAP)!=null?
					(Map<String, StudentAttendanceDashboardStudentWise>) studentAttendanceDashboardStudentWiseMap.get(STUDENT_WISE_MAP):null;
			
			Set<StudentProgramAttendanceDetail> studentProgramAttendanceDetailList = studentAttendanceDashboardStudentWiseMap.get(STUDENT_PROGRAM_ATTENDANCE_DETAIL_IDS)!=null?
					(Set<StudentProgramAttendanceDetail>) studentAttendanceDashboardStudentWiseMap.get(STUDENT_PROGRAM_ATTENDANCE_DETAIL_IDS):null;
			
			if(studentWiseMap!= null){
				insertOrUpdate(studentWiseMap);
			}
			if(studentProgramAttendanceDetailList!= null){
				update(studentProgramAttendanceDetailList);
			}

		}

		if(studentProgramAttendances.size()!=0){
			update(studentProgramAttendances);
		}

	}

	/**
	 * Marks each program-level header as counted and unchanged. After this,
	 * createSectionWiseObject would find both of its conditions false for these headers, so a
	 * later pass could not count them again.
	 */
	private void update(List<StudentProgramAttendance> studentProgramAttendances) {
		for(StudentProgramAttendance studentProgramAttendance : studentProgramAttendances){			
			studentProgramAttendance.setReadByDashboard(true);
			studentProgramAttendance.setUpdatedAfterRead(false);
			studentProgramAttendance.setLastUpdatedBy(studentProgramAttendance.getLastUpdatedBy());
			studentProgramAttendanceDAO.update(studentProgramAttendance);			
		}	
	}
	
	/**
	 * Course-level counterpart; it changes only the two flags before saving.
	 */
	private void updateCourseLevel(List<StudentCourseAttendance> studentCourseAttendances) {
		for(StudentCourseAttendance studentCourseAttendance : studentCourseAttendances){			
			studentCourseAttendance.setReadByDashboard(true);
			studentCourseAttendance.setUpdatedAfterRead(false);
			studentCourseAttendanceDAO.update(studentCourseAttendance);			
		}	
	}

	/**
	 * Same flag reset for program-level details. The set holds each detail once, even one that was
	 * both unread and updated.
	 */
	private void update(Set<StudentProgramAttendanceDetail> studentProgramAttendanceDetailList) {
		Iterator<StudentProgramAttendanceDetail> iterator = studentProgramAttendanceDetailList.iterator();
		while(iterator.hasNext()){
			StudentProgramAttendanceDetail studentProgramAttendanceDetail = iterator.next();
			studentProgramAttendanceDetail.setReadByDashboard(true);
			studentProgramAttendanceDetail.setUpdatedAfterRead(false);
			studentProgramAttendanceDetail.setLastUpdatedBy(studentProgramAttendanceDetail.getLastUpdatedBy());
			studentProgramAttendanceDetailDAO.update(studentProgramAttendanceDetail);
		}

	}
	
	
	/**
	 * Course-level detail counterpart of the reset above.
	 */
	private void updateCourseLevel(Set<StudentCourseAttendanceDetail> studentCourseAttendanceDetailList) {
		Iterator<StudentCourseAttendanceDetail> iterator = studentCourseAttendanceDetailList.iterator();
		while(iterator.hasNext()){
			StudentCourseAttendanceDetail studentCourseAttendanceDetail = iterator.next();
			studentCourseAttendanceDetail.setReadByDashboard(true);
			studentCourseAttendanceDetail.setUpdatedAfterRead(false);
			studentCourseAttendanceDetailDAO.update(studentCourseAttendanceDetail);
		}

	}

	/**
	 * Merges each student-wise summary into the stored row for its section and admission, or
	 * creates that row. The admission id is read back from the map key and the section from the
	 * summary.
	 */
	private void insertOrUpdate(Map<String, StudentAttendanceDashboardStudentWise> studentWiseMap) {
		Set<Map.Entry<String,StudentAttendanceDashboardStudentWise>> studentWiseSet = studentWiseMap.entrySet();
		Iterator<Map.Entry<String, StudentAttendanceDashboardStudentWise>> iterator = studentWiseSet.iterator();
		while(iterator.hasNext()){
			Map.Entry<String, StudentAttendanceDashboardStudentWise> entry = iterator.next();
			String admissionSectionId = entry.getKey();
			StudentAttendanceDashboardStudentWise studentAttendanceDashboardStudentWise = entry.getValue();
			// Keys have the form admissionId-sectionId, so for "42-7" split("-")[0] gives "42" and
			// parseLong yields admission 42. The section id comes from the summary, which the
			// builder filled from the attendance header.
			StudentAttendanceDashboardStudentWise dbObject = studentAttendanceDashboardStudentWiseDAO.findBySectionAdmission(studentAttendanceDashboardStudentWise.getSection().getId(), Long.parseLong(admissionSectionId.split("-")[0]));
			// A new row takes its percentages from this batch alone; its changed counts are not
			// folded into present or absent here.
			if(dbObject == null){
				// A summary built only from updated details has a total of zero, so it gets 0
				// percent instead of a division by zero. Example: 3 present of 4 gives round(0.75
				// * 100) = 75 and 1 absent gives 25. The float cast keeps 3 / 4 from becoming
				// integer division, which would give 0.
				if(studentAttendanceDashboardStudentWise.getTotalRecords() != 0){
					studentAttendanceDashboardStudentWise.setPresentPercentage(Math.round((float)studentAttendanceDashboardStudentWise.getPresentRecords() / studentAttendanceDashboardStudentWise.getTotalRecords() * 100));
					studentAttendanceDashboardStudentWise.setAbsentPercentage(Math.round((float)studentAttendanceDashboardStudentWise.getAbsentRecords() / studentAttendanceDashboardStudentWise.getTotalRecords() * 100));
				}
				else{
					studentAttendanceDashboardStudentWise.setPresentPercentage(0);
					studentAttendanceDashboardStudentWise.setAbsentPercentage(0);
				}
				studentAttendanceDashboardStudentWiseDAO.create(studentAttendanceDashboardStudentWise);
				continue;
			} else {            
				// New records are added. Each changed present count moves one record from absent
				// to present, and each changed absent count moves one back. Example: stored 8
				// present, 2 absent, total 10; batch of 1 new present and 1 changed present gives
				// present 8 + 1 + 1 - 0 = 10, absent 2 + 0 - 1 + 0 = 1, total 11.
				dbObject.setPresentRecords(dbObject.getPresentRecords() + studentAttendanceDashboardStudentWise.getPresentRecords() + studentAttendanceDashboardStudentWise.getChangedPresentRecords() - studentAttendanceDashboardStudentWise.getChangedAbsentRecords());
				dbObject.setAbsentRecords(dbObject.getAbsentRecords() + studentAttendanceDashboardStudentWise.getAbsentRecords() - studentAttendanceDashboardStudentWise.getChangedPresentRecords() +studentAttendanceDashboardStudentWise.getChangedAbsentRecords());
				// Only new records grow the total; changes keep it the same.
				dbObject.setTotalRecords(dbObject.getTotalRecords() + studentAttendanceDashboardStudentWise.getTotalRecords());
				// Continuing the example, 10 of 11 gives round(90.9) = 91 percent present and 1 of
				// 11 gives 9 percent absent. A total of zero yields 0 for both.
				if(dbObject.getTotalRecords() != 0){        	
					dbObject.setPresentPercentage(Math.round((float)dbObject.getPresentRecords() / dbObject.getTotalRecords() * 100));
					dbObject.setAbsentPercentage(Math.round((float)dbObject.getAbsentRecords() / dbObject.getTotalRecords() * 100));
				}
				else{
					dbObject.setPresentPercentage(0);
					dbObject.setAbsentPercentage(0);
				}
				studentAttendanceDashboardStudentWiseDAO.update(dbObject);
			}
		}
	}

	/**
	 * Merges section-wise summaries into stored rows, creating one when none matches. courseLevel
	 * picks the lookup: course variant and date for course-level summaries, section and date for
	 * program-level ones.
	 */
	private void insertOrUpdate(List<StudentAttendanceDashboardSectionWise> sectionWiseList,Boolean courseLevel) {
		for (StudentAttendanceDashboardSectionWise studentAttendanceDashboardSectionWise : sectionWiseList) {
			StudentAttendanceDashboardSectionWise dbObject = null;
			// Both callers pass a literal, so the unboxing here does not meet null.
			if(courseLevel){
				dbObject = studentAttendanceDashboardSectionWiseDAO.findByVariantDate(studentAttendanceDashboardSectionWise.getCourseVariant().getId(), studentAttendanceDashboardSectionWise.getDate());
			}else{	
			dbObject = studentAttendanceDashboardSectionWiseDAO.findBySectionDate(studentAttendanceDashboardSectionWise.getSection().getId(), studentAttendanceDashboardSectionWise.getDate());
			}
			if(dbObject == null){
				// A new row keeps the counts and percentages computed in createSectionWiseObject.
				studentAttendanceDashboardSectionWiseDAO.create(studentAttendanceDashboardSectionWise);
				continue;
			}
			// Same arithmetic as the student-wise merge. New present and absent counts are added,
			// a changed present moves a record from absent to present and a changed absent moves
			// it back, and the total grows only by new records.
			dbObject.setPresentRecords(dbObject.getPresentRecords()+ studentAttendanceDashboardSectionWise.getPresentRecords() + studentAttendanceDashboardSectionWise.getChangedPresentRecords() - studentAttendanceDashboardSectionWise.getChangedAbsentRecords());
			dbObject.setAbsentRecords(dbObject.getAbsentRecords()+ studentAttendanceDashboardSectionWise.getAbsentRecords() + studentAttendanceDashboardSectionWise.getChangedAbsentRecords() - studentAttendanceDashboardSectionWise.getChangedPresentRecords());
			dbObject.setTotalRecords(dbObject.getTotalRecords() + studentAttendanceDashboardSectionWise.getTotalRecords());
			// Percentages are recomputed from the merged counts; for example, 18 present of 20
			// gives 90 and 2 absent gives 10.
			dbObject.setPresentPercentage(Math.round((float)dbObject.getPresentRecords() / dbObject.getTotalRecords() * 100));
			dbObject.setAbsentPercentage(Math.round((float) dbObject.getAbsentRecords() / dbObject.getTotalRecords() * 100));
			studentAttendanceDashboardSectionWiseDAO.update(dbObject);
		}
	}

	/**
	 * Counts present details of a program-level header. With countUpdatedRecordsOnly true, only
	 * details flagged as updated after read are counted, so the result covers only updated details
	 * that are now present.
	 */
	private int getPresentCount(StudentProgramAttendance studentProgramAttendance, Boolean countUpdatedRecordsOnly){
		int count = 0;
		for(StudentProgramAttendanceDetail studentProgramAttendanceDetail : studentProgramAttendance.getStudentProgramAttendanceDetails()){
			if(countUpdatedRecordsOnly){
				if(studentProgramAttendanceDetail.getUpdatedAfterRead() && studentProgramAttendanceDetail.getAttendanceMarkingType().getAttendanceStatus().equals(AttendanceStatus.PRESENT))
					count++;	
			}else{
				if(studentProgramAttendanceDetail.getAttendanceMarkingType().getAttendanceStatus().equals(AttendanceStatus.PRESENT))
					count++;
			}		
		}
		return count;
	}
	
	/**
	 * Course-level counterpart. Comparing from the PRESENT side means a detail whose status is
	 * null is simply not counted as present.
	 */
	private int getPresentCount(StudentCourseAttendance studentCourseAttendance, Boolean countUpdatedRecordsOnly){
		int count = 0;
		for(StudentCourseAttendanceDetail studentCourseAttendanceDetail : studentCourseAttendance.getStudentCourseAttendanceDetails()){
			if(countUpdatedRecordsOnly){
				if(studentCourseAttendanceDetail.getUpdatedAfterRead() && (AttendanceStatus.PRESENT.equals(studentCourseAttendanceDetail.getAttendanceMarkingType().getAttendanceStatus())))
					count++;
			}else{
				if(AttendanceStatus.PRESENT.equals(studentCourseAttendanceDetail.getAttendanceMarkingType().getAttendanceStatus()))
					count++;
			}		
		}
		return count;
	}

	/**
	 * Any status other than PRESENT counts as absent. With the flag false, the present and absent
	 * counts therefore add up to the number of details.
	 */
	private int getAbsentCount(StudentProgramAttendance studentProgramAttendance, Boolean countUpdatedRecordsOnly){
		int count = 0;
		for(StudentProgramAttendanceDetail studentProgramAttendanceDetail : studentProgramAttendance.getStudentProgramAttendanceDetails()){
			if(countUpdatedRecordsOnly){
				if(studentProgramAttendanceDetail.getUpdatedAfterRead() && !studentProgramAttendanceDetail.getAttendanceMarkingType().getAttendanceStatus().equals(AttendanceStatus.PRESENT))
					count++;	
			}else{
				if(!studentProgramAttendanceDetail.getAttendanceMarkingType().getAttendanceStatus().equals(AttendanceStatus.PRESENT))
					count++;
			}	
		}
		return count;
	}
	
/**
 * Course-level counterpart; here a null status falls into the absent count.
 */
private int getAbsentCount(StudentCourseAttendance studentCourseAttendance, Boolean countUpdatedRecordsOnly){
		int count = 0;
		for(StudentCourseAttendanceDetail studentCourseAttendanceDetail : studentCourseAttendance.getStudentCourseAttendanceDetails()){
			if(countUpdatedRecordsOnly){
				if(studentCourseAttendanceDetail.getUpdatedAfterRead() && !(AttendanceStatus.PRESENT.equals(studentCourseAttendanceDetail.getAttendanceMarkingType().getAttendanceStatus())))
					count++;
			}else{
				if(!(AttendanceStatus.PRESENT.equals(studentCourseAttendanceDetail.getAttendanceMarkingType().getAttendanceStatus())))
					count++;
			}		
		}
		return count;
	}



	/**
	 * Builds one section-wise summary from a program-level header, using two independent blocks.
	 * An unread header gets full counts over all its details, an updated header gets change counts
	 * over its updated details only, and a header that is both gets both. Example: 3 present and 1
	 * absent details give 3, 1, total 4, and 75 and 25 percent.
	 */
	private StudentAttendanceDashboardSectionWise createSectionWiseObject(StudentProgramAttendance studentProgramAttendance) {		
		StudentAttendanceDashboardSectionWise studentAttendanceDashboardSectionWise = new StudentAttendanceDashboardSectionWise();		
		if(!studentProgramAttendance.getReadByDashboard()){
			int presentRecords = getPresentCount(studentProgramAttendance, false);
			int absentRecords = getAbsentCount(studentProgramAttendance, false);
			int totalRecords = presentRecords + absentRecords;

			studentAttendanceDashboardSectionWise.setAcademyLocation(studentProgramAttendance.getAcademyLocation());
			studentAttendanceDashboardSectionWise.setSection(studentProgramAttendance.getSection());
			studentAttendanceDashboardSectionWise.setDate(studentProgramAttendance.getDateOfAttendance());
			studentAttendanceDashboardSectionWise.setPresentRecords(presentRecords);
			studentAttendanceDashboardSectionWise.setAbsentRecords(absentRecords);
			studentAttendanceDashboardSectionWise.setTotalRecords(totalRecords);
			// A header with no details has total zero and gets 0 percent instead of a division by
			// zero.
			if(totalRecords != 0){
				studentAttendanceDashboardSectionWise.setPresentPercentage(Math.round((float)presentRecords / totalRecords * 100));
				studentAttendanceDashboardSectionWise.setAbsentPercentage(Math.round((float)absentRecords / totalRecords * 100));
			} else {
				studentAttendanceDashboardSectionWise.setPresentPercentage(0);
				studentAttendanceDashboardSectionWise.setAbsentPercentage(0);
			}
		}
		// The identifying fields are set again because this block can run without the one above.
		// The merge later uses the change counts to move records between present and absent.
		if(studentProgramAttendance.getUpdatedAfterRead()){
			int presentRecords = getPresentCount(studentProgramAttendance, true);
			int absentRecords = getAbsentCount(studentProgramAttendance, true);

			studentAttendanceDashboardSectionWise.setAcademyLocation(studentProgramAttendance.getAcademyLocation());
			studentAttendanceDashboardSectionWise.setSection(studentProgramAttendance.getSection());
			studentAttendanceDashboardSectionWise.setDate(studentProgramAttendance.getDateOfAttendance());
			studentAttendanceDashboardSectionWise.setChangedPresentRecords(presentRecords);
			studentAttendanceDashboardSectionWise.setChangedAbsentRecords(absentRecords);

		}
		return studentAttendanceDashboardSectionWise;
	}
	
	/**
	 * Course-level version of the builder. It also records course, course component and course
	 * variant, and insertOrUpdate matches course-level rows on the variant.
	 */
	private StudentAttendanceDashboardSectionWise createSectionWiseObject(StudentCourseAttendance studentCourseAttendance) {		
		StudentAttendanceDashboardSectionWise studentAttendanceDashboardSectionWise = new StudentAttendanceDashboardSectionWise();		
		if(!studentCourseAttendance.getReadByDashboard()){
			int presentRecords = getPresentCount(studentCourseAttendance, false);
			int absentRecords = getAbsentCount(studentCourseAttendance, false);
			int totalRecords = presentRecords + absentRecords;

			studentAttendanceDashboardSectionWise.setAcademyLocation(studentCourseAttendance.getAcademyLocation());
			studentAttendanceDashboardSectionWise.setCourse(studentCourseAttendance.getCourse());
			studentAttendanceDashboardSectionWise.setSection(studentCourseAttendance.getSection());
			studentAttendanceDashboardSectionWise.setCourseComponent(studentCourseAttendance.getCourseComponent());
			studentAttendanceDashboardSectionWise.setCourseVariant(studentCourseAttendance.getCourseVariant());
			studentAttendanceDashboardSectionWise.setDate(studentCourseAttendance.getDateOfAttendance());
			studentAttendanceDashboardSectionWise.setPresentRecords(presentRecords);
			studentAttendanceDashboardSectionWise.setAbsentRecords(absentRecords);
			studentAttendanceDashboardSectionWise.setTotalRecords(totalRecords);
			if(totalRecords != 0){
				studentAttendanceDashboardSectionWise.setPresentPercentage(Math.round((float)presentRecords / totalRecords * 100));
				studentAttendanceDashboardSectionWise.setAbsentPercentage(Math.round((float)absentRecords / totalRecords * 100));
			} else {
				studentAttendanceDashboardSectionWise.setPresentPercentage(0);
				studentAttendanceDashboardSectionWise.setAbsentPercentage(0);
			}
		}
		if(studentCourseAttendance.getUpdatedAfterRead()){
			int presentRecords = getPresentCount(studentCourseAttendance, true);
			int absentRecords = getAbsentCount(studentCourseAttendance, true);

			studentAttendanceDashboardSectionWise.setAcademyLocation(studentCourseAttendance.getAcademyLocation());
			studentAttendanceDashboardSectionWise.setCourse(studentCourseAttendance.getCourse());
			studentAttendanceDashboardSectionWise.setSection(studentCourseAttendance.getSection());
			studentAttendanceDashboardSectionWise.setCourseComponent(studentCourseAttendance.getCourseComponent());
			studentAttendanceDashboardSectionWise.setCourseVariant(studentCourseAttendance.getCourseVariant());
			studentAttendanceDashboardSectionWise.setDate(studentCourseAttendance.getDateOfAttendance());
			studentAttendanceDashboardSectionWise.setChangedPresentRecords(presentRecords);
			studentAttendanceDashboardSectionWise.setChangedAbsentRecords(absentRecords);
		}
		return studentAttendanceDashboardSectionWise;
	}

	/**
	 * Starts an empty student-wise summary for one admission, with location and section taken from
	 * the header. Counters begin at zero because the builders increment them in place.
	 */
	private StudentAttendanceDashboardStudentWise createStudentWiseObject(StudentProgramAttendance studentProgramAttendance,
			Admission admission) {		
		StudentAttendanceDashboardStudentWise studentAttendanceDashboardStudentWise = new StudentAttendanceDashboardStudentWise();
		studentAttendanceDashboardStudentWise.setAcademyLocation(studentProgramAttendance.getAcademyLocation());
		studentAttendanceDashboardStudentWise.setSection(studentProgramAttendance.getSection());
		studentAttendanceDashboardStudentWise.setAdmission(admission);
		studentAttendanceDashboardStudentWise.setTotalRecords((long) 0);
		studentAttendanceDashboardStudentWise.setPresentRecords((long)0);
		studentAttendanceDashboardStudentWise.setAbsentRecords((long)0);

		return studentAttendanceDashboardStudentWise;
	}
	
	/**
	 * Course-level counterpart, with the same zero start.
	 */
	private StudentAttendanceDashboardStudentWise createStudentWiseObject(StudentCourseAttendance studentCourseAttendance,
			Admission admission) {		
		StudentAttendanceDashboardStudentWise studentAttendanceDashboardStudentWise = new StudentAttendanceDashboardStudentWise();
		studentAttendanceDashboardStudentWise.setAcademyLocation(studentCourseAttendance.getAcademyLocation());
		studentAttendanceDashboardStudentWise.setSection(studentCourseAttendance.getSection());
		studentAttendanceDashboardStudentWise.setAdmission(admission);
		studentAttendanceDashboardStudentWise.setTotalRecords((long) 0);
		studentAttendanceDashboardStudentWise.setPresentRecords((long)0);
		studentAttendanceDashboardStudentWise.setAbsentRecords((long)0);

		return studentAttendanceDashboardStudentWise;
	}

	// return map = StudentAttendanceDashboardStudentWises + studentProgramAttendanceDetail ids list map
	private Map<String, Object> createStudentWiseObjectList(List<StudentProgramAttendance> studentProgramAttendances) {

		// Walks every detail of every program-level header and groups counts by admission and
		// section. Unread details add to present or absent and to the total, while details updated
		// after read add to the changed counts. Every detail that contributed is collected so it
		// can be flagged afterwards.
		Map<String, Object> returnMap = new HashMap<String, Object>();

		// Keys are the admission id, a hyphen and the section id; admission 42 in section 7 gives
		// "42-7". The merge reads the admission id back from the part before the hyphen.
		Map<String, StudentAttendanceDashboardStudentWise> studentWiseMap = new HashMap<String,StudentAttendanceDashboardStudentWise>();
		Set<StudentProgramAttendanceDetail> studentProgramAttendanceDetailIds = new HashSet<>();
		for(StudentProgramAttendance studentProgramAttendance : studentProgramAttendances){
			for(StudentProgramAttendanceDetail studentProgramAttendanceDetail : studentProgramAttendance.getStudentProgramAttendanceDetails()) {
				// Each detail is judged by its own read flag, regardless of its header's flags.
				if(!studentProgramAttendanceDetail.getReadByDashboard()){
					//create new or find existing object
					if(studentWiseMap.get(studentProgramAttendanceDetail.getAdmission().getId()+"-"+studentProgramAttendanceDetail.getAttendance().getSection().getId())==null){
						StudentAttendanceDashboardStudentWise studentAttendanceDashboardStudentWise = createStudentWiseObject(studentProgramAttendance, studentProgramAttendanceDetail.getAdmission());
						studentWiseMap.put(studentProgramAttendanceDetail.getAdmission().getId()+"-"+studentProgramAttendanceDetail.getAttendance().getSection().getId(),studentAttendanceDashboardStudentWise);

					}	
					StudentAttendanceDashboardStudentWise studentAttendanceDashboardStudentWise = studentWiseMap.get(studentProgramAttendanceDetail.getAdmission().getId()+"-"+studentProgramAttendanceDetail.getAttendance().getSection().getId());

					//update values
					if(studentProgramAttendanceDetail.getAttendanceMarkingType().getAttendanceStatus().equals(AttendanceStatus.PRESENT)){
						studentAttendanceDashboardStudentWise.setPresentRecords(studentAttendanceDashboardStudentWise.getPresentRecords()+1);
						studentAttendanceDashboardStudentWise.setTotalRecords(studentAttendanceDashboardStudentWise.getTotalRecords()+1);
					}
					else{
						studentAttendanceDashboardStudentWise.setAbsentRecords(studentAttendanceDashboardStudentWise.getAbsentRecords()+1);
						studentAttendanceDashboardStudentWise.setTotalRecords(studentAttendanceDashboardStudentWise.getTotalRecords()+1);
					}
					studentProgramAttendanceDetailIds.add(studentProgramAttendanceDetail);
				} 
				// Checked separately, so a detail that is both unread and updated adds to the new
				// counts and to the changed counts, while the set keeps it once.
				if(studentProgramAttendanceDetail.getUpdatedAfterRead()){
					//create new or find existing object
					if(studentWiseMap.get(studentProgramAttendanceDetail.getAdmission().getId()+"-"+studentProgramAttendanceDetail.getAttendance().getSection().getId())==null){
						StudentAttendanceDashboardStudentWise studentAttendanceDashboardStudentWise = createStudentWiseObject(studentProgramAttendance, studentProgramAttendanceDetail.getAdmission());
						studentWiseMap.put(studentProgramAttendanceDetail.getAdmission().getId()+"-"+studentProgramAttendanceDetail.getAttendance().getSection().getId(),studentAttendanceDashboardStudentWise);

					}	
					StudentAttendanceDashboardStudentWise studentAttendanceDashboardStudentWise = studentWiseMap.get(studentProgramAttendanceDetail.getAdmission().getId()+"-"+studentProgramAttendanceDetail.getAttendance().getSection().getId());

					//update values
					if(studentProgramAttendanceDetail.getAttendanceMarkingType().getAttendanceStatus().equals(AttendanceStatus.PRESENT)){
						studentAttendanceDashboardStudentWise.setChangedPresentRecords(studentAttendanceDashboardStudentWise.getChangedPresentRecords()+1);					
					}
					else{
						studentAttendanceDashboardStudentWise.setChangedAbsentRecords(studentAttendanceDashboardStudentWise.getChangedAbsentRecords()+1);
					}	
					studentProgramAttendanceDetailIds.add(studentProgramAttendanceDetail);
				}
			}
		}
		//add only non-empty collections to the map
		if(studentWiseMap.size()!=0){
			// Only non-empty collections are stored, so a caller that finds a key has something to
			// write.
			returnMap.put(STUDENT_WISE_MAP, studentWiseMap);
		}
		if(studentProgramAttendanceDetailIds.size()!=0){
			returnMap.put(STUDENT_PROGRAM_ATTENDANCE_DETAIL_IDS, studentProgramAttendanceDetailIds);
		}
		// Null when no detail contributed at all; the callers test for it before reading keys.
		if(returnMap.size()==0){
			return null;
		}
		return returnMap;
	}
	
	// return map = StudentAttendanceDashboardStudentWises + studentCourseAttendanceDetail ids list map
	private Map<String, Object> createStudentWiseObjectListCourseLevel(List<StudentCourseAttendance> studentCourseAttendances) {

		// Course-level counterpart producing the same kind of map.
		Map<String, Object> returnMap = new HashMap<String, Object>();

		Map<String, StudentAttendanceDashboardStudentWise> studentWiseMap = new HashMap<String,StudentAttendanceDashboardStudentWise>();
		Set<StudentCourseAttendanceDetail> studentCourseAttendanceDetailIds = new HashSet<>();
		for(StudentCourseAttendance studentCourseAttendance : studentCourseAttendances){
			for(StudentCourseAttendanceDetail studentCourseAttendanceDetail : studentCourseAttendance.getStudentCourseAttendanceDetails()) {
				// The new-record check reads the header's read flag, not the detail's. Every
				// detail of an unread course-level header is therefore counted as new.
				if(!studentCourseAttendance.getReadByDashboard()){
					//create new or find existing object
					if(studentWiseMap.get(studentCourseAttendanceDetail.getAdmission().getId()+"-"+studentCourseAttendanceDetail.getAttendance().getSection().getId())==null){
						StudentAttendanceDashboardStudentWise studentAttendanceDashboardStudentWise = createStudentWiseObject(studentCourseAttendance, studentCourseAttendanceDetail.getAdmission());
						studentWiseMap.put(studentCourseAttendanceDetail.getAdmission().getId()+"-"+studentCourseAttendanceDetail.getAttendance().getSection().getId(),studentAttendanceDashboardStudentWise);

					}	
					StudentAttendanceDashboardStudentWise studentAttendanceDashboardStudentWise = studentWiseMap.get(studentCourseAttendanceDetail.getAdmission().getId()+"-"+studentCourseAttendanceDetail.getAttendance().getSection().getId());

					//update values
					if(AttendanceStatus.PRESENT.equals(studentCourseAttendanceDetail.getAttendanceMarkingType().getAttendanceStatus())){
						studentAttendanceDashboardStudentWise.setPresentRecords(studentAttendanceDashboardStudentWise.getPresentRecords()+1);
						studentAttendanceDashboardStudentWise.setTotalRecords(studentAttendanceDashboardStudentWise.getTotalRecords()+1);
					}
					else{
						studentAttendanceDashboardStudentWise.setAbsentRecords(studentAttendanceDashboardStudentWise.getAbsentRecords()+1);
						studentAttendanceDashboardStudentWise.setTotalRecords(studentAttendanceDashboardStudentWise.getTotalRecords()+1);
					}
					studentCourseAttendanceDetailIds.add(studentCourseAttendanceDetail);
				} 
				// The change check, by contrast, reads each detail's own updated flag.
				if(studentCourseAttendanceDetail.getUpdatedAfterRead()){
					//create new or find existing object
					if(studentWiseMap.get(studentCourseAttendanceDetail.getAdmission().getId()+"-"+studentCourseAttendanceDetail.getAttendance().getSection().getId())==null){
						StudentAttendanceDashboardStudentWise studentAttendanceDashboardStudentWise = createStudentWiseObject(studentCourseAttendance, studentCourseAttendanceDetail.getAdmission());
						studentWiseMap.put(studentCourseAttendanceDetail.getAdmission().getId()+"-"+studentCourseAttendanceDetail.getAttendance().getSection().getId(),studentAttendanceDashboardStudentWise);

					}	
					StudentAttendanceDashboardStudentWise studentAttendanceDashboardStudentWise = studentWiseMap.get(studentCourseAttendanceDetail.getAdmission().getId()+"-"+studentCourseAttendanceDetail.getAttendance().getSection().getId());

					//update values
					if(AttendanceStatus.PRESENT.equals(studentCourseAttendanceDetail.getAttendanceMarkingType().getAttendanceStatus())){
						studentAttendanceDashboardStudentWise.setChangedPresentRecords(studentAttendanceDashboardStudentWise.getChangedPresentRecords()+1);					
					}
					else{
						studentAttendanceDashboardStudentWise.setChangedAbsentRecords(studentAttendanceDashboardStudentWise.getChangedAbsentRecords()+1);
					}	
					studentCourseAttendanceDetailIds.add(studentCourseAttendanceDetail);
				}
			}
		}
		//add only non-empty collections to the map
		if(studentWiseMap.size()!=0){
			returnMap.put(STUDENT_WISE_MAP, studentWiseMap);
		}
		if(studentCourseAttendanceDetailIds.size()!=0){
			returnMap.put(STUDENT_COURSE_ATTENDANCE_DETAIL_IDS, studentCourseAttendanceDetailIds);
		}
		// Null when no detail contributed; the course-level pass checks for it.
		if(returnMap.size()==0){
			return null;
		}
		return returnMap;
	}

}
