/*
 * Tracks a student's enrollment in a course through five states. The code names are mixed-case and
 * hyphenated, such as "De-Enrolled", and equal their display values, so JSON carries these strings
 * through toValue and create. The static list returned by getStudentCourseEnrollmentStatus holds
 * four constants in the order PENDING, ENROLLED, REJECTED, DEENROLLED and leaves out UNENROLLED.
 * fromCodeName and create both recognise all five.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum StudentCourseEnrollmentStatus {

    PENDING("Pending", "Pending"),
    REJECTED("Rejected", "Rejected"),
    ENROLLED("Enrolled", "Enrolled"),
    DEENROLLED("De-Enrolled", "De-Enrolled"),
    UNENROLLED("Un-Enrolled", "Un-Enrolled");

    

    private String codeName;
    private String codeValue;

    /**
     * The order here differs from declaration order: ENROLLED comes before REJECTED, and
     * UNENROLLED is absent.
     */
    public static List<StudentCourseEnrollmentStatus> studentCourseEnrollmentStatus = new ArrayList<>();
    static {
        studentCourseEnrollmentStatus.add(PENDING);
        studentCourseEnrollmentStatus.add(ENROLLED);
        studentCourseEnrollmentStatus.add(REJECTED);
        studentCourseEnrollmentStatus.add(DEENROLLED);
    }





    StudentCourseEnrollmentStatus(String codeName, String codeValue){
        this.codeName=codeName;
        this.codeValue=codeValue;
    }

    public String toCodeName(){
        return codeName;
    }

    /**
     * Case-sensitive: "Enrolled" gives ENROLLED but "ENROLLED" returns null, and null input throws
     * NullPointerException.
     */
    public static StudentCourseEnrollmentStatus fromCodeName(String codeName){
        switch (codeName) {
            case "Enrolled":
                return StudentCourseEnrollmentStatus.ENROLLED;
                case "Pending":
                return StudentCourseEnrollmentStatus.PENDING;
                
            case "Rejected":
                return StudentCourseEnrollmentStatus.REJECTED;

                case "De-Enrolled":
                return StudentCourseEnrollmentStatus.DEENROLLED;

                case "Un-Enrolled":
                return StudentCourseEnrollmentStatus.UNENROLLED;



            default:
                return null;
        }
    }

    @Override
	public String toString() {
		return super.toString();
	}

    @JsonValue
	public String toValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);

        return builder.toString();
    }

    /**
     * "Un-Enrolled" gives UNENROLLED, while the constant name "UNENROLLED" matches no code name
     * and throws IllegalArgumentException.
     */
    @JsonCreator
	public static StudentCourseEnrollmentStatus create(String value) {
        if (value == null) {
			throw new IllegalArgumentException();
        }
        for (StudentCourseEnrollmentStatus v : values()) {
            if (value.equals(v.codeName)) {
                return v;
            }
        }
		throw new IllegalArgumentException();
    }

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Constants are shared, so a new code name here changes what toValue writes and what create
	 * accepts for every caller.
	 */
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public static List<StudentCourseEnrollmentStatus> getStudentCourseEnrollmentStatus() {
		return studentCourseEnrollmentStatus;
	}
}
