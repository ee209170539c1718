/*
 * Stores custom field values owned by an Application in application_cf_data, and Envers keeps
 * their history in application_cf_data_history. The owner is attached through the generic
 * setParent, and once an id is saved, equals and hashCode compare by that id alone.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("application_cf_data_history")
@Entity
@Table(name = "application_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "application_cf_data_seq")
public class ApplicationCustomFieldData extends CustomFieldDataBaseEntity {

	private Application application;

	public ApplicationCustomFieldData() {
	}

	/**
	 * Lazy, so the Application is only loaded when first read; the mapping sits on the getter,
	 * which makes this property access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId")
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	/**
	 * Both objects must have the same runtime class and equal ids. A saved id (non-null and not
	 * 0L) settles the result, so ids 3 and 3 are equal and 3 and 4 are not. When both ids are
	 * null, or both are 0L, the superclass equals decides.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ApplicationCustomFieldData applicationCustomFieldData = (ApplicationCustomFieldData) obj;
		if (this.id == null) {
			if (applicationCustomFieldData.id != null)
				return false;
		} else if (!this.id.equals(applicationCustomFieldData.id))
			return false;
		if (this.id != null && !this.id.equals(0L))
			return true;
		return super.equals(obj);
	}

	/**
	 * Kept in line with equals: id 3L hashes to 31 * 1 + 3 = 34, while a null or 0L id falls back
	 * to the superclass hash; final so subclasses keep that contract.
	 */
	@Override
	public final int hashCode() {
		if (this.id == null || this.id.equals(0L))
			return super.hashCode();
		final int prime = 31;
		int result = 1;
		result = prime * result + this.id.hashCode();
		return result;
	}

	/**
	 * The argument must be an Application, or the cast throws ClassCastException.
	 */
	@Override
	public void setParent(Object object) {
		Application application = (Application) object;
		setApplication(application);
	}

}
