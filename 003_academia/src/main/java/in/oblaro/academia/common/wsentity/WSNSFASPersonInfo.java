package in.oblaro.academia.common.wsentity;

import java.util.List;

import in.oblaro.academia.common.model.Sorters;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSNSFASPersonInfo extends WSBaseEntity {

	private Long instituteId;
	private Boolean isApplicant;
	private Boolean isRender;
	private Long limit;
	private String nationalId;
	private Long page;
	private String processCycle;
	private List<Sorters> sort;
	private String sourceName;
	private Long userPersonId;
}
