/*
 * Maps person_cd rows, each holding custom field values for one Person linked through personId,
 * with Envers history in persons_cd_history. Ids come from persons_cd_seq, a name that differs
 * from the table's. The DynamicInsert and DynamicUpdate settings make Hibernate insert only
 * non-null columns and update only changed ones.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.Person;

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
 * Custom field values of a Person (CustomFieldEntityEnum.PERSON); the applicant side is
 * ApplicantPersonCustomData.
 */
@Audited
@AuditTable("persons_cd_history")
@Entity
@Table(name = "person_cd")
@SequenceGenerator(name = "generator", sequenceName = "persons_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class PersonCustomData extends BaseCustomData {

	private Person person;

	/**
	 * Public no-argument constructor, which JPA needs to create instances of loaded rows.
	 */
	public PersonCustomData() {
	}

	/**
	 * EAGER: loading a row also loads its Person, either in a join or in an extra query.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * Any argument other than a Person throws ClassCastException; null clears the link.
	 */
	@Override
	public void setParent(Object object) {
		// The cast runs before setPerson, so an argument of the wrong type leaves the current
		// person unchanged.
		Person parent = (Person) object;
		setPerson(parent);
	}
}
