/*
 * Carries one row of a survey participant listing, bound by JAXB as an XML root and by Jackson 1.x
 * through its setters. Row values such as the survey title, participant name and email, response
 * totals and per-group counts sit beside paging and sorting inputs (sort, start, page, limit,
 * dataListCriteria), so the same object can carry both a list query and its result. Every field is
 * a boxed or reference type and stays null until set. The three date setters make Jackson parse
 * incoming values with DateDeserializer, while the getters carry no serializer annotation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.SurveyMessageStatus;
import in.oblaro.academia.common.enumeration.SurveyUserType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.Sorters;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSSurveyParticipantInfoGrid extends WSBaseEntity {
    /**
     * userId, applicantId and enquiryId are independent fields; nothing in the class ties them to
     * userType or requires that exactly one of them be set.
     */
    private Long userId;

    private Long applicantId;

    private Long enquiryId;

    private String surveyUrl;

    private SurveyMessageStatus messageStatus;

    private SurveyUserType userType;

    private String surveyTitle;

    /**
     * Boxed Boolean, so a missing value reads as null rather than false, and code that unboxes it
     * has to check for null first.
     */
    private Boolean status;

    /**
     * The completed and incomplete totals are separate Integers; the class neither sums them nor
     * checks them against any participant count.
     */
    private Integer completedResponses;

    private Integer incompleteResponses;

    private Date surveyStartDate;

    private Date surveyExpiredDate;

    /**
     * Each per-group count is a Long that is filled on its own and is null, not zero, when absent.
     */
    private Long facultyCount;

    private Long applicantCount;

    private Long studentCount;

    private Long enquirerCount;

    private String type;

    /**
     * The paging fields start and page are both kept; this class does not derive one from the
     * other, and it sets no bound on limit.
     */
    private List<Sorters> sort;

    private Long start;

    private Long page;

    private Integer limit;

    private DataListCriteria dataListCriteria;

    private String participantName;

    private String participantEmail;

    private Date surveySharedDate;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Long applicantId) {
        this.applicantId = applicantId;
    }

    public Long getEnquiryId() {
        return enquiryId;
    }

    public void setEnquiryId(Long enquiryId) {
        this.enquiryId = enquiryId;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }

    public void setSurveyUrl(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }

    public SurveyMessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(SurveyMessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    public SurveyUserType getUserType() {
        return userType;
    }

    public void setUserType(SurveyUserType userType) {
        this.userType = userType;
    }

    public String getSurveyTitle() {
        return surveyTitle;
    }

    public void setSurveyTitle(String surveyTitle) {
        this.surveyTitle = surveyTitle;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getCompletedResponses() {
        return completedResponses;
    }

    public void setCompletedResponses(Integer completedResponses) {
        this.completedResponses = completedResponses;
    }

    public Integer getIncompleteResponses() {
        return incompleteResponses;
    }

    public void setIncompleteResponses(Integer incompleteResponses) {
        this.incompleteResponses = incompleteResponses;
    }

    public Date getSurveyStartDate() {
        return surveyStartDate;
    }

    /**
     * Only input is customised here: the annotation on the setter makes Jackson parse the incoming
     * value with DateDeserializer, while getSurveyStartDate has no annotation and is written in
     * Jackson's default Date form.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setSurveyStartDate(Date surveyStartDate) {
        this.surveyStartDate = surveyStartDate;
    }

    public Date getSurveyExpiredDate() {
        return surveyExpiredDate;
    }

    /**
     * Parsed the same way as the start date; nothing here checks that the expiry date falls after
     * the start date.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setSurveyExpiredDate(Date surveyExpiredDate) {
        this.surveyExpiredDate = surveyExpiredDate;
    }

    public Long getFacultyCount() {
        return facultyCount;
    }

    public void setFacultyCount(Long facultyCount) {
        this.facultyCount = facultyCount;
    }

    public Long getApplicantCount() {
        return applicantCount;
    }

    public void setApplicantCount(Long applicantCount) {
        this.applicantCount = applicantCount;
    }

    public Long getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(Long studentCount) {
        this.studentCount = studentCount;
    }

    public Long getEnquirerCount() {
        return enquirerCount;
    }

    public void setEnquirerCount(Long enquirerCount) {
        this.enquirerCount = enquirerCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Sorters> getSort() {
        return sort;
    }

    public void setSort(List<Sorters> sort) {
        this.sort = sort;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getPage() {
        return page;
    }

    public void setPage(Long page) {
        this.page = page;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public DataListCriteria getDataListCriteria() {
        return dataListCriteria;
    }

    public void setDataListCriteria(DataListCriteria dataListCriteria) {
        this.dataListCriteria = dataListCriteria;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public String getParticipantEmail() {
        return participantEmail;
    }

    public void setParticipantEmail(String participantEmail) {
        this.participantEmail = participantEmail;
    }

    public Date getSurveySharedDate() {
        return surveySharedDate;
    }

    /**
     * The shared date is parsed by DateDeserializer on input, like the other two dates.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setSurveySharedDate(Date surveySharedDate) {
        this.surveySharedDate = surveySharedDate;
    }
}
