/*
 * Holds one survey's summary as a bean: an identifier, a title, start and expiry dates, an active
 * flag and counts of completed and incomplete responses. It is marked for JAXB as an XML root
 * element, and its start date is read from JSON through a custom Jackson deserializer.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class LimeSurveyModleObject extends BaseEntity {

    private Long sid;

    /**
     * Jackson derives the property name from the accessor, so setSurveyls_title binds the JSON key
     * surveyls_title, and renaming the accessors changes which key is read.
     */
    private String surveyls_title;

    private Date startdate;

    private Date expires;

    private Boolean active;

    private Integer completed_responses;

    private Integer incomplete_responses;

    public Long getSid() {
        return sid;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public String getSurveyls_title() {
        return surveyls_title;
    }

    public void setSurveyls_title(String surveyls_title) {
        this.surveyls_title = surveyls_title;
    }

    public Date getStartdate() {
        return startdate;
    }

    /**
     * Only startdate goes through DateDeserializer; setExpires has no annotation, so the two dates
     * are parsed by different code.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setStartdate(Date startdate) {
        this.startdate = startdate;
    }

    public Date getExpires() {
        return expires;
    }

    public void setExpires(Date expires) {
        this.expires = expires;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Integer getCompleted_responses() {
        return completed_responses;
    }

    public void setCompleted_responses(Integer completed_responses) {
        this.completed_responses = completed_responses;
    }

    public Integer getIncomplete_responses() {
        return incomplete_responses;
    }

    public void setIncomplete_responses(Integer incomplete_responses) {
        this.incomplete_responses = incomplete_responses;
    }
}
