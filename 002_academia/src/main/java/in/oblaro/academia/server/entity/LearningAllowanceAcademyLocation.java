/*
 * Joins one LearningAllowance to one AcademyLocation as its own audited row, so one allowance can
 * own many location rows and each row names a single academy location. Envers copies every change
 * into learning_allowance_academy_location_history, and a sequence generator named generator is
 * declared over learning_allowance_academy_location_seq.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "learning_allowance_academy_location_history")
@Entity
@Table(name = "learning_allowance_academy_location")
@SequenceGenerator(name = "generator", sequenceName = "learning_allowance_academy_location_seq")
public class LearningAllowanceAcademyLocation extends BaseEntity {
	
	//objects in the entity
	private LearningAllowance learningAllowance;
	private AcademyLocation lAAcademyLocation;
	
	//many academy location mappings - one learning allowance
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "learning_allowance_id")
	public LearningAllowance getLearningAllowance() {
		return learningAllowance;
	}
	public void setLearningAllowance(LearningAllowance learningAllowance) {
		this.learningAllowance = learningAllowance;
	}
	
	//one learning allowance academy location - one academy location
	@OneToOne()
	@JoinColumn(name = "learning_allowance_al_Id")
	public AcademyLocation getlAAcademyLocation() {
		return lAAcademyLocation;
	}
	public void setlAAcademyLocation(AcademyLocation lAAcademyLocation) {
		this.lAAcademyLocation = lAAcademyLocation;
	}

}
