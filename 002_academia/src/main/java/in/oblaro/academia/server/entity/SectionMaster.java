/*
 * Maps each section master to section_master as three plain string columns, with changes recorded
 * by Envers in section_master_history; the class only stores the values and links to no other
 * entity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A section name that sections can be set up from: its code, name and print name.
 */
@Audited
@AuditTable("section_master_history")
@Entity
@Table(name = "section_master")
@SequenceGenerator(name = "generator", sequenceName = "section_master_seq")
public class SectionMaster extends BaseEntity {

	private String sectionCode;
	private String sectionName;
	private String sectionPrintName;

	public String getSectionCode() {
		return this.sectionCode;
	}

	public void setSectionCode(final String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public String getSectionName() {
		return this.sectionName;
	}

	public void setSectionName(final String sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * Held separately from sectionName, so the two can differ; all three fields may be null.
	 */
	public String getSectionPrintName() {
		return this.sectionPrintName;
	}

	public void setSectionPrintName(final String sectionPrintName) {
		this.sectionPrintName = sectionPrintName;
	}
}
