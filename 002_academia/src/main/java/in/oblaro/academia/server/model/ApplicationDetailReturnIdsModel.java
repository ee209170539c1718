/*
 * Three Long ids: the record, its student and its fee plan.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationDetailReturnIdsModel {

	private Long id;
	private Long studentId;
	private Long feePlanId;
}
