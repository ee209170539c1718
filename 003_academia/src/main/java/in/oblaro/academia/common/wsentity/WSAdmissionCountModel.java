/*
 * Holds one row of admission figures: codes, display names and ids for an academy location,
 * program, batch, seat type, program category, program group and gender, five admission counts,
 * and several composite key strings. It is a plain bean with no logic. Every value is set and read
 * through a getter/setter pair, and JAXB maps those pairs to properties by name. No field is
 * computed from another, so the code that fills an instance must set each value it needs.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.Gender;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAdmissionCountModel {
	/**
	 * Field spellings such as acadmyCode matter only inside the class. The external property name
	 * comes from the accessor pair, so renaming getAcadmyCode/setAcadmyCode renames the property
	 * in the marshalled form.
	 */
	private String acadmyCode;
	private String academyLocationName;
	private String locationCode;
	private String batchName;
	private String seatType;
	private AdmissionType admissionType;
	/**
	 * The admission counts are boxed Longs, so an unset count is null rather than 0. Arithmetic
	 * such as confirmedCount + trialCount unboxes both values and throws NullPointerException if
	 * either was never set.
	 */
	private Long countAdmission;
	private Long confirmedCount;
	private Long trialCount;
	private Long provisionalCount;
	/**
	 * totalAdmission is stored exactly as given. Setting confirmedCount, trialCount or
	 * provisionalCount leaves it unchanged, and nothing here sums them into it.
	 */
	private Long totalAdmission;
	/**
	 * The composite key strings are stored verbatim. This class neither builds nor parses them, so
	 * their format depends on the code that fills them.
	 */
	private String acadmyProgramBatchKey;
	private Long progamBatchSeatConfigId;
	private String programName;
	private String programCategoryName;
	private String acadmyProgramBatchGenderKey;
	private Long personId;
	private String code;
	private String printName;
	private Long id;
	private Long acadmyLocationId;
	private Long programCategoryId;
	private Long admissionId;
	private Long genderId;
	/**
	 * These three Long ids are independent of every other field, and nothing here ties them to the
	 * String name fields.
	 */
	private Long seatType1Id;
	private Long program1Id;
	private Long batch1Id;
	/**
	 * seatCapacity is an Integer while the counts are Long, so comparing them needs a widening
	 * step such as seatCapacity.longValue(). Either side may also be null.
	 */
	private Integer seatCapacity;
	/**
	 * Gender is held three ways: this enum, genderId and the String genderCSM. Each has its own
	 * setter, and none is derived from or kept in step with the others.
	 */
	private Gender gender;
	private String genderCSM;
	private String programCategoryGenderKey;
	private String programGroupName;
	private Long programGroupId;

	public String getProgramCategoryName() {
		return programCategoryName;
	}

	public void setProgramCategoryName(String programCategoryName) {
		this.programCategoryName = programCategoryName;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public Long getCountAdmission() {
		return countAdmission;
	}

	public void setCountAdmission(Long countAdmission) {
		this.countAdmission = countAdmission;
	}

	public AdmissionType getAdmissionType() {
		return admissionType;
	}

	public void setAdmissionType(AdmissionType admissionType) {
		this.admissionType = admissionType;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	public Long getConfirmedCount() {
		return confirmedCount;
	}

	public void setConfirmedCount(Long confirmedCount) {
		this.confirmedCount = confirmedCount;
	}

	public Long getTrialCount() {
		return trialCount;
	}

	public void setTrialCount(Long trialCount) {
		this.trialCount = trialCount;
	}

	public Long getProvisionalCount() {
		return provisionalCount;
	}

	public void setProvisionalCount(Long provisionalCount) {
		this.provisionalCount = provisionalCount;
	}

	public Long getTotalAdmission() {
		return totalAdmission;
	}

	public void setTotalAdmission(Long totalAdmission) {
		this.totalAdmission = totalAdmission;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public Long getAcadmyLocationId() {
		return acadmyLocationId;
	}

	public void setAcadmyLocationId(Long acadmyLocationId) {
		this.acadmyLocationId = acadmyLocationId;
	}

	public String getAcadmyCode() {
		return acadmyCode;
	}

	public void setAcadmyCode(String acadmyCode) {
		this.acadmyCode = acadmyCode;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public String getAcadmyProgramBatchKey() {
		return acadmyProgramBatchKey;
	}

	public void setAcadmyProgramBatchKey(String acadmyProgramBatchKey) {
		this.acadmyProgramBatchKey = acadmyProgramBatchKey;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public String getProgramCategoryGenderKey() {
		return programCategoryGenderKey;
	}

	public void setProgramCategoryGenderKey(String programCategoryGenderKey) {
		this.programCategoryGenderKey = programCategoryGenderKey;
	}

	public String getAcadmyProgramBatchGenderKey() {
		return acadmyProgramBatchGenderKey;
	}

	public void setAcadmyProgramBatchGenderKey(String acadmyProgramBatchGenderKey) {
		this.acadmyProgramBatchGenderKey = acadmyProgramBatchGenderKey;
	}

	public String getProgramGroupName() {
		return programGroupName;
	}

	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getProgamBatchSeatConfigId() {
		return progamBatchSeatConfigId;
	}

	public void setProgamBatchSeatConfigId(Long progamBatchSeatConfigId) {
		this.progamBatchSeatConfigId = progamBatchSeatConfigId;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getSeatType1Id() {
		return seatType1Id;
	}

	public void setSeatType1Id(Long seatType1Id) {
		this.seatType1Id = seatType1Id;
	}

	public Long getProgram1Id() {
		return program1Id;
	}

	public void setProgram1Id(Long program1Id) {
		this.program1Id = program1Id;
	}

	public Long getBatch1Id() {
		return batch1Id;
	}

	public void setBatch1Id(Long batch1Id) {
		this.batch1Id = batch1Id;
	}

	public Integer getSeatCapacity() {
		return seatCapacity;
	}

	public void setSeatCapacity(Integer seatCapacity) {
		this.seatCapacity = seatCapacity;
	}

	public String getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(String genderCSM) {
		this.genderCSM = genderCSM;
	}

	public Long getGenderId() {
		return genderId;
	}

	public void setGenderId(Long genderId) {
		this.genderId = genderId;
	}
}
