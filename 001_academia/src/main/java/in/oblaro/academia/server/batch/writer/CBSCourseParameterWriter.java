/*
 * Imports course parameterization rows. For each item it creates the program course when needed,
 * then builds and saves one program batch course parameter. A program course is created only when
 * neither an optional program course nor a batch course already exists for that course and batch.
 * The assign-section type picks one of two paths. Other section types create a new course variant
 * from a code built out of course, academy, location, intake year and section codes. A null type
 * or "CourseSection" reuses the course variant of an existing section. Both paths copy grading
 * fields and credits from a looked-up course before saving.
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

public class CBSCourseParameterWriter implements ItemWriter<CourseParamMapModel> {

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
			// code to fill the program course
			ProgramCourse programCourse = mapper.map(courseParamMapModel.getWsProgramBatchCourse(),
					ProgramCourse.class);
			// Batch and course are looked up by the ids on the program batch course model; both
			// are dereferenced below, so a missing record ends the chunk with a
			// NullPointerException.
			Batch batch = batchService.findById(courseParamMapModel.getWsProgramBatchCourse().getBatchId());
			Course course = courseService.findById(courseParamMapModel.getWsProgramBatchCourse().getCourseId());
			programCourse.setBatch(batch);
			programCourse.setCourse(course);
			programCourse.setIsOfferedYearly(false);
			// The academy location carries only its id and is attached only to a newly created
			// course variant.
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(courseParamMapModel.getAlId());
			// Both existence checks are keyed by course id and batch id; either match is enough to
			// skip creating the program course.
			ProgramCourse isprogramCourseExist = programCourseService.findOptionalCourseByCourse(course.getId(),
					batch.getId());

			// check if batch course exists

			BatchCourse isBatchCourseExist = batchCourseService.findBatchCourseByCourseAndBatch(course.getId(),
					batch.getId());

			// create the program course only if neither it nor the batch course exists

			if (isprogramCourseExist == null && isBatchCourseExist == null)
				programBatchCourseService.createProgramCourseThroughImportUtility(programCourse);

			// code to fill the program batch course parameter

			courseParamMapModel.getWsProgramBatchCourseParam().setParameterizationDate(new Date());
			// The date and flag are set on the web model before mapping so they carry into the
			// mapped entity.
			courseParamMapModel.getWsProgramBatchCourseParam().setIsEnrollmentBasedOnCourseCategory(false);
			ProgramBatchCourseParam programBatchCourseParam = mapper.map(
					courseParamMapModel.getWsProgramBatchCourseParam(), ProgramBatchCourseParam.class);

			// filling common course variant data
			WSCourseVariant wsCourseVariant = new WSCourseVariant();
			// The variant code, description and short description use the same format: course
			// code/course name/academy code and location code joined with no separator/intake year
			// code/section code. For example, MA101, Algebra, AC, L1, Y1 and S1 give
			// "MA101/Algebra/ACL1/Y1/S1".
			wsCourseVariant.setCourse(programBatchCourseParam.getCourse().getId());
			wsCourseVariant.setCourseVariantCode(
					programBatchCourseParam.getCourse().getCourseCode() + "/" + programBatchCourseParam.getCourse().getCourseName()
							+ "/" + batch.getProgram().getAcademyLocation().getAcademyCode()
							+ batch.getProgram().getAcademyLocation().getLocationCode() + "/"
							+ batch.getIntakeYear().getCode() + "/" + programBatchCourseParam.getSection().getSectionCode());
			wsCourseVariant.setCourseVariantDescription(
					programBatchCourseParam.getCourse().getCourseCode() + "/" + programBatchCourseParam.getCourse().getCourseName()
							+ "/" + batch.getProgram().getAcademyLocation().getAcademyCode()
							+ batch.getProgram().getAcademyLocation().getLocationCode() + "/"
							+ batch.getIntakeYear().getCode() + "/" + programBatchCourseParam.getSection().getSectionCode());
			wsCourseVariant.setCourseVariantShortDescription(
					programBatchCourseParam.getCourse().getCourseCode() + "/" + programBatchCourseParam.getCourse().getCourseName()
							+ "/" + batch.getProgram().getAcademyLocation().getAcademyCode()
							+ batch.getProgram().getAcademyLocation().getLocationCode() + "/"
							+ batch.getIntakeYear().getCode() + "/" + programBatchCourseParam.getSection().getSectionCode());

			// A null assign-section type falls to the else branch, as does "CourseSection" in any
			// letter case; only other non-null values create a new course variant.
			if (courseParamMapModel.getWsProgramBatchCourseParam().getAssignSectionType() != null
					&& !courseParamMapModel.getWsProgramBatchCourseParam().getAssignSectionType()
							.equalsIgnoreCase("CourseSection")) {
				CourseVariant courseVariant = mapper.map(wsCourseVariant, CourseVariant.class);

				// A new variant always starts with these fixed file locations, status "Not
				// Started" and course status true.
				courseVariant.setCourseVariantFileDwlLoc("fieLocation");
				courseVariant.setCourseVariantHwfileLocation("HWfileLocation");
				courseVariant.setCourseVariantStatus("Not Started");
				courseVariant.setCourseStatus(true);
				courseVariant.setAcademyLocation(academyLocation);
				// When sections sit at component level, the child course for the component
				// replaces the course on both the parameter and the variant. The three variant
				// strings are rebuilt from the child's code and name.
				if (course.getSectionAtComponentLevel()) {
					Course childCourse = courseService.findCourseCorrespondingToComponentTypeIdAndCourseId(
							programBatchCourseParam.getCourse().getId(),
							courseParamMapModel.getWsProgramBatchCourseParam().getComponentId());
					programBatchCourseParam.setCourse(childCourse);
					courseVariant.setCourse(childCourse);
					courseVariant.setCourseVariantCode(programBatchCourseParam.getCourse().getCourseCode() + "/"
							+ programBatchCourseParam.getCourse().getCourseName() + "/"
							+ batch.getProgram().getAcademyLocation().getAcademyCode()
							+ batch.getProgram().getAcademyLocation().getLocationCode() + "/"
							+ batch.getIntakeYear().getCode() + "/" + programBatchCourseParam.getSection().getSectionCode());
					courseVariant.setCourseVariantDescription(programBatchCourseParam.getCourse().getCourseCode() + "/"
							+ programBatchCourseParam.getCourse().getCourseName() + "/"
							+ batch.getProgram().getAcademyLocation().getAcademyCode()
							+ batch.getProgram().getAcademyLocation().getLocationCode() + "/"
							+ batch.getIntakeYear().getCode() + "/" + programBatchCourseParam.getSection().getSectionCode());
					courseVariant.setCourseVariantShortDescription(
							programBatchCourseParam.getCourse().getCourseCode() + "/"
									+ programBatchCourseParam.getCourse().getCourseName() + "/"
									+ batch.getProgram().getAcademyLocation().getAcademyCode()
									+ batch.getProgram().getAcademyLocation().getLocationCode() + "/"
									+ batch.getIntakeYear().getCode() + "/"
									+ programBatchCourseParam.getSection().getSectionCode());
				}
				// The parameter links to the saved variant through a new object that carries only
				// the returned id.
				Long courseVariantId = courseVariantService.create(courseVariant);
				CourseVariant courseVariantS = new CourseVariant();
				courseVariantS.setId(courseVariantId);
				programBatchCourseParam.setCourseVariant(courseVariantS);

				// An optional course gets its user cleared.
				if (courseParamMapModel.getWsProgramBatchCourseParam().getWhetherOptional()) {
					programBatchCourseParam.setUser(null);
				}
				// With a component id, grading fields come from the course found for that
				// component; otherwise they come from the program course for this batch and
				// course.
				if (courseParamMapModel.getWsProgramBatchCourseParam().getComponentId() != null) {
					course = courseService
							.findCourseByComponentId(courseParamMapModel.getWsProgramBatchCourseParam().getComponentId());
					programBatchCourseParam.setCourseMarksGrades(course.getCourseMarksGrades());
					programBatchCourseParam.setCourseGradeType(course.getCourseGradeType());
					programBatchCourseParam.setCourseCutOff(course.getCourseCutOff());
					programBatchCourseParam.setCourseMaxMark(course.getCourseMaxMark());
					// Credits above zero in the row are kept; null, 0 or a negative value falls
					// back to the course's credits. So 3.0 stays 3.0, while 0 takes the course
					// value.
					programBatchCourseParam.setCourseCredits(
							programBatchCourseParam.getCourseCredits() != null
									&& !(programBatchCourseParam.getCourseCredits().floatValue() <= 0)
											? programBatchCourseParam.getCourseCredits()
											: course.getCourseCredits());
					programBatchCourseParam.setBillingCreditHours(
							courseParamMapModel.getWsProgramBatchCourseParam().getBillingCreditHours());
				} else {
					// The course looked up here replaces the local course variable, so the course
					// sequence set below comes from it.
					course = programBatchCourseParamameterService.findProgramCourseById(batch.getId(),
							programBatchCourseParam.getCourse().getId());
					programBatchCourseParam.setCourseMarksGrades(course.getCourseMarksGrades());
					programBatchCourseParam.setCourseGradeType(course.getCourseGradeType());
					programBatchCourseParam.setCourseCutOff(course.getCourseCutOff());
					programBatchCourseParam.setCourseMaxMark(course.getCourseMaxMark());
					programBatchCourseParam.setCourseCredits(
							programBatchCourseParam.getCourseCredits() != null
									&& !(programBatchCourseParam.getCourseCredits().floatValue() <= 0)
											? programBatchCourseParam.getCourseCredits()
											: course.getCourseCredits());
					programBatchCourseParam.setBillingCreditHours(
							courseParamMapModel.getWsProgramBatchCourseParam().getBillingCreditHours());
				}

				// The sequence comes from whichever course the grading branch last assigned.
				programBatchCourseParam.setCourseSequence(course.getCourseSequence());
			} else {

				// On this path a component id swaps in the child course for the component, with no
				// component-level check.
				Course cbsCourse = null;
				if (courseParamMapModel.getWsProgramBatchCourseParam().getComponentId() != null) {
					cbsCourse = courseService.findCourseCorrespondingToComponentTypeIdAndCourseId(
							programBatchCourseParam.getCourse().getId(),
							courseParamMapModel.getWsProgramBatchCourseParam().getComponentId());
					programBatchCourseParam.setCourse(cbsCourse);
				}

				// The section named by the section code id supplies the course variant; no new
				// variant is created on this path.
				Section section = sectionService
						.findById(courseParamMapModel.getWsProgramBatchCourseParam().getSectionCodeId());
				// The mapped parameter may have no course variant, so an empty one is created
				// before its id is set.
				if (programBatchCourseParam.getCourseVariant() == null) {
					CourseVariant courseVariant = new CourseVariant();
					programBatchCourseParam.setCourseVariant(courseVariant);
				}
				programBatchCourseParam.getCourseVariant().setId(section.getCourseVariant().getId());

				// Same optional-user and grading rules as the new-variant path, with the section's
				// variant already attached.
				if (courseParamMapModel.getWsProgramBatchCourseParam().getWhetherOptional()) {
					programBatchCourseParam.setUser(null);
				}
				if (courseParamMapModel.getWsProgramBatchCourseParam().getComponentId() != null) {
					course = courseService
							.findCourseByComponentId(courseParamMapModel.getWsProgramBatchCourseParam().getComponentId());
					programBatchCourseParam.setCourseMarksGrades(course.getCourseMarksGrades());
					programBatchCourseParam.setCourseGradeType(course.getCourseGradeType());
					programBatchCourseParam.setCourseCutOff(course.getCourseCutOff());
					programBatchCourseParam.setCourseMaxMark(course.getCourseMaxMark());
					programBatchCourseParam.setCourseCredits(
							programBatchCourseParam.getCourseCredits() != null
									&& !(programBatchCourseParam.getCourseCredits().floatValue() <= 0)
											? programBatchCourseParam.getCourseCredits()
											: course.getCourseCredits());
					programBatchCourseParam.setBillingCreditHours(
							courseParamMapModel.getWsProgramBatchCourseParam().getBillingCreditHours());
				} else {
					course = programBatchCourseParamameterService.findProgramCourseById(batch.getId(),
							programBatchCourseParam.getCourse().getId());
					programBatchCourseParam.setCourseMarksGrades(course.getCourseMarksGrades());
					programBatchCourseParam.setCourseGradeType(course.getCourseGradeType());
					programBatchCourseParam.setCourseCutOff(course.getCourseCutOff());
					programBatchCourseParam.setCourseMaxMark(course.getCourseMaxMark());
					programBatchCourseParam.setCourseCredits(
							programBatchCourseParam.getCourseCredits() != null
									&& !(programBatchCourseParam.getCourseCredits().floatValue() <= 0)
											? programBatchCourseParam.getCourseCredits()
											: course.getCourseCredits());
					programBatchCourseParam.setBillingCreditHours(
							courseParamMapModel.getWsProgramBatchCourseParam().getBillingCreditHours());
				}

				// Only this path sets the section entity and the school flag on the parameter.
				programBatchCourseParam.setSectionEntity(section);
				programBatchCourseParam
						.setWheatherSchool(courseParamMapModel.getWsProgramBatchCourseParam().getWheatherSchool());
				programBatchCourseParam.setCourseSequence(course.getCourseSequence());

			}
			// Each row is saved with its own create call as soon as it is built; nothing is
			// batched across rows.
			programBatchCourseParamameterService.create(programBatchCourseParam);
		}
	}

}
