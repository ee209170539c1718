/*
 * Filter criteria pairing ids with display names; Lombok generates accessors, equality over all
 * fields and both constructors, with all-args order following the declarations.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class ExamGroupFilterModel {
	/**
	 * Every id is a boxed Long, so a no-args filter leaves each one null.
	 */
	private Long studentId;
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long academicTermId;
	private Long courseId;
	private Long evaluationGroupId;
	private String programName;
	private String batchName;
	private String periodName;
	private String academicTerm;
	private String evaluationGroupCode;
}
