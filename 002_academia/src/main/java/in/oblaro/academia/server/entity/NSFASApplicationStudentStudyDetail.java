/*
 * Holds one study entry of an NSFAS application: process cycle, level of study, campus, three
 * allowance flags and its own list of study programs. It owns the link to NSFASApplicationData
 * through column applicationDataId. It is the inverse side of the link from
 * NSFASApplicationStudentStudyProgram. It declares its own id rather than extending BaseEntity.
 */
package in.oblaro.academia.server.entity;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "nsfas_application_student_study_details")
@SequenceGenerator(name = "generator", sequenceName = "nsfas_person_application_study_seq")
public class NSFASApplicationStudentStudyDetail {

	private Long id;
	private String processCycle;
	private String levelOfStudy;
	private String campus;
	/**
	 * Nullable Boolean flags, so an unset flag stays null, distinct from false.
	 */
	private Boolean isAccommodation;
	private Boolean isTravel;
	private Boolean isMeal;
	private NSFASApplicationData nsfasApplicationData;
	private List<NSFASApplicationStudentStudyProgram> nsfasApplicationStudentStudyProgram;

	/**
	 * The generator named "generator" resolves to the sequence declared on this class,
	 * nsfas_person_application_study_seq. unique and nullable=false repeat what a primary key
	 * already implies.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column
	public String getProcessCycle() {
		return processCycle;
	}

	public void setProcessCycle(String processCycle) {
		this.processCycle = processCycle;
	}

	@Column
	public String getLevelOfStudy() {
		return levelOfStudy;
	}

	public void setLevelOfStudy(String levelOfStudy) {
		this.levelOfStudy = levelOfStudy;
	}

	@Column
	public String getCampus() {
		return campus;
	}

	public void setCampus(String campus) {
		this.campus = campus;
	}

	@Column(name = "isAccommodation")
	public Boolean getIsAccommodation() {
		return isAccommodation;
	}

	public void setIsAccommodation(Boolean isAccommodation) {
		this.isAccommodation = isAccommodation;
	}

	@Column(name = "isTravel")
	public Boolean getIsTravel() {
		return isTravel;
	}

	public void setIsTravel(Boolean isTravel) {
		this.isTravel = isTravel;
	}

	@Column(name = "isMeal")
	public Boolean getIsMeal() {
		return isMeal;
	}

	public void setIsMeal(Boolean isMeal) {
		this.isMeal = isMeal;
	}

	/**
	 * Cascade ALL saves and deletes programs with this detail, but a program is linked only once
	 * its own nsfasApplicationStudentStudyDetail points back here.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "nsfasApplicationStudentStudyDetail", cascade = CascadeType.ALL)
	public List<NSFASApplicationStudentStudyProgram> getNsfasApplicationStudentStudyProgram() {
		return nsfasApplicationStudentStudyProgram;
	}

	public void setNsfasApplicationStudentStudyProgram(
			List<NSFASApplicationStudentStudyProgram> nsfasApplicationStudentStudyProgram) {
		this.nsfasApplicationStudentStudyProgram = nsfasApplicationStudentStudyProgram;
	}

	/**
	 * This side writes applicationDataId, so setting it is what attaches the detail to an
	 * application. The column is nullable, so a detail can also be saved unattached.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationDataId")
	public NSFASApplicationData getNsfasApplicationData() {
		return nsfasApplicationData;
	}

	public void setNsfasApplicationData(NSFASApplicationData nsfasApplicationData) {
		this.nsfasApplicationData = nsfasApplicationData;
	}

}
