/*
 * Groups one Section, one CourseVariant and one ProgramBatchCourseParam entity so they travel as a
 * single value; each starts null and is set and read independently.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Section;

public class CourseVarientCourseParamModel {

	private Section section;
	private CourseVariant courseVariant;
	private ProgramBatchCourseParam ProgramBatchCourseParam;
	
	public Section getSection() {
		return section;
	}
	public void setSection(Section section) {
		this.section = section;
	}
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}
	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}
	public ProgramBatchCourseParam getProgramBatchCourseParam() {
		return ProgramBatchCourseParam;
	}
	public void setProgramBatchCourseParam(ProgramBatchCourseParam programBatchCourseParam) {
		// Inside this class the simple name ProgramBatchCourseParam resolves to the field rather
		// than the type, because a variable in scope takes precedence, so this assigns the field
		// from the differently cased parameter.
		ProgramBatchCourseParam = programBatchCourseParam;
	}
	
}
