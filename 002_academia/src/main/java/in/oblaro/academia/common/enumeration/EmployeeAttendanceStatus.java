/*
 * Lists twelve attendance states, each with an upper-case code name and display text. Two static
 * lists pick subsets for callers: getEmployeeAttendanceStatus returns a three-state list and
 * getHREmployeeAttendanceStatus a seven-state one. fromCodeName turns a stored code name back into
 * a constant. No JSON annotations appear on this type.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum EmployeeAttendanceStatus {

	PRESENT                      	("PRESENT",                  	"Present"),
	ABSENT 							("ABSENT", 				     	"Absent"),
	HALF_DAY 						("HALF_DAY", 				 	"Half Day"),
	HALF_DAY_LEAVE                  ("HALF_DAY_LEAVE",            	"Half Day Leave"),
	ABSENT_BUT_NOT_COMPULSORY       ("ABSENT_BUT_NOT_COMPULSORY",   "Absent but not compulsory"),
	LEAVE                           ("LEAVE",                       "Leave"),
	LEAVE_AVAILED                   ("LEAVE_AVAILED",               "Leave Availed"),
	EXCUSE                          ("EXCUSE",                      "Excuse"),
	SICK_LEAVE                      ("SICK_LEAVE",                  "Sick Leave"),
	PARTIALLY_PRESENT               ("PARTIALLY_PRESENT",           "Partially Present"),
	LATE_ARRIVAL                    ("LATE_ARRIVAL",                "Late Arrival"),
	HALF_DAY_LEAVE_AVAILED          ("HALF_DAY_LEAVE_AVAILED",      "Half Day Leave Availed");
	
	
	private String codeName;
	private String codeValue;
	  
	  /**
	   * Holds ABSENT, PRESENT and HALF_DAY, in that order. The static block runs once at class
	   * load, after all constants exist.
	   */
	  public static List<EmployeeAttendanceStatus> employeeAttendanceStatus = new ArrayList<>();
	  static {
		  employeeAttendanceStatus.add(ABSENT);
		  employeeAttendanceStatus.add(PRESENT);
		  employeeAttendanceStatus.add(HALF_DAY);
	  }
	  /**
	   * Adds HALF_DAY_LEAVE, HALF_DAY_LEAVE_AVAILED, LEAVE and LEAVE_AVAILED to the three states
	   * above, for seven entries. EXCUSE, SICK_LEAVE, PARTIALLY_PRESENT, LATE_ARRIVAL and
	   * ABSENT_BUT_NOT_COMPULSORY are in neither list.
	   */
	  public static List<EmployeeAttendanceStatus> hrEmployeeAttendanceStatus = new ArrayList<>();
	  static {
		  hrEmployeeAttendanceStatus.add(ABSENT);
		  hrEmployeeAttendanceStatus.add(PRESENT);
		  hrEmployeeAttendanceStatus.add(HALF_DAY);
		  hrEmployeeAttendanceStatus.add(HALF_DAY_LEAVE);
		  hrEmployeeAttendanceStatus.add(HALF_DAY_LEAVE_AVAILED);
		  hrEmployeeAttendanceStatus.add(LEAVE);
		  hrEmployeeAttendanceStatus.add(LEAVE_AVAILED);
		
	  }
	  
	  EmployeeAttendanceStatus(String codeName, String codeValue) {
		    this.codeName = codeName;
		    this.codeValue = codeValue;
	  }
	  
	  public String toCodeName() {
		    return this.codeName;
	  }
	  
	public static EmployeeAttendanceStatus fromCodeName(String codeName) {
	    // Scans the constants in declaration order, calling equals on each codeName, so a null or
	    // unmatched argument returns null rather than throwing. For example, "HALF_DAY" returns
	    // HALF_DAY and "Half Day" returns null.
	    for (EmployeeAttendanceStatus allotmentStatus : EmployeeAttendanceStatus.values()) {
	      if (allotmentStatus.codeName.equals(codeName))
	        return allotmentStatus; 
	    } 
	    return null;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	  

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	
	  
	/**
	 * Both getters return the shared static list itself, so an add or remove by one caller is seen
	 * by every other.
	 */
	public static List<EmployeeAttendanceStatus> getEmployeeAttendanceStatus() {
		return employeeAttendanceStatus;
	}
	
	public static List<EmployeeAttendanceStatus> getHREmployeeAttendanceStatus() {
		return hrEmployeeAttendanceStatus;
	}
	
	
}
