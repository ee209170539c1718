/*
 * Holds one evaluation method with its list of event models and renders them as tab-separated
 * text. toString writes a REM line and two coded lines for the method's name, then the same
 * three-line group for each event in list order, then a constant closing line. It reads only each
 * event's name, never the event's own toString. equals and hashCode key on evalMethodId when it is
 * set and nonzero, and fall back to object identity otherwise.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class SyllabusplusExamMethodModel {
	private Long evalMethodId;
	private String methodName;
	private String schemName;

	/**
	 * Starts as an empty mutable list; the setter replaces the reference, and setting null makes
	 * toString throw at isEmpty.
	 */
	List<SyllabusplusExamEventModel> syllabusplusExamEventModel = new ArrayList<SyllabusplusExamEventModel>();

	public Long getEvalMethodId() {
		return evalMethodId;
	}

	public void setEvalMethodId(Long evalMethodId) {
		this.evalMethodId = evalMethodId;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getSchemName() {
		return schemName;
	}

	public void setSchemName(String schemName) {
		this.schemName = schemName;
	}

	public List<SyllabusplusExamEventModel> getSyllabusplusExamEventModel() {
		return syllabusplusExamEventModel;
	}

	public void setSyllabusplusExamEventModel(List<SyllabusplusExamEventModel> syllabusplusExamEventModel) {
		this.syllabusplusExamEventModel = syllabusplusExamEventModel;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}

		if (getClass() != obj.getClass()) {
			return false;
		}

		SyllabusplusExamMethodModel syllabusplusExamMethodModel = (SyllabusplusExamMethodModel) obj;
		// Differing ids, or only one of them null, make the objects unequal before the nonzero
		// check below.
		if (this.evalMethodId == null) {
			if (syllabusplusExamMethodModel.evalMethodId != null) {
				return false;
			}
		} else if (!evalMethodId.equals(syllabusplusExamMethodModel.evalMethodId)) {
			return false;
		}

		// Matching nonzero ids mean equal, whatever the names or events; two instances with id 7
		// are equal, while two with null or 0 are equal only if they are the same object.
		if (this.evalMethodId != null && !this.evalMethodId.equals(0l)) {
			return true;
		}

		/*
		 * Without an id, fall back to the default object class equals method.
		 */
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		/**
		 * Hash code of an object will be based on Object id. For transient objects,
		 * there will not be any id. In that case, default object class hashcode will be
		 * used.
		 */
		if (this.evalMethodId != null && !this.evalMethodId.equals(0l)) {
			final int prime = 31;
			int result = 1;
			// For id 7 this yields 31 * 1 + 7 = 38; equal nonzero ids always share a hash, and
			// null or 0 uses the identity hash, matching equals.
			result = prime * result + this.evalMethodId.hashCode();
			return result;
		}

		return super.hashCode();
	}

	private static final String REM = "REM";
	private static final String NEXTLINE = System.lineSeparator();
	private static final String TABSPACE = "\t";
	private static final String FOURTEEN = "21014";
	private static final String FIFTEEN = "21015";
	private static final String MODULE = "Assessment group: All";

	private String getSemesterOrYear(String name) {
		String label = "Semester";

		if (name != null && !name.isEmpty()) {
			Boolean hasLowerS = name.contains("s");
			Boolean hasUpperS = name.contains("S");

			if (hasLowerS || hasUpperS) {
				label = "Year";
			}
		}

		return label;
	}

	@Override
	public String toString() {
		String eventLines = "";

		// The group label is joined to the name without a separator; methodName M1 gives
		// "21014\tM1\tM1" and "21015\tM1\tAssessment group: AllM1".
		String finalString = REM + NEXTLINE + FOURTEEN + TABSPACE + this.methodName + TABSPACE + this.methodName
				+ NEXTLINE + FIFTEEN + TABSPACE + this.methodName + TABSPACE + MODULE + this.methodName + NEXTLINE;

		// With no events, the output is just the method lines followed by the closing line.
		if (!this.syllabusplusExamEventModel.isEmpty()) {
			for (SyllabusplusExamEventModel syllabusplusExamEventModel : this.syllabusplusExamEventModel) {
				eventLines = eventLines + REM + NEXTLINE + FOURTEEN + TABSPACE + syllabusplusExamEventModel.getEventName() + TABSPACE
						+ syllabusplusExamEventModel.getEventName() + NEXTLINE + FIFTEEN + TABSPACE + syllabusplusExamEventModel.getEventName()
						+ TABSPACE + MODULE + syllabusplusExamEventModel.getEventName() + NEXTLINE;
			}
		}

		eventLines = eventLines + "Ia26KY7m6ZSogHiEyUwkjES4hjkGUVa" + NEXTLINE;
		return finalString + eventLines;
	}

}
