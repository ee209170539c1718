/*
 * Mutable holder pairing a program batch course with one of its course parameters and an alId.
 * Both web-service objects are created at construction, so their getters return non-null until a
 * setter replaces them; alId starts as null.
 */
package in.oblaro.academia.server.batch.util;

import in.oblaro.academia.common.wsentity.WSProgramBatchCourse;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseParam;

public class CourseParamMapModel {

	WSProgramBatchCourseParam wsProgramBatchCourseParam = new WSProgramBatchCourseParam();
	WSProgramBatchCourse wsProgramBatchCourse = new WSProgramBatchCourse();

	private Long alId;

	public WSProgramBatchCourseParam getWsProgramBatchCourseParam() {
		return wsProgramBatchCourseParam;
	}

	public void setWsProgramBatchCourseParam(WSProgramBatchCourseParam wsProgramBatchCourseParam) {
		this.wsProgramBatchCourseParam = wsProgramBatchCourseParam;
	}

	public WSProgramBatchCourse getWsProgramBatchCourse() {
		return wsProgramBatchCourse;
	}

	public void setWsProgramBatchCourse(WSProgramBatchCourse wsProgramBatchCourse) {
		this.wsProgramBatchCourse = wsProgramBatchCourse;
	}

	public Long getAlId() {
		return alId;
	}

	public void setAlId(Long alId) {
		this.alId = alId;
	}

}
