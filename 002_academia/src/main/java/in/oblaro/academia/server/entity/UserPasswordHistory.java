/*
 * Keeps one stored password value with its salt, tied to a Staff row through the userId column, in
 * user_password_history. Envers copies every change into user_password_history_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("user_password_history_history")
@Entity
@Table(name = "user_password_history")
@SequenceGenerator(name = "generator", sequenceName = "user_password_history_seq")
public class UserPasswordHistory extends BaseEntity {

	private String password;
	private String salt;
	private Staff user;

	@Column(name = "password")
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Column(name = "salt")
	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	/**
	 * The getter and join column are named user, but the type is Staff, so only Staff instances
	 * fit here.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public Staff getUser() {
		return user;
	}

	public void setUser(Staff user) {
		this.user = user;
	}
}
