/*
 * Min and max as both grade text and Double marks, plus weightage, on WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExamResultEventModel extends WSBaseEntity {

	private String minGrade;
	private String maxGrade;
	private Double minMarks;
	private Double maxMarks;
	private Double weightage;
	private String marksOrGrade;
}
