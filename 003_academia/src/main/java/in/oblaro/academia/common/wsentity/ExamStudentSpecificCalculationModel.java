/*
 * Groups the inputs for one student-specific calculation: single student, admission and period
 * ids, Set-typed id collections that drop duplicates, and a list of moderation entries.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ExamStudentSpecificCalculationModel {
	
	private Long studentId;
	private Long admissionId;
	private Long periodId;
	private Set<Long> courseVariantIdList;
	private Set<Long> admissionIdList;
	private Set<Long> periodIdList;
	private List<ExamStudentModerationModel> studentModerationModelList;

}
