/*
 * Declares one method that generates the subject enrolment data file for given locations and
 * intake year.
 */
package in.oblaro.academia.server.reports.tvet.service;

import java.io.IOException;

public interface SubjectEnrolmentTvetReportService {

    Integer generateDatFileSubjectEnrolmentReport(String callFrom, String folderPath, String academyLocationIds, Long intakeYearId) throws IOException;
}
