/*
 * Declares one method that generates the provider NQF data file, possibly throwing IOException
 * while writing.
 */
package in.oblaro.academia.server.reports.tvet.service;

import java.io.IOException;

public interface ProviderNQFTvetReportService {

	Integer generateDatFileProviderNQFReport(String callFrom, String folderPath, String academyLocationIds, Long intakeYearId) throws IOException;
}
