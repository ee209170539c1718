package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AdmissionStatisticsModel {

	private String name;
	private String cstCategoryID;
	private String genderCSM;
	private String percentile;
}
