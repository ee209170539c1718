/*
 * Carries a section group's id and name, its period id, and the program, batch and period names,
 * through Lombok accessors.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SectionGroupPeriodModel {

	private Long periodId;
	private String sectionGroupName;
	private String programName;
	private String batchName;
	private String periodName;
	private Long id;
}
