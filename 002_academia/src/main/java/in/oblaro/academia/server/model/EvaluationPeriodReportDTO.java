/*
 * Describes a generated evaluation period report: a java.sql.Date, report type, generation date
 * and author as text, and a file path.
 */
package in.oblaro.academia.server.model;

import java.sql.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EvaluationPeriodReportDTO {

	/**
	 * This is java.sql.Date, not java.util.Date, because of the import above.
	 */
	private Date date;
	private String reportType;
	private String generatedDate;
	private String generatedBy;
	private String filePath;
}
