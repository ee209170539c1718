/*
 * Maps each row of a flat-file load into a WSCourseRemark by resolving each non-blank name to an
 * entity id through the injected services. The remark column must be non-blank; otherwise it is
 * passed to throwBindException. When the remark is found, its id is set, and after the links are
 * resolved the mapper checks that this remark is not already linked to the resolved course, plan
 * or program. When the remark is not found, only its text is carried and the links are resolved
 * without that check. A non-blank course, plan or program name that the services cannot find is
 * reported with its matching message.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSCourseRemark;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.ExaminationRemark;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseRemarkService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.ExaminationRemarkService;
import in.oblaro.academia.server.service.ProgramService;

import java.util.List;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Field positions are fixed: 0 is the remark, 1 the course, 2 the evaluation plan and 3 the
 * program. A blank optional column leaves its link unset.
 */
public class ExamRemarkMapper extends CommonLoaderMapper implements FieldSetMapper<WSCourseRemark> {

	
	@Autowired
	private ExaminationRemarkService examinationRemarkService;
	
	@Autowired
	private CourseService courseService;
	
	@Autowired
	private EvaluationPlanService evaluationPlanService;
	
	@Autowired
	private ProgramService programService;
	
	@Autowired
	private CourseRemarkService courseRemarkService;
	
	
	/**
	 * Each message is passed to throwBindException, with the offending column value as the second
	 * argument.
	 */
	private static final String REMARK_ERROR_MSG = "Remark can't be empty or Null";
	
	private static final String COURSE_IS_ALREADY_MAPPED = "Course is already mapped";
	
	private static final String EVAL_PLAN_IS_ALREADY_MAPPED = "EvaluationPlan is already mapped";
	
	private static final String PROGRAM_IS_ALREADY_MAPPED = "Program is already mapped";

	private static final String INVALID_COURSE = "Invalid Course";

	private static final String INVALID_EVALUTION_PLAN = "Invalid Evalution Plan";
	
	private static final String INVALID_PROGRAM = "Invalid Program";

	@Override
	public WSCourseRemark mapFieldSet(FieldSet fieldSet) throws BindException {
		
		WSCourseRemark wsCourseRemark = new WSCourseRemark();
		
		// A value of only spaces counts as empty, but the untrimmed value is what gets looked up
		// and stored.
		String remarkFromFS = fieldSet.readString(0);
		
		if(remarkFromFS != null && !"".equals(remarkFromFS.trim())) {
		
			// The result of this lookup picks the branch. If the remark is found, its id is set
			// and the already-mapped checks run; if not, only the text is set and its id is never
			// set.
			ExaminationRemark examinationRemark = examinationRemarkService.findRemark(remarkFromFS);
			WSNameValue wsexaminationRemark = new WSNameValue();
			
			String courseFromFS = fieldSet.readString(1);
			String evlPlanFromFS = fieldSet.readString(2);
			String progFromFS = fieldSet.readString(3);
		
			
			if(examinationRemark != null) {
				
				// Created before the course check so that its id can be passed to the plan lookup
				// below even when no course was resolved.
				WSNameValue wscourse = new WSNameValue();
				wsexaminationRemark.setId(examinationRemark.getId());
				wsexaminationRemark.setValue(remarkFromFS);
				wsCourseRemark.setExaminationRemark(wsexaminationRemark);
				if(courseFromFS != null && !"".equals(courseFromFS.trim())) {
					
					Course course = courseService.findCourseByNameAndCode(courseFromFS);
							
					if(course != null) {
					
						wscourse.setId(course.getId());
						wsCourseRemark.setCourse(wscourse);
								
					}else {
						
						throwBindException(INVALID_COURSE, courseFromFS);
						
					}
					
				}	
				
				if(evlPlanFromFS != null && !"".equals(evlPlanFromFS.trim())) {
							
					// The plan number is looked up within the course id. With a blank course
					// column, this passes the id of a fresh WSNameValue that was never set.
					EvaluationPlan evaluationPlan = evaluationPlanService.findEvaluationPlanNumber(wscourse.getId(), evlPlanFromFS);
					if(evaluationPlan != null) {
						
						WSNameValue wsevalPlan = new WSNameValue();
						wsevalPlan.setId(evaluationPlan.getId());
						wsCourseRemark.setEvaluationPlan(wsevalPlan);
						
					}else {
						
						throwBindException(INVALID_EVALUTION_PLAN, evlPlanFromFS);
						
					}		
								
				}
						
						
				if(progFromFS != null && !"".equals(progFromFS.trim())) {
							
					Program program = programService.findProgram(progFromFS);
					
					if(program != null) {
						
						WSNameValue wsProgram = new WSNameValue();		
						wsProgram.setId(program.getId());
						wsCourseRemark.setProgram(wsProgram);
						
					}else {
						
						throwBindException(INVALID_PROGRAM, progFromFS);				
					}
								
				}
									
				// An existing remark must not already be mapped to the same course, plan or program
				if(wsCourseRemark.getCourse() != null) {
					
					// The two trailing nulls fill the remaining filter arguments. Any non-empty
					// result means this remark and course pair already exists.
					List<NameValueModel> obj = courseRemarkService.findAllRemarkByCourseId(wsCourseRemark.getCourse().getId(), wsCourseRemark.getExaminationRemark().getId(), null, null);
						
					if(obj != null && !obj.isEmpty()) {
								
						throwBindException(COURSE_IS_ALREADY_MAPPED, courseFromFS);
								
					}
					
				}
							
				if(wsCourseRemark.getEvaluationPlan() != null) {
					
					// The same pair check as above, for the resolved evaluation plan.
					List<NameValueModel> obj = courseRemarkService.findAllRemarkByPlanId(wsCourseRemark.getEvaluationPlan().getId(), wsCourseRemark.getExaminationRemark().getId());
					
					if(obj != null && !obj.isEmpty()) {
								
						throwBindException(EVAL_PLAN_IS_ALREADY_MAPPED, evlPlanFromFS);
								
					}
					
				}
						
				if(wsCourseRemark.getProgram() != null) {
					
					// The same pair check as above, for the resolved program.
					List<NameValueModel> obj = courseRemarkService.findAllRemarkByProgramId(wsCourseRemark.getProgram().getId(), wsCourseRemark.getExaminationRemark().getId());
					
					if(obj != null && !obj.isEmpty()) {
								
						throwBindException(PROGRAM_IS_ALREADY_MAPPED, progFromFS);
								
					}
					
				}		
								
				
			}else {
				
				// No id is set here, so the result carries only the remark text.
				wsexaminationRemark.setValue(remarkFromFS);
				wsCourseRemark.setExaminationRemark(wsexaminationRemark);
							
				// Stays null when the course column is blank. The plan lookup below then receives
				// a null course id.
				WSNameValue wscourse = null;
			
				if(courseFromFS != null && !"".equals(courseFromFS.trim())) {
					
					Course course = courseService.findCourseByNameAndCode(courseFromFS);			
					if(course != null) {
					
						wscourse = new WSNameValue();
						wscourse.setId(course.getId());
						wsCourseRemark.setCourse(wscourse);
								
					}else {
						
						throwBindException(INVALID_COURSE, courseFromFS);
						
					}
					
				}	
				
				if(evlPlanFromFS != null && !"".equals(evlPlanFromFS.trim())) {
							
					// The course found above is passed when given, so the plan number is tied to
					// the course column.
					EvaluationPlan evaluationPlan = evaluationPlanService.findEvaluationPlanNumber(wscourse != null ? wscourse.getId() : null, evlPlanFromFS);
					if(evaluationPlan != null) {
						
						WSNameValue wsevalPlan = new WSNameValue();
						wsevalPlan.setId(evaluationPlan.getId());
						wsCourseRemark.setEvaluationPlan(wsevalPlan);
						
					}else {
						
						throwBindException(INVALID_EVALUTION_PLAN, evlPlanFromFS);
						
					}		
								
				}
						
						
				// The program is resolved on its own, without reference to the course or the plan.
				if(progFromFS != null && !"".equals(progFromFS.trim())) {
							
					Program program = programService.findProgram(progFromFS);
					
					if(program != null) {
						
						WSNameValue wsProgram = new WSNameValue();		
						wsProgram.setId(program.getId());
						wsCourseRemark.setProgram(wsProgram);
								
					}else {
						
						throwBindException(INVALID_PROGRAM, progFromFS);
										
					}
									
				}
				
			}				
				
		}else {
			
			// Reached for a null, empty or all-space remark; for example, "   " trims to "" and
			// lands here.
			throwBindException(REMARK_ERROR_MSG, remarkFromFS);
			
		}
			
			
		// A link is set only when its column named an entity that the services found.
		return wsCourseRemark;
	}

	
}
