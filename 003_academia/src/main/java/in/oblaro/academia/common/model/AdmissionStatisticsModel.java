package in.oblaro.academia.common.model;

import in.oblaro.academia.server.entity.GenderCSM;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AdmissionStatisticsModel {

	private String name;
	private String cstCategoryID;
	private GenderCSM genderCSM;
	private String percentile;

	/**
	 * Callers spell this getter with a lower-case c, which Lombok does not generate.
	 */
	public String getcstCategoryID() {
		return cstCategoryID;
	}
}
