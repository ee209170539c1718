/*
 * Holds mark-moderation filter ids, with Lombok generating accessors, equals, hashCode and
 * toString; course and variant ids stay text.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSMarkModerationModel {

	private Long academyLocationId;
	
	private Long evaluationPlanId;

	private Long academicTermId;
	
	private String courseIds;

	private String courseVariantIds;
	
	private Long programId;

	private Long batchId;

	private Long periodId;

	private Long typeId;

	private Long subTypeId;

	private Long methodId;
}
