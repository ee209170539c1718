/*
 * Records, for one admission in one section, whether a marksheet was printed or published, along
 * with a marksheet path string. Each row is linked to one MarksheetJobSubLevel and audited into
 * marksheet_job_details_history. All three links load lazily, so reading them needs an open
 * session.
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
@AuditTable(value = "marksheet_job_details_history")
@Entity
@Table(name = "marksheet_job_details")
@SequenceGenerator(name = "generator", sequenceName = "marksheet_job_details_seq")
public class MarksheetJobDetails extends VersionableEntity {
		
    private Section section;
    private Admission admission;
    private Boolean isMarksheetPrint;
    private String marksheetPath;
    private Boolean isPublishMarksheet;
    /**
     * This side owns the marksheetJobSubLevelId column. The join column allows null by default, so
     * a detail row can be stored without a sub-level.
     */
    private MarksheetJobSubLevel marksheetJobSubLevel;
    
    
	/**
	 * Boxed flag, so null is distinct from false, and callers testing it should allow for null.
	 */
	@Column(name = "isPublishMarksheet")
	public Boolean getIsPublishMarksheet() {
		return isPublishMarksheet;
	}
	public void setIsPublishMarksheet(Boolean isPublishMarksheet) {
		this.isPublishMarksheet = isPublishMarksheet;
	}
	
	public Boolean getIsMarksheetPrint() {
		return isMarksheetPrint;
	}
	public void setIsMarksheetPrint(Boolean isMarksheetPrint) {
		this.isMarksheetPrint = isMarksheetPrint;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}
	public void setSection(Section section) {
		this.section = section;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	
	public String getMarksheetPath() {
		return marksheetPath;
	}
	public void setMarksheetPath(String marksheetPath) {
		this.marksheetPath = marksheetPath;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "marksheetJobSubLevelId")
	public MarksheetJobSubLevel getMarksheetJobSubLevel() {
		return marksheetJobSubLevel;
	}
	public void setMarksheetJobSubLevel(MarksheetJobSubLevel marksheetJobSubLevel) {
		this.marksheetJobSubLevel = marksheetJobSubLevel;
	}
	
	
	
}
