/*
 * Groups a list of AdmissionDemographicsModel entries under one academy name and one location
 * name, as a plain bean with no XML annotation and no logic beyond its getters and setters.
 */
package in.oblaro.academia.common.model;

import java.util.List;

public class AdmissionDemographicsWithBreakupModel {

    private String academyName;
    private String locationName;
    /**
     * Package-private, unlike the two fields above, so classes in this package can read or replace
     * the list without going through the accessors.
     */
    List<AdmissionDemographicsModel> admissionDemographicsModels;

    public String getAcademyName() {
        return academyName;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public List<AdmissionDemographicsModel> getAdmissionDemographicsModels() {
        return admissionDemographicsModels;
    }

    public void setAdmissionDemographicsModels(List<AdmissionDemographicsModel> admissionDemographicsModels) {
        this.admissionDemographicsModels = admissionDemographicsModels;
    }
}
