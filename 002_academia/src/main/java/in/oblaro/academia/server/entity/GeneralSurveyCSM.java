/*
 * Maps a general_survey_csm row: a survey's name, URL, token and key strings, five flags choosing
 * which kinds of users it targets, and a publish moment with a day count. Its academy locations
 * are child rows held in a cascading, orphan-removing collection whose foreign key is owned by
 * GeneralSurveyAcademyLocation.generalSurvey. Envers records every change in
 * general_survey_csm_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A survey (hosted elsewhere, at surveyUrl) offered to the chosen kinds of users at the chosen
 * academy locations, open for numberOfDays after publishDate.
 */
@Audited
@AuditTable(value = "general_survey_csm_history")
@Entity
@Table(name = "general_survey_csm")
@SequenceGenerator(name = "generator", sequenceName = "general_survey_csm_seq")
public class GeneralSurveyCSM extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String surveyName;
    private String surveyUrl;
    private String surveyToken;
    /**
     * The five flags are Boolean wrappers, so an unset flag is null rather than false; unboxing
     * one without a null check throws a NullPointerException.
     */
    private Boolean isStudent;
    private Boolean isApplicant;
    private Boolean isParent;
    private Boolean isFaculty;
    private Boolean isAdmin;
    /**
     * Only the count is stored, with no end date, so any closing moment has to be computed from
     * publishDate plus this many days.
     */
    private Integer numberOfDays;
    /**
     * TIMESTAMP keeps the time of day, so a survey published at 15:00 keeps that hour, unlike the
     * DATE columns elsewhere.
     */
    private Date publishDate;
    private String surveyKey;
    /**
     * Starts as an empty set so the getter of a new survey never returns null.
     */
    private Set<GeneralSurveyAcademyLocation> generalSurveyAcademyLocation = new HashSet<GeneralSurveyAcademyLocation>(0);

    @Column(name = "surveyName")
    public String getSurveyName() {
        return surveyName;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    @Column(name = "surveyUrl")
    public String getSurveyUrl() {
        return surveyUrl;
    }

    public void setSurveyUrl(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }

    @Column(name = "surveyToken")
    public String getSurveyToken() {
        return surveyToken;
    }

    public void setSurveyToken(String surveyToken) {
        this.surveyToken = surveyToken;
    }

    @Column(name = "isStudent")
    public Boolean getIsStudent() {
        return isStudent;
    }

    public void setIsStudent(Boolean isStudent) {
        this.isStudent = isStudent;
    }

    @Column(name = "isApplicant")
    public Boolean getIsApplicant() {
        return isApplicant;
    }

    public void setIsApplicant(Boolean isApplicant) {
        this.isApplicant = isApplicant;
    }

    @Column(name = "isParent")
    public Boolean getIsParent() {
        return isParent;
    }

    public void setIsParent(Boolean isParent) {
        this.isParent = isParent;
    }

    @Column(name = "isFaculty")
    public Boolean getIsFaculty() {
        return isFaculty;
    }

    public void setIsFaculty(Boolean isFaculty) {
        this.isFaculty = isFaculty;
    }

    @Column(name = "isAdmin")
    public Boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    @Column(name = "numberOfDays")
    public Integer getNumberOfDays() {
        return numberOfDays;
    }

    public void setNumberOfDays(Integer numberOfDays) {
        this.numberOfDays = numberOfDays;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "publishDate")
    public Date getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * GeneralSurveyAcademyLocation.generalSurvey owns the foreign key, so each location added here
     * must also point back to this survey. With cascade ALL and orphanRemoval, saving the survey
     * saves its new locations, and dropping one from the set deletes its row on flush.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "generalSurvey", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<GeneralSurveyAcademyLocation> getGeneralSurveyAcademyLocation() {
        return generalSurveyAcademyLocation;
    }

    /**
     * On a loaded survey, clear and refill the returned set rather than passing a new one, because
     * Hibernate rejects a replaced orphanRemoval collection.
     */
    public void setGeneralSurveyAcademyLocation(Set<GeneralSurveyAcademyLocation> generalSurveyAcademyLocation) {
        this.generalSurveyAcademyLocation = generalSurveyAcademyLocation;
    }

    @Column(name = "surveyKey")
    public String getSurveyKey() {
        return surveyKey;
    }

    public void setSurveyKey(String surveyKey) {
        this.surveyKey = surveyKey;
    }
}
