/*
 * Gathers applications together with the batch, application and applicant person ids tied to them,
 * for an exam aggregate calculation; every collection starts empty.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CalculateExamAggregateModel {

    private List<ApplicationOwnerModel> applicationModel = new ArrayList<>();
    /**
     * Sets drop duplicate ids and iterate in no fixed order; applicantPersonIds below is a List,
     * so it keeps duplicates and insertion order.
     */
    private Set<Long> batchIds = new HashSet<>();
    private Set<Long> applicationIds = new HashSet<>();
    private List<Long> applicantPersonIds = new ArrayList<>();

    /**
     * Getters return the stored collection itself, so callers can add to it in place.
     */
    public List<ApplicationOwnerModel> getApplicationModel() {
        return applicationModel;
    }

    public void setApplicationModel(List<ApplicationOwnerModel> applicationModel) {
        this.applicationModel = applicationModel;
    }

    public Set<Long> getBatchIds() {
        return batchIds;
    }

    public void setBatchIds(Set<Long> batchIds) {
        this.batchIds = batchIds;
    }

    public Set<Long> getApplicationIds() {
        return applicationIds;
    }

    public void setApplicationIds(Set<Long> applicationIds) {
        this.applicationIds = applicationIds;
    }

    public List<Long> getApplicantPersonIds() {
        return applicantPersonIds;
    }

    public void setApplicantPersonIds(List<Long> applicantPersonIds) {
        this.applicantPersonIds = applicantPersonIds;
    }
}
