/*
 * One row of an election voter-pool grid. By id it ties a pool entry to an election and a person,
 * and it names the voter by employeeId or studentCode, along with name, email, weightage and
 * voting action. It is a plain accessor bean on top of WSBaseEntity with no logic. None of its
 * Date setters is annotated for a custom deserializer, so all four dates use Jackson's default
 * handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VotingActionEnum;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStaffElectionVoterPoolGrid extends WSBaseEntity{
	private 	Long					 	electionVoterPoolId;
	private 	Long 						electionId;
	/**
	 * The employee id and the student code are both optional strings, and nothing here ensures
	 * that exactly one of them is filled.
	 */
	private 	String 						employeeId;
	private 	String 						studentCode;
	private 	String 						name;
	private 	String 						emailId;
	/**
	 * The capture window is split into separate date and time fields, each a full Date. No code
	 * here combines them or checks that start precedes end.
	 */
	private 	Date 						adminCaptureStartDate;
	private 	Date 						adminCaptureEndDate;
	private 	Date 						adminCaptureStartTime;
	private 	Date 						adminCaptureEndTime;
	/**
	 * The weightage is an Integer, so null is possible, and no range is enforced.
	 */
	private Integer            weightage;
	private  VotingActionEnum       votingAction;
	private Long                    personId;

	


	
	public Long getElectionVoterPoolId() {
		return electionVoterPoolId;
	}

	public void setElectionVoterPoolId(Long electionVoterPoolId) {
		this.electionVoterPoolId = electionVoterPoolId;
	}

	public Long getElectionId() {
		return electionId;
	}

	public void setElectionId(Long electionId) {
		this.electionId = electionId;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public Integer getWeightage() {
		return weightage;
	}

	public void setWeightage(Integer weightage) {
		this.weightage = weightage;
	}

	public Date getAdminCaptureStartDate() {
		return adminCaptureStartDate;
	}

	public Date getAdminCaptureEndDate() {
		return adminCaptureEndDate;
	}

	public Date getAdminCaptureStartTime() {
		return adminCaptureStartTime;
	}

	public Date getAdminCaptureEndTime() {
		return adminCaptureEndTime;
	}

	public VotingActionEnum getVotingAction() {
		return votingAction;
	}

	public void setAdminCaptureStartDate(Date adminCaptureStartDate) {
		this.adminCaptureStartDate = adminCaptureStartDate;
	}

	public void setAdminCaptureEndDate(Date adminCaptureEndDate) {
		this.adminCaptureEndDate = adminCaptureEndDate;
	}

	public void setAdminCaptureStartTime(Date adminCaptureStartTime) {
		this.adminCaptureStartTime = adminCaptureStartTime;
	}

	public void setAdminCaptureEndTime(Date adminCaptureEndTime) {
		this.adminCaptureEndTime = adminCaptureEndTime;
	}

	public void setVotingAction(VotingActionEnum votingAction) {
		this.votingAction = votingAction;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

}
