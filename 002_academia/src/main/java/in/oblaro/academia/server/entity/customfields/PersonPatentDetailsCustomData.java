/*
 * Persists one custom-data row for a PersonPatentDetails record in person_patent_details_cd, with
 * Envers history in person_patent_details_cd_history. Dynamic insert and update make Hibernate
 * write only non-null columns on insert and only changed columns on update. The parent link is
 * stored in personPatentDetailId and can be set directly or via the generic setParent hook.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.PersonPatentDetails;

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
 * @see <p><i>Entity for Patent details of Person</i></p>
 */
@Audited
@AuditTable("person_patent_details_cd_history")
@Entity
@Table(name = "person_patent_details_cd")
@SequenceGenerator(name = "generator", sequenceName = "person_patent_details_cd_seq")
@DynamicInsert(value = true)
@DynamicUpdate(value = true)

public class PersonPatentDetailsCustomData extends BaseCustomData {

	private PersonPatentDetails personPatentDetails;

	public PersonPatentDetailsCustomData() {
		super();
	}

	/**
	 * Eager fetch: the patent record is loaded together with this row.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "personPatentDetailId")
	public PersonPatentDetails getPersonPatentDetails() {
		return personPatentDetails;
	}

	public void setPersonPatentDetails(PersonPatentDetails personPatentDetails) {
		this.personPatentDetails = personPatentDetails;
	}

	@Override
	public void setParent(Object object) {
		// Throws ClassCastException if the argument is not a PersonPatentDetails; null clears the
		// link.
		PersonPatentDetails personPatentDetails = (PersonPatentDetails) object;
		setPersonPatentDetails(personPatentDetails);
	}

}
