package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;

/**
 * Pairs an id with an AdmissionStatusType. Both are references that start null, so a fresh
 * instance carries no status.
 */
public class ApplicationAdmissionDetailStatusModel {
	
	private Long id; 
	private AdmissionStatusType value;
	
	
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * @return the value
	 */
	public AdmissionStatusType getValue() {
		return value;
	}
	/**
	 * @param value the value to set
	 */
	public void setValue(AdmissionStatusType value) {
		this.value = value;
	}
	
	
	

}
