/*
 * Data holder with Lombok accessors; it wraps a list of MasterTimeTablePDF entries.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MasterTimeTablePDFReport {

	private String programName;
	private String sectionGroupName;
	private String periodName;
	private String batchName;
	private String sectionName;
	private String weekDay;
	private List<MasterTimeTablePDF> masterTimeTablePDF;
	/**
	 * maxCount is stored as given and is not derived from that list.
	 */
	private Integer maxCount;
	private String roomName;
	private String facultyName;
}
