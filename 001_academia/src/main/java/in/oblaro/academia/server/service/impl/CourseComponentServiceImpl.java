/*
 * Spring service for course components that passes most queries straight to the course component
 * DAO, each inside a Spring transaction. Creating a component can also create a child course: when
 * the parent course has sections at component level, a new Course copies the parent's settings,
 * takes its credits and printed name and code from the component, and is linked to each of the
 * parent's academy locations. Updating a component pushes its marks, credits, exemption and
 * printed names onto the course linked to it. Deleting a component first removes that linked
 * course and its academy location links.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSCourseComponentIdCode;
import in.oblaro.academia.common.wsentity.WSCourseComponentModel;
import in.oblaro.academia.server.dao.CourseAcademyLocationDAO;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.service.CourseComponentService;
import in.oblaro.academia.server.service.CourseService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of {@link CourseComponentService}
 * 
 * @see in.oblaro.academia.server.service.CourseComponentService
 */
@Service("courseComponentService")
public class CourseComponentServiceImpl extends GenericServiceImpl<CourseComponent> implements CourseComponentService{

	/**
	 * Base DAO handed to GenericServiceImpl through getBaseDAO, and the DAO behind nearly every
	 * query below; the qualifier picks the bean named courseComponentDAO.
	 */
	@Autowired
	@Qualifier("courseComponentDAO")
	CourseComponentDAO courseComponentDAO;
	@Autowired
	CourseDAO courseDAO;
	@Autowired
	CourseAcademyLocationDAO courseAcademyLocationDAO;

	/**
	 * Used only by deleteCourseComponet to find and delete the linked course, while create and
	 * update work through the DAOs directly.
	 */
	@Autowired
	private CourseService courseService;

	@Autowired
	private CourseAcademyLocationService courseAcademyLocationService;
	
	/**
	 * Package-private no-argument constructor; Spring fills the autowired fields after the object
	 * is built.
	 */
	CourseComponentServiceImpl() {

	}

	@Override
	public GenericDAO<CourseComponent, Long> getBaseDAO() {
		return courseComponentDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseComponent> findAllCourseComponent() {
		return courseComponentDAO.findAllCourseComponent();
	}

	@Override
	@Transactional(readOnly = true)
	public List<CourseComponent> findAllComponentByCourseId(Long id) {
		// Passes false as the flag; findAllCourseComponentTypesByCourseId calls the same DAO
		// method with a flag supplied by the caller.
		return this.courseComponentDAO.findAllComponentByCourseId(id, false);
	}

	@Override
	@Transactional(readOnly = true)
	public String getSumOfComponentCredit(Long id) {
		return this.courseComponentDAO.getSumOfComponentCredit(id);
	}

	@Override
	@Transactional(readOnly = true)
	public List<CourseComponent> getComponentByCourseId(Long courseId) {
		return this.courseComponentDAO.getComponentByCourseId(courseId);
	}

	@Override
	@Transactional(readOnly = true)
	public Map<String, Float> getSumOfComponentCreditExceptSelected(Long courseId, Long id) {
		return this.courseComponentDAO.getSumOfComponentCreditExceptSelected(courseId, id);
	}

	/**
	 * The component is saved first, then the child course and its location links are created in
	 * the same REQUIRED transaction. A failure in any of these steps therefore rolls back the
	 * whole creation, including the component.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(CourseComponent courseComponent) throws AcademiaApplicationException {

		//Create Course Component
		Long componentId = courseComponentDAO.create(courseComponent);

		// The component must carry a course with an id, since the parent is loaded by that id and
		// its sectionAtComponentLevel flag is unboxed in the check below.
		Course parentCourse = courseDAO.findById(courseComponent.getCourse().getId());

		// Check if parent course has sectionAtComponentLevel is true, for true make entry in Course
		//with component reference for the course level component fetch the credits from course component.
		if(parentCourse.getSectionAtComponentLevel()){

			// Child course for this component. Code, name and short name are the parent's values
			// plus " - " and the component type abbreviation; for example, parent code CS101 with
			// abbreviation LAB gives CS101 - LAB.
			Course course = new Course();
			course.setComponent(courseComponent);
			course.setParentCourse(parentCourse);
			// The child is marked as having no components and no component-level sections, so
			// creating components for it never builds a further level of courses.
			course.setHasCourseComponents(false);
			course.setSectionAtComponentLevel(false);
			course.setCourseCategory(parentCourse.getCourseCategory());
			course.setDepartment(parentCourse.getDepartment());
			course.setUser(parentCourse.getUser());
			course.setSelectionStage(parentCourse.getSelectionStage());
			course.setSubDepartment(parentCourse.getSubDepartment());
			course.setAssignSectionType(parentCourse.getAssignSectionType());

			// Generating course code abbreviation.
			course.setCourseCode(parentCourse.getCourseCode() + " - " + courseComponent.getComponentType().getAbbreviation());

			// Generating course name.
			course.setCourseName(parentCourse.getCourseName() + " - " + courseComponent.getComponentType().getAbbreviation());

			// Generating course short name.
			course.setCourseShortName(parentCourse.getCourseShortName() + " - " + courseComponent.getComponentType().getAbbreviation());

			// For component course setting name to be printed from course component name to be printed field.
			course.setNameToBePrinted(courseComponent.getComponentNameToBePrinted());
			// The printed name and printed code come from the component, not the parent.
			course.setCourseCodeToBePrinted(courseComponent.getComponentCourseCodeToBePrinted());

			course.setWhetherEvaluationExternal(parentCourse.getWhetherEvaluationExternal());
			course.setCourseMarksGrades(parentCourse.getCourseMarksGrades());
			course.setCourseCutOff(parentCourse.getCourseCutOff());
			course.setCourseMaxMark(parentCourse.getCourseMaxMark());
			// Credits come from the component, so each child course carries only its own share of
			// the parent's credits.
			course.setCourseCredits(courseComponent.getComponentCredit());
			course.setDeficiencyStatus(parentCourse.getDeficiencyStatus());
			course.setWhetherFixed(parentCourse.getWhetherFixed());
			course.setCourseDeficits(parentCourse.getCourseDeficits());
			course.setCourseDeficitsPoint(parentCourse.getCourseDeficitsPoint());
			course.setCourseShortDescription(parentCourse.getCourseShortDescription());
			course.setCourseRankConsidered(parentCourse.getCourseRankConsidered());

			course.setSectionType(parentCourse.getSectionType());
			course.setCourseEntryCriteriaQuery(parentCourse.getCourseEntryCriteriaQuery());
			course.setCourseExitCriteriaQuery(parentCourse.getCourseExitCriteriaQuery());
			course.setWhetherRepeatable(parentCourse.getWhetherRepeatable());
			// Creation time is set to now, not copied from the parent.
			course.setCreatedOn(new Date());
			course.setCourseType(parentCourse.getCourseType());
			course.setCourseGroupName(parentCourse.getCourseGroupName());
			course.setWhetherDeleted(parentCourse.getWhetherDeleted());
			course.setWhetherMandatory(parentCourse.getWhetherMandatory());
			course.setCourseGradeType(parentCourse.getCourseGradeType());
			course.setIncludeinPromotion(parentCourse.getIncludeinPromotion());
			course.setCourseNameLanguageOne(parentCourse.getCourseNameLanguageOne());
			course.setCourseShortNameLanguageOne(parentCourse.getCourseShortNameLanguageOne());
			course.setCourseNameLanguageTwo(parentCourse.getCourseNameLanguageTwo());
			course.setCourseShortNameLanguageTwo(parentCourse.getCourseShortNameLanguageTwo());
			course.setCourseNameLanguageThree(parentCourse.getCourseNameLanguageThree());
			course.setCourseShortNameLanguageThree(parentCourse.getCourseShortNameLanguageThree());

			course.setCourseCESMCode(parentCourse.getCourseCESMCode());
			course.setCourseNQFLevel(parentCourse.getCourseNQFLevel());

			course.setIsLMSCourses(parentCourse.getIsLMSCourses());
			course.setIsPrefrenceRequired(parentCourse.getIsPrefrenceRequired());
			course.setlMSCourseOfferYear(parentCourse.getlMSCourseOfferYear());
			course.setIsPublishToLMS(parentCourse.getIsPublishToLMS());

			course.setIsFeeApplicable(parentCourse.getIsFeeApplicable());
			// A missing catalogue flag on the parent becomes false on the child.
			course.setIsPublishInCatalogue(parentCourse.getIsPublishInCatalogue() != null ? parentCourse.getIsPublishInCatalogue() : false);
			course.setIsModulePrerequisites(parentCourse.getIsModulePrerequisites());
			course.setCourseSequence(parentCourse.getCourseSequence());

			// An exempted parent makes the child exempted; otherwise the child follows the
			// component's own exemption flag.
			if (parentCourse.getWhetherCourseExemption())
				course.setWhetherCourseExemption(parentCourse.getWhetherCourseExemption());
			else
				course.setWhetherCourseExemption(courseComponent.getWhetherComponentExempted());

			//Create component course.
			courseDAO.create(course);

			// fetching list of course academy location for existing course.
			List<CourseAcademyLocation>courseAcademyLocations=  courseAcademyLocationDAO.findAllByCourseId(parentCourse.getId());
			// Each academy location of the parent gets a new link row pointing at the child
			// course, so the child is offered at the same locations; a parent with no locations
			// leaves the child with none.
			for(CourseAcademyLocation courseAcademyLocation:courseAcademyLocations)
			{
				CourseAcademyLocation childCourseAcademyLocation= new CourseAcademyLocation();
				childCourseAcademyLocation.setCourse(course);
				childCourseAcademyLocation.setAcademyLocation(courseAcademyLocation.getAcademyLocation());
				courseAcademyLocationDAO.create(childCourseAcademyLocation);
			}
		}
		// Returns the component id, not the id of any child course created.
		return componentId;
	}

	/**
	 * The component is written first. Its linked course, if any, is then brought in line with it
	 * and written in the same transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public CourseComponent update(CourseComponent courseComponent) throws AcademiaApplicationException {

		//Update course component data.
		courseComponentDAO.update(courseComponent);

		Course correspondingCourse = courseComponent.getCorrespondingCourse();

		// Components without a linked course update only themselves.
		if (correspondingCourse != null) {
			correspondingCourse.setCourseCutOff(courseComponent.getComponentCutOff());
			correspondingCourse.setCourseMaxMark(courseComponent.getComponentMaxMark());
			// Unlike create, where cut-off and max mark came from the parent course, here cut-off,
			// max mark, credits, exemption flag and printed name and code are all taken from the
			// component.
			correspondingCourse.setCourseCredits(courseComponent.getComponentCredit());
			correspondingCourse.setWhetherCourseExemption(courseComponent.getWhetherComponentExempted());
			correspondingCourse.setNameToBePrinted(courseComponent.getComponentNameToBePrinted());
			correspondingCourse.setCourseCodeToBePrinted(courseComponent.getComponentCourseCodeToBePrinted());

			String courseCode = correspondingCourse.getCourseCode();
			// Keeps the course code from its first hyphen onwards, so the code must contain a
			// hyphen, as codes built by create do. For example, code "CS101 - LAB" with printed
			// name "Lab Work" gives the name "Lab Work - LAB".
			correspondingCourse.setCourseName(courseComponent.getComponentNameToBePrinted() + " " + courseCode.substring(courseCode.indexOf("-")));
			correspondingCourse.setCourseShortName(courseComponent.getComponentNameToBePrinted() + " " + courseCode.substring(courseCode.indexOf("-")));

			//Update corresponding course data.
			courseDAO.update(correspondingCourse);
		}

		return courseComponent;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Map> findAllComponentsByCourseIDS(List<Long> list) {
		return this.courseComponentDAO.findAllComponentsByCourseIDS(list);
	}

	@Override
	@Transactional(readOnly = true)
	public List<CourseComponent> findAllComponentByCourseIdForEvaluationPlan(Long courseId,
			Long evaluationPlanLevelTwoId) {
		return this.courseComponentDAO.findAllComponentByCourseIdForEvaluationPlan(courseId,
				evaluationPlanLevelTwoId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseComponent> findAllCourseComponentTypesByCourseId(Long courseId, Boolean wheatherSchool) {
		// Same DAO query as findAllComponentByCourseId, but the caller chooses the boolean flag.
		return this.courseComponentDAO.findAllComponentByCourseId(courseId, wheatherSchool);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllFailedCourseCompoForRepetition(Long courseId, Long admissionId, Long courseVariantId) {
		return courseComponentDAO.findAllFailedCourseCompoForRepetition(courseId, admissionId, courseVariantId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourseVariantByCourseComponentIds(List<Long> courseComponentIds) {
		return courseComponentDAO.findAllCourseVariantByCourseComponentIds(courseComponentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourseComponentListByExceptIds(Long courseId, List<Long> courseComponentIds) {
		return courseComponentDAO.findAllCourseComponentListByExceptIds(courseId, courseComponentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseComponent> findCourseComponents(Long courseId) {
		return courseComponentDAO.findCourseComponents(courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseComponent findComponentByCourse(Long courseId, String courseComponentFromFS) {
		return courseComponentDAO.findComponentByCourse(courseId, courseComponentFromFS);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Float fetchSumOfComponentCredit(Long courseId){
		return courseComponentDAO.fetchSumOfComponentCredit(courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCourseComponentIdCode> findCourseComponent() {
		return courseComponentDAO.findCourseComponent();
	}
	/**
	 * Order matters: the linked course's academy location links go first, then the course, and the
	 * component last, all in one transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Object deleteCourseComponet(Long id) {
		// The single id is wrapped in a list because the DAO's deleteAll takes a list of ids.
		List<Long>componentIds = Arrays.asList(id);

		Course course = courseService.findCourseByComponentId(id);

		/*
		 * delete If course is there
		 * */
		if(course!=null) {
			List<CourseAcademyLocation> courseAcademyLocations  = courseAcademyLocationService.findAllByCourseId(course.getId());
			// A null or empty location list skips the bulk delete.
			if(courseAcademyLocations!=null && courseAcademyLocations.size()>0){
				courseAcademyLocationService.deleteAllInstance(courseAcademyLocations);
			}
			courseService.delete(course);
			courseComponentDAO.deleteAll(componentIds);
		}else{
			courseComponentDAO.deleteAll(componentIds);
		}
		// Returns the id that was passed in, whether or not a linked course was found.
		return id;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCourseComponentModel> findCourseComponentsForPBSParamLoader(List<Long> courseIds) {
		return courseComponentDAO.findCourseComponentsForPBSParamLoader(courseIds);
	}
	@Override
	public List<Long> findComponentIdsByCourse(Long courseId, String courseComponentFromFS) {
		return courseComponentDAO.findComponentIdsByCourse(courseId, courseComponentFromFS);
	}
}
