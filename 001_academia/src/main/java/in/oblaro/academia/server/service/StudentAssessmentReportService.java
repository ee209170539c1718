/*
 * Binds GenericService to StudentAssessmentReportCSM entities and adds no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentAssessmentReportCSM;

public interface StudentAssessmentReportService extends GenericService<StudentAssessmentReportCSM> {
}
