/*
 * Holds one promotion panel decision as plain fields; Lombok generates the accessors, equals,
 * hashCode, toString and both constructors.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PromotionPanelDecisionModel {

	/**
	 * The all-args constructor follows this field order, so reordering the fields shifts its
	 * parameters.
	 */
	private Long Id;
	private String remark;
	private String progressionStatusValue;
	private Long progressionStatusId;
	private Long academicTermId;
	private String progressionStausCode;
	private String template;
	private String progressionValue;
	private Long marksheetId;

}
