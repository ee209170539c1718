/*
 * Declares one method that generates the staff qualification data file, returning an Integer and
 * possibly throwing IOException.
 */
package in.oblaro.academia.server.reports.tvet.service;

import java.io.IOException;

public interface StaffQualificationTvetReportService {

	Integer generateDatFileStaffQualificationTvetReport(String callFrom, String folderPath, String academyLocationIds, Long intakeYearId) throws IOException;
}
