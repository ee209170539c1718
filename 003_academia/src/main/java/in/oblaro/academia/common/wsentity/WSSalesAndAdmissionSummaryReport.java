/*
 * Carries one academy's sales-and-admission funnel summary for a current and a previous intake
 * year, plus the same figures at organization level, as a JAXB-mappable bean. It computes nothing.
 * Whoever builds the report fills the raw counts (leads, applications, approved applications,
 * enrolments), the conversion percentages and the year-over-year changes through the setters, and
 * readers take them back through the getters. Counts are boxed Long and ratios boxed Double, so a
 * figure that is never set stays null rather than 0. JAXB maps public getter/setter pairs by
 * default, so the accessor names, underscores and casing included, fix the property names in the
 * marshalled XML.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@SuppressWarnings("serial")
@XmlRootElement
public class WSSalesAndAdmissionSummaryReport extends WSBaseEntity {

    /**
     * Free-text label for the report, stored and returned as set with no checks.
     */
    private String reportName;
    /**
     * Academy Id
     */
    private Long academyId;

    /**
     * Org name
     */
    private String orgName;

    /**
     * Academy name
     */
    private String academyName;

    /***Current Intake Year details**/
    private String currIntakeYr;
    /**
     * Numeric key of the current intake, kept beside the display string currIntakeYr. The two are
     * set independently, so nothing here keeps them in step.
     */
    private Long currIntakeYrId;
    /**
     * Raw current-year funnel counts for the academy. The percentage fields below are described in
     * terms of these counts, but the class never derives them, so a caller that updates a count
     * must also reset the matching ratios.
     */
    private Long currLeads;
    private Long currAp;
    /**
     * Spelled currAprvdap with a lower-case p, unlike prevAprvdAp. Its accessors near the end of
     * the class follow this spelling, so its property name differs in case from the previous-year
     * one.
     */
    private Long currAprvdap;
    private Long currEnrol;

    /***Previous Intake Year details**/
    private String prevIntakeYr;
    /**
     * The previous-year key and counts mirror the current-year block field for field. The
     * absolute-change fields are described as current minus previous over these pairs.
     */
    private Long prevIntakeYrId;
    private Long prevLeads;
    private Long prevAp;
    private Long prevAprvdAp;
    private Long prevEnrol;

    /****Current stage conversion details (Leads -> [AP,Enrol] and Current stage (ap->[aprvd_ap,enrol]) report ***/

    /**Leads -> AP (%) (Applications count/Leads Count)*100**/
    private Double perc_leads_ap;
    /**Leads -> Aprvd_AP (%) (Aprvd_Applications count/Leads Count)*100**/
    private Double perc_leads_aprvd_ap;
    /**Leads -> Enrol (%) (Enrolment count/Leads Count)*100**/
    private Double perc_leads_enrol;

    /**Previous Leads -> AP (%) (Applications count/Leads Count)*100**/
    private Double prev_perc_leads_ap;
    /**Previous Leads -> Aprvd_AP (%) (Aprvd_Applications count/Leads Count)*100**/
    private Double prev_perc_leads_aprvd_ap;
    /**Previous Leads -> Enrol (%) (Enrolment count/Leads Count)*100**/
    private Double prev_perc_leads_enrol;

    /**Previous stage -> Ap (%)**/
    private Double perc_prev_stg_ap;
    /**Ap -> Aprvd_Ap (%)**/
    private Double perc_prev_stg_aprvd_ap;
    /**Aprvd_Applications -> Enrol (%)**/
    private Double perc_prev_stg_enrol;

    /**Previous Intake Year: previous stage -> Ap (%)**/
    private Double prev_perc_prev_stg_ap;
    /**Previous Ap -> Aprvd_Ap (%)**/
    private Double prev_perc_prev_stg_aprvd_ap;
    /**Previous Aprvd_Applications -> Enrol (%)**/
    private Double prev_perc_prev_stg_enrol;

    /*****Absolute Change Reports*********/
    /**Current Intake Year Leads count - Previous Intake Year Leads count**/
    private Long abs_chng_leads;
    /**Current Intake Year AP - Previous Intake Year AP**/
    private Long abs_chng_ap;
    /**Current Intake Year AP Aprvd - Previous Intake Year AP Aprvd**/
    private Long abs_chng_aprvd_ap;
    /**Current Intake Year Enrol - Previous Intake Year Enrol**/
    private Long abs_chng_enrol;

    /**Absolute % Change report**/
    /**Absolute % Change in Leads
     * ((Current year Leads count - Previous Year Leads) / Current year Leads)*100
     */
    private Double abs_perc_chng_leads;
    /**Absolute %  Change in Ap
     */
    private Double abs_perc_chng_ap;
    /**Absolute %  Change in Ap Aprvd
     */
    private Double abs_perc_chng_aprvd_ap;
    /**Absolute %  Change in Enrol
     */
    private Double abs_perc_chng_enrol;

    /**Organization Level**/
    /**Current Intake Year details**/
    private Long currLeadsOrg;
    /**
     * Organization-level counterparts of the academy counts. They are separate fields, not sums
     * computed here, so both levels must be set for the comparison to be filled.
     */
    private Long currApOrg;
    private Long currAprvdApOrg;
    private Long currEnrolOrg;

    /**Previous Intake Year details**/
    private Long prevLeadsOrg;
    /**
     * Previous-year organization counts, the subtrahends for the org_abs_chng_* fields.
     */
    private Long prevApOrg;
    private Long prevAprvdApOrg;
    private Long prevEnrolOrg;

    /****Current stage conversion details (Leads -> [AP,Enrol] and Current stage (ap->[aprvd_ap,enrol]) report ***/

    /**Leads -> AP (%) (Applications count/Leads Count)*100**/
    private Double org_perc_leads_ap;
    /**Leads -> Aprvd_AP (%) (Aprvd_Applications count/Leads Count)*100**/
    private Double org_perc_leads_aprvd_ap;
    /**Leads -> Enrol (%) (Enrolment count/Leads Count)*100**/
    private Double org_perc_leads_enrol;

    /**Previous Leads -> AP (%) (Applications count/Leads Count)*100**/
    private Double org_prev_perc_leads_ap;
    /**Previous Leads -> Aprvd_AP (%) (Aprvd_Applications count/Leads Count)*100**/
    private Double org_prev_perc_leads_aprvd_ap;
    /**Previous Leads -> Enrol (%) (Enrolment count/Leads Count)*100**/
    private Double org_prev_perc_leads_enrol;

    /**Previous stage -> Ap (%)**/
    private Double org_perc_prev_stg_ap;
    /**Ap -> Aprvd_Ap (%)**/
    private Double org_perc_prev_stg_aprvd_ap;
    /**Aprvd_Applications -> Enrol (%)**/
    private Double org_perc_prev_stg_enrol;

    /**Previous Intake Year: previous stage -> Ap (%)**/
    private Double org_prev_perc_prev_stg_ap;
    /**Previous Ap -> Aprvd_Ap (%)**/
    private Double org_prev_perc_prev_stg_aprvd_ap;
    /**Previous Aprvd_Applications -> Enrol (%)**/
    private Double org_prev_perc_prev_stg_enrol;

    /*****Absolute Change Reports*********/
    /**Current Intake Year Leads count - Previous Intake Year Leads count**/
    private Long org_abs_chng_leads;
    /**Current Intake Year AP - Previous Intake Year AP**/
    private Long org_abs_chng_ap;
    /**Current Intake Year AP Aprvd - Previous Intake Year AP Aprvd**/
    private Long org_abs_chng_aprvd_ap;
    /**Current Intake Year Enrol - Previous Intake Year Enrol**/
    private Long org_abs_chng_enrol;

    /**Absolute % Change report**/
    /**Absolute % Change in Leads
     * ((Current year Leads count - Previous Year Leads) / Current year Leads)*100
     */
    private Double org_abs_perc_chng_leads;
    /**Absolute %  Change in Ap
     */
    private Double org_abs_perc_chng_ap;
    /**Absolute %  Change in Ap Aprvd
     */
    private Double org_abs_perc_chng_aprvd_ap;
    /**Absolute %  Change in Enrol
     */
    private Double org_abs_perc_chng_enrol;
    /**
     * Holds a single Long. Nothing in the class reads or relates it to the other fields.
     */
    private Long seatTypeIds;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    /**
     * Identifies the academy the academy-level figures belong to. The organization-level fields
     * carry only orgName, not an id.
     */
    public Long getAcademyId() {
        return academyId;
    }

    public void setAcademyId(Long academyId) {
        this.academyId = academyId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAcademyName() {
        return academyName;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    /**
     * Display label of the current intake, returned as set with no format check and not derived
     * from currIntakeYrId.
     */
    public String getCurrIntakeYr() {
        return currIntakeYr;
    }

    public void setCurrIntakeYr(String currIntakeYr) {
        this.currIntakeYr = currIntakeYr;
    }

    public Long getCurrIntakeYrId() {
        return currIntakeYrId;
    }

    public void setCurrIntakeYrId(Long currIntakeYrId) {
        this.currIntakeYrId = currIntakeYrId;
    }

    public Long getCurrLeads() {
        return currLeads;
    }

    public void setCurrLeads(Long currLeads) {
        this.currLeads = currLeads;
    }

    public Long getCurrAp() {
        return currAp;
    }

    public void setCurrAp(Long currAp) {
        this.currAp = currAp;
    }

    public Long getCurrEnrol() {
        return currEnrol;
    }

    public void setCurrEnrol(Long currEnrol) {
        this.currEnrol = currEnrol;
    }

    public String getPrevIntakeYr() {
        return prevIntakeYr;
    }

    public void setPrevIntakeYr(String prevIntakeYr) {
        this.prevIntakeYr = prevIntakeYr;
    }

    public Long getPrevIntakeYrId() {
        return prevIntakeYrId;
    }

    public void setPrevIntakeYrId(Long prevIntakeYrId) {
        this.prevIntakeYrId = prevIntakeYrId;
    }

    public Long getPrevLeads() {
        return prevLeads;
    }

    public void setPrevLeads(Long prevLeads) {
        this.prevLeads = prevLeads;
    }

    public Long getPrevAp() {
        return prevAp;
    }

    public void setPrevAp(Long prevAp) {
        this.prevAp = prevAp;
    }

    public Long getPrevAprvdAp() {
        return prevAprvdAp;
    }

    public void setPrevAprvdAp(Long prevAprvdAp) {
        this.prevAprvdAp = prevAprvdAp;
    }

    public Long getPrevEnrol() {
        return prevEnrol;
    }

    public void setPrevEnrol(Long prevEnrol) {
        this.prevEnrol = prevEnrol;
    }

    /**
     * Returns the stored ratio unchanged, or null if unset. With 40 applications from 200 leads,
     * the described ratio is 40/200*100 = 20.0, but the caller must compute and set that figure.
     */
    public Double getPerc_leads_ap() {
        return perc_leads_ap;
    }

    public void setPerc_leads_ap(Double perc_leads_ap) {
        this.perc_leads_ap = perc_leads_ap;
    }

    /**
     * Same shape as the leads-to-application ratio with approved applications on top: 30 approved
     * out of 200 leads gives 15.0.
     */
    public Double getPerc_leads_aprvd_ap() {
        return perc_leads_aprvd_ap;
    }

    public void setPerc_leads_aprvd_ap(Double perc_leads_aprvd_ap) {
        this.perc_leads_aprvd_ap = perc_leads_aprvd_ap;
    }

    /**
     * Enrolments over leads: 20 enrolments from 200 leads gives 10.0.
     */
    public Double getPerc_leads_enrol() {
        return perc_leads_enrol;
    }

    public void setPerc_leads_enrol(Double perc_leads_enrol) {
        this.perc_leads_enrol = perc_leads_enrol;
    }

    /**
     * Previous-year counterpart. With 150 leads and 45 applications it is 30.0, so beside a
     * current 20.0 it shows the conversion falling by ten points.
     */
    public Double getPrev_perc_leads_ap() {
        return prev_perc_leads_ap;
    }

    public void setPrev_perc_leads_ap(Double prev_perc_leads_ap) {
        this.prev_perc_leads_ap = prev_perc_leads_ap;
    }

    public Double getPrev_perc_leads_aprvd_ap() {
        return prev_perc_leads_aprvd_ap;
    }

    public void setPrev_perc_leads_aprvd_ap(Double prev_perc_leads_aprvd_ap) {
        this.prev_perc_leads_aprvd_ap = prev_perc_leads_aprvd_ap;
    }

    public Double getPrev_perc_leads_enrol() {
        return prev_perc_leads_enrol;
    }

    public void setPrev_perc_leads_enrol(Double prev_perc_leads_enrol) {
        this.prev_perc_leads_enrol = prev_perc_leads_enrol;
    }

    /**
     * The stage ratios divide by the stage just before rather than by leads, so they are not
     * comparable with the perc_leads_* values built from the same counts.
     */
    public Double getPerc_prev_stg_ap() {
        return perc_prev_stg_ap;
    }

    public void setPerc_prev_stg_ap(Double perc_prev_stg_ap) {
        this.perc_prev_stg_ap = perc_prev_stg_ap;
    }

    /**
     * Approved applications over applications: 30 approved of 40 applications gives 75.0, while
     * the leads-based ratio for the same counts is 15.0.
     */
    public Double getPerc_prev_stg_aprvd_ap() {
        return perc_prev_stg_aprvd_ap;
    }

    public void setPerc_prev_stg_aprvd_ap(Double perc_prev_stg_aprvd_ap) {
        this.perc_prev_stg_aprvd_ap = perc_prev_stg_aprvd_ap;
    }

    /**
     * Enrolments over approved applications: 20 of 30 gives about 66.67.
     */
    public Double getPerc_prev_stg_enrol() {
        return perc_prev_stg_enrol;
    }

    public void setPerc_prev_stg_enrol(Double perc_prev_stg_enrol) {
        this.perc_prev_stg_enrol = perc_prev_stg_enrol;
    }

    public Double getPrev_perc_prev_stg_ap() {
        return prev_perc_prev_stg_ap;
    }

    public void setPrev_perc_prev_stg_ap(Double prev_perc_prev_stg_ap) {
        this.prev_perc_prev_stg_ap = prev_perc_prev_stg_ap;
    }

    public Double getPrev_perc_prev_stg_aprvd_ap() {
        return prev_perc_prev_stg_aprvd_ap;
    }

    public void setPrev_perc_prev_stg_aprvd_ap(Double prev_perc_prev_stg_aprvd_ap) {
        this.prev_perc_prev_stg_aprvd_ap = prev_perc_prev_stg_aprvd_ap;
    }

    public Double getPrev_perc_prev_stg_enrol() {
        return prev_perc_prev_stg_enrol;
    }

    public void setPrev_perc_prev_stg_enrol(Double prev_perc_prev_stg_enrol) {
        this.prev_perc_prev_stg_enrol = prev_perc_prev_stg_enrol;
    }

    /**
     * Stored as a signed Long so a decline shows as negative: 180 current leads against 200
     * previous gives -20.
     */
    public Long getAbs_chng_leads() {
        return abs_chng_leads;
    }

    public void setAbs_chng_leads(Long abs_chng_leads) {
        this.abs_chng_leads = abs_chng_leads;
    }

    public Long getAbs_chng_ap() {
        return abs_chng_ap;
    }

    public void setAbs_chng_ap(Long abs_chng_ap) {
        this.abs_chng_ap = abs_chng_ap;
    }

    public Long getAbs_chng_aprvd_ap() {
        return abs_chng_aprvd_ap;
    }

    public void setAbs_chng_aprvd_ap(Long abs_chng_aprvd_ap) {
        this.abs_chng_aprvd_ap = abs_chng_aprvd_ap;
    }

    public Long getAbs_chng_enrol() {
        return abs_chng_enrol;
    }

    public void setAbs_chng_enrol(Long abs_chng_enrol) {
        this.abs_chng_enrol = abs_chng_enrol;
    }

    /**
     * By the formula noted on the field, the divisor is the current year's leads. 250 current and
     * 200 previous give (250-200)/250*100 = 20.0, not the 25.0 that dividing by the previous year
     * would give.
     */
    public Double getAbs_perc_chng_leads() {
        return abs_perc_chng_leads;
    }

    public void setAbs_perc_chng_leads(Double abs_perc_chng_leads) {
        this.abs_perc_chng_leads = abs_perc_chng_leads;
    }

    public Double getAbs_perc_chng_ap() {
        return abs_perc_chng_ap;
    }

    public void setAbs_perc_chng_ap(Double abs_perc_chng_ap) {
        this.abs_perc_chng_ap = abs_perc_chng_ap;
    }

    public Double getAbs_perc_chng_aprvd_ap() {
        return abs_perc_chng_aprvd_ap;
    }

    public void setAbs_perc_chng_aprvd_ap(Double abs_perc_chng_aprvd_ap) {
        this.abs_perc_chng_aprvd_ap = abs_perc_chng_aprvd_ap;
    }

    public Double getAbs_perc_chng_enrol() {
        return abs_perc_chng_enrol;
    }

    public void setAbs_perc_chng_enrol(Double abs_perc_chng_enrol) {
        this.abs_perc_chng_enrol = abs_perc_chng_enrol;
    }

    /**
     * Organization accessors mirror the academy ones name for name, with an Org suffix or org_
     * prefix, so both levels travel in one object.
     */
    public Long getCurrLeadsOrg() {
        return currLeadsOrg;
    }

    public void setCurrLeadsOrg(Long currLeadsOrg) {
        this.currLeadsOrg = currLeadsOrg;
    }

    public Long getCurrApOrg() {
        return currApOrg;
    }

    public void setCurrApOrg(Long currApOrg) {
        this.currApOrg = currApOrg;
    }

    public Long getCurrAprvdApOrg() {
        return currAprvdApOrg;
    }

    public void setCurrAprvdApOrg(Long currAprvdApOrg) {
        this.currAprvdApOrg = currAprvdApOrg;
    }

    public Long getCurrEnrolOrg() {
        return currEnrolOrg;
    }

    public void setCurrEnrolOrg(Long currEnrolOrg) {
        this.currEnrolOrg = currEnrolOrg;
    }

    public Long getPrevLeadsOrg() {
        return prevLeadsOrg;
    }

    public void setPrevLeadsOrg(Long prevLeadsOrg) {
        this.prevLeadsOrg = prevLeadsOrg;
    }

    public Long getPrevApOrg() {
        return prevApOrg;
    }

    public void setPrevApOrg(Long prevApOrg) {
        this.prevApOrg = prevApOrg;
    }

    public Long getPrevAprvdApOrg() {
        return prevAprvdApOrg;
    }

    public void setPrevAprvdApOrg(Long prevAprvdApOrg) {
        this.prevAprvdApOrg = prevAprvdApOrg;
    }

    public Long getPrevEnrolOrg() {
        return prevEnrolOrg;
    }

    public void setPrevEnrolOrg(Long prevEnrolOrg) {
        this.prevEnrolOrg = prevEnrolOrg;
    }

    /**
     * Same formula as the academy ratio over the organization counts: 500 applications from 2000
     * organization leads gives 25.0.
     */
    public Double getOrg_perc_leads_ap() {
        return org_perc_leads_ap;
    }

    public void setOrg_perc_leads_ap(Double org_perc_leads_ap) {
        this.org_perc_leads_ap = org_perc_leads_ap;
    }

    public Double getOrg_perc_leads_aprvd_ap() {
        return org_perc_leads_aprvd_ap;
    }

    public void setOrg_perc_leads_aprvd_ap(Double org_perc_leads_aprvd_ap) {
        this.org_perc_leads_aprvd_ap = org_perc_leads_aprvd_ap;
    }

    public Double getOrg_perc_leads_enrol() {
        return org_perc_leads_enrol;
    }

    public void setOrg_perc_leads_enrol(Double org_perc_leads_enrol) {
        this.org_perc_leads_enrol = org_perc_leads_enrol;
    }

    public Double getOrg_prev_perc_leads_ap() {
        return org_prev_perc_leads_ap;
    }

    public void setOrg_prev_perc_leads_ap(Double org_prev_perc_leads_ap) {
        this.org_prev_perc_leads_ap = org_prev_perc_leads_ap;
    }

    public Double getOrg_prev_perc_leads_aprvd_ap() {
        return org_prev_perc_leads_aprvd_ap;
    }

    public void setOrg_prev_perc_leads_aprvd_ap(Double org_prev_perc_leads_aprvd_ap) {
        this.org_prev_perc_leads_aprvd_ap = org_prev_perc_leads_aprvd_ap;
    }

    public Double getOrg_prev_perc_leads_enrol() {
        return org_prev_perc_leads_enrol;
    }

    public void setOrg_prev_perc_leads_enrol(Double org_prev_perc_leads_enrol) {
        this.org_prev_perc_leads_enrol = org_prev_perc_leads_enrol;
    }

    public Double getOrg_perc_prev_stg_ap() {
        return org_perc_prev_stg_ap;
    }

    public void setOrg_perc_prev_stg_ap(Double org_perc_prev_stg_ap) {
        this.org_perc_prev_stg_ap = org_perc_prev_stg_ap;
    }

    public Double getOrg_perc_prev_stg_aprvd_ap() {
        return org_perc_prev_stg_aprvd_ap;
    }

    public void setOrg_perc_prev_stg_aprvd_ap(Double org_perc_prev_stg_aprvd_ap) {
        this.org_perc_prev_stg_aprvd_ap = org_perc_prev_stg_aprvd_ap;
    }

    public Double getOrg_perc_prev_stg_enrol() {
        return org_perc_prev_stg_enrol;
    }

    public void setOrg_perc_prev_stg_enrol(Double org_perc_prev_stg_enrol) {
        this.org_perc_prev_stg_enrol = org_perc_prev_stg_enrol;
    }

    public Double getOrg_prev_perc_prev_stg_ap() {
        return org_prev_perc_prev_stg_ap;
    }

    public void setOrg_prev_perc_prev_stg_ap(Double org_prev_perc_prev_stg_ap) {
        this.org_prev_perc_prev_stg_ap = org_prev_perc_prev_stg_ap;
    }

    public Double getOrg_prev_perc_prev_stg_aprvd_ap() {
        return org_prev_perc_prev_stg_aprvd_ap;
    }

    public void setOrg_prev_perc_prev_stg_aprvd_ap(Double org_prev_perc_prev_stg_aprvd_ap) {
        this.org_prev_perc_prev_stg_aprvd_ap = org_prev_perc_prev_stg_aprvd_ap;
    }

    public Double getOrg_prev_perc_prev_stg_enrol() {
        return org_prev_perc_prev_stg_enrol;
    }

    public void setOrg_prev_perc_prev_stg_enrol(Double org_prev_perc_prev_stg_enrol) {
        this.org_prev_perc_prev_stg_enrol = org_prev_perc_prev_stg_enrol;
    }

    /**
     * Organization-level signed difference: 2000 current leads against 2400 previous gives -400.
     */
    public Long getOrg_abs_chng_leads() {
        return org_abs_chng_leads;
    }

    public void setOrg_abs_chng_leads(Long org_abs_chng_leads) {
        this.org_abs_chng_leads = org_abs_chng_leads;
    }

    public Long getOrg_abs_chng_ap() {
        return org_abs_chng_ap;
    }

    public void setOrg_abs_chng_ap(Long org_abs_chng_ap) {
        this.org_abs_chng_ap = org_abs_chng_ap;
    }

    public Long getOrg_abs_chng_aprvd_ap() {
        return org_abs_chng_aprvd_ap;
    }

    public void setOrg_abs_chng_aprvd_ap(Long org_abs_chng_aprvd_ap) {
        this.org_abs_chng_aprvd_ap = org_abs_chng_aprvd_ap;
    }

    public Long getOrg_abs_chng_enrol() {
        return org_abs_chng_enrol;
    }

    public void setOrg_abs_chng_enrol(Long org_abs_chng_enrol) {
        this.org_abs_chng_enrol = org_abs_chng_enrol;
    }

    /**
     * With the current year as divisor, 2000 current and 2400 previous give (2000-2400)/2000*100 =
     * -20.0. Dividing by the previous year would give about -16.67, so a decline reads larger in
     * magnitude here.
     */
    public Double getOrg_abs_perc_chng_leads() {
        return org_abs_perc_chng_leads;
    }

    public void setOrg_abs_perc_chng_leads(Double org_abs_perc_chng_leads) {
        this.org_abs_perc_chng_leads = org_abs_perc_chng_leads;
    }

    public Double getOrg_abs_perc_chng_ap() {
        return org_abs_perc_chng_ap;
    }

    public void setOrg_abs_perc_chng_ap(Double org_abs_perc_chng_ap) {
        this.org_abs_perc_chng_ap = org_abs_perc_chng_ap;
    }

    public Double getOrg_abs_perc_chng_aprvd_ap() {
        return org_abs_perc_chng_aprvd_ap;
    }

    public void setOrg_abs_perc_chng_aprvd_ap(Double org_abs_perc_chng_aprvd_ap) {
        this.org_abs_perc_chng_aprvd_ap = org_abs_perc_chng_aprvd_ap;
    }

    public Double getOrg_abs_perc_chng_enrol() {
        return org_abs_perc_chng_enrol;
    }

    public void setOrg_abs_perc_chng_enrol(Double org_abs_perc_chng_enrol) {
        this.org_abs_perc_chng_enrol = org_abs_perc_chng_enrol;
    }

    /**
     * These accessors sit apart from the other current-year ones. Their property name follows the
     * field's lower-case p spelling, and renaming them changes the marshalled name.
     */
    public Long getCurrAprvdap() {
        return currAprvdap;
    }

    public void setCurrAprvdap(Long currAprvdap) {
        this.currAprvdap = currAprvdap;
    }

    /**
     * Plain store and return of one Long, null when never set.
     */
    public Long getSeatTypeIds() {
        return seatTypeIds;
    }

    public void setSeatTypeIds(Long seatTypeIds) {
        this.seatTypeIds = seatTypeIds;
    }
}
