/*
 * Holds the date, term and detail list of a result analysis report.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ResultAnalysisReportModel {

	private Date date;
	private List<AnalysisDetails> analysisDetails;
	private String academicTerm;
}
