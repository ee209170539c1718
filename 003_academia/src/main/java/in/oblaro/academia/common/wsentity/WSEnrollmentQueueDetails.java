/*
 * Holds one queued enrollment request as a JAXB-bindable bean: the student, admission, academic
 * term and academy location ids, a status string, and the request body kept as text. Each member
 * only stores or returns its field.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEnrollmentQueueDetails extends WSBaseEntity {

    private Long studentId;
    private Long admissionId;
    private Long academicTermId;
    private Long academyLocationId;
    private String status;
    /**
     * The request is kept as raw JSON text; nothing here parses or validates it, so any string is
     * accepted, including null or empty.
     */
    private String requestJson;

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRequestJson() {
        return requestJson;
    }

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }
}
