/*
 * Flattens one scholarship money transaction into a receipt view. It holds scholarship and student
 * codes; student, organization, academy and location names; the transaction; its payment
 * instrument and voucher; and currency details. Unlike its sibling entities, it has no base class
 * and no @XmlRootElement, and it declares its own id. Jackson 1.x binds it through its getters and
 * setters. Both date setters send JSON input through DateDeserializer, but the getters have no
 * matching serializer, so dates are written in the mapper's default form. All other fields are
 * stored and returned unchanged.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ScholarshipTransactionTypeEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSScholarshipReceiptDetail {
	private Long id;
	private String scholarshipCode;
    private String studentCode;
    private Long userId;
    private String studentName;
    private String organizationName;
    private String academyName;
    private String locationName;
    private ScholarshipTransactionTypeEnum transactionType;
    private Date transactionDate;
    private Double transactionAmount;
    private String voucherReferenceNumber;
    private String instrumentNumber;
    private Date instrumentDate;
    private String instrumentDrawnOn;
    private Long programBatchSeatConfigId;
    private Long personId;
    /**
     * These ids sit beside the code and name strings, and nothing here checks that they point to
     * the same records.
     */
    private Long scholarshipId;
    /**
     * Stored as given; nothing here computes it from transactionAmount and conversionRate, so
     * callers must keep the three consistent.
     */
    private Double acadLocBaseCurrencyAmount;
    /**
     * Held as a String while the amounts are Double, so any arithmetic must parse it first, and a
     * malformed value fails only where it is parsed.
     */
    private String conversionRate;
    private Long currencyId;
	/**
	 * Starts as Boolean.FALSE, so a newly built object reports false rather than null, but the
	 * setter accepts null and overwrites it.
	 */
	private Boolean isMultiCurrency = Boolean.FALSE;
	private Long baseCurrencyId;
    
    public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getScholarshipCode() {
		return scholarshipCode;
	}
	public void setScholarshipCode(String scholarshipCode) {
		this.scholarshipCode = scholarshipCode;
	}
    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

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

    public ScholarshipTransactionTypeEnum getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(ScholarshipTransactionTypeEnum transactionType) {
        this.transactionType = transactionType;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    /**
     * Jackson runs the incoming JSON value through DateDeserializer before calling this setter;
     * setters without the annotation get Jackson's default conversion.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public Double getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(Double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getVoucherReferenceNumber() {
        return voucherReferenceNumber;
    }

    public void setVoucherReferenceNumber(String voucherReferenceNumber) {
        this.voucherReferenceNumber = voucherReferenceNumber;
    }

    public String getInstrumentNumber() {
        return instrumentNumber;
    }

    public void setInstrumentNumber(String instrumentNumber) {
        this.instrumentNumber = instrumentNumber;
    }

    public Date getInstrumentDate() {
        return instrumentDate;
    }

    /**
     * Same custom parsing as transactionDate; any new Date field needs this annotation too if it
     * must accept the same input format.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setInstrumentDate(Date instrumentDate) {
        this.instrumentDate = instrumentDate;
    }

    public String getInstrumentDrawnOn() {
        return instrumentDrawnOn;
    }

    public void setInstrumentDrawnOn(String instrumentDrawnOn) {
        this.instrumentDrawnOn = instrumentDrawnOn;
    }

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

    public Long getProgramBatchSeatConfigId() {
        return programBatchSeatConfigId;
    }

    public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
        this.programBatchSeatConfigId = programBatchSeatConfigId;
    }

	/**
	 * @return the personId
	 */
	public Long getPersonId() {
		return personId;
	}

	/**
	 * @param personId the personId to set
	 */
	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	/**
	 * @return the scholarshipId
	 */
	public Long getScholarshipId() {
		return scholarshipId;
	}

	/**
	 * @param scholarshipId the scholarshipId to set
	 */
	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}

	/**
	 * @return the acadLocBaseCurrencyAmount
	 */
	public Double getAcadLocBaseCurrencyAmount() {
		return acadLocBaseCurrencyAmount;
	}

	/**
	 * @param acadLocBaseCurrencyAmount the acadLocBaseCurrencyAmount to set
	 */
	public void setAcadLocBaseCurrencyAmount(Double acadLocBaseCurrencyAmount) {
		this.acadLocBaseCurrencyAmount = acadLocBaseCurrencyAmount;
	}

	/**
	 * @return the conversionRate
	 */
	public String getConversionRate() {
		return conversionRate;
	}

	/**
	 * @param conversionRate the conversionRate to set
	 */
	public void setConversionRate(String conversionRate) {
		this.conversionRate = conversionRate;
	}

	/**
	 * @return the currencyId
	 */
	public Long getCurrencyId() {
		return currencyId;
	}

	/**
	 * @param currencyId the currencyId to set
	 */
	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	/**
	 * The get prefix keeps the bean property named isMultiCurrency; under JavaBeans rules an
	 * is-prefixed getter is recognised only for a primitive boolean, not the Boolean wrapper.
	 */
	public Boolean getIsMultiCurrency() {
		return isMultiCurrency;
	}

	public void setIsMultiCurrency(Boolean isMultiCurrency) {
		this.isMultiCurrency = isMultiCurrency;
	}

	public Long getBaseCurrencyId() {
		return baseCurrencyId;
	}

	public void setBaseCurrencyId(Long baseCurrencyId) {
		this.baseCurrencyId = baseCurrencyId;
	}
}
