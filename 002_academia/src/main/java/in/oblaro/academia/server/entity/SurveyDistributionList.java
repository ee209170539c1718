/*
 * Maps one distribution list entry of a Survery through a lazy link. Unlike the other entities
 * here it carries no @Audited, so Envers keeps no history of it.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;


/**
 * A distribution list a survey is sent to.
 */
@Entity
@Table(name = "survey_distribution_list")
@SequenceGenerator(name = "generator", sequenceName = "survey_distribution_list_seq")
public class SurveyDistributionList extends BaseEntity {

	private Survery survery;

	/**
	 * The surveryId column is nullable in this mapping.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "surveryId")
	public Survery getSurvery() {
		return this.survery;
	}

	public void setSurvery(final Survery survery) {
		this.survery = survery;
	}
}
