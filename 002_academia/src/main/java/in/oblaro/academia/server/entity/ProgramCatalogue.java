/*
 * Persists one catalogue entry for a program. It links a Program, a CatalogueContent item and a
 * presentation language, and holds the text content, duration, video link, publish flag and an
 * identifier string. Envers records every insert, update and delete in program_catalogue_history,
 * and a sequence generator named "generator" is declared on program_catalogue_seq. The mapping
 * annotations sit on the getters, so they take effect under property access, and unannotated
 * getters such as getContent map to columns named after the property. Child ProgramDocuments rows
 * hang off this entry through the programDocuments set.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_catalogue_history")
@Entity
@Table(name = "program_catalogue")
@SequenceGenerator(name = "generator", sequenceName = "program_catalogue_seq")
public class ProgramCatalogue extends BaseEntity {
	
	private Program program;
	private CatalogueContent catalogueContent;
	/**
	 * A newly built entry starts as TRUE, so its content counts as HTML unless changed. A row
	 * loaded from the database replaces this with the stored value, which may be null.
	 */
	private Boolean whetherHtml=Boolean.TRUE;
	private String content;
	private String duration;
	private MultiLanguage presentationLanguage;
	private String videoURL; 
	private Boolean publishInCatalogue;
	private String saqaId;
	
	/**
	 * Starts empty rather than null, so callers can add documents straight away.
	 */
	private Set<ProgramDocuments> programDocuments = new HashSet<>(0);
	
	
	
	/**
	 * The foreign key lives on ProgramDocuments.programCatalogue, so a document added here is
	 * linked only once its own programCatalogue is set. Persist, merge and remove on this entry
	 * cascade to every document in the set.
	 */
	@OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "programCatalogue")
	public Set<ProgramDocuments> getProgramDocuments() {
		return programDocuments;
	}

	public void setProgramDocuments(Set<ProgramDocuments> programDocuments) {
		this.programDocuments = programDocuments;
	}

	/**
	 * Lazy, so the Program is fetched on first access, and reading it after the persistence
	 * session has closed fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}
	public void setProgram(Program program) {
		this.program = program;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "catalogueContentId")
	public CatalogueContent getCatalogueContent() {
		return catalogueContent;
	}
	public void setCatalogueContent(CatalogueContent catalogueContent) {
		this.catalogueContent = catalogueContent;
	}
	
	public Boolean getWhetherHtml() {
		return whetherHtml;
	}
	public void setWhetherHtml(Boolean whetherHtml) {
		this.whetherHtml = whetherHtml;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "multiLanguageId")
	public MultiLanguage getPresentationLanguage() {
		return presentationLanguage;
	}
	public void setPresentationLanguage(MultiLanguage presentationLanguage) {
		this.presentationLanguage = presentationLanguage;
	}
	public String getVideoURL() {
		return videoURL;
	}
	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}
	public Boolean getPublishInCatalogue() {
		return publishInCatalogue;
	}
	public void setPublishInCatalogue(Boolean publishInCatalogue) {
		this.publishInCatalogue = publishInCatalogue;
	}
	
	public String getSaqaId() {
		return saqaId;
	}
	public void setSaqaId(String saqaId) {
		this.saqaId = saqaId;
	}
	
	
	

}
