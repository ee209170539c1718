/*
 * Flat row for an evaluated course offering, with names, plan and sequence numbers, batch, period,
 * exam start date and centers.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseCovered {

	/**
	 * Declared here because this class extends no base entity.
	 */
	private Long id;
	private String courseName;
	private String courseVariantName;
	private String sectionName;
	private String evaluationPlanNumber;
	private String detailSequenceNumber;
	private String batchName;
	private String periodName;
	private Date examdateFrom;
	private String center;
	private String internalCenter;
}
