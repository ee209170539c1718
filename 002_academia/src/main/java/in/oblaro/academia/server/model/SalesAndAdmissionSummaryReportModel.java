/*
 * Holds one row of a sales-and-admission summary report as plain mutable fields, filled by setters
 * through the implicit no-argument constructor on top of whatever BaseEntity adds. The fields form
 * a header of names and ids, then parallel curr and prev blocks of Long counts, Double ratio
 * fields for each, Long and Double change fields, and a second set of the same shapes marked Org
 * or org_, plus one seatTypeIds value. No method here computes, checks or links anything, since
 * every accessor only reads or writes its own field. Whatever fills the object must therefore keep
 * the counts and the derived values consistent. Every field is a boxed type, so each one starts as
 * null, and a caller that unboxes one that was never set gets a NullPointerException.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class SalesAndAdmissionSummaryReportModel extends BaseEntity{

  /**
   * The header fields only identify the row. The Long academyId can be null as well as a real id,
   * so callers that compare or unbox it have to allow for the unset case.
   */
  private String reportName;
  private String orgName;
  private Long academyId; 
  private String academyName;

  /**
   * The curr block pairs the String currIntakeYr label with the Long currIntakeYrId, followed by
   * four Long counts for leads, Ap, Aprvd_ap and Enrol. The prev block below mirrors it field for
   * field, and nothing ties the label to the id, so a caller can set one without the other.
   */
  private String currIntakeYr;
  private Long currIntakeYrId;
  private Long currLeads;
  private Long currAp;
  private Long currAprvd_ap;
  private Long currEnrol;

  /**
   * The prev block is independent of the curr block: setting a curr count does not change any prev
   * value, and no derived field below is updated when either block is set.
   */
  private String prevIntakeYr;
  private Long prevIntakeYrId;
  private Long prevLeads;
  private Long prevAp;
  private Long prevAprvdAp;
  private Long prevEnrol;

  /**
   * Six Double ratio fields, three for curr and three with the prev_ prefix, each named by the
   * leads and the count it relates to. The values are stored exactly as given, with no rounding or
   * scaling here, so whether 0.25 or 25.0 is stored depends entirely on the code that calls the
   * setters.
   */
  private Double perc_leads_ap;
  private Double perc_leads_aprvd_ap;
  private Double perc_leads_enrol;
  private Double prev_perc_leads_ap;
  private Double prev_perc_leads_aprvd_ap;
  private Double prev_perc_leads_enrol;

  /**
   * The same six-field shape as the ratio group above, with the stg variants. As there, nothing
   * here divides or guards against a zero count; any division-by-zero handling belongs to whoever
   * computes and sets these values.
   */
  private Double perc_prev_stg_ap;
  private Double perc_prev_stg_aprvd_ap;
  private Double perc_prev_stg_enrol;
  private Double prev_perc_prev_stg_ap;
  private Double prev_perc_prev_stg_aprvd_ap;
  private Double prev_perc_prev_stg_enrol;

  /**
   * One Long abs_chng field for each of the four count kinds that the curr and prev blocks hold.
   * They are not derived on set: for example, with currLeads 120 and prevLeads 100, abs_chng_leads
   * stays null until a caller explicitly stores a value such as 20.
   */
  private Long abs_chng_leads;
  private Long abs_chng_ap;
  private Long abs_chng_aprvd_ap;
  private Long abs_chng_enrol;

  /**
   * The Double counterparts of the abs_chng fields, again one for each of the four count kinds and
   * stored only when set, never computed from the counts.
   */
  private Double abs_perc_chng_leads;
  private Double abs_perc_chng_ap;
  private Double abs_perc_chng_aprvd_ap;
  private Double abs_perc_chng_enrol;

  // org
  private Long currLeadsOrg;
  /**
   * Eight Long counts in camelCase with an Org suffix, covering both curr and prev, unlike the
   * academy-level blocks, which are split by period. The org_ Double and Long groups below follow
   * the snake_case naming of the academy-level derived fields.
   */
  private Long currApOrg;
  private Long currAprvdApOrg;
  private Long currEnrolOrg;
  private Long prevLeadsOrg;
  private Long prevApOrg;
  private Long prevAprvdApOrg;
  private Long prevEnrolOrg;

  /**
   * The six org_ ratio fields mirror the academy-level ratio group name for name, with an org_
   * prefix. They are set independently, so an academy value and its org_ counterpart can disagree
   * if the filling code sets only one of them.
   */
  private Double org_perc_leads_ap;
  private Double org_perc_leads_aprvd_ap;
  private Double org_perc_leads_enrol;
  private Double org_prev_perc_leads_ap;
  private Double org_prev_perc_leads_aprvd_ap;
  private Double org_prev_perc_leads_enrol;

  /**
   * The org_ version of the stg ratio group, with the same six-field curr and prev split and the
   * same absence of any computation.
   */
  private Double org_perc_prev_stg_ap;
  private Double org_perc_prev_stg_aprvd_ap;
  private Double org_perc_prev_stg_enrol;
  private Double org_prev_perc_prev_stg_ap;
  private Double org_prev_perc_prev_stg_aprvd_ap;
  private Double org_prev_perc_prev_stg_enrol;

  /**
   * The org_ Long change fields, one for each of the four count kinds, kept separate from the
   * academy-level abs_chng fields above.
   */
  private Long org_abs_chng_leads;
  private Long org_abs_chng_ap;
  private Long org_abs_chng_aprvd_ap;
  private Long org_abs_chng_enrol;

  /**
   * The org_ Double change fields complete the org set. Like every other derived field, they hold
   * only what a setter was given.
   */
  private Double org_abs_perc_chng_leads;
  private Double org_abs_perc_chng_ap;
  private Double org_abs_perc_chng_aprvd_ap;
  private Double org_abs_perc_chng_enrol;

  /**
   * Despite the plural name, this holds a single Long value rather than a collection, so one
   * object carries at most one such id.
   */
  private Long seatTypeIds; 
  
  /**
   * Each accessor pair below follows the field spelling exactly, so under JavaBeans naming the
   * property names are the field names, including their underscores.
   */
  public String getReportName() {
    return reportName;
  }
  public void setReportName(String reportName) {
    this.reportName = reportName;
  }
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
  /**
   * This pair keeps the underscore of currAprvd_ap, so its bean property is currAprvd_ap, while
   * the matching prev pair further down gives prevAprvdAp. Code that maps by property name must
   * use both spellings as they stand.
   */
  public Long getCurrAprvd_ap() {
    return currAprvd_ap;
  }
  public void setCurrAprvd_ap(Long currAprvd_ap) {
    this.currAprvd_ap = currAprvd_ap;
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
   * The snake_case derived fields take accessors such as getPerc_leads_ap, whose property name
   * under JavaBeans decapitalisation is perc_leads_ap, the same as the field.
   */
  public Double getPerc_leads_ap() {
    return perc_leads_ap;
  }
  public void setPerc_leads_ap(Double perc_leads_ap) {
    this.perc_leads_ap = perc_leads_ap;
  }
  public Double getPerc_leads_aprvd_ap() {
    return perc_leads_aprvd_ap;
  }
  public void setPerc_leads_aprvd_ap(Double perc_leads_aprvd_ap) {
    this.perc_leads_aprvd_ap = perc_leads_aprvd_ap;
  }
  public Double getPerc_leads_enrol() {
    return perc_leads_enrol;
  }
  public void setPerc_leads_enrol(Double perc_leads_enrol) {
    this.perc_leads_enrol = perc_leads_enrol;
  }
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
  public Double getPerc_prev_stg_ap() {
    return perc_prev_stg_ap;
  }
  public void setPerc_prev_stg_ap(Double perc_prev_stg_ap) {
    this.perc_prev_stg_ap = perc_prev_stg_ap;
  }
  public Double getPerc_prev_stg_aprvd_ap() {
    return perc_prev_stg_aprvd_ap;
  }
  public void setPerc_prev_stg_aprvd_ap(Double perc_prev_stg_aprvd_ap) {
    this.perc_prev_stg_aprvd_ap = perc_prev_stg_aprvd_ap;
  }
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
   * The Org accessors are plain camelCase, so these properties are currLeadsOrg and similar,
   * distinct from the org_-prefixed snake_case properties that follow.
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
   * The last accessor pair. It passes the single Long through unchanged, including null.
   */
  public Long getSeatTypeIds() {
    return seatTypeIds;
  }
  public void setSeatTypeIds(Long seatTypeIds) {
    this.seatTypeIds = seatTypeIds;
  }
}
