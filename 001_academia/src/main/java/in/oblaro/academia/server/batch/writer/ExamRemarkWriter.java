/*
 * Imports course remarks in chunks. For each incoming item it turns the examination remark text
 * into a stored ExaminationRemark, creating one when findRemark returns nothing. It then writes
 * one CourseRemark linking that remark to each of the course, evaluation plan and program the item
 * names. The three targets are checked independently, so an item naming two of them yields two
 * CourseRemark rows that share one remark.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSCourseRemark;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseRemark;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.ExaminationRemark;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.service.CourseRemarkService;
import in.oblaro.academia.server.service.ExaminationRemarkService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Class ExamRemarkWriter.
 */
public class ExamRemarkWriter implements ItemWriter<WSCourseRemark> {

    /**
     * The examination remark service.
     */
    @Autowired
    private ExaminationRemarkService examinationRemarkService;

    /**
     * The course remark service.
     */
    @Autowired
    private CourseRemarkService courseRemarkService;

    /**
     * Write.
     *
     * @param courseRemarks the course remarks
     * @throws Exception the exception
     */
    @Override
    public void write(List<? extends WSCourseRemark> courseRemarks) throws Exception {

	ExaminationRemark remark = null;
	CourseRemark courseRemark = null;
	for (WSCourseRemark wsCourseRemark : courseRemarks) {
	    // Reset for each item so an item without remark text does not inherit the previous item's
	    // remark; such items produce course remarks whose examination remark is null.
	    remark = null;
	    if (wsCourseRemark.getExaminationRemark().getValue() != null
		    && !wsCourseRemark.getExaminationRemark().getValue().equalsIgnoreCase("")) {
		// A text the service already finds is reused; only an unknown text leads to a new
		// ExaminationRemark below.
		remark = examinationRemarkService.findRemark(wsCourseRemark.getExaminationRemark().getValue());
		if (remark == null) {
		    remark = new ExaminationRemark();
		    remark.setRemark(wsCourseRemark.getExaminationRemark().getValue());
		    // The instance the service returns replaces the local one, so the course remarks below
		    // reference what was saved.
		    remark = examinationRemarkService.updateExaminationRemark(remark);
		}

	    }

	    if (wsCourseRemark.getCourse() != null) {
		courseRemark = new CourseRemark();
		Course course = new Course();
		// Only the id is copied; the Course is a bare reference built from the incoming id, not a
		// loaded entity.
		course.setId(wsCourseRemark.getCourse().getId());
		courseRemark.setCourse(course);
		courseRemark.setExaminationRemark(remark);
		courseRemarkService.createCourseRemarkForImport(courseRemark);

	    }

	    if (wsCourseRemark.getEvaluationPlan() != null) {
		courseRemark = new CourseRemark();
		EvaluationPlan evaluationPlan = new EvaluationPlan();
		evaluationPlan.setId(wsCourseRemark.getEvaluationPlan().getId());
		courseRemark.setEvaluationPlan(evaluationPlan);
		courseRemark.setExaminationRemark(remark);
		courseRemarkService.createCourseRemarkForImport(courseRemark);

	    }

	    if (wsCourseRemark.getProgram() != null) {
		courseRemark = new CourseRemark();
		Program program = new Program();
		program.setId(wsCourseRemark.getProgram().getId());
		courseRemark.setProgram(program);
		courseRemark.setExaminationRemark(remark);
		courseRemarkService.createCourseRemarkForImport(courseRemark);

	    }

	}

    }

}
