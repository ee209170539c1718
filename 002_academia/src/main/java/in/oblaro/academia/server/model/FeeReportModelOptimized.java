/*
 * Holds filter values for a fee report: program, group, category, batch, section, period, seat and
 * intake year ids, location ids, a student name and an all-students flag.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeeReportModelOptimized {

	private Long programGroupId;
	private Long intakeYear;
	private Long seatId;
	private Long programCategoryId;
	/**
	 * A list of ids, the only multi-valued filter here. It starts null, not empty.
	 */
	private List<Long> academyLocationIds;
	private Long programId;
	private String studentName;
	private Long sectionId;
	private Long periodId;
	private Boolean allStudent;
	private Long batchId;
}
