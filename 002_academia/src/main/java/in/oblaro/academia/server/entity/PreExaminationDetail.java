package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Not audited, unlike its neighbours. Equality and hash cover only fields declared here, not those
 * inherited from BaseEntity, because callSuper is not set.
 */
@Entity
@Table(name = "pre_examination_detail")
@SequenceGenerator(name = "generator", sequenceName = "pre_examination_filter_seq")
@Getter
@Setter
@EqualsAndHashCode
public class PreExaminationDetail extends BaseEntity {
	/**
	 * Stored as raw ids with no relation mapping, so nothing loads or checks the referenced rows.
	 */
	private Long jobId;
	private Long courseId;
	private Integer duration;
	private String typeOfAssessment;
	private String accessoriesRequired;
	private String isAnySpecialCharacter;
	private String venueRemark;
	private String administeredBy;
	
	
	private EvaluationSequenceDetail evaluationSequenceDetail;
	
	
	
	
	/**
	 * Lombok does not generate accessors that already exist, so these hand-written ones carry the
	 * lazy join on column eventId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="eventId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}
	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}
	
	
	
}
