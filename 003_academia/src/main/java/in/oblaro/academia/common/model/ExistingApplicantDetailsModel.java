/*
 * Wraps a single WSApplicantPerson in a mutable holder with one getter and one setter, so it
 * travels as one object.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.wsentity.WSApplicantPerson;

public class ExistingApplicantDetailsModel {

    private WSApplicantPerson applicantPerson;

    public WSApplicantPerson getApplicantPerson() {
        return applicantPerson;
    }

    public void setApplicantPerson(WSApplicantPerson applicantPerson) {
        this.applicantPerson = applicantPerson;
    }

}
