/*
 * Holds one job-application row for a student as a flat bean. It carries ids and display names for
 * the job, campus, location, selection stage, coordinator, company and document, plus the
 * application status and a set of posting documents. @XmlRootElement lets JAXB marshal it as a
 * top-level element, and JAXB builds it through the public no-argument constructor and the
 * getter/setter pairs. Each accessor only reads or writes its own field, so no call order matters
 * and no value is validated or derived.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PlacementApplicationStatusEnum;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPlacementAvailableJobApplicationModel extends BaseEntity {

	private Long studentId;
	private String jobTitle;
	private Long jobId;
	private String placementDrive;
	/**
	 * Display strings such as this campus name sit next to their numeric ids (placementCampusId
	 * below). Each is set on its own, and nothing here keeps a name and its id consistent.
	 */
	private String placementCampusName;
	private Long   placementCampusId;
	private String jobLocation;
	/**
	 * Typed as PlacementApplicationStatusEnum, so it can hold only that enum's constants or null.
	 */
	private PlacementApplicationStatusEnum applicationStatus;
	private String selectionStage;
	private Long selectionStageId;
	/**
	 * This single document name and id sit alongside the jobPostingDocuments set. Neither is
	 * derived from the other, and changing one leaves the other untouched.
	 */
	private String documentName;
	private Long documentId;
	private String jobDescription;
	/**
	 * A stored count, not computed from jobLocation or jobLocationId. It may be null and is never
	 * checked against them.
	 */
	private Long noOfLocations;
	private String coordinator;
	private Long coordinatorId;
	private String companyName;
	private Long placementJobId;
	private Long placementRecrutingId;
	private Long jobLocationId;
	private Long admissionId;
	/**
	 * Held as a bare Long here, while the campus model carries a property of the same name as a
	 * WSNameValue. Moving a value between the two needs a conversion.
	 */
	private Long organizingAcademyLocation;
	/**
	 * Starts as an empty HashSet with initial capacity 0, so a freshly built model returns a
	 * non-null empty collection. Only setJobPostingDocuments can make it null.
	 */
	private Set<WSJobPostingDocument> jobPostingDocuments = new HashSet<WSJobPostingDocument>(0);
	
	/**
	 * JAXB needs this public no-argument constructor to create an instance before it fills
	 * properties through the setters. Every field except jobPostingDocuments starts null.
	 */
	public WSPlacementAvailableJobApplicationModel() {
	}

	

	

	public Long getStudentId() {
		return studentId;
	}





	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}





	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getPlacementDrive() {
		return placementDrive;
	}

	public void setPlacementDrive(String placementDrive) {
		this.placementDrive = placementDrive;
	}

	public String getPlacementCampusName() {
		return placementCampusName;
	}

	public void setPlacementCampusName(String placementCampusName) {
		this.placementCampusName = placementCampusName;
	}

	

	public Long getPlacementCampusId() {
		return placementCampusId;
	}





	public void setPlacementCampusId(Long placementCampusId) {
		this.placementCampusId = placementCampusId;
	}





	public String getJobLocation() {
		return jobLocation;
	}

	public void setJobLocation(String jobLocation) {
		this.jobLocation = jobLocation;
	}

	

	public PlacementApplicationStatusEnum getApplicationStatus() {
		return applicationStatus;
	}





	public void setApplicationStatus(PlacementApplicationStatusEnum applicationStatus) {
		this.applicationStatus = applicationStatus;
	}





	public String getSelectionStage() {
		return selectionStage;
	}

	public void setSelectionStage(String selectionStage) {
		this.selectionStage = selectionStage;
	}

	


	public Long getSelectionStageId() {
		return selectionStageId;
	}





	public void setSelectionStageId(Long selectionStageId) {
		this.selectionStageId = selectionStageId;
	}





	public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    public String getJobDescription() {
		return jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public Long getNoOfLocations() {
		return noOfLocations;
	}

	public void setNoOfLocations(Long noOfLocations) {
		this.noOfLocations = noOfLocations;
	}

	public String getCoordinator() {
		return coordinator;
	}

	public void setCoordinator(String coordinator) {
		this.coordinator = coordinator;
	}
	
	

	public Long getCoordinatorId() {
		return coordinatorId;
	}



	public void setCoordinatorId(Long coordinatorId) {
		this.coordinatorId = coordinatorId;
	}



	public Long getPlacementJobId() {
		return placementJobId;
	}


	public void setPlacementJobId(Long placementJobId) {
		this.placementJobId = placementJobId;
	}
	
	


	public Long getPlacementRecrutingId() {
		return placementRecrutingId;
	}



	public void setPlacementRecrutingId(Long placementRecrutingId) {
		this.placementRecrutingId = placementRecrutingId;
	}



	public Long getJobLocationId() {
		return jobLocationId;
	}



	public void setJobLocationId(Long jobLocationId) {
		this.jobLocationId = jobLocationId;
	}
	
	







	public Long getAdmissionId() {
		return admissionId;
	}





	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}





	public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }


    public Long getJobId() {
		return jobId;
	}



	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}



	public Long getOrganizingAcademyLocation() {
		return organizingAcademyLocation;
	}



	public void setOrganizingAcademyLocation(Long organizingAcademyLocation) {
		this.organizingAcademyLocation = organizingAcademyLocation;
	}



	/**
	 * Returns the stored set itself, not a copy, so adding or removing entries changes this model
	 * directly.
	 */
	public Set<WSJobPostingDocument> getJobPostingDocuments() {
		return jobPostingDocuments;
	}



	/**
	 * Keeps the caller's reference exactly as given, null included. Later changes the caller makes
	 * to that set show through getJobPostingDocuments.
	 */
	public void setJobPostingDocuments(Set<WSJobPostingDocument> jobPostingDocuments) {
		this.jobPostingDocuments = jobPostingDocuments;
	}



	

	
	
}
