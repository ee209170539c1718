/*
 * Spring service for course variants; most methods open a transaction and hand their arguments
 * straight to CourseVariantDAO, while a few add logic of their own. That logic covers
 * case-insensitive uniqueness checks, guarded deletion, filtering variants by the logged-in
 * academy location's accessible courses, and expanding a parent course into its component child
 * courses. It also covers folding child courses under their parent, and grouping loader results
 * under composite string keys. The class keeps no mutable state of its own: it shares only the
 * injected DAOs and AcademiaHelper, so methods can be called in any order.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAttendanceCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSCourseVariantList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.MoodleCSCourse;
import in.oblaro.academia.server.entity.ProgramBatchPeriodCourseVariant;
import in.oblaro.academia.server.entity.ProgramCatGroupCoursesVariant;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.WSBlackBoardCourseModel;
import in.oblaro.academia.server.entity.WSCanvasCourseSectionModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.CourseVariantModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParameterizedCourseModel;
import in.oblaro.academia.server.model.UpdateStudentsCourseVariantModel;
import in.oblaro.academia.server.moodle.model.CatGroupCourseVariant;
import in.oblaro.academia.server.service.CourseVariantService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseVariantService")
public class CourseVariantServiceImpl extends GenericServiceImpl<CourseVariant> implements CourseVariantService {
	
	/**
	 * Bean selected by name and also returned by getBaseDAO, so the inherited generic operations
	 * used here, such as findById and delete, go through this same DAO.
	 */
	@Autowired
	@Qualifier("courseVariantDAO")
	CourseVariantDAO courseVariantDAO;
	
	/**
	 * Used only to turn a period id into a batch id before the yearly-module checks.
	 */
	@Autowired
    ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	/**
	 * Source of the logged-in academy location id and of the sets of accessible course ids used
	 * for filtering.
	 */
	@Autowired
	private AcademiaHelper	academiaHelper;
	
	/**
	 * Used to reload courses so their parent course, child courses and component flags can be
	 * inspected.
	 */
	@Autowired
	private CourseDAO courseDAO;
	
	/**
	 * Only section reads and section creation go through this DAO; both run in their own new
	 * transactions.
	 */
	@Autowired
	private SectionDAO sectionDAO;
	
	/**
	 * Used only by findAllCourseVariantByCourseAndAcademicTerm, which reads variants through
	 * course parameter data rather than through the variant DAO.
	 */
	@Autowired
	private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;
	
	/**
	 * No-argument constructor; dependencies are injected into the fields after construction, so
	 * every field is still null while it runs.
	 */
	CourseVariantServiceImpl() {
	}

	/**
	 * The generic base service routes its inherited operations through whatever this returns.
	 */
	@Override
	public GenericDAO<CourseVariant, Long> getBaseDAO() {
		return this.courseVariantDAO;
	}
	
	/**
	 * This and most methods below use REQUIRED read-only transactions: they join the caller's
	 * transaction if one exists, otherwise they start a read-only one.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findAllByCalendar(String searchText, DataListCriteria dataListCriteria, Long calendarId) {
		return courseVariantDAO.findAllByCalendar(searchText, dataListCriteria,calendarId);
	}	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findAllCount(String searchText) {
		return courseVariantDAO.findAllCount(searchText);
	}		
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findAllByCourse(String searchText, DataListCriteria dataListCriteria, Long courseIdId, Boolean sectionAtComponentLevel,Long facultyId,Long componentId,Boolean isCurrentPeriod,Boolean whetherSchool,String name,Long academicTermId) {
		return courseVariantDAO.findAllByCourse(searchText, dataListCriteria,courseIdId, sectionAtComponentLevel,facultyId,componentId,isCurrentPeriod,whetherSchool,name,academicTermId);
	}	
	
	/**
	 * Returns the message for the first clash found, or the string "true" when the value is free.
	 * It loads every variant of the course with no paging or search filter, skips the variant
	 * being edited and compares the chosen field case-insensitively. For example, when editing
	 * variant 7 with code "A1" while variant 9 holds "a1", the result is "courseVariantCode not
	 * available". A field name matching none of the three branches never clashes, so it yields
	 * "true".
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String checkUniqueness(Long courseId, Long courseVariantId, String fieldToBeChecked,String value,Boolean sectionAtComponentLevel) {		
		// Only the course id and the section-at-component flag narrow the list; every other
		// filter, including search text and paging, is passed as null.
		List<CourseVariant> list = courseVariantDAO.findAllByCourse(null, null,courseId, sectionAtComponentLevel,null,null,null,null,null,null);
		for (CourseVariant courseVar : list) {
			// Skipping the variant's own id lets an unchanged value be saved again. With a null
			// courseVariantId (a new variant) nothing is skipped, since equals(null) is false.
			if (courseVar.getId().equals(courseVariantId)) 
				continue;
			if (fieldToBeChecked.equalsIgnoreCase("courseVariantCode")) {
				if (courseVar.getCourseVariantCode().equalsIgnoreCase(value)) {
					return "courseVariantCode not available";
				}
			} 
			else if (fieldToBeChecked.equalsIgnoreCase("courseVariantDescription")) {
				if (courseVar.getCourseVariantDescription().equalsIgnoreCase(value)) {
					return "courseVariantDescription not available";
				}
			} 
			else if (fieldToBeChecked.equalsIgnoreCase("courseVariantShortDescription")) {
				if (courseVar.getCourseVariantShortDescription().equalsIgnoreCase(value)) {
					return "courseVariantShortDescription not available";
				}
			} 
		}
		return "true";	
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findByCriteria(DataListCriteria dataListCriteria,Long courseId){
		return courseVariantDAO.findByCriteria(dataListCriteria,courseId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalCourseCount(Long courseId){
		return courseVariantDAO.findTotalCourseCount(courseId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long courseVarientCount(Long courseId) {
		return courseVariantDAO.courseVarientCount(courseId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findAllCourseVariantsUsingCourseId(Long courseId,Long componentId) {
		return courseVariantDAO.findAllCourseVariantsUsingCourseId(courseId,componentId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findAllCourseVariantsByStatus(Long courseId) {
		return courseVariantDAO.findAllCourseVariantsByStatus(courseId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findAllCourseVariants(List<Course> courses) {
		return courseVariantDAO.findAllCourseVariants(courses);
	}

	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findAllCourseVariantsByStatus() {
		return courseVariantDAO.findAllCourseVariantsByStatus();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findAllCourseVariants(List<Long> academyLocationId,String courseName) {
		return courseVariantDAO.findAllCourseVariants(academyLocationId,courseName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllCoursesByVariantIds(List<Long> courseVariantIds,Long academyLocationId) {
		// The DAO's third argument is always null from this entry point.
		return courseVariantDAO.findAllCoursesByVariantIds(courseVariantIds, academyLocationId, null);
	}
	
	/**
	 * Deletion is refused while any dependent record exists. The checks run in a fixed order
	 * (coverage plans, then student enrollments, then course parameters), and the code of the
	 * first non-empty collection is returned. Only when all three are empty is the variant deleted
	 * and "SUCCESS" returned. It uses a writable transaction so that the lazy collections load and
	 * the delete runs in the same unit.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String deleteCourseVariant(Long id) {
		CourseVariant courseVariant=findById(id);
		if(courseVariant.getCourseCoveragePlans().size()>0) {
			return "CV_COURSEVARIANT_ASSOCIATED_WITH_CCP_CANNOT_DELETE";
		}
		else if(courseVariant.getStudentCourseEnrollments().size()>0) {
			return "CV_STUDENTS_ENROLLED_CANNOT_DELETE";
		}
		else if(courseVariant.getProgramBatchCourseParams().size()>0) {
			return "CV_DEPENDENT_COURSE_PARAM_EXISTS_DELETE_IT_FIRST";
		}else {
			delete(id);
			return "SUCCESS";
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<CourseVariant> findAllCourseVariantsByLoggedInAcademyLocation() {
		// The location and accessible-course set are read once and reused for every variant in the
		// loop below.
		Long loggedInAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		Set<Long> accesibleCourses = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
		// All variants are loaded and filtered in memory, so the cost grows with the whole table,
		// not with the logged-in location's share.
		List<CourseVariant> allCourseVariants = courseVariantDAO.findAll();
		List<CourseVariant> toRemoveCV = new ArrayList<CourseVariant>();
		for(CourseVariant cv: allCourseVariants) {
			// A variant is kept only if its location matches the logged-in one and either its
			// course or that course's parent is accessible. For example, with accessible set {10}
			// and location 4, a variant at location 4 on course 11 whose parent is 10 is kept. The
			// same variant at location 5 is dropped.
			if(cv.getAcademyLocation() != null && Objects.equals(cv.getAcademyLocation().getId(), loggedInAcademyLocationId)) {
				if(accesibleCourses.contains(cv.getCourse().getId())) {
					//skip, because it is part of accessible courses.
				} else {
					//check whether if this course is a part of parent course, then consider it.
					Course course = courseDAO.findById(cv.getCourse().getId());
					if(course.getParentCourse() != null) {
						Long parentCouseId = course.getParentCourse().getId();
						if(accesibleCourses.contains(parentCouseId)) {
							//skip, the parent course is accessible.
						} else {
							//this is not part of it.
							toRemoveCV.add(cv);
						}
					} else {
						//this is not part of it.
						toRemoveCV.add(cv);
					}
				}
			} else {
				//this cv is not part of loggedin academy location. discard this.
				toRemoveCV.add(cv);
			}
		}
		// Removal is collected first and applied afterwards because removing from
		// allCourseVariants inside the for-each loop would throw ConcurrentModificationException.
		allCourseVariants.removeAll(toRemoveCV);
		return allCourseVariants;
	}

	/**
	 * Builds the list of course ids before querying. A course that has components and sections at
	 * component level is replaced by its child courses, otherwise the course id is used directly.
	 * Ids from courseIdss are then appended. For example, course 10 with children 11 (component 1)
	 * and 12 (component 2) and componentId 2 gives [12]. With componentId null it gives [11, 12].
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<CourseVariant> findAllCourseVariantsByCourseAndLocation(List<Long> academyLocationIds,Long courseId,Long componentId,Boolean whetherSchool,String name,Long academicTermId,List<Long> courseIdss) {
		
		List<Long> courseIds = new ArrayList<Long>();
		
		if(courseId != null) {
			
				Course course = courseDAO.findById(courseId);
				
				// When the course cannot be found, the else branch still adds the given courseId.
				if(course != null && course.getHasCourseComponents() && course.getSectionAtComponentLevel()) {
					List<Course> childs = courseDAO.findChildCourses(courseId);
					
					for(Course childCourse :childs) {
						// A non-null componentId keeps only the child with that component; a null
						// componentId keeps every child.
						if(componentId != null && childCourse.getComponent().getId().equals(componentId)) {
							courseIds.add(childCourse.getId());
						} else if(componentId == null) {
							courseIds.add(childCourse.getId());
						}
					}
				} else {
					courseIds.add(courseId);
				}
				
		}
		
		// The extra ids are appended after any expansion, so the same id can appear twice if it is
		// also produced above.
		if(courseIdss != null && !courseIdss.isEmpty()) {
			courseIds.addAll(courseIdss);
		}
		
		List<CourseVariant> returnList = courseVariantDAO.findAllCourseVariantsByCourseAndLocation(academyLocationIds,courseIds,whetherSchool,name,academicTermId);
		
		return returnList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findAllCourseVariantsByAcademyLocationIds(List<Long> academyLocationIds, String courseName,Long courseId,Long batchId,Long intakeYearId,Long periodId) {
		return courseVariantDAO.findAllCourseVariantsByAcademyLocationIds(academyLocationIds, courseName, courseId,batchId,intakeYearId,periodId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CourseVariant findCourseVariantByCode(String courseVariantFromFS) {
		return courseVariantDAO.findCourseVariantByCode(courseVariantFromFS);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findAllCourseVariantsByAcademyLocation(Long academyLocationId) {
		return courseVariantDAO.findAllCourseVariantsByAcademyLocation(academyLocationId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findCourseVariantsByFacultyId(Long loggedInAcademyLocationId, Set<Long> accesibleCourses, Long facultyId) {
		return courseVariantDAO.findCourseVariantsByFacultyId(loggedInAcademyLocationId, accesibleCourses, facultyId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCourseVariantList> findCourseVarientByCriteria(DataListCriteria dataListCriteria, Long courseId) {
		return courseVariantDAO.findCourseVarientByCriteria(dataListCriteria,courseId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findAllCourseVariantsByCourseAndLocationIds(Long academyLocationId, Long courseId) {
		return courseVariantDAO.findAllCourseVariantsByCourseAndLocationIds(academyLocationId,courseId);
	}

	/**
	 * Turns matching variants into course-level name/value entries: id, printed name, code and
	 * section type, not variant data. A course with children that is itself accessible contributes
	 * one entry per child course. A childless course contributes itself if it or its parent is
	 * accessible. One pass is made per variant, so a course with several matching variants yields
	 * repeated entries. A null accessible set yields an empty list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllCourseByCriteria(List<Long> academyLocationIdList,String courseName,Long courseId,Long batchId,Long periodId,Long facultyId,String assignSectionType,Boolean isCurrentPeriod,Long courseCategoryId) {
		
		List<CourseVariant> variants = courseVariantDAO.findAllCourseByCriteria(academyLocationIdList,courseName,courseId,batchId,periodId,facultyId,assignSectionType,isCurrentPeriod,courseCategoryId);
		
		// Accessibility is taken across all given academy locations at once, not per location.
		Set<Long> accessibleCourses = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIdList);
		
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();
		
		for(CourseVariant courseDetail: variants) {

			Course course= courseDetail.getCourse();
			
			// An accessible parent course is expanded to all of its child courses, without
			// checking each child against the accessible set. An inaccessible parent contributes
			// nothing, even if some children are accessible.
			if(course.getChildCourses() != null && course.getChildCourses().size() >= 1) {
				
				if(accessibleCourses != null && accessibleCourses.contains(course.getId())) {
					
					for(Course chilCourse: course.getChildCourses()) {
						
						NameValueModel model = new NameValueModel();
						model.setId(chilCourse.getId());
						model.setValue(chilCourse.getNameToBePrinted());
						model.setCode(chilCourse.getCourseCode());
						model.setSecondValue(chilCourse.getAssignSectionType());
						
						returnList.add(model);
					}
				}
			}
			else {

				if(accessibleCourses != null && accessibleCourses.contains(course.getId())) {

					NameValueModel model = new NameValueModel();
					model.setId(course.getId());
					model.setValue(course.getNameToBePrinted());
					model.setCode(course.getCourseCode());
					model.setSecondValue(course.getAssignSectionType());

					returnList.add(model);

				}
				else if(accessibleCourses != null && course.getParentCourse() != null && accessibleCourses.contains(course.getParentCourse().getId())){

					NameValueModel model = new NameValueModel();
					model.setId(course.getId());
					model.setValue(course.getNameToBePrinted());
					model.setCode(course.getCourseCode());
					model.setSecondValue(course.getAssignSectionType());

					returnList.add(model);
				}

			}
		}		
		
		return returnList;
		
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findCVByCourse(Long courseId, Long componentId, Boolean sectionAtComponent, Long programId,
			Long batchId) {
		return courseVariantDAO.findCVByCourse(courseId, componentId, sectionAtComponent, programId, batchId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findCVByCourseByAl(Long courseId, Long componentId, Boolean sectionAtComponent, Long programId,
			Long batchId,Long academyLocationId) {
		return courseVariantDAO.findCVByCourseByAl(courseId, componentId, sectionAtComponent, programId, batchId,academyLocationId);
	}
	
	
	/**
	 * When the DAO finds transfer-credit variants, each is flagged true and returned. When it
	 * finds none, the requested variant itself is loaded, flagged false and added to the DAO's
	 * list, so a caller gets a one-element list it can tell apart by the flag.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findCourseVariantForTransferCredit(Long courseVarientId,Long courseId){
		 List<CourseVariant> courseVariants = courseVariantDAO.findCourseVariantForTransferCredit(courseVarientId, courseId);
		 // The empty-result fallback adds to the list the DAO returned, so that list must be
		 // modifiable.
		 if(courseVariants!=null && courseVariants.size()==0) {
			 CourseVariant courseVariant = courseVariantDAO.findById(courseVarientId);
			 courseVariant.setTransferCreditflag(false);
			 courseVariants.add(courseVariant);
		 }else {
			 for(CourseVariant courseVariant : courseVariants) {
				 courseVariant.setTransferCreditflag(true);
			 }
		 }
		 return courseVariants;
	 }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findCourseVariantsbyCourseId(List<Long> courseList,String name) {
		return courseVariantDAO.findCourseVariantsbyCourseId(courseList,name);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> getVarientsByIds(List<Long> varientIds) {
		return courseVariantDAO.getVarientsByIds(varientIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findEnrollmentCourseVariant(Long courseId, Long admissionId, Long periodId,
			List<Long> academyLocationIds, Long studentId,Long academictermId) {
		return courseVariantDAO.findEnrollmentCourseVariant(courseId, admissionId, periodId, academyLocationIds,studentId,academictermId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariantModel> getParameterCourseVariant(String name,Long courseId,Boolean sectionAtComponentLevel,Long facultyId,Long componentId, Boolean isCurrentPeriod,Boolean whetherSchool,List<Long> academyLocationIdList,Long academicTermId) {
		return courseVariantDAO.getParameterCourseVariant(name,courseId,sectionAtComponentLevel,facultyId,componentId,isCurrentPeriod,whetherSchool,academyLocationIdList,academicTermId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AttendanceCourseVariantModel> getAttendanceCourseVariant(String name , Long facultyId,Boolean isCurrentPeriod,List<Long> academyLocationIdList,Long academicTermId, Long courseId,Long programId, Long batchId, Long periodId, Long intakeYearId) {
		return courseVariantDAO.getAttendanceCourseVariant(name, facultyId,isCurrentPeriod,academyLocationIdList,academicTermId,courseId,programId,batchId,periodId,intakeYearId);
	}
	
	@Override
	public NameValueModel findPeriodByCourseVariant(String courseVariant) {
		return courseVariantDAO.findPeriodByCourseVariant(courseVariant);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AttendanceCourseVariantModel> getAttendanceCourses(String name, Long facultyId, Boolean isCurrentPeriod,
			List<Long> academyLocationIdList, Long academicTermId, Long courseId, String sectionType, Long programId,
			Long batchId, Long periodId, Long intakeYearId,Long programCategoryId,List<Long> periodIdList) {
		return courseVariantDAO.getAttendanceCourses(name, facultyId,isCurrentPeriod,academyLocationIdList,academicTermId,courseId,sectionType,programId,batchId,periodId,intakeYearId,programCategoryId,periodIdList);
	}

	/**
	 * REQUIRES_NEW suspends any caller transaction and reads sections in a separate one. The third
	 * DAO argument is always null from here.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = true)
	public List<Section> getSectionDetailsBasedonCourseId(Long courseId,Long academicTermId) {
		return sectionDAO.getSectionDetailsBasedonCourseId(courseId,academicTermId,null);
	}

	/**
	 * REQUIRES_NEW commits the new section in its own transaction, so it stays saved even if the
	 * caller's transaction later rolls back. The returned Long is whatever the DAO's create
	 * returns.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
	public Long createSection(Section section) {
		return sectionDAO.create(section);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findAcademyLocationIdByCourseVariantId(Long courseVariantId) {
		return courseVariantDAO.findAcademyLocationIdByCourseVariantId(courseVariantId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCourseVariant> findAllCourseVariantByCourseAndAcademicTerm(List<Long> courseList,
			Long academicTermId,Long facultyId,List<Long> batchIdList,String name) {
		// Served by the course parameter DAO rather than the course variant DAO.
		return programBatchCourseParamDAO.findAllCourseVariantByCourseAndAcademicTerm(courseList, academicTermId,facultyId,batchIdList,name);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findCourseVarientByAlAndAcademicTerm(List<Long> academyLocationIdList, Long academicTermId,String name,Long courseId) {
		return courseVariantDAO.findCourseVarientByAlAndAcademicTerm(academyLocationIdList,academicTermId,name,courseId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findCalendarId(Long id) {
		return courseVariantDAO.findCalendarId(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findAllCourseVariantsForMoodleByCourseAndLocationIds(Long academyLocationId,
			Long courseId, Date jobLastRunTimestamp) {
		return courseVariantDAO.findAllCourseVariantsForMoodleByCourseAndLocationIds(academyLocationId,courseId,jobLastRunTimestamp);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findCourseVariantsbyCourseAndBatchIds(List<Long> courseList, String name,List<Long> batchIds) {
		return courseVariantDAO.findCourseVariantsbyCourseAndBatchIds(courseList,name,batchIds);
	}

	/**
	 * Rewrites each model's id so that child courses are reported under their parent. For example,
	 * a row with course 21 whose parent is 20 gets id 20, while a row with course 30 and no parent
	 * gets id 30. The list is changed in place and returned, and a null or empty list is returned
	 * as is.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ParameterizedCourseModel> findCourseVariantsByCourse(Set<Long> courseIds,Long programId, Long batchId) {
		List<ParameterizedCourseModel> parammodel = courseVariantDAO.findCourseVariantsByCourse(courseIds, programId,batchId);
		if(parammodel!=null && !parammodel.isEmpty()) {
			parammodel.stream().forEach(parameterizedcoursemodel ->{
				if(parameterizedcoursemodel.getParentCourseId()!=null) {
					parameterizedcoursemodel.setId(parameterizedcoursemodel.getParentCourseId());
				}else {
					parameterizedcoursemodel.setId(parameterizedcoursemodel.getCourseId());
				}
			});
		}
		return parammodel;
	}

	/**
	 * Runs one DAO query per academic term in the input and stores each result under that term id.
	 * The result is a HashMap, so entry order is not kept, and an empty input map yields an empty
	 * map.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, List<AttendanceCourseVariantModel>> getTransferCreditCourseVariants(Map<Long, Set<Long>> parameterizedAcademicTermIdCourseIds) {
		Map<Long, List<AttendanceCourseVariantModel>> map = new HashMap<>();
		for(Map.Entry<Long, Set<Long>> entry : parameterizedAcademicTermIdCourseIds.entrySet()) {
			Long academicTermId = entry.getKey(); 
			Set<Long> courseIds = entry.getValue();
			List<AttendanceCourseVariantModel> lst = courseVariantDAO.getTransferCreditCourseVariants(academicTermId, courseIds);
			map.put(academicTermId, lst);
		}
		return map;
	}
	
	/**
	 * Removes duplicates from the DAO result while keeping first-seen order. It uses contains, so
	 * CourseVariant's equals decides what counts as a duplicate. A null or empty DAO result
	 * becomes a new empty list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> getAllVarientsByIds(List<Long> varientIds){
	List<CourseVariant> finalVarientList = new ArrayList<>();
	List<CourseVariant> varientList = courseVariantDAO.getAllVarientsByIds(varientIds);
	if(varientList!=null && !varientList.isEmpty()) {
		for(CourseVariant varient : varientList) {
			if(!finalVarientList.contains(varient)) {
				finalVarientList.add(varient);
			}
		}
		return finalVarientList;
	}
	return new ArrayList<>(0);
	}

	/**
	 * With no period, the batch id passed to the DAO is the literal 1. Otherwise the batch is
	 * looked up from the period configuration, and whatever that lookup returns, null included, is
	 * passed on.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean isYearlyModuleByCourseVarient(Long courseVariantId, Long periodId) {
		Long batchId=1L;
		if(periodId!=null) {
			batchId = programBatchPeriodConfigurationDAO.findBatchIdByPeriodId(periodId); 
		}
		return courseVariantDAO.isYearlyModuleByCourseVarient(courseVariantId,batchId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long getCoursesByVarientId(Long courseVariantId) {
		return courseVariantDAO.getCoursesByVarientId(courseVariantId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findCourseVariantsbyCourseIdForSectionTransfer(List<Long> courseList,
			Long academicTermId) {
		return courseVariantDAO.findCourseVariantsbyCourseIdForSectionTransfer(courseList,academicTermId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllCourseVariantsByIds(List<Long> variantIds) {
		return courseVariantDAO.findAllCourseVariantsByIds(variantIds);
	}

	/**
	 * Same batch resolution as isYearlyModuleByCourseVarient: the literal 1 when periodId is null,
	 * otherwise the batch found for the period. The check is then run against a course or parent
	 * course id instead of a variant id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isYearlyModuleByCourseIdOrParentId(Long courseIdOrParentId, Long periodId) {
		Long batchId=1L;
		if(periodId!=null) {
			batchId = programBatchPeriodConfigurationDAO.findBatchIdByPeriodId(periodId); 
		}
		return courseVariantDAO.isYearlyModuleByCourseIdOrParentId(courseIdOrParentId,batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CourseVariant findCoursesByCourseVariantId(Long courseVariantId) {
		return courseVariantDAO.findCoursesByCourseVariantId(courseVariantId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSBlackBoardCourseModel> findAllCourseVariantsForBlackBoard(Date jobLastRunTimestamp) {
		return courseVariantDAO.findAllCourseVariantsForBlackBoard(jobLastRunTimestamp);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CatGroupCourseVariant> findCatGroupCourseVariants(Long academyLocationId,Date lastUpdate) {
		return courseVariantDAO.findCatGroupCourseVariants(academyLocationId,lastUpdate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramCatGroupCoursesVariant> findProgramCatGroupCoursesVariant(Long academyLocationId,Date lastUpdate) {
		return courseVariantDAO.findProgramCatGroupCoursesVariant(academyLocationId,lastUpdate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodCourseVariant> findProgramBatchPeriodCoursesVariant(Long academyLocationId,Date lastUpdate) {
		return courseVariantDAO.findProgramBatchPeriodCoursesVariant(academyLocationId,lastUpdate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MoodleCSCourse> findCSCoursesVariant(Long academyLocationId, Date lastUpdate) {
		return courseVariantDAO.findCSCoursesVariant(academyLocationId,lastUpdate);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<UpdateStudentsCourseVariantModel> getCourseVariantByCode(Set<String> courseVariantCode,Set<String> studentIds) {
		return courseVariantDAO.getCourseVariantByCode(courseVariantCode,studentIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<UpdateStudentsCourseVariantModel> findToCourseVariants(Set<String> toCourseVariantCode) {
		return courseVariantDAO.findToCourseVariants(toCourseVariantCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCanvasCourseSectionModel> fatchCourseSectionToBePushCanvas(Date from, Date till) {
		return courseVariantDAO.fatchCourseSectionToBePushCanvas(from,till);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllCourseVariantsByCourseAndFaculty(Long alId, Long academicTermId,List<Long> facultyIdList,List<Long> courseIdList,String name,List<Long> batchIds,List<Long> periodIds,List<Long> academicTermIdsList) {
		return courseVariantDAO.findAllCourseVariantsByCourseAndFaculty(alId, academicTermId,facultyIdList,courseIdList,name,batchIds,periodIds,academicTermIdsList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCourseVariant> findCourseVariantsbyCourseIdForSurveyFilter(List<Long> courseList, Long programId,Long batchId,Long periodId,String name,List<Long> programIdList) {
		return courseVariantDAO.findCourseVariantsbyCourseIdForSurveyFilter(courseList,programId,batchId,periodId,name,programIdList);
	}
	
	/**
	 * Loads candidate variants once for the program, batch and location, then filters them in
	 * memory for each course descriptor in courseMap. Each filtered list is stored under a key
	 * built from that descriptor. If the DAO returns nothing, the map stays empty even when
	 * courseMap has entries. The componentId and sectionAtComponent parameters are not read; each
	 * descriptor's own values are used instead.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String, List<CourseVariant>> findAllCourseVariantForLoader(List<Map> courseMap ,Long componentId, Boolean sectionAtComponent, Long programId,Long batchId,Long academyLocationId) {
		List<CourseVariant> courseVariants = courseVariantDAO.findAllCourseVarientsForLoader(programId,batchId,academyLocationId);
		
		Map<String,List<CourseVariant>> courseVariantMap = new HashMap<>();

		if(courseVariants!=null && !courseVariants.isEmpty()) {

			for (Map<String, Object> map : courseMap) {
				// Each map must hold a Long under "courseId", a Long under "componentId" and a
				// Boolean under "sectionAtComponentLevel", or be missing them. Any other value
				// type fails the cast with ClassCastException.
				Long courseId = (Long) map.get("courseId");
				Long compId = (Long) map.get("componentId");
				Boolean sectionAtComp = (Boolean) map.get("sectionAtComponentLevel");

				StringBuilder keyBuilder = new StringBuilder();

				if (courseId != null) keyBuilder.append(courseId);
				if (compId != null) {
					if (keyBuilder.length() > 0) keyBuilder.append("-");
					keyBuilder.append(compId);
				}
				if (sectionAtComp != null) {
					if (keyBuilder.length() > 0) keyBuilder.append("-");
					keyBuilder.append(sectionAtComp);
				}
				if (programId != null) {
					if (keyBuilder.length() > 0) keyBuilder.append("-");
					keyBuilder.append(programId);
				}
				if (batchId != null) {
					if (keyBuilder.length() > 0) keyBuilder.append("-");
					keyBuilder.append(batchId);
				}
				if (academyLocationId != null) {
					if (keyBuilder.length() > 0) keyBuilder.append("-");
					keyBuilder.append(academyLocationId);
				}

				// The key joins the non-null parts in fixed order (course, component, section
				// flag, program, batch, location) with "-". For example, course 5, no component,
				// flag true, program 3, no batch and location 2 give "5-true-3-2".
				String key = keyBuilder.toString();

				// variants of the course itself are kept as they are; the remaining criteria only narrow variants of its child courses
				List<CourseVariant> filteredVariants = courseVariants.stream()
						.filter(variant ->
								courseId == null || courseId.equals(variant.getCourse().getId()) ||
										(variant.getCourse().getParentCourse() != null && courseId.equals(variant.getCourse().getParentCourse().getId()) &&
										(compId == null || compId.equals(variant.getCourse().getComponent().getId())) &&
										(sectionAtComp == null || sectionAtComp.equals(variant.getCourse().getSectionAtComponentLevel()) ||
												(variant.getCourse().getParentCourse() != null && sectionAtComp.equals(variant.getCourse().getParentCourse().getSectionAtComponentLevel()))) &&
										(programId == null || variant.getProgramBatchCourseParams().stream()
												.anyMatch(param -> param.getBatch().getProgram().getId().equals(programId))) &&
										(batchId == null || variant.getProgramBatchCourseParams().stream()
												.anyMatch(param -> param.getBatch().getId().equals(batchId))) &&
										(academyLocationId == null || academyLocationId.equals(variant.getAcademyLocation().getId()))))
						.collect(Collectors.toList());

				// Descriptors that produce the same key have their lists appended together, so a
				// variant matched by both appears twice under that key. The first list stored is
				// the stream's own collected list, and later merges add to it.
				courseVariantMap.merge(key, filteredVariants, (existing, newVariants) -> {
					existing.addAll(newVariants);
					return existing;
				});
			}

		}
		
		return courseVariantMap;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CourseVariant> findAllByCourseVarientByAcademyLocation(String searchText,
			DataListCriteria dataListCriteria, Long courseIdId, Boolean sectionAtComponentLevel, Long facultyId,
			Long componentId, Boolean isCurrentPeriod, Boolean whetherSchool, String name, Long academicTermId,
			Long academyLocationId) {
		return courseVariantDAO.findAllByCourseVarientByAcademyLocation(searchText, dataListCriteria, courseIdId, sectionAtComponentLevel, facultyId, componentId, isCurrentPeriod, whetherSchool, name, academicTermId, academyLocationId);
	}
	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSAttendanceCourseVariantModel> getAttendanceCoursesNew(String name, Long facultyId, Boolean isCurrentPeriod,
			List<Long> academyLocationIdList, Long academicTermId, Long courseId, String sectionType, Long programId,
			Long batchId, Long periodId, Long intakeYearId,Long programCategoryId,List<Long> periodIdList) {
		return courseVariantDAO.getAttendanceCoursesNew(name, facultyId,isCurrentPeriod,academyLocationIdList,academicTermId,courseId,sectionType,programId,batchId,periodId,intakeYearId,programCategoryId,periodIdList);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllCourseVariantsByAcademyLocationIdsNew(List<Long> academyLocationIds, String courseName,Long courseId,Long batchId,Long intakeYearId,Long periodId) {
		return courseVariantDAO.findAllCourseVariantsByAcademyLocationIdsNew(academyLocationIds, courseName, courseId,batchId,intakeYearId,periodId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSAttendanceCourseVariantModel> getAttendanceCourseVariantNew(String name , Long facultyId,Boolean isCurrentPeriod,List<Long> academyLocationIdList,Long academicTermId, Long courseId,Long programId, Long batchId, Long periodId, Long intakeYearId) {
		return courseVariantDAO.getAttendanceCourseVariantNew(name, facultyId,isCurrentPeriod,academyLocationIdList,academicTermId,courseId,programId,batchId,periodId,intakeYearId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findAllByCourseNew(Long courseIdId, Long facultyId) {
		return courseVariantDAO.findAllByCourseNew(courseIdId,facultyId);
	}

	/**
	 * Maps each course variant id to its academy location id. When the DAO returns the same
	 * variant id more than once, the later row's location wins. Collectors.toMap does not accept
	 * null values, so each returned row must carry a location id. With no rows, the empty map
	 * created first is returned.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Long> findAlIdByCVId(List<Long> cvIds) {
		List<NameValueModel> list = courseVariantDAO.findALIdByCourseVariantIds(cvIds);
		Map<Long,Long> map = new HashMap<>();
		if(list!=null && !list.isEmpty()) {
			map = list.stream().collect(Collectors.toMap(NameValueModel::getId, NameValueModel::getAcademyLocationId,(oldVal, newVal) -> newVal));
		}
		return map;
	}
	
}
