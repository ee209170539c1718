/*
 * A plain Lombok bean with no persistence mapping, holding a survey's name, key, URL and token,
 * flags for the admin, parent, faculty, student and applicant roles, and a day count kept as a
 * string.
 */
package in.oblaro.academia.server.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSGeneralSurvey {
    private Long id;
    private String surveyName;
    private String surveyKey;
    private String surveyUrl;
    private String surveyToken;
    private Boolean isAdmin;
    private Boolean isParent;
    private Boolean isFaculty;
    private Boolean isStudent;
    private Boolean isApplicant;
    private String numberOfDays;
}
