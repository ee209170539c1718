/*
 * Serializable holder for a program and its period year that renders itself as a short text block.
 * The block is a REM line, one line led by 30014 carrying the program group, then the program name
 * and period year joined by a space, and a constant closing line.
 */
package in.oblaro.academia.common.wsentity;

import java.io.Serializable;

public class SyllabusplusExamProgramModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long programId;
	private String programCode;
	private String programName;
	private Long periodYearId;
	private String periodYear;
	private String programGroup;

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public Long getPeriodYearId() {
		return periodYearId;
	}

	public void setPeriodYearId(Long periodYearId) {
		this.periodYearId = periodYearId;
	}

	public String getPeriodYear() {
		return periodYear;
	}

	public void setPeriodYear(String periodYear) {
		this.periodYear = periodYear;
	}

	public String getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(String programGroup) {
		this.programGroup = programGroup;
	}

	private static final String REM = "REM";
	/**
	 * Platform line separator, so line endings differ between Windows and other systems.
	 */
	private static final String NEXTLINE = System.lineSeparator();
	private static final String TABSPACE = "\t";
	private static final String FOURTEEN = "30014";
	private static final String SPACE = " ";

	@Override
	public String toString() {
		// Null fields print as "null"; programGroup G1, programName BSc and periodYear Y1 give
		// "30014\tG1\tBSc Y1".
		String finalString = REM + NEXTLINE + FOURTEEN + TABSPACE + this.programGroup + TABSPACE + this.programName
				+ SPACE + this.periodYear + NEXTLINE;
		finalString = finalString + "Ia26KY7m6ZSogHiEyUwkjES4hjkGUVa" + NEXTLINE;
		return finalString;
	}

}
