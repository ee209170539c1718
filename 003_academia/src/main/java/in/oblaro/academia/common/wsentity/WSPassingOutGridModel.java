package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPassingOutGridModel {

	private Long admissionId;
	private Long batchId;
	private Long completionId;
	private Date effectionTransferDate;
	private String status;
}
