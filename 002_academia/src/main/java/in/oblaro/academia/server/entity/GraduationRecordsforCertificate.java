/*
 * Maps one row of graduation_records_for_certificate: a student's admission and program, with the
 * values a graduation certificate uses, such as course group names, percentage, distinction and
 * merit flags, graduation date, and QR and bar code strings. Envers records every insert, update
 * and delete in graduation_records_for_certificate_history. Ids come from the
 * graduation_records_for_certificate_seq sequence, declared under the generator name generator.
 * The class has no logic beyond its accessors and toString.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "graduation_records_for_certificate_history")
@Entity
@Table(name = "graduation_records_for_certificate")
@SequenceGenerator(name = "generator", sequenceName = "graduation_records_for_certificate_seq")
public class GraduationRecordsforCertificate extends BaseEntity{
	
	private static final long serialVersionUID = 1L;
	
	private Admission admission;
	private Program program;
	private String courseGroupNames;
	private Double percentage;
	private Boolean whetherDistinction;
	private Boolean whetherMerit;
	private Date graduationDate; 
	private String qrCode;
	private String barCode;
	private Date createdDate;
	
	/**
	 * Lazy many-to-one on the admissionId column, so the getter may return an uninitialised proxy.
	 * Reading any field other than the id then needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	
	/**
	 * Same lazy mapping as admission, through the programId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	public String getCourseGroupNames() {
		return courseGroupNames;
	}

	public void setCourseGroupNames(String courseGroupNames) {
		this.courseGroupNames = courseGroupNames;
	}

	public Double getPercentage() {
		return percentage;
	}

	public void setPercentage(Double percentage) {
		this.percentage = percentage;
	}

	public Boolean getWhetherDistinction() {
		return whetherDistinction;
	}

	public void setWhetherDistinction(Boolean whetherDistinction) {
		this.whetherDistinction = whetherDistinction;
	}

	public Date getGraduationDate() {
		return graduationDate;
	}

	public void setGraduationDate(Date graduationDate) {
		this.graduationDate = graduationDate;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Boolean getWhetherMerit() {
		return whetherMerit;
	}

	public void setWhetherMerit(Boolean whetherMerit) {
		this.whetherMerit = whetherMerit;
	}
	
	
	/**
	 * Builds a one-line summary that uses only the ids of admission and program. Each is appended
	 * only when both the reference and its id are non-null. For id 5, admission id 12 and no
	 * program, the result begins "GraduationRecordsforCertificate [id=5, [admission=12,
	 * courseGroupNames=" and then lists the remaining fields, with null printed for any that are
	 * unset.
	 */
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("GraduationRecordsforCertificate ");
		b.append("[id=" + getId());
		if(admission != null && admission.getId() != null)
			b.append(", [admission=" + admission.getId());
		if(program != null && program.getId() != null)
			b.append(", [program=" + program.getId());
		b.append(", courseGroupNames=" + courseGroupNames + ", percentage=" + percentage+ ", whetherDistinction="+ whetherDistinction
				+ ", whetherMerit="+ whetherMerit+", graduationDate="+ graduationDate+", qrCode="+ qrCode+ ", barCode="+ barCode + ", createdDate="+ createdDate + "]");
		
		return b.toString();
	}
	
}
