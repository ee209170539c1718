/*
 * Holds one row or group of a student demographic spreadsheet report: display labels, database
 * ids, and gender counts broken down by category, period, program category, year and religion.
 * Callers fill it through setters, and no method here derives one count from another. A row can
 * hold its own list of further rows of the same class in reportList. Ordering, equality and
 * hashing all depend only on programSequence, so sorting a list of rows arranges them by program
 * sequence, with rows that have no sequence placed last.
 */
package in.oblaro.academia.server.model;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Comparable is used without a type argument, so compareTo receives a plain Object and casts it.
 * Comparing against an object of any other class throws ClassCastException.
 */
public class StudentDemographicExcelReportModel implements Comparable{

	/**
	 * Two accessor pairs share this one field: getReportTiltle/setReportTiltle and
	 * getStdReportTiltle/setStdReportTiltle. A value written through either pair is read back
	 * through both.
	 */
	private String stdReportTiltle;
	private String intakeYear;
	private String academicTerm;
	private String programCategory;
	private String batch;
	private String period;
	private String admissionYear;
	private String programName;
	private String academyName;
	private String academyLocation;
	private String programGroup;
	private String batchnName;
	private String periodName;
	private String academicYear;
	private String academicTenure;
	private String batchDetails;
	private String castCategory;
	private String gender;
	private String religionName;
	private String sectionName;
	/**
	 * Each count starts at 0, not null, so its getter returns 0 until a setter runs. A setter
	 * given null stores null, and any later unboxing of that value throws NullPointerException.
	 */
	private Integer maleCategoryCount = 0;
	private Integer femaleCategoryCount = 0;
	private Integer categoryTotalCount = 0;
	private Integer maleInPeriod = 0;
	private Integer femaleInPeriod = 0;
	private Integer totalInPeriod = 0;
	private Integer maleGrandTotal = 0;
	private Integer femaleGrandTotal = 0;
	private Integer grandTotal = 0;
	private Integer maleInProgCategory = 0;
	private Integer femaleInProgCategory = 0;
	private Integer progCategoryTotal = 0;
	private Integer maleYearTotal = 0;
	private Integer feMaleYearTotal = 0;
	private Integer yearTotal = 0;
	private Integer totalMaleInProgCategory = 0;
	private Integer totalFemaleInProgCategory = 0;
	private Integer totalInProgCategory = 0;



	/**
	 * Unlike the counts, the id fields have no initial value, so each getter returns null until it
	 * is set.
	 */
	private Long genderId;
	private Integer genderCount = 0;
	private Integer progBatchCount = 0;
	private Integer progCatCount = 0;
	/**
	 * Holds further instances of this class. The setter stores the reference it is given, so
	 * changes the caller later makes to that list show up through getReportList. The getter
	 * returns null if the setter was never called.
	 */
	private List<StudentDemographicExcelReportModel> reportList;
	private Long programCategoryId;
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long castCategoryId;
	private Long religionId;
	private Long sectionId;
	private Long intakeYearId;
	/**
	 * Stored by reference like reportList, and null until set.
	 */
	private Set<Long> programCategoryIds;
	/**
	 * Starts at 0L rather than null, so a row that is never numbered reports serial 0.
	 */
	private Long serialNo = 0L;
	private String programNameNew;

	/**
	 * Religion-based counts also start at 0, so a religion with no students reads 0 rather than
	 * null.
	 */
	private Integer maleCountReligion = 0;
	private Integer femaleCountReligion = 0;
	private Integer otherCountReligion = 0;
	private Integer totalMaleCount = 0;
	private Integer totalFemaleCount = 0;
	private Integer totalCountReligion = 0;
	private Integer grandTotalMaleReligion = 0;
	private Integer grandTotalFemaleReligion = 0;
	private Integer grandTotalReligion = 0;
	/**
	 * compareTo, equals and hashCode read only this field. If it changes while the row sits in a
	 * HashSet, a HashMap key or a sorted collection, the row stays under its old hash or position.
	 * It starts at 0, so rows that never get a sequence all tie with one another.
	 */
	private Integer programSequence = 0;
	/**
	 * Starts as false rather than null, but the setter can still store null.
	 */
	private Boolean isReligionName = false;
	
	
	public Boolean getIsReligionName() {
		return isReligionName;
	}

	public void setIsReligionName(Boolean isReligionName) {
		this.isReligionName = isReligionName;
	}

	public Integer getProgramSequence() {
		return programSequence;
	}

	public void setProgramSequence(Integer programSequence) {
		this.programSequence = programSequence;
	}

	/**
	 * Reads the same stdReportTiltle field as getStdReportTiltle.
	 */
	public String getReportTiltle() {
		return stdReportTiltle;
	}

	/**
	 * Writes the same field as setStdReportTiltle.
	 */
	public void setReportTiltle(String reportTiltle) {
		this.stdReportTiltle = reportTiltle;
	}

	public String getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public String getProgramCategory() {
		return programCategory;
	}

	public void setProgramCategory(String programCategory) {
		this.programCategory = programCategory;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getAdmissionYear() {
		return admissionYear;
	}

	public void setAdmissionYear(String admissionYear) {
		this.admissionYear = admissionYear;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(String programGroup) {
		this.programGroup = programGroup;
	}

	public String getBatchnName() {
		return batchnName;
	}

	public void setBatchnName(String batchnName) {
		this.batchnName = batchnName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getAcademicYear() {
		return academicYear;
	}

	public void setAcademicYear(String academicYear) {
		this.academicYear = academicYear;
	}

	public String getAcademicTenure() {
		return academicTenure;
	}

	public void setAcademicTenure(String academicTenure) {
		this.academicTenure = academicTenure;
	}

	public String getBatchDetails() {
		return batchDetails;
	}

	public void setBatchDetails(String batchDetails) {
		this.batchDetails = batchDetails;
	}

	public String getCastCategory() {
		return castCategory;
	}

	public void setCastCategory(String castCategory) {
		this.castCategory = castCategory;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getReligionName() {
		return religionName;
	}

	public void setReligionName(String religionName) {
		this.religionName = religionName;
	}

	public Integer getMaleCategoryCount() {
		return maleCategoryCount;
	}

	public void setMaleCategoryCount(Integer maleCategoryCount) {
		this.maleCategoryCount = maleCategoryCount;
	}

	public Integer getFemaleCategoryCount() {
		return femaleCategoryCount;
	}

	public void setFemaleCategoryCount(Integer femaleCategoryCount) {
		this.femaleCategoryCount = femaleCategoryCount;
	}

	public Integer getCategoryTotalCount() {
		return categoryTotalCount;
	}

	public void setCategoryTotalCount(Integer categoryTotalCount) {
		this.categoryTotalCount = categoryTotalCount;
	}

	public Integer getMaleInPeriod() {
		return maleInPeriod;
	}

	public void setMaleInPeriod(Integer maleInPeriod) {
		this.maleInPeriod = maleInPeriod;
	}

	public Integer getFemaleInPeriod() {
		return femaleInPeriod;
	}

	public void setFemaleInPeriod(Integer femaleInPeriod) {
		this.femaleInPeriod = femaleInPeriod;
	}

	public Integer getTotalInPeriod() {
		return totalInPeriod;
	}

	public void setTotalInPeriod(Integer totalInPeriod) {
		this.totalInPeriod = totalInPeriod;
	}

	public Integer getMaleGrandTotal() {
		return maleGrandTotal;
	}

	public void setMaleGrandTotal(Integer maleGrandTotal) {
		this.maleGrandTotal = maleGrandTotal;
	}

	public Integer getFemaleGrandTotal() {
		return femaleGrandTotal;
	}

	public void setFemaleGrandTotal(Integer femaleGrandTotal) {
		this.femaleGrandTotal = femaleGrandTotal;
	}

	public Integer getGrandTotal() {
		return grandTotal;
	}

	public void setGrandTotal(Integer grandTotal) {
		this.grandTotal = grandTotal;
	}

	public Long getGenderId() {
		return genderId;
	}

	public void setGenderId(Long genderId) {
		this.genderId = genderId;
	}

	public Integer getGenderCount() {
		return genderCount;
	}

	public void setGenderCount(Integer genderCount) {
		this.genderCount = genderCount;
	}

	public Integer getProgBatchCount() {
		return progBatchCount;
	}

	public void setProgBatchCount(Integer progBatchCount) {
		this.progBatchCount = progBatchCount;
	}

	public Integer getProgCatCount() {
		return progCatCount;
	}

	public void setProgCatCount(Integer progCatCount) {
		this.progCatCount = progCatCount;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<StudentDemographicExcelReportModel> getReportList() {
		return reportList;
	}

	public void setReportList(List<StudentDemographicExcelReportModel> reportList) {
		this.reportList = reportList;
	}

	public Integer getMaleInProgCategory() {
		return maleInProgCategory;
	}

	public void setMaleInProgCategory(Integer maleInProgCategory) {
		this.maleInProgCategory = maleInProgCategory;
	}

	public Integer getFemaleInProgCategory() {
		return femaleInProgCategory;
	}

	public void setFemaleInProgCategory(Integer femaleInProgCategory) {
		this.femaleInProgCategory = femaleInProgCategory;
	}

	public Integer getProgCategoryTotal() {
		return progCategoryTotal;
	}

	public void setProgCategoryTotal(Integer progCategoryTotal) {
		this.progCategoryTotal = progCategoryTotal;
	}

	/**
	 * Same field as getReportTiltle; either getter returns the same value.
	 */
	public String getStdReportTiltle() {
		return stdReportTiltle;
	}

	public void setStdReportTiltle(String stdReportTiltle) {
		this.stdReportTiltle = stdReportTiltle;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	public Set<Long> getProgramCategoryIds() {
		return programCategoryIds;
	}

	public void setProgramCategoryIds(Set<Long> programCategoryIds) {
		this.programCategoryIds = programCategoryIds;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getCastCategoryId() {
		return castCategoryId;
	}

	public void setCastCategoryId(Long castCategoryId) {
		this.castCategoryId = castCategoryId;
	}

	public Integer getMaleYearTotal() {
		return maleYearTotal;
	}

	public void setMaleYearTotal(Integer maleYearTotal) {
		this.maleYearTotal = maleYearTotal;
	}

	public Integer getFeMaleYearTotal() {
		return feMaleYearTotal;
	}

	public void setFeMaleYearTotal(Integer feMaleYearTotal) {
		this.feMaleYearTotal = feMaleYearTotal;
	}

	public Integer getYearTotal() {
		return yearTotal;
	}

	public void setYearTotal(Integer yearTotal) {
		this.yearTotal = yearTotal;
	}

	public Integer getTotalMaleInProgCategory() {
		return totalMaleInProgCategory;
	}

	public void setTotalMaleInProgCategory(Integer totalMaleInProgCategory) {
		this.totalMaleInProgCategory = totalMaleInProgCategory;
	}

	public Integer getTotalInProgCategory() {
		return totalInProgCategory;
	}

	public void setTotalInProgCategory(Integer totalInProgCategory) {
		this.totalInProgCategory = totalInProgCategory;
	}

	public Integer getTotalFemaleInProgCategory() {
		return totalFemaleInProgCategory;
	}

	public void setTotalFemaleInProgCategory(Integer totalFemaleInProgCategory) {
		this.totalFemaleInProgCategory = totalFemaleInProgCategory;
	}

	public Long getReligionId() {
		return religionId;
	}

	public void setReligionId(Long religionId) {
		this.religionId = religionId;
	}

	public Long getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(Long serialNo) {
		this.serialNo = serialNo;
	}

	public String getProgramNameNew() {
		return programNameNew;
	}

	public void setProgramNameNew(String programNameNew) {
		this.programNameNew = programNameNew;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public Integer getMaleCountReligion() {
		return maleCountReligion;
	}

	public void setMaleCountReligion(Integer maleCountReligion) {
		this.maleCountReligion = maleCountReligion;
	}

	public Integer getFemaleCountReligion() {
		return femaleCountReligion;
	}

	public void setFemaleCountReligion(Integer femaleCountReligion) {
		this.femaleCountReligion = femaleCountReligion;
	}

	public Integer getTotalCountReligion() {
		return totalCountReligion;
	}

	public void setTotalCountReligion(Integer totalCountReligion) {
		this.totalCountReligion = totalCountReligion;
	}

	public Integer getGrandTotalMaleReligion() {
		return grandTotalMaleReligion;
	}

	public void setGrandTotalMaleReligion(Integer grandTotalMaleReligion) {
		this.grandTotalMaleReligion = grandTotalMaleReligion;
	}

	public Integer getGrandTotalFemaleReligion() {
		return grandTotalFemaleReligion;
	}

	public void setGrandTotalFemaleReligion(Integer grandTotalFemaleReligion) {
		this.grandTotalFemaleReligion = grandTotalFemaleReligion;
	}

	public Integer getGrandTotalReligion() {
		return grandTotalReligion;
	}

	public void setGrandTotalReligion(Integer grandTotalReligion) {
		this.grandTotalReligion = grandTotalReligion;
	}

	public Integer getTotalMaleCount() {
		return totalMaleCount;
	}

	public void setTotalMaleCount(Integer totalMaleCount) {
		this.totalMaleCount = totalMaleCount;
	}

	public Integer getTotalFemaleCount() {
		return totalFemaleCount;
	}

	public void setTotalFemaleCount(Integer totalFemaleCount) {
		this.totalFemaleCount = totalFemaleCount;
	}

	public Integer getOtherCountReligion() {
		return otherCountReligion;
	}

	public void setOtherCountReligion(Integer otherCountReligion) {
		this.otherCountReligion = otherCountReligion;
	}

	/**
	 * Orders rows by ascending programSequence, with null sequences last. For example, rows with
	 * sequences 3, null and 1 sort to 1, 3, null. The result is 0 exactly when equals returns
	 * true, so ordering stays consistent with equality.
	 */
	@Override
	public int compareTo(Object o) {
		// A null argument still passes this cast. It then throws NullPointerException when
		// model.getProgramSequence() is called, in whichever branch reaches it first.
		StudentDemographicExcelReportModel model = (StudentDemographicExcelReportModel) o;
		// A null sequence sorts after every numeric sequence. Two null sequences count as tied, and a
		// stable sort such as Collections.sort then keeps their input order.
		if (this.getProgramSequence() != null && model.getProgramSequence() != null) {
			// With both sequences present, Integer.compareTo decides the order. For 2 against 5 it
			// returns a negative value, so the row with 2 comes first.
			return this.getProgramSequence().compareTo(model.getProgramSequence());
		} else if (this.getProgramSequence() == null) {
			// Reached only when this row has no sequence. It ties with another null and sorts
			// after any numeric sequence.
			return model.getProgramSequence() == null ? 0 : 1;
		} else {
			// Reached only when this row has a sequence and the other does not, so this row comes
			// first.
			return -1;
		}
	}

	/**
	 * Hashes only programSequence, matching equals. Objects.hashCode gives 0 for null, and
	 * Integer's hash is its own value, so sequence 7 hashes to 7. A row left at its default
	 * sequence of 0 also hashes to 0.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(this.getProgramSequence());
	}

	/**
	 * Two rows are equal when their programSequence values match, even if every count and name
	 * differs. A HashSet therefore keeps only the first row added for each sequence.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == null) {
			return false;
		} else if (this.getClass() != o.getClass()) {
			return false;
		} else {
			final StudentDemographicExcelReportModel studentDemographicExcelReportModel = (StudentDemographicExcelReportModel) o;
			// Objects.equals treats two null sequences as equal, which matches compareTo returning
			// 0 for two nulls.
			return Objects.equals(this.getProgramSequence(), studentDemographicExcelReportModel.getProgramSequence());
		}
	}

}
