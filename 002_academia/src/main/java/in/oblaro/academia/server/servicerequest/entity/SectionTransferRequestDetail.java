/*
 * Describes a section transfer: the section moved from and to, whether the transfer relates to a
 * program, and the program, batch and course variant involved. SectionTransferServiceRequest
 * reaches it through the serviceRequest property inherited from BaseServiceRequestDetail. Changes
 * are audited into section_xfer_request_details_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Section;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("section_xfer_request_details_history")
@Entity
@Table(name = "section_xfer_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "section_xfer_request_details_seq")
public class SectionTransferRequestDetail extends BaseServiceRequestDetail {

	private Section fromSection;
	private Section toSection;
	private Boolean isTransferRelatedProgram;

	private Program program;
	private Batch batch;
	private CourseVariant courseVariant;

	/**
	 * fromSection and toSection are separate many-to-one links to the same Section table, under
	 * fromSectionId and toSectionId, so many details may share a section.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromSectionId")
	public Section getFromSection() {
		return fromSection;
	}

	public void setFromSection(Section fromSection) {
		this.fromSection = fromSection;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toSectionId")
	public Section getToSection() {
		return toSection;
	}

	public void setToSection(Section toSection) {
		this.toSection = toSection;
	}

	public Boolean getIsTransferRelatedProgram() {
		return isTransferRelatedProgram;
	}

	public void setIsTransferRelatedProgram(Boolean isTransferRelatedProgram) {
		this.isTransferRelatedProgram = isTransferRelatedProgram;
	}

	/**
	 * Declared one-to-one, unlike the section links. Each of these three keeps its foreign key in
	 * this table and loads lazily on first access.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

}
