/*
 * Declares batch pushes of users, courses, sections and student course mappings to Canvas, each
 * over a start and end date. It also declares an undated active/inactive pass, and each method
 * reports a String result.
 */
package in.oblaro.academia.server.canvas.service;

import java.util.Date;

public interface CanvasService {
	public String  proccesUserPushInCanvas(Date startDate, Date endDate);
	public String  proccesCoursePushInCanvas(Date startDate, Date endDate);
	public String  proccesCourseSectionPushInCanvas(Date startDate, Date endDate);
	public String  proccesStudentCoursesMappingInCanvas(Date startDate, Date endDate);
	public String  proccesStudentActiveInactiveTransactionInCanvas();
}
