/*
 * Pairs a revaluation code and name with a RevaluationType and an id, on top of BaseEntity.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.server.entity.BaseEntity;

public class ExaminationRevaluationRuleEn extends BaseEntity {

	private String revaluationCode;
	private String revaluationName;
	/**
	 * This class keeps its own id field, and getId and setId are overridden to use it. Calls made
	 * through a BaseEntity reference therefore read and write this field, not any id the
	 * superclass may hold.
	 */
	private Long id;
	private RevaluationType revaluationType;

	public String getRevaluationCode() {
		return revaluationCode;
	}

	public void setRevaluationCode(String revaluationCode) {
		this.revaluationCode = revaluationCode;
	}

	public String getRevaluationName() {
		return revaluationName;
	}

	public void setRevaluationName(String revaluationName) {
		this.revaluationName = revaluationName;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public RevaluationType getRevaluationType() {
		return revaluationType;
	}

	public void setRevaluationType(RevaluationType revaluationType) {
		this.revaluationType = revaluationType;
	}

}
