package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DegreeClassificationModel {

	private Double CGPAOrPercentageRangeFrom;
	private Double CGPAOrPercentageRangeTo;
	private Long batchId;
	private Long classificationId;
	private String degreeClassificationType;
	private CharSequence graphColor;
	private String recommendation;
	private String remarks;
}
