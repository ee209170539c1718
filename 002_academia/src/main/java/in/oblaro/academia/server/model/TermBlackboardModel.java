/*
 * Carries term and academy location details and renders one pipe-separated line from the intake
 * year through toString. When that year is not all digits, toString returns an empty string
 * instead. Only intakeYear feeds the output; startDate, endDate and the location and period fields
 * are held but not written by toString.
 */
package in.oblaro.academia.server.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;

public class TermBlackboardModel {
	
	private Date startDate;
	private Date endDate;
	/**
	 * The String fields start as empty strings and academyLocationId as 1, so an unfilled instance
	 * has no nulls there; only startDate and endDate start null.
	 */
	private String intakeYear="";
	private Long academyLocationId= 1L;
	private String academyLocationName="";
	private String academyCode ="";
	private String locationCode ="";
	private String periodName ="";
	private String academicTerm ="";
	 
	private static final String PIPE = "|";
	private static final String NEXTLINE = System.lineSeparator();
	private static final String CONSTANT_Y = "Y";
	private static final String CONSTANT_R = "R";
	private static final String ENABLED = "Enabled";
	
	/**
	 * SimpleDateFormat keeps mutable internal state, so this per-instance formatter must not be
	 * used from several threads at once. Its pattern prints the month and day as two digits each,
	 * followed by a four-digit year.
	 */
	SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
	
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	public String getIntakeYear() {
		return intakeYear;
	}
	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
	public String getAcademyCode() {
		return academyCode;
	}
	public void setAcademyCode(String academyCode) {
		this.academyCode = academyCode;
	}
	public String getLocationCode() {
		return locationCode;
	}
	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}
	
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public String getAcademicTerm() {
		return academicTerm;
	}
	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}
	/**
	 * Builds the line from intakeYear alone: the year three times, then the Y and R constants, a
	 * start date, an end date and the Enabled text. The parts are pipe-separated and the line ends
	 * with the platform line separator.
	 */
	@Override
	public String toString() {
		// isNumeric is false for null and for the empty string, so the default intakeYear yields
		// an empty result instead of a parse error. A digit string too large for an int would
		// still make parseInt throw NumberFormatException.
		if(StringUtils.isNumeric(this.intakeYear)) {
			LocalDate startLocalDate = new LocalDate(Integer.parseInt(intakeYear), 1, 1);  
			// The range spans two calendar years: an intake year Y gives 01/01/Y through
			// 12/31/(Y+1). Each date is converted to a Date in the default time zone before sdf1
			// formats it.
			LocalDate endLocalDate = new LocalDate(Integer.parseInt(intakeYear)+1, 12, 31);
	        // substring cuts the three year columns to at most 256, 256 and 333 characters, with
	        // Math.min keeping each end index within the string's length.
	        return ""+ (intakeYear.substring(0, Math.min(intakeYear.length(), 256))) + PIPE  
	             + (intakeYear.substring(0, Math.min(intakeYear.length(), 256))) + PIPE  
	             + (intakeYear.substring(0, Math.min(intakeYear.length(), 333))) + PIPE  
	             + CONSTANT_Y + PIPE  
	             + CONSTANT_R + PIPE 
	             + sdf1.format(startLocalDate.toDate()) + PIPE
	             + sdf1.format(endLocalDate.toDate()) + PIPE
	             + ENABLED + "PatRivers" + NEXTLINE;
		}else {
			// A non-numeric year produces an empty string rather than a partial line, so callers
			// joining several results get nothing extra for such an entry.
			return "";
		}
	   
	}	
}
