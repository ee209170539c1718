/*
 * Forms one period row of a degree audit grid, holding credits, CGPA and percentage, a tree node
 * label and child rows.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DegreeAuditReportGridModel {

	private Float credits;
	/**
	 * Child rows are DegreeClassificationPeriodModel entries, so the grid nests one level through
	 * this list.
	 */
	private List<DegreeClassificationPeriodModel> children;
	private Integer programPeriodSeq;
	private String periodName;
	private String treeNode;
	private Double cgpa;
	private Double percentage;
	private Long periodId;
	/**
	 * A String beside the numeric cgpa and percentage fields; it is set on its own and not
	 * computed from them here.
	 */
	private String percentageCgpa;
}
