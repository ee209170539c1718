/*
 * GeneralSurveyAcademyLocation is a JPA link entity with one row per pairing of a GeneralSurveyCSM
 * with an AcademyLocation. Both ends are lazy many-to-one references held as foreign keys on this
 * row. Changes are audited into general_survey_academy_location_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "general_survey_academy_location")
@SequenceGenerator(name = "generator", sequenceName = "general_survey_academy_location_seq")
@AuditTable("general_survey_academy_location_history")
@Audited
public class GeneralSurveyAcademyLocation extends BaseEntity {
	/**
	 * This is the serialization version id, and it is the only such field in these entities.
	 */
	private static final long serialVersionUID = 1L;
	private GeneralSurveyCSM generalSurvey;
	private AcademyLocation academyLocation;

	/**
	 * Both references load lazily, so reading them after the session has closed fails. Setting
	 * them writes the generalSurveyId and academyLocationId columns.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "generalSurveyId")
	public GeneralSurveyCSM getGeneralSurvey() {
		return generalSurvey;
	}

	public void setGeneralSurvey(GeneralSurveyCSM generalSurvey) {
		this.generalSurvey = generalSurvey;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
}
