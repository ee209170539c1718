/*
 * Maps a login id and its password to a row of su_message_user, with changes recorded by Envers in
 * su_message_user_history; the class holds both values exactly as set and adds no other behaviour.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("su_message_user_history")
@Entity
@Table(name = "su_message_user")
@SequenceGenerator(name = "generator", sequenceName = "su_message_user_seq")
public class SUMessageUser extends BaseEntity {

	private Long loginId;
	private String password;

	@Column(name = "loginId")
	public Long getLoginId() {
		return loginId;
	}

	public void setLoginId(Long loginId) {
		this.loginId = loginId;
	}

	@Column(name = "password")
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
