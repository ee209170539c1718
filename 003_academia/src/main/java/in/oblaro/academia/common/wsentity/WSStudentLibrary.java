/*
 * Records a student's library link: the student reference, a library id, a user type string and
 * academyLocKohaBranchId. All four are plain nullable fields, exchanged as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentLibrary extends WSBaseEntity {

    private WSNameValue student;
    private Long libraryId;
    /**
     * Free string; this class enforces no set of allowed user types.
     */
    private String userType;
    private Long academyLocKohaBranchId;

    public Long getAcademyLocKohaBranchId() {
        return academyLocKohaBranchId;
    }

    public void setAcademyLocKohaBranchId(Long academyLocKohaBranchId) {
        this.academyLocKohaBranchId = academyLocKohaBranchId;
    }

    public WSNameValue getStudent() {
        return student;
    }

    public void setStudent(WSNameValue student) {
        this.student = student;
    }

    public Long getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(Long libraryId) {
        this.libraryId = libraryId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
