package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramBatchSeatTypeCountModel extends WSBaseEntity {

	private Long count;
	private Integer studentCount;
	private Long batchId;
	private Long programBatchSeatConfigurationId;
	private Long sectionCount;
}
