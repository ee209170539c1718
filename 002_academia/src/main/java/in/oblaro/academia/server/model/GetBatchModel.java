package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GetBatchModel {

	private String batchName;
	private Date batchStartDate;
	private Long id;
}
