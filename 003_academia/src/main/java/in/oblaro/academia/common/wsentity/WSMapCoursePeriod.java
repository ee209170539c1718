/*
 * Maps one course within a program to a list of period parameter models from the server model
 * package.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.model.PeriodParameteModel;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSMapCoursePeriod extends WSBaseEntity {

	private Long courseId;
	private List<PeriodParameteModel> periodObj;
	private Long programId;
}
