/*
 * Pairs a section id with a period id, via Lombok.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SectionPeriodModel {

	private Long sectionId;
	private Long periodId;
}
