/*
 * Pairs one calendar id with a list of academy location models for JAXB mapping. Both fields are
 * read and written directly, and the list is stored and returned by reference, so it may be null
 * or shared with the caller.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Calendar Academy Location")
public class WSCalendarAcademyLocation {
    @ApiModelProperty(value = "Calendar Id")
    private Long calendarId;

    private List<WSAcademyLocationModel> academyLocations;

    public Long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(Long calendarId) {
        this.calendarId = calendarId;
    }

    public List<WSAcademyLocationModel> getAcademyLocations() {
        return academyLocations;
    }

    public void setAcademyLocations(List<WSAcademyLocationModel> academyLocations) {
        this.academyLocations = academyLocations;
    }
}
