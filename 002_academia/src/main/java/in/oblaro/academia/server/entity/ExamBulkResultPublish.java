/*
 * Records one bulk publication request for exam results. It holds type, sub-type, method and
 * academic term ids, a list of academy locations in one text column, a status and a publish flag.
 * Envers keeps revisions in exam_bulk_result_publish_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("exam_bulk_result_publish_history")
@Entity
@Table(name = "exam_bulk_result_publish")
@SequenceGenerator(name = "generator", sequenceName = "exam_bulk_result_publish_seq")
public class ExamBulkResultPublish extends BaseEntity {

	/**
	 * Every reference here is a raw Long id with no mapped relation, so Hibernate performs no
	 * join, lazy loading or cascade for them.
	 */
	private Long typeId;
	private Long subTypeId;
	private Long methodId;
	/**
	 * Several location ids share this single string column. The separator is whatever the writer
	 * used, since nothing here defines it, so readers must split the value the same way.
	 */
	private String academyLocationIds;
	private Long academicTermId;
	private String status;
	private Boolean whetherPublish;

	@Column(name = "typeId")
	public Long getTypeId() {
		return typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	@Column(name = "subTypeId")
	public Long getSubTypeId() {
		return subTypeId;
	}

	public void setSubTypeId(Long subTypeId) {
		this.subTypeId = subTypeId;
	}

	@Column(name = "methodId")
	public Long getMethodId() {
		return methodId;
	}

	public void setMethodId(Long methodId) {
		this.methodId = methodId;
	}

	@Column(name = "academyLocationIds")
	public String getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(String academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	@Column(name = "academicTermId")
	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "whetherPublish")
	public Boolean getWhetherPublish() {
		return whetherPublish;
	}

	public void setWhetherPublish(Boolean whetherPublish) {
		this.whetherPublish = whetherPublish;
	}
}
