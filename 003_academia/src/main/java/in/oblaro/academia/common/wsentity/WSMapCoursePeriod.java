package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSMapCoursePeriod extends WSBaseEntity {

	private Long courseId;
	private String periodObj;
	private Long programId;
}
