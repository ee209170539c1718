/*
 * Holds one survey record: its academic scope, participant and send counts, dates, link and
 * schedule flags, with Lombok generating accessors, equals, hashCode, toString and both
 * constructors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WSAcademiaLimeSurvey extends WSBaseEntity
{
    private Long surveyId;
    private String surveyName;
    private WSIdNameValueModel academyLocationId;
    private WSIdNameValueModel academicTermId;
    private WSIdNameValueModel courseId;
    private WSIdNameValueModel courseVarientId;
    private WSIdNameValueModel programId;
    private WSIdNameValueModel batchId;
    private WSIdNameValueModel periodId;
    private WSIdNameValueModel sectionId;
    private WSIdNameValueModel facultyId;
    /**
     * Only the no-argument constructor keeps this starting value; the all-arguments constructor
     * overwrites it with whatever is passed, null included.
     */
    private String status = "CREATE_IN_PROGRESS";
    private Integer totalParticipant;
    private Integer enrolledParticipant;
    private Integer remainingParticipant;
    private Integer surveySent;
    private Integer surveyRemaining;
    private Date surveyStartDate;
    private Date surveyEndDate;
    /**
     * Starts as false under the no-argument constructor, while isAnonymized, isScheduled and
     * isJobCompleted start as null.
     */
    private Boolean isPbsSurvey = false;
    private Boolean isAnonymized;
    private String surveyURL;
    private Boolean isScheduled;
    private Date scheduleDateTime;
    private Boolean isJobCompleted;
}
