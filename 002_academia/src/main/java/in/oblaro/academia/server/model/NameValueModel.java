/*
 * Serializable property bag that Lombok fills out with a no-argument constructor, a getter and
 * setter for each field, and equals, hashCode and toString over every instance field. Because
 * equality covers all fields, two instances are equal only when each field matches, nulls
 * included. An instance held in a hash-based collection must therefore not be mutated afterwards.
 * No field is required; all are object types and start null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.AcademicTopicCategoryEnum;
import in.oblaro.academia.common.enumeration.Weekday;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * To fetch basic details of a table in the role of a name/value pair. Queries fill it by alias
 * (Transformers.aliasToBean, DAOUtil.transformResultListToBeanClass), so each property name is an
 * alias the queries use and each type is the type of the column projected into it.
 */
@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class NameValueModel implements Serializable {

    /**
     * Keeping this at 1L while fields are added or removed lets Java serialization read instances
     * written with a different field set; fields missing from the stream are left null.
     */
    private static final long serialVersionUID = 1L;

    @Getter @Setter private Long id;
    @Getter @Setter private String value;
    @Getter @Setter private String code;
    @Getter @Setter private Long secondId;
    @Getter @Setter private String secondValue;
    @Getter @Setter private Long longValue;
    @Getter @Setter private Double doubleValue;
    @Getter @Setter private Double secondDoubleValue;
    @Getter @Setter private Float floatValue;
    /**
     * check and secondCheck are boxed Booleans, so Lombok names their getters getCheck and
     * getSecondCheck, not isCheck.
     */
    @Getter @Setter private Boolean check;
    @Getter @Setter private Boolean secondCheck;
    @Getter @Setter private Integer sequence;
    /**
     * sequenceNo is a String kept apart from the Integer sequence; nothing here converts one into
     * the other.
     */
    @Getter @Setter private String sequenceNo;
    /**
     * date, fromDate and tillDate are java.sql.Date (as in ExamNameValueModel): queries project
     * DATE columns into them and callers read them as such (toLocalDate()).
     */
    @Getter @Setter private java.sql.Date date;
    @Getter @Setter private java.sql.Date fromDate;
    @Getter @Setter private java.sql.Date tillDate;
    /**
     * Unlike date, fromDate and tillDate above, approvedOn and initiateDate are java.util.Date.
     */
    @Getter @Setter private Date approvedOn;
    @Getter @Setter private Date initiateDate;
    @Getter @Setter private Byte byteData;
    @Getter @Setter private Boolean activeStatus;
    @Getter @Setter private String itemValue;
    @Getter @Setter private String otherLanguage;

    @Getter @Setter private String firstName;
    @Getter @Setter private String middleName;
    @Getter @Setter private String lastName;
    @Getter @Setter private String printName;
    @Getter @Setter private String emailAddress;
    @Getter @Setter private String mobileNumber;
    @Getter @Setter private String nationalId;

    @Getter @Setter private String addressText;
    @Getter @Setter private String pincode;
    @Getter @Setter private String cityName;
    @Getter @Setter private String cityNameOtherLanguage;
    @Getter @Setter private String countryName;
    @Getter @Setter private String countryNameOtherLanguage;
    @Getter @Setter private String countryRegionName;
    @Getter @Setter private String countryRegionNameOtherLanguage;

    @Getter @Setter private String academyName;
    @Getter @Setter private Long academyLocationId;
    @Getter @Setter private String academyLocationName;
    @Getter @Setter private Long academicTermId;
    /**
     * This class does no conversion into the enum, so whatever fills it must supply an
     * AcademicTopicCategoryEnum value; the same holds for weekday.
     */
    @Getter @Setter private AcademicTopicCategoryEnum academicTopicCategory;
    @Getter @Setter private Double amountInALBaseCurrency;
    @Getter @Setter private Long batchId;
    @Getter @Setter private String batchName;
    @Getter @Setter private String courseGradeType;
    @Getter @Setter private Long feePlanRuleStageId;
    /**
     * This is a boxed Boolean whose name starts with "is", so Lombok generates getIsBoardingSchool
     * and setIsBoardingSchool for it.
     */
    @Getter @Setter private Boolean isBoardingSchool;
    @Getter @Setter private Integer maxCompulsoryCourses;
    /**
     * The credit fields are Float while obtainedMarks is Double, so a query alias must project a
     * matching numeric type.
     */
    @Getter @Setter private Float minBatchCredits;
    @Getter @Setter private Float obtainCredit;
    @Getter @Setter private Double obtainedMarks;
    @Getter @Setter private Float offeredCredit;
    @Getter @Setter private Long periodSequence;
    @Getter @Setter private Long periodYearId;
    @Getter @Setter private Long programBatchPeriodConfigurationId;
    @Getter @Setter private Long programBatchStudentId;
    @Getter @Setter private Integer programPeriodSeq;
    @Getter @Setter private Long seatTypeId;
    @Getter @Setter private Boolean specializationPossible;
    @Getter @Setter private Weekday weekday;
    @Getter @Setter private Boolean whetherAllowed;
    @Getter @Setter private Boolean appliedExamMarkEntry;
}
