/*
 * Pairs a program's name and code with its specializations' course group details; Lombok supplies
 * the accessors, builder, and no-arg and all-args constructors.
 */
package in.oblaro.academia.common.wsentity;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProgramSpecilizationCourseGroupsModel implements Serializable{

	private String programName;
	private String programCode;
	/**
	 * Java serialization of the model also serializes this list, so each element has to be
	 * serializable.
	 */
	private List<SpecializationsCourseGroupDetails> specializations;
}
