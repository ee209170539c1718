/*
 * Declares enrollment summary reporting over the StudentCourseEnrollment entity. Two methods
 * return name-value pairs, one builds a single EnrollmentSummaryReportModel from five filters, and
 * one renders a report as raw bytes.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.EnrollmentSummaryReportModel;

import java.util.List;

public interface EnrollmentSummaryReportService extends GenericService<StudentCourseEnrollment>{
	public List<WSNameValue> programCategoryEnrollmentSummary(Long periodId);
	
	public List<WSNameValue> programsEnrollmentSummary(Long catLevelId, Long academicYearId, String programType);
	
	/**
	 * Takes location, session code, category level and program code ids plus a String program
	 * type, and returns one model rather than a list.
	 */
	public EnrollmentSummaryReportModel enrollmentSummary(Long academyLocationId,  Long academicSessionCode, Long catLevelId, Long programCodeId, String programType);
	
	/**
	 * Has no explicit modifier, but interface methods are public anyway; the byte array holds the
	 * rendered document for the given export data.
	 */
	byte[] generateStudentEnrollmentReport(ExportDocumentData exportDocumentData);
}
