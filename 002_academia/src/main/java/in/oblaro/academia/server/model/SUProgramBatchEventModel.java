package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SUProgramBatchEventModel {

	private String eventID;
	private String eventType;
	private String eventUserSource;
	private String eventTime;
	private String eventTrigger;
}
