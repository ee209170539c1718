/*
 * Declares one method that generates the program data file, returning an Integer and possibly
 * throwing IOException.
 */
package in.oblaro.academia.server.reports.tvet.service;

import java.io.IOException;

public interface ProgramTvetReportService {

    Integer generateDatFileProgramTvetReport(String callFrom, String folderPath, String academyLocationIds, Long intakeYearId) throws IOException;

}
