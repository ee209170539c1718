/*
 * Maps a row of moodle_user, pairing a local user with the id Moodle gave that user. The local
 * user is described by id, code, type, name and e-mail. Every value is a plain column, including
 * the academy location and user ids, so there are no joins or lazy proxies. Envers records each
 * change in moodle_user_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("moodle_user_history")
@Entity
@Table(name = "moodle_user")
@SequenceGenerator(name = "generator", sequenceName = "moodle_user_seq")
public class MoodleUser extends BaseEntity {

	/**
	 * A bare id rather than a relation, so the mapping creates no entity link and reading it never
	 * loads a location.
	 */
	private Long academylocationid;
	private String emailid;
	private String firstname;
	private String lastname;
	/**
	 * Moodle's own id for the user, held as text; the mapping requires it neither to be unique nor
	 * to be set.
	 */
	private String moodleid;
	private String usercode;
	private Long userid;
	/**
	 * Free text rather than an enum, so the values used are fixed only by the code that writes
	 * them.
	 */
	private String usertype;

	@Column(name = "academylocationid")
	public Long getAcademylocationid() {
		return academylocationid;
	}

	public void setAcademylocationid(Long academylocationid) {
		this.academylocationid = academylocationid;
	}

	@Column(name = "emailid")
	public String getEmailid() {
		return emailid;
	}

	public void setEmailid(String emailid) {
		this.emailid = emailid;
	}

	@Column(name = "firstname")
	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	@Column(name = "lastname")
	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	@Column(name = "moodleid")
	public String getMoodleid() {
		return moodleid;
	}

	public void setMoodleid(String moodleid) {
		this.moodleid = moodleid;
	}

	@Column(name = "usercode")
	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	@Column(name = "userid")
	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	@Column(name = "usertype")
	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
}
