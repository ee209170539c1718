/*
 * Holds one moderation entry: a course variant id, points, a reason and a status flag. Lombok
 * generates accessors, equals, hashCode, toString and a builder over all four fields.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ExamStudentModerationModel {
	
	private Long courseVariantId;
	private Double moderationPoints;
	private String moderationReason;
	private Boolean status;

	// Leaves courseVariantId unset
	public ExamStudentModerationModel(Double moderationPoints, String moderationReason, Boolean status) {
		this.moderationPoints = moderationPoints;
		this.moderationReason = moderationReason;
		this.status = status;
	}
}
