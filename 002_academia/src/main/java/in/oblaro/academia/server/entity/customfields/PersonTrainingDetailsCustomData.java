/*
 * Persists one custom-data row for a PersonTrainingDetails record in person_training_details_cd,
 * with Envers recording revisions in person_training_details_cd_history. Hibernate writes only
 * non-null columns on insert and only changed columns on update. The parent is joined lazily
 * through personTrainingDetailId and can be set via setParent. Equality and hashing use the id
 * once it is assigned and non-zero, so two instances for the same saved row match in sets and
 * maps.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.PersonTrainingDetails;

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

/**
 * @see <p><i>Entity for Person training details</i></p>
 */
@Audited
@AuditTable("person_training_details_cd_history")
@Entity
@Table(name = "person_training_details_cd")
@DynamicInsert(true)
@DynamicUpdate(true)
@SequenceGenerator(name = "generator", sequenceName = "person_training_details_cd_seq")
public class PersonTrainingDetailsCustomData extends BaseCustomData {

	private PersonTrainingDetails personTrainingDetails;

	public PersonTrainingDetailsCustomData() {
		super();
	}

	/**
	 * Lazy fetch: the training record may be a proxy until it is first accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "personTrainingDetailId")
	public PersonTrainingDetails getPersonTrainingDetails() {
		return personTrainingDetails;
	}

	public void setPersonTrainingDetails(PersonTrainingDetails personTrainingDetails) {
		this.personTrainingDetails = personTrainingDetails;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PersonTrainingDetailsCustomData other = (PersonTrainingDetailsCustomData) obj;
		// A null id matches only another null id; any mismatch of ids ends the test here with
		// false.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (id != null && !id.equals(0L))
			return true;
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		// hashCode is final, so subclasses cannot override it and break its agreement with equals.
		// For id 7 the result is 31 + 7 = 38; a null or zero id uses the superclass hash.
		if (id != null && !id.equals(0L)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}
		return super.hashCode();
	}

	@Override
	public void setParent(Object object) {
		PersonTrainingDetails personTrainingDetails = (PersonTrainingDetails) object;
		setPersonTrainingDetails(personTrainingDetails);
	}

}
