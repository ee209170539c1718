package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Not audited, unlike its neighbours. Equality and hash are Object's identity, as BaseEntity does not
 * override them, so distinct rows never compare equal and the lazy evaluationSequenceDetail is not touched.
 */
@Entity
@Table(name = "pre_examination_detail")
@SequenceGenerator(name = "generator", sequenceName = "pre_examination_filter_seq")
@Getter
@Setter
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
