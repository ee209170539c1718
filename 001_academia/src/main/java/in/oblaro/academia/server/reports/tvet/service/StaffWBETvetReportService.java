/*
 * Declares one method that generates the staff WBE data file, possibly throwing IOException while
 * writing.
 */
package in.oblaro.academia.server.reports.tvet.service;

import java.io.IOException;

public interface StaffWBETvetReportService {

	Integer generateDatFileStaffWBEReport(String callFrom, String folderPath, String academyLocationIds, Long intakeYearId) throws IOException;
}
