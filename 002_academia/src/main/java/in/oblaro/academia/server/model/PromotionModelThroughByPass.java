/*
 * Holds admission, student, period, batch, program, section and succeeding-period ids and codes as
 * plain Lombok-generated properties.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;
import lombok.Data;

/**
 * The generated equals, hashCode and toString cover only the fields declared here, because by
 * default Lombok leaves out BaseEntity's state.
 */
@Data
public class PromotionModelThroughByPass extends BaseEntity{

	private String admissionCode;

	private String studentCode;
	
	private Long admissionId;
	
	private Long periodId;
	
	private Long batchId;
	
	private Long programId;
	
	private Long sectionId;
	
	private Long fromPbsId;
	
	private Long academyLocationId;
	
	private Long succedingPeriodId;
	
	private Long seatTypeId;
	
	private Long studentId;
	
	private Long succedingSectionId;
	
	private Integer periodSequence;
	
	

}
