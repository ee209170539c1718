package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSNSFASPersonDetail extends WSBaseEntity {

	private String identification;
	private String identificationType;
	private String processCycle;
	private Date lastUpdate;
	private String name;
	private String status;
	private String statusTwo;
}
