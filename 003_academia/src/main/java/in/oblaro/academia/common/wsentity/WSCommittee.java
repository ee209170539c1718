/*
 * Describes a committee for web services and Swagger: code, name, coordinator, validity dates,
 * status, description, the academy locations it covers, participants, committee type and
 * progression panel data. The coordinator appears in several forms: a name-value reference, a name
 * string, an id and a code. The type likewise appears as a name-value reference, a value string
 * and an id. These are separate fields that nothing here keeps in step, so a reader gets only
 * whichever form the caller filled. Every accessor is plain, storing and returning values without
 * checks.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
@ApiModel(description = "Committee")
public class WSCommittee extends WSBaseEntity {

	@ApiModelProperty("Committee Code")
	private String committeeCode;

	@ApiModelProperty("Committee Name")
	private String committeeName;

	/**
	 * Text form of the coordinator, kept apart from committeeCoordinator, committeeCoordinatorId
	 * and committeeCoordinatorCode.
	 */
	@ApiModelProperty("Committee Coordinator Name")
	private String committeeCoordinatorName;
	@ApiModelProperty("Committee Coordinator")
	private WSNameValue committeeCoordinator;

	@ApiModelProperty("Valid From Date")
	private Date validFromDate;

	@ApiModelProperty("Valid Till Date")
	private Date validTillDate;

	/**
	 * Boxed Boolean, so a request may leave it null, and code that unboxes it must treat null
	 * separately from false.
	 */
	@ApiModelProperty("Status")
	private Boolean status;

	@ApiModelProperty("Designation")
	private String description;

	/**
	 * Starts as an empty HashSet with capacity 0, so the getter is non-null until the setter
	 * stores null; uniqueness follows the element type's equals and hashCode.
	 */
	private Set<WSCommitteeAcademyLocation> committeeAcademyLocations = new HashSet<WSCommitteeAcademyLocation>(0);

	/**
	 * An Integer count stored as sent, separate from the Long totalParticipants and from the size
	 * of committeeParticipants; none of the three is derived from another here.
	 */
	@ApiModelProperty("No Of Participants")
	private Integer noOfParticipants;

	/**
	 * Left null until set, unlike committeeAcademyLocations, so readers should check for null
	 * before iterating.
	 */
	@ApiModelProperty("Committee Participants")
	private List<WSNameValue> committeeParticipants;

	@ApiModelProperty("Committee Coordinator Id")
	private Long committeeCoordinatorId;

	private WSNameValue committeeType;

	private String committeeTypeValue;
	
	private String committeeCoordinatorCode;
	
	private Long committeeTypeId;
	
	private Long totalParticipants;
	
	/**
	 * Held as free text rather than a Boolean, so any string the caller sends is kept as is.
	 */
	private String progressionCompleteBtnStatus;
	
	/**
	 * Its setter carries no DateDeserializer annotation, unlike the validity-date setters, so
	 * Jackson uses its default Date handling for this field.
	 */
	private Date progressionPanelStartDate;
	
	

	public Long getTotalParticipants() {
		return totalParticipants;
	}

	public void setTotalParticipants(Long totalParticipants) {
		this.totalParticipants = totalParticipants;
	}


	public String getCommitteeCoordinatorCode() {
		return committeeCoordinatorCode;
	}

	public void setCommitteeCoordinatorCode(String committeeCoordinatorCode) {
		this.committeeCoordinatorCode = committeeCoordinatorCode;
	}

	public Long getCommitteeTypeId() {
		return committeeTypeId;
	}

	public void setCommitteeTypeId(Long committeeTypeId) {
		this.committeeTypeId = committeeTypeId;
	}

	public String getCommitteeCode() {
		return committeeCode;
	}

	public void setCommitteeCode(String committeeCode) {
		this.committeeCode = committeeCode;
	}

	public String getCommitteeName() {
		return committeeName;
	}

	public void setCommitteeName(String committeeName) {
		this.committeeName = committeeName;
	}

	public WSNameValue getCommitteeCoordinator() {
		return committeeCoordinator;
	}

	public void setCommitteeCoordinator(WSNameValue committeeCoordinator) {
		this.committeeCoordinator = committeeCoordinator;
	}

	public Date getValidFromDate() {
		return validFromDate;
	}

	/**
	 * validFromDate and validTillDate are both bound through DateDeserializer; no check here keeps
	 * the from date before the till date.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidFromDate(Date validFromDate) {
		this.validFromDate = validFromDate;
	}

	public Date getValidTillDate() {
		return validTillDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setValidTillDate(Date validTillDate) {
		this.validTillDate = validTillDate;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public Set<WSCommitteeAcademyLocation> getCommitteeAcademyLocations() {
		return committeeAcademyLocations;
	}

	public void setCommitteeAcademyLocations(Set<WSCommitteeAcademyLocation> committeeAcademyLocations) {
		this.committeeAcademyLocations = committeeAcademyLocations;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getNoOfParticipants() {
		return noOfParticipants;
	}

	public void setNoOfParticipants(Integer noOfParticipants) {
		this.noOfParticipants = noOfParticipants;
	}

	public String getCommitteeCoordinatorName() {
		return committeeCoordinatorName;
	}

	public void setCommitteeCoordinatorName(String committeeCoordinatorName) {
		this.committeeCoordinatorName = committeeCoordinatorName;
	}

	public List<WSNameValue> getCommitteeParticipants() {
		return committeeParticipants;
	}

	public void setCommitteeParticipants(List<WSNameValue> committeeParticipants) {
		this.committeeParticipants = committeeParticipants;
	}

	public Long getCommitteeCoordinatorId() {
		return committeeCoordinatorId;
	}

	public void setCommitteeCoordinatorId(Long committeeCoordinatorId) {
		this.committeeCoordinatorId = committeeCoordinatorId;
	}

	public WSNameValue getCommitteeType() {
		return committeeType;
	}

	public void setCommitteeType(WSNameValue committeeType) {
		this.committeeType = committeeType;
	}

	public String getCommitteeTypeValue() {
		return committeeTypeValue;
	}

	public void setCommitteeTypeValue(String committeeTypeValue) {
		this.committeeTypeValue = committeeTypeValue;
	}

	public String getProgressionCompleteBtnStatus() {
		return progressionCompleteBtnStatus;
	}

	public void setProgressionCompleteBtnStatus(String progressionCompleteBtnStatus) {
		this.progressionCompleteBtnStatus = progressionCompleteBtnStatus;
	}

	public Date getProgressionPanelStartDate() {
		return progressionPanelStartDate;
	}

	public void setProgressionPanelStartDate(Date progressionPanelStartDate) {
		this.progressionPanelStartDate = progressionPanelStartDate;
	}
	
}
