/*
 * Holds one field definition of a standard master as a mutable data carrier. It records the label,
 * the database column the field maps to, its type and enum type, flags for short code, read-only
 * and foreign key, the foreign-key table, column and display field, the display order, nullability
 * and length limits. Every accessor reads or writes one field directly, with no validation or
 * derived values. Any consistency between fields is left to the code that fills the object.
 */
package in.oblaro.academia.common.wsentity;

public class WSStandardMasterItems {
    private Long id;
    private Integer standardMasterId;
    private String fieldLabel;
    private String dbFieldName;
    private String type;
    private String emunType;
    /**
     * The three whether flags are primitive booleans, so they read false until set and cannot hold
     * an unknown value.
     */
    private boolean whetherShortCode;
    private boolean whetherReadOnly;
    private boolean whetherForeignKey;
    /**
     * fkFieldName, fkTable and fkDisplayField are stored independently of whetherForeignKey, so
     * their getters return whatever was set even when the flag is false.
     */
    private String fkFieldName;
    private String fkTable;
    /**
     * Both standardMasterId and this name-value pair are held, and nothing here keeps them in
     * step: setting one leaves the other unchanged.
     */
    private WSNameValue standardMaster;
    private Integer diaplayOrder;
    private String fkDisplayField;
    /**
     * Unlike the other flags this is a Boolean object, so it has three states and
     * getWheherNullable returns null when it was never set. Unboxing that null into a boolean
     * without a check throws NullPointerException.
     */
    private Boolean wheherNullable;
    private String validationType;
    /**
     * maxLength and minLength are nullable and stored as given, so a minimum above the maximum is
     * kept without complaint.
     */
    private Integer maxLength;
    private Integer minLength;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStandardMasterId() {
        return this.standardMasterId;
    }

    public void setStandardMasterId(Integer standardMasterId) {
        this.standardMasterId = standardMasterId;
    }

    public String getFieldLabel() {
        return this.fieldLabel;
    }

    public void setFieldLabel(String fieldLabel) {
        this.fieldLabel = fieldLabel;
    }

    public String getDbFieldName() {
        return this.dbFieldName;
    }

    public void setDbFieldName(String dbFieldName) {
        this.dbFieldName = dbFieldName;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isWhetherShortCode() {
        return this.whetherShortCode;
    }

    public void setWhetherShortCode(boolean whetherShortCode) {
        this.whetherShortCode = whetherShortCode;
    }

    public boolean isWhetherReadOnly() {
        return this.whetherReadOnly;
    }

    public void setWhetherReadOnly(boolean whetherReadOnly) {
        this.whetherReadOnly = whetherReadOnly;
    }

    public boolean isWhetherForeignKey() {
        return this.whetherForeignKey;
    }

    public void setWhetherForeignKey(boolean whetherForeignKey) {
        this.whetherForeignKey = whetherForeignKey;
    }

    public String getFkFieldName() {
        return this.fkFieldName;
    }

    public void setFkFieldName(String fkFieldName) {
        this.fkFieldName = fkFieldName;
    }

    public String getFkTable() {
        return this.fkTable;
    }

    public void setFkTable(String fkTable) {
        this.fkTable = fkTable;
    }

    public WSNameValue getStandardMaster() {
        return this.standardMaster;
    }

    public void setStandardMaster(WSNameValue standardMaster) {
        this.standardMaster = standardMaster;
    }

    public Integer getDiaplayOrder() {
        return this.diaplayOrder;
    }

    public void setDiaplayOrder(Integer diaplayOrder) {
        this.diaplayOrder = diaplayOrder;
    }

    public String getFkDisplayField() {
        return this.fkDisplayField;
    }

    public void setFkDisplayField(String fkDisplayField) {
        this.fkDisplayField = fkDisplayField;
    }

    public Boolean getWheherNullable() {
        return this.wheherNullable;
    }

    public void setWheherNullable(Boolean wheherMandatory) {
        this.wheherNullable = wheherMandatory;
    }

    public String getEmunType() {
        return this.emunType;
    }

    public void setEmunType(String emunType) {
        this.emunType = emunType;
    }

    public String getValidationType() {
        return this.validationType;
    }

    public void setValidationType(String validationType) {
        this.validationType = validationType;
    }

    public Integer getMaxLength() {
        return this.maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public Integer getMinLength() {
        return this.minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }
}
