/*
 * Holds hostel fee report criteria: location ids, a student id and a from-to date range.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HostelFeeReportModel {

	private List<Long> academyLocationIds;
	private Long studentId;
	private Date fromDate;
	private Date toDate;
}
