package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelResource {

	private Integer count;
	private Integer availableBeds;
}
