/*
 * Groups a project's number, name and id with its fee head and two lists of task and contract
 * detail entries, as a plain bean with direct accessors and no checks.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WsPoetMasterDetailsModel extends WSBaseEntity {

	private String projectNumber;
	
	private String projectName;
		
	private String projectId;
	
	/**
	 * The fee head object and feeHeadName are set separately, so nothing here keeps the name in
	 * step with the object.
	 */
	private WSFeeHead	feeHead;
	
	private String		feeHeadName;
	
	/**
	 * Both lists stay null until set, and their getters hand back the stored list itself, so a
	 * caller that adds or removes entries changes this object's contents.
	 */
	private List<WsPoetMasterTaskDetails> wsPoetMasterTaskDetails;
	
	private List<WsPoetMasterContractDetails> wsPoetMasterContractDetails;
	
	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public String getProjectNumber() {
		return projectNumber;
	}

	public void setProjectNumber(String projectNumber) {
		this.projectNumber = projectNumber;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	
	public WSFeeHead getFeeHead() {
		return feeHead;
	}

	public void setFeeHead(WSFeeHead feeHead) {
		this.feeHead = feeHead;
	}

	public List<WsPoetMasterTaskDetails> getWsPoetMasterTaskDetails() {
		return wsPoetMasterTaskDetails;
	}

	public void setWsPoetMasterTaskDetails(List<WsPoetMasterTaskDetails> wsPoetMasterTaskDetails) {
		this.wsPoetMasterTaskDetails = wsPoetMasterTaskDetails;
	}

	public List<WsPoetMasterContractDetails> getWsPoetMasterContractDetails() {
		return wsPoetMasterContractDetails;
	}

	public void setWsPoetMasterContractDetails(List<WsPoetMasterContractDetails> wsPoetMasterContractDetails) {
		this.wsPoetMasterContractDetails = wsPoetMasterContractDetails;
	}

}
