/*
 * Queue message body: the application to act on, the event log row it belongs to, and the lead
 * payload, filled by Gson from JSON.
 */
package in.oblaro.academia.server.studenthero.dto;

public class StudentHeroRequestWrapper {

    private Long applicationId;
    /**
     * Id of a StudentHeroEventLogger row, linking this message to its stored event.
     */
    private Long eventLoggerId;
    private StudentHeroRequestDTO studentHeroRequest;

    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public Long getEventLoggerId() {
        return eventLoggerId;
    }

    public void setEventLoggerId(Long eventLoggerId) {
        this.eventLoggerId = eventLoggerId;
    }

    public StudentHeroRequestDTO getStudentHeroRequest() {
        return studentHeroRequest;
    }

    public void setStudentHeroRequest(StudentHeroRequestDTO studentHeroRequest) {
        this.studentHeroRequest = studentHeroRequest;
    }
}
