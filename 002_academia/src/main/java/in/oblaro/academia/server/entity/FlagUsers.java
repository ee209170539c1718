/*
 * Audited row placing one student under one flag with the color assigned to that student, plus
 * whether and when the flag was published to them. The three references are lazy many-to-one
 * associations; the publish status defaults to false, and the publish date uses java.sql.Date,
 * which maps to an SQL DATE value.
 */
package in.oblaro.academia.server.entity;

import java.sql.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("flag_users_history")
@Entity
@Table(name = "flag_users")
@SequenceGenerator(name = "generator", sequenceName = "flag_users_seq")
public class FlagUsers extends BaseEntity {
	private Flag flag;
	private Student student;
	/**
	 * Stored per student, apart from the flag's bands, so it is not recomputed from any
	 * FlagConfigurationDetail here.
	 */
	private FlagColor flagColor;
	private boolean flagPublishStatus = false;
	private java.sql.Date flagPublishDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "flagId")
	public Flag getFlag() {
		return flag;
	}

	public void setFlag(Flag flag) {
		this.flag = flag;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "flagColorId")
	public FlagColor getFlagColor() {
		return flagColor;
	}

	public void setFlagColor(FlagColor flagColor) {
		this.flagColor = flagColor;
	}

	public boolean isFlagPublishStatus() {
		return flagPublishStatus;
	}

	public void setFlagPublishStatus(boolean flagPublishStatus) {
		this.flagPublishStatus = flagPublishStatus;
	}

	public java.sql.Date getFlagPublishDate() {
		return flagPublishDate;
	}

	public void setFlagPublishDate(Date flagPublishDate) {
		this.flagPublishDate = flagPublishDate;
	}
}
