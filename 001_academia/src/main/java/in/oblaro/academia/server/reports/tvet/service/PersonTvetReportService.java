/*
 * Declares person report file generation for given locations and intake year, plus a getter for
 * the file base path.
 */
package in.oblaro.academia.server.reports.tvet.service;

import java.io.IOException;

public interface PersonTvetReportService {

	Integer generateDatFilePersonTvetReport(String callFrom, String folderPath, String academyLocationIds, Long intakeYearId) throws IOException;

	String getFileBasePath();

}
