/*
 * Groups a program and batch, their names, an admission reference and a program-group finance Id
 * with sets of batch classifications, specializations and award types, as a mutable bean. Getters
 * and setters pass values through unchanged.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The annotation lets JAXB marshal and unmarshal this class as a top-level XML element.
 */
@XmlRootElement
public class WSProgramBatchDataModel extends WSBaseEntity {
	private Long programId;
	private Long batchId;
	private String programName;
	private String batchName;
	private Long admissionId;
	private String admissionCode;
	/**
	 * Each set starts as an empty HashSet with capacity 0, so a new bean returns empty sets rather
	 * than null. The getters return these live sets, so callers can add entries by mutating them.
	 */
	private Set<WSBatchStudentClassifications> batchStudentClassifications = new HashSet<WSBatchStudentClassifications>(0);
	private Set<WSBatchStudentSpecializations> batchSpecializations = new HashSet<WSBatchStudentSpecializations>(0);
	private Set<WSBatchAwardType> batchAwardTypes = new HashSet<WSBatchAwardType>(0);
	private Long programGroupFinanceId;

	public Long getProgramId() {
		return programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public String getProgramName() {
		return programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Set<WSBatchStudentClassifications> getBatchStudentClassifications() {
		return batchStudentClassifications;
	}

	/**
	 * Replaces the set with the caller's reference, not a copy. Passing null makes the getter
	 * return null afterwards.
	 */
	public void setBatchStudentClassifications(Set<WSBatchStudentClassifications> batchStudentClassifications) {
		this.batchStudentClassifications = batchStudentClassifications;
	}

	public Set<WSBatchStudentSpecializations> getBatchSpecializations() {
		return batchSpecializations;
	}

	public void setBatchSpecializations(Set<WSBatchStudentSpecializations> batchSpecializations) {
		this.batchSpecializations = batchSpecializations;
	}

	public Set<WSBatchAwardType> getBatchAwardTypes() {
		return batchAwardTypes;
	}

	public void setBatchAwardTypes(Set<WSBatchAwardType> batchAwardTypes) {
		this.batchAwardTypes = batchAwardTypes;
	}

	public Long getProgramGroupFinanceId() {
		return programGroupFinanceId;
	}

	public void setProgramGroupFinanceId(Long programGroupFinanceId) {
		this.programGroupFinanceId = programGroupFinanceId;
	}
	
	
}
