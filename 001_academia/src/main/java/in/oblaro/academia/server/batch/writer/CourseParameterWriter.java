/*
 * Turns each parsed course-parameter row into a saved ProgramBatchCourseParam, as the writer step
 * of a Spring Batch job. For each item it first makes sure the course is linked to the batch, then
 * maps the parameter record and builds a course-variant label from the course, the academy
 * location, the intake year and the section. The assign section type picks the branch. Any type
 * other than "CourseSection" creates a new CourseVariant, while "CourseSection" or a null type
 * reuses the variant already held by the chosen Section. Both branches copy grading values from
 * the component or program course, and each item is saved once.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.server.batch.util.CourseParamMapModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.SectionService;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CourseParameterWriter implements ItemWriter<CourseParamMapModel> {
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private BatchService batchService;
	@Autowired
	private CourseService courseService;
	@Autowired
	private ProgramBatchCourseService programBatchCourseService;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private CourseVariantService courseVariantService;
	@Autowired
	private SectionService sectionService;
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	@Autowired
    private ProgramCourseService programCourseService;
	@Autowired
    private BatchCourseService batchCourseService;

	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = "Writing fileds to Course parameterization";

	@Override
	public void write(List<? extends CourseParamMapModel> courseParamMapModels) throws Exception {
		LOGGER.info(LOGGER_INFO);
		for (CourseParamMapModel courseParamMapModel : courseParamMapModels) {
			
			// The mapper builds the ProgramCourse from the web record, but batch and course are
			// then replaced with the entities loaded by id, so the mapper's own values for them do
			// not survive.
			ProgramCourse programCourse = mapper.map(courseParamMapModel.getWsProgramBatchCourse(), ProgramCourse.class);
			
			Batch batch = batchService.findById(courseParamMapModel.getWsProgramBatchCourse().getBatchId());

			Course course = courseService.findById(courseParamMapModel.getWsProgramBatchCourse().getCourseId());

			programCourse.setBatch(batch);
			programCourse.setCourse(course);
			// Rows imported here are always marked as not offered yearly.
			programCourse.setIsOfferedYearly(false);
			
			// Only the id is set, so this object serves as a reference to an existing location
			// when it is attached to a new course variant.
			AcademyLocation academyLocation=new AcademyLocation();
			academyLocation.setId(courseParamMapModel.getAlId());
			
			// Both checks use the same course and batch ids. Creation below happens only when
			// neither link exists, so a course already tied to the batch either way is left as it
			// is.
			ProgramCourse isprogramCourseExist = programCourseService.findOptionalCourseByCourse(course.getId(),
                    batch.getId());
            BatchCourse isBatchCourseExist = batchCourseService.findBatchCourseByCourseAndBatch(course.getId(),batch.getId());
            
            // To check Program Course and Batch Course is mapped already if not then map Program course through Import utility
	        if (isprogramCourseExist == null && isBatchCourseExist == null) {
	            programBatchCourseService.createProgramCourseThroughImportUtility(programCourse);
	        }
			
			// These values are written onto the web object before mapping so that the mapped
			// entity carries them. Setting them after the map call would not reach
			// programBatchCourseParam.
			courseParamMapModel.getWsProgramBatchCourseParam().setParameterizationDate(new Date());
		    courseParamMapModel.getWsProgramBatchCourseParam().setIsEnrollmentBasedOnCourseCategory(false);
			ProgramBatchCourseParam programBatchCourseParam = mapper.map(courseParamMapModel.getWsProgramBatchCourseParam(), ProgramBatchCourseParam.class);
			//check Section asign Type
			//create Course variant 
			WSCourseVariant wsCourseVariant = new WSCourseVariant();
			// The label is
			// courseCode/courseName/academyCode+locationCode/intakeYearCode/sectionCode, with no
			// separator between academy and location. For example, C1, Math, A, L, Y1 and S1 give
			// "C1/Math/AL/Y1/S1". The param's course and section, and the batch's program,
			// location and intake year, must all be non-null here.
			wsCourseVariant.setCourse(programBatchCourseParam.getCourse().getId());
			wsCourseVariant.setCourseVariantCode(programBatchCourseParam.getCourse().getCourseCode()
					+ "/" + programBatchCourseParam.getCourse().getCourseName() + "/"
					+ batch.getProgram().getAcademyLocation().getAcademyCode() 
					+ batch.getProgram().getAcademyLocation().getLocationCode() + "/"
					+ batch.getIntakeYear().getCode() + "/"
					+ programBatchCourseParam.getSection().getSectionCode());
			// The description and the short description get exactly the same string as the code.
			wsCourseVariant.setCourseVariantDescription(programBatchCourseParam.getCourse().getCourseCode()
					+ "/" + programBatchCourseParam.getCourse().getCourseName() + "/"
					+ batch.getProgram().getAcademyLocation().getAcademyCode() 
					+ batch.getProgram().getAcademyLocation().getLocationCode() + "/"
					+ batch.getIntakeYear().getCode() + "/"
					+ programBatchCourseParam.getSection().getSectionCode());
			wsCourseVariant.setCourseVariantShortDescription(programBatchCourseParam.getCourse().getCourseCode()
					+ "/" + programBatchCourseParam.getCourse().getCourseName() + "/"
					+ batch.getProgram().getAcademyLocation().getAcademyCode() 
					+ batch.getProgram().getAcademyLocation().getLocationCode() + "/"
					+ batch.getIntakeYear().getCode() + "/"
					+ programBatchCourseParam.getSection().getSectionCode());
			
            //If section asign type is not course section
			if (courseParamMapModel.getWsProgramBatchCourseParam().getAssignSectionType() !=null && (!courseParamMapModel.getWsProgramBatchCourseParam().getAssignSectionType().equalsIgnoreCase("CourseSection"))) {
				// A fresh variant is built from the label, and fixed file locations, a "Not
				// Started" status and an active course status are set on it.
				CourseVariant courseVariant = mapper.map(wsCourseVariant, CourseVariant.class);
				courseVariant.setCourseVariantFileDwlLoc("fieLocation");
				courseVariant.setCourseVariantHwfileLocation("HWfileLocation");
				courseVariant.setCourseVariantStatus("Not Started");
				courseVariant.setCourseStatus(true);
				courseVariant.setAcademyLocation(academyLocation);
				//If course have Section At Component Level
				if(course.getSectionAtComponentLevel()) {
					Course childCourse = courseService.findCourseCorrespondingToComponentTypeIdAndCourseId(programBatchCourseParam.getCourse().getId(), courseParamMapModel.getWsProgramBatchCourseParam().getComponentId());
					programBatchCourseParam.setCourse(childCourse);
					courseVariant.setCourse(childCourse);
					
					courseVariant.setCourseVariantCode(programBatchCourseParam.getCourse().getCourseCode()
							+ "/" + programBatchCourseParam.getCourse().getCourseName() + "/"
							+ batch.getProgram().getAcademyLocation().getAcademyCode() 
							+ batch.getProgram().getAcademyLocation().getLocationCode() + "/"
							+ batch.getIntakeYear().getCode() + "/"
							+ programBatchCourseParam.getSection().getSectionCode());
					courseVariant.setCourseVariantDescription(programBatchCourseParam.getCourse().getCourseCode()
							+ "/" + programBatchCourseParam.getCourse().getCourseName() + "/"
							+ batch.getProgram().getAcademyLocation().getAcademyCode() 
							+ batch.getProgram().getAcademyLocation().getLocationCode() + "/"
							+ batch.getIntakeYear().getCode() + "/"
							+ programBatchCourseParam.getSection().getSectionCode());
					courseVariant.setCourseVariantShortDescription(programBatchCourseParam.getCourse().getCourseCode()
							+ "/" + programBatchCourseParam.getCourse().getCourseName() + "/"
							+ batch.getProgram().getAcademyLocation().getAcademyCode() 
							+ batch.getProgram().getAcademyLocation().getLocationCode() + "/"
							+ batch.getIntakeYear().getCode() + "/"
							+ programBatchCourseParam.getSection().getSectionCode());
				}
				
				// The saved variant is linked to the param through a new object that carries only
				// the returned id.
				Long courseVariantId = courseVariantService.create(courseVariant);
				CourseVariant courseVariantS = new CourseVariant();
				courseVariantS.setId(courseVariantId);
				programBatchCourseParam.setCourseVariant(courseVariantS);
				
				//get Course Component if any or get Course
				if (courseParamMapModel.getWsProgramBatchCourseParam().getWhetherOptional()) {
					programBatchCourseParam.setUser(null);
				}
				// With a component id, the grading values come from the component's course.
				// Without one, they come from the program course for this batch and the param's
				// course, which may already be the child course set above.
				if (courseParamMapModel.getWsProgramBatchCourseParam().getComponentId() != null) {
					course = courseService.findCourseByComponentId(
							courseParamMapModel.getWsProgramBatchCourseParam().getComponentId());
					programBatchCourseParam.setCourseMarksGrades(course.getCourseMarksGrades());
					programBatchCourseParam.setCourseGradeType(course.getCourseGradeType());
					programBatchCourseParam.setCourseCutOff(course.getCourseCutOff());
					programBatchCourseParam.setCourseMaxMark(course.getCourseMaxMark());
					// Credits from the row are kept only when they are greater than zero. For
					// example, 3.0 stays 3.0, while null or 0 falls back to the looked-up course's
					// credits.
					programBatchCourseParam.setCourseCredits(programBatchCourseParam.getCourseCredits()!=null && programBatchCourseParam.getCourseCredits().floatValue()>0
							?programBatchCourseParam.getCourseCredits():course.getCourseCredits());
					programBatchCourseParam.setBillingCreditHours(courseParamMapModel.getWsProgramBatchCourseParam().getBillingCreditHours());
				} else {
					course = programBatchCourseParamameterService
							.findProgramCourseById(batch.getId(),programBatchCourseParam.getCourse().getId());
					programBatchCourseParam.setCourseMarksGrades(course.getCourseMarksGrades());
					programBatchCourseParam.setCourseGradeType(course.getCourseGradeType());
					programBatchCourseParam.setCourseCutOff(course.getCourseCutOff());
					programBatchCourseParam.setCourseMaxMark(course.getCourseMaxMark());
					programBatchCourseParam.setCourseCredits(programBatchCourseParam.getCourseCredits()!=null && programBatchCourseParam.getCourseCredits().floatValue()>0
							?programBatchCourseParam.getCourseCredits():course.getCourseCredits());
					programBatchCourseParam.setBillingCreditHours(courseParamMapModel.getWsProgramBatchCourseParam().getBillingCreditHours());
				}
				// The sequence comes from whichever course the previous block picked.
				programBatchCourseParam.setCourseSequence(course.getCourseSequence());
			}
			//if section asign Type is Course Section
			else {
				// In the course-section path, a component id swaps the param's course for the
				// matching child course before anything else reads it.
				Course  cbsCourse = null;
				if (courseParamMapModel.getWsProgramBatchCourseParam().getComponentId() != null) {
					cbsCourse = courseService.findCourseCorrespondingToComponentTypeIdAndCourseId(programBatchCourseParam.getCourse().getId(), courseParamMapModel.getWsProgramBatchCourseParam().getComponentId());
					programBatchCourseParam.setCourse(cbsCourse);
				}
				// The section chosen by sectionCodeId supplies the variant, so no new variant is
				// created in this path.
				Section section = sectionService.findById(courseParamMapModel.getWsProgramBatchCourseParam().getSectionCodeId());
				// The mapper may leave the variant null, so an empty one is added to hold the id
				// copied from the section.
				if(programBatchCourseParam.getCourseVariant()==null) {
					CourseVariant courseVariant=new CourseVariant();
					programBatchCourseParam.setCourseVariant(courseVariant);
				}
				// Any variant object the mapper did produce has its id overwritten with the
				// section's variant id.
				programBatchCourseParam.getCourseVariant().setId(section.getCourseVariant().getId());
				
				if (courseParamMapModel.getWsProgramBatchCourseParam().getWhetherOptional()) {
					programBatchCourseParam.setUser(null);
				}
				if (courseParamMapModel.getWsProgramBatchCourseParam().getComponentId() != null) {
					course = courseService.findCourseByComponentId(
							courseParamMapModel.getWsProgramBatchCourseParam().getComponentId());
					programBatchCourseParam.setCourseMarksGrades(course.getCourseMarksGrades());
					programBatchCourseParam.setCourseGradeType(course.getCourseGradeType());
					programBatchCourseParam.setCourseCutOff(course.getCourseCutOff());
					programBatchCourseParam.setCourseMaxMark(course.getCourseMaxMark());
					programBatchCourseParam.setCourseCredits(programBatchCourseParam.getCourseCredits()!=null && programBatchCourseParam.getCourseCredits().floatValue()>0
							?programBatchCourseParam.getCourseCredits():course.getCourseCredits());
					programBatchCourseParam.setBillingCreditHours(courseParamMapModel.getWsProgramBatchCourseParam().getBillingCreditHours());
				} else {
					course = programBatchCourseParamameterService
							.findProgramCourseById(batch.getId(),programBatchCourseParam.getCourse().getId());
					programBatchCourseParam.setCourseMarksGrades(course.getCourseMarksGrades());
					programBatchCourseParam.setCourseGradeType(course.getCourseGradeType());
					programBatchCourseParam.setCourseCutOff(course.getCourseCutOff());
					programBatchCourseParam.setCourseMaxMark(course.getCourseMaxMark());
					programBatchCourseParam.setCourseCredits(programBatchCourseParam.getCourseCredits()!=null && programBatchCourseParam.getCourseCredits().floatValue()>0
							?programBatchCourseParam.getCourseCredits():course.getCourseCredits());
					programBatchCourseParam.setBillingCreditHours(courseParamMapModel.getWsProgramBatchCourseParam().getBillingCreditHours());
				}
				// The section entity and the school flag are set only in the course-section path.
				programBatchCourseParam.setSectionEntity(section);
				programBatchCourseParam.setWheatherSchool(courseParamMapModel.getWsProgramBatchCourseParam().getWheatherSchool());
				programBatchCourseParam.setCourseSequence(course.getCourseSequence());
			}
			// One param is saved per item, after either branch has filled it in.
			programBatchCourseParamameterService.create(programBatchCourseParam);
			
		}
	}

}
