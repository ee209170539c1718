package in.oblaro.academia.server.model;

import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSRequestStatusDetail {

	private Map<Long,Set<Long>> concessionMap;
	private Long examConcessionDurationDetailId;
	private Long examConcessionId;
}
