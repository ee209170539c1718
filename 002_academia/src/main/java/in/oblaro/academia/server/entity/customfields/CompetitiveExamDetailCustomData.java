/*
 * JPA entity storing custom data for a CompetitiveExamDetail in table competitive_exam_detail_cd,
 * linked by column competitiveExamDetailId, with Envers history in
 * competitive_exam_detail_cd_history and sequence competitive_exam_detail_cd_seq declared under
 * the name generator. Equality and hashing are inherited unchanged from BaseCustomData.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "competitive_exam_detail_cd_history")
@Entity
@Table(name = "competitive_exam_detail_cd")
@SequenceGenerator(name = "generator", sequenceName = "competitive_exam_detail_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class CompetitiveExamDetailCustomData extends BaseCustomData {

	private CompetitiveExamDetail competitiveExamDetail;

	/**
	 * Eager many-to-one: the exam detail arrives with each row rather than on first access.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "competitiveExamDetailId")
	public CompetitiveExamDetail getCompetitiveExamDetail() {
		return competitiveExamDetail;
	}

	public void setCompetitiveExamDetail(CompetitiveExamDetail competitiveExamDetail) {
		this.competitiveExamDetail = competitiveExamDetail;
	}

	@Override
	public void setParent(Object object) {
		// The untyped parent must be a CompetitiveExamDetail or null, otherwise the cast throws.
		CompetitiveExamDetail competitiveExamDetail = (CompetitiveExamDetail) object;
		setCompetitiveExamDetail(competitiveExamDetail);
	}
}
