/*
 * Holds one tertiary-education record as a plain mutable bean of eleven optional fields, each with
 * a getter and setter that store or return the value unchanged. @XmlRootElement lets JAXB marshal
 * an instance as a root XML element. The Swagger @ApiModelProperty annotations only shape the
 * generated API docs, fixing field order (positions 1 to 11) and descriptions. No value is
 * validated or converted, so dates stay strings and nulls pass straight through.
 */
package in.oblaro.academia.common.wsentity.aim.sunshine;

import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class TertiaryInfo { // NOSONAR
  /**
   * Both dates are kept as raw strings and nothing checks the yyyyMMdd pattern, so "20190301" and
   * "2019-03-01" are stored alike; any date comparison must parse them first.
   */
  @ApiModelProperty(required = false, position = 1, example = "yyyyMMdd", value = "Beginning date of studies at tertiary institution in YYYYMMDD format")
  private String tertiaryBeginDate;
  @ApiModelProperty(required = false, position = 2, example = "yyyyMMdd", value = "The end date the student studied at tertiary institution YYYYMMDD format")
  private String tertiaryEndDate;
  @ApiModelProperty(required = false, position = 3)
  private Integer tertiaryInstitutionNumber;
  @ApiModelProperty(required = false, position = 4)
  private String tertiaryInstitutionName;
  @ApiModelProperty(required = false, position = 5, value = "student number at tertiary institution")
  private String studentNumber;
  @ApiModelProperty(required = false, position = 6, value = "The tertiary qualification that the student received at the tertiary institution")
  private String tertiaryQualificationType;
  @ApiModelProperty(required = false, position = 7, value = "name of qualification achieved at tertiary institution")
  private String tertiaryQualificationName;
  @ApiModelProperty(required = false, position = 8, value = "were studies competed at tertiary institution")
  private String tertiaryStudiesCompleted;
  @ApiModelProperty(required = false, position = 9, value = "if completed = N then how many semesters were completed at tertiary institution.")
  private Integer tertiarySemestersCompleted;
  @ApiModelProperty(required = false, position = 10, value = "is this the highest qualification achieved?")
  private String highestQualification;
  @ApiModelProperty(required = false, position = 11)
  private String tertiaryInstitutionRemarks;

  /**
   * Accessors follow JavaBean get/set naming, which is how JAXB and Swagger find each property;
   * renaming one renames the XML element and the documented field.
   */
  public String getTertiaryBeginDate() {
    return tertiaryBeginDate;
  }

  public void setTertiaryBeginDate(String tertiaryBeginDate) {
    this.tertiaryBeginDate = tertiaryBeginDate;
  }

  public String getTertiaryEndDate() {
    return tertiaryEndDate;
  }

  public void setTertiaryEndDate(String tertiaryEndDate) {
    this.tertiaryEndDate = tertiaryEndDate;
  }

  public Integer getTertiaryInstitutionNumber() {
    return tertiaryInstitutionNumber;
  }

  public void setTertiaryInstitutionNumber(Integer tertiaryInstitutionNumber) {
    this.tertiaryInstitutionNumber = tertiaryInstitutionNumber;
  }

  public String getTertiaryInstitutionName() {
    return tertiaryInstitutionName;
  }

  public void setTertiaryInstitutionName(String tertiaryInstitutionName) {
    this.tertiaryInstitutionName = tertiaryInstitutionName;
  }

  public String getStudentNumber() {
    return studentNumber;
  }

  public void setStudentNumber(String studentNumber) {
    this.studentNumber = studentNumber;
  }

  public String getTertiaryQualificationType() {
    return tertiaryQualificationType;
  }

  public void setTertiaryQualificationType(String tertiaryQualificationType) {
    this.tertiaryQualificationType = tertiaryQualificationType;
  }

  public String getTertiaryQualificationName() {
    return tertiaryQualificationName;
  }

  public void setTertiaryQualificationName(String tertiaryQualificationName) {
    this.tertiaryQualificationName = tertiaryQualificationName;
  }

  public String getTertiaryStudiesCompleted() {
    return tertiaryStudiesCompleted;
  }

  public void setTertiaryStudiesCompleted(String tertiaryStudiesCompleted) {
    this.tertiaryStudiesCompleted = tertiaryStudiesCompleted;
  }

  public Integer getTertiarySemestersCompleted() {
    return tertiarySemestersCompleted;
  }

  public void setTertiarySemestersCompleted(Integer tertiarySemestersCompleted) {
    this.tertiarySemestersCompleted = tertiarySemestersCompleted;
  }

  public String getHighestQualification() {
    return highestQualification;
  }

  public void setHighestQualification(String highestQualification) {
    this.highestQualification = highestQualification;
  }

  public String getTertiaryInstitutionRemarks() {
    return tertiaryInstitutionRemarks;
  }

  public void setTertiaryInstitutionRemarks(String tertiaryInstitutionRemarks) {
    this.tertiaryInstitutionRemarks = tertiaryInstitutionRemarks;
  }
  
}
