/*
 * An admission id with its active status and whether its batch is part time.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ActiveStatusBatchModel {

	private Boolean activeStatus;
	private Boolean isBatchPartTime;
	private Long admissionId;
}
