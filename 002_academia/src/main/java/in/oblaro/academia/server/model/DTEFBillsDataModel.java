/*
 * Carries bill and student data as a plain mutable bean with no logic of its own. Lombok's @Data
 * generates every getter, setter, equals, hashCode and toString, so adding, removing or renaming a
 * field changes those members and how instances compare.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RaiseBillType;

import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class DTEFBillsDataModel {

  private Long billId;

  private String studentCode;

  private String studentName;

  private String studentFirstName;

  private String studentMiddleName;

  private String studentLastName;

  private String studentFirstAndMiddleName;

  private String academyName;

  private String locationName;

  private String programName;

  private String batchName;

  private String seatType;

  private String periodName;

  private String responseStatus;

  private String response;

  private Date responseDate;

  private RaiseBillType billType;

  private String billNo;

  private List<Long> academyLocationIdList;

  private Long programId;

  private Long batchId;

  private Long periodId;

  private String admissionStatus;

  /**
   * Lombok names the accessors for this field getFDate and setFDate, and those for tDate below
   * getTDate and setTDate.
   */
  private Date fDate;

  private Date tDate;

  private Long intakeYearId;

  private Long admissionId;

  private String nationalId;

  private List<RaiseBillType> raiseBillTypes;

  private String courseCode;

  private String studyYear;

  private Integer studySemester;

  private Date invoiceDate;

  private Map invoiceFees;

  private Date semesterStartDate;

  private Date semesterEndDate;

  private String invoiceStage;

}
