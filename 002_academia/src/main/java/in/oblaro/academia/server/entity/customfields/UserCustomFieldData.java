/*
 * Holds custom field values for a User in user_cf_data, with Envers revisions in
 * user_cf_data_history. setParent ties a row to its User, and equals and hashCode follow the id
 * once it is set and nonzero, using the base class before that.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;
import in.oblaro.academia.server.entity.User;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * User custom field data entity
 *
 */




@Audited
@AuditTable("user_cf_data_history")
@Entity
@Table(name = "user_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "user_cf_data_seq") 
public class UserCustomFieldData extends CustomFieldDataBaseEntity {
	private User user;
	
	/**
	 * Lazy many-to-one on userId; the User is loaded on first access within a session.
	 */
	@ManyToOne (fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}
	
	public void setUser(User user) {
		this.user = user;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		UserCustomFieldData other = (UserCustomFieldData) obj;
		if (id == null) {
			if (other.id != null) return false;
		} else if (!id.equals (other.id)) return false;
		// The ids match at this point; a nonzero id ends the check, while null or 0L falls to
		// super.equals.
		if (id != null && !id.equals(0l)) return true;
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		if (id != null && !id.equals(0l)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}
		
		return super.hashCode();
	}

	@Override
	public void setParent(Object object) {
		// A non-User argument throws ClassCastException.
		User user = (User) object;
		setUser(user);
	}
}
