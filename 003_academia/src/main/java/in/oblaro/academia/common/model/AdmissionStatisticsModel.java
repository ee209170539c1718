package in.oblaro.academia.common.model;

import in.oblaro.academia.server.entity.GenderCSM;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AdmissionStatisticsModel {

	private String name;
	private Long cstCategoryId;
	private GenderCSM genderCSM;
	private String percentile;
	private Long count;

	/**
	 * Callers spell this getter with a lower-case c, which Lombok does not generate.
	 */
	public Long getcstCategoryID() {
		return cstCategoryId;
	}
}
