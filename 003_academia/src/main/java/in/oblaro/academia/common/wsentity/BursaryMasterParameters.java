/*
 * A plain bean of filter values for bursary and scholarship lookups, holding location ids, a
 * scholarship id, category and amount-type strings, and two Boolean flags. Each getter and setter
 * reads or writes exactly one field with no checks.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class BursaryMasterParameters {

	/**
	 * These fields have no access modifier, so other classes in this package can read and write
	 * them directly, bypassing the setters. The list is stored by reference.
	 */
	List<Long> academyLocationIds;
	
	Long scholarshipId;
	
	String scholarshipCategory;
	
	String amountType;
	
	/**
	 * The Boolean wrappers may be null, which is a third state distinct from false.
	 */
	Boolean status;

	Boolean schWithoutMapping;

	public List<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public Long getScholarshipId() {
		return scholarshipId;
	}

	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}

	public String getScholarshipCategory() {
		return scholarshipCategory;
	}

	public void setScholarshipCategory(String scholarshipCategory) {
		this.scholarshipCategory = scholarshipCategory;
	}

	public String getAmountType() {
		return amountType;
	}

	public void setAmountType(String amountType) {
		this.amountType = amountType;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public Boolean getSchWithoutMapping() {
		return schWithoutMapping;
	}

	public void setSchWithoutMapping(Boolean schWithoutMapping) {
		this.schWithoutMapping = schWithoutMapping;
	}
	

}
