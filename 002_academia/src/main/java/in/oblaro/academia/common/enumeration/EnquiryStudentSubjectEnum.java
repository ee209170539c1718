package in.oblaro.academia.common.enumeration;

/**
 * A school subject an enquiring student reports.
 * No caller names a constant; the constants here are this file's own choice. Stored by constant name.
 */
public enum EnquiryStudentSubjectEnum {

    ENGLISH("ENGLISH", "English"),
    MATHEMATICS("MATHEMATICS", "Mathematics"),
    PHYSICAL_SCIENCE("PHYSICAL_SCIENCE", "Physical Science"),
    LIFE_SCIENCE("LIFE_SCIENCE", "Life Science"),
    ACCOUNTING("ACCOUNTING", "Accounting");

    private final String codeName;
    private final String codeValue;

    private EnquiryStudentSubjectEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }
}
