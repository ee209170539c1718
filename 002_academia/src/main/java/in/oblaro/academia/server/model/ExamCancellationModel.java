package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamCancellationModel {

	private Long requestApproved;
	private Long requestReceived;
	private Long batchId;
	private String examCancellationName;
	private Long id;
}
