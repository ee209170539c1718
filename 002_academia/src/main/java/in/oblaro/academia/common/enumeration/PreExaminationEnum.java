/*
 * Names the pre-examination import templates and groups them into two static maps keyed by
 * constant, with each constant's label as the value. The upload map holds all four constants,
 * while the download map holds only the two allocation imports. Each fetch method returns its map
 * directly, so callers share one instance.
 */
package in.oblaro.academia.common.enumeration;

import java.util.HashMap;
import java.util.Map;

public enum PreExaminationEnum {
	
	ImportAdministeredBy("ImportAdministeredBy", "Import Administered By"),
	ImportInvigilators("ImportInvigilators", "Import Invigilators"),
	ImportConcessionAllocation("ImportConcessionAllocation", "Import Concession Allocation"),
	ImportNonConcessionAllocation("ImportNonConcessionAllocation", "Import Non Concession Allocation");
	
	private String code;
	private String value;
	/**
	 * Both maps are HashMaps, so iterating them gives no fixed order. For declaration order, use
	 * values() instead.
	 */
	static Map<PreExaminationEnum, String> allocatedUploadEnums = new HashMap<>();
	static Map<PreExaminationEnum, String> allocatedDownloadEnums = new HashMap<>();
	
	static {
		// The maps are filled after every constant is constructed, so getValue already returns
		// each label here. The stored strings are captured now, so a later setValue on a constant
		// does not change the map values.
		allocatedDownloadEnums.put(ImportConcessionAllocation, ImportConcessionAllocation.getValue());
		allocatedDownloadEnums.put(ImportNonConcessionAllocation, ImportNonConcessionAllocation.getValue());
		
		allocatedUploadEnums.put(ImportAdministeredBy, ImportAdministeredBy.getValue());
		allocatedUploadEnums.put(ImportInvigilators, ImportInvigilators.getValue());
		allocatedUploadEnums.put(ImportConcessionAllocation, ImportConcessionAllocation.getValue());
		allocatedUploadEnums.put(ImportNonConcessionAllocation, ImportNonConcessionAllocation.getValue());
	}
	
	PreExaminationEnum(String code, String value){
		this.code = code;
		this.value = value;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	public static Map<PreExaminationEnum, String> fetchPreExaminationUploadTemplates() {
		return allocatedUploadEnums;
	}
	
	public static Map<PreExaminationEnum, String> fetchPreExaminationDownloadTemplates() {
		return allocatedDownloadEnums;
	}
}
