/*
 * Logs one exchange per row: the JSON sent and received for an application id, whether it went
 * through a queue, whether it succeeded, and the status code returned. Unlike the health entities
 * it has no @Audited, so no history table is kept. Every property is a plain column with no
 * relation to another entity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "student_hero_event_logger")
@SequenceGenerator(name = "generator", sequenceName = "student_hero_event_logger_seq")
public class StudentHeroEventLogger extends BaseEntity {
    /**
     * All fields use wrapper types, which allow null, so a row can be saved before the response,
     * the flags or the status code are known. A missing code then reads as null rather than zero.
     */
    private Long application_id;
    private String request_json;
    private String response_json;
    private Boolean through_queue;
    private Boolean request_success;
    private Long status_code;

    public Long getApplication_id() {
        return application_id;
    }

    public void setApplication_id(Long application_id) {
        this.application_id = application_id;
    }

    @Column(length = 65535) // the JSON exchanged, longer than a default column
    public String getRequest_json() {
        return request_json;
    }

    public void setRequest_json(String request_json) {
        this.request_json = request_json;
    }

    @Column(length = 65535) // the JSON exchanged, longer than a default column
    public String getResponse_json() {
        return response_json;
    }

    public void setResponse_json(String response_json) {
        this.response_json = response_json;
    }

    public Boolean getThrough_queue() {
        return through_queue;
    }

    public void setThrough_queue(Boolean through_queue) {
        this.through_queue = through_queue;
    }

    public Boolean getRequest_success() {
        return request_success;
    }

    public void setRequest_success(Boolean request_success) {
        this.request_success = request_success;
    }

    public Long getStatus_code() {
        return status_code;
    }

    public void setStatus_code(Long status_code) {
        this.status_code = status_code;
    }
}
