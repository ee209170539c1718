/*
 * Stores up to nineteen custom field values of a row, next to the heading each one is shown under,
 * using hand-written JavaBean accessors with no logic: every getter returns the stored field and
 * every setter overwrites it. Each value slot has its own type. cf1 to cf10, cf18 and cf19 are
 * text, cf14 and cf15 are dates, cf16 and cf17 are Booleans, and cf11 to cf13 each have both a
 * Long id field and a text field. The heading fields are all text and are independent of the
 * values, so a slot can carry a value with no heading, or a heading with no value.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

/**
 * The custom field values (cf1 to cf19, as the custom data tables hold them) of a report or
 * export row, with the column name each is shown under. For the pick-list fields cf11 to cf13
 * only the chosen option's id is carried (cfN_Id).
 */
public class GenricCustomDataValueModel {

    /**
     * Every field starts null because the class declares no constructor and no initialisers, so
     * readers must handle unset slots.
     */
    private String cf1;
    private String cf2;
    private String cf3;
    private String cf4;
    private String cf5;
    private String cf6;
    private String cf7;
    private String cf8;
    private String cf9;
    private String cf10;
    /**
     * The id and the text field of the same slot, such as cf11_Id and cf11, are set through
     * separate setters. Nothing here derives one from the other or keeps them in step, so a caller
     * that changes the option must update both.
     */
    private Long cf11_Id;
    private Long cf12_Id;
    private Long cf13_Id;
    private String cf11;
    private String cf12;
    private String cf13;
    /**
     * The date slots hold java.util.Date objects, which are mutable, and the getters and setters
     * pass the same instance in and out.
     */
    private Date cf14;
    private Date cf15;
    /**
     * These are Boolean wrappers, so an unset slot is null rather than false, and unboxing one
     * into a boolean throws NullPointerException.
     */
    private Boolean cf16;
    private Boolean cf17;
    private String cf18;
    private String cf19;
    /**
     * Each heading pairs with its value slot by number only; for example, cf14ColumnName labels
     * cf14. The class links them in no other way.
     */
    private String cf1ColumnName;
    private String cf2ColumnName;
    private String cf3ColumnName;
    private String cf4ColumnName;
    private String cf5ColumnName;
    private String cf6ColumnName;
    private String cf7ColumnName;
    private String cf8ColumnName;
    private String cf9ColumnName;
    private String cf10ColumnName;
    private String cf11ColumnName;
    private String cf12ColumnName;
    private String cf13ColumnName;
    private String cf14ColumnName;
    private String cf15ColumnName;
    private String cf16ColumnName;
    private String cf17ColumnName;
    private String cf18ColumnName;
    private String cf19ColumnName;

    /**
     * The getter and setter pairs below follow the field order, except the cf11 to cf13 text
     * accessors, which come last, after the heading accessors.
     */
    public String getCf1() {
        return cf1;
    }

    public void setCf1(String cf1) {
        this.cf1 = cf1;
    }

    public String getCf2() {
        return cf2;
    }

    public void setCf2(String cf2) {
        this.cf2 = cf2;
    }

    public String getCf3() {
        return cf3;
    }

    public void setCf3(String cf3) {
        this.cf3 = cf3;
    }

    public String getCf4() {
        return cf4;
    }

    public void setCf4(String cf4) {
        this.cf4 = cf4;
    }

    public String getCf5() {
        return cf5;
    }

    public void setCf5(String cf5) {
        this.cf5 = cf5;
    }

    public String getCf6() {
        return cf6;
    }

    public void setCf6(String cf6) {
        this.cf6 = cf6;
    }

    public String getCf7() {
        return cf7;
    }

    public void setCf7(String cf7) {
        this.cf7 = cf7;
    }

    public String getCf8() {
        return cf8;
    }

    public void setCf8(String cf8) {
        this.cf8 = cf8;
    }

    public String getCf9() {
        return cf9;
    }

    public void setCf9(String cf9) {
        this.cf9 = cf9;
    }

    public String getCf10() {
        return cf10;
    }

    public void setCf10(String cf10) {
        this.cf10 = cf10;
    }

    /**
     * JavaBeans introspection reads this pair as a property named cf11_Id, keeping the underscore,
     * so any mapping by property name must use that exact spelling.
     */
    public Long getCf11_Id() {
        return cf11_Id;
    }

    public void setCf11_Id(Long cf11_Id) {
        this.cf11_Id = cf11_Id;
    }

    public Long getCf12_Id() {
        return cf12_Id;
    }

    public void setCf12_Id(Long cf12_Id) {
        this.cf12_Id = cf12_Id;
    }

    public Long getCf13_Id() {
        return cf13_Id;
    }

    public void setCf13_Id(Long cf13_Id) {
        this.cf13_Id = cf13_Id;
    }

    /**
     * Returns the stored Date itself, so changing it through the returned reference also changes
     * this object's value.
     */
    public Date getCf14() {
        return cf14;
    }

    /**
     * Keeps the caller's Date instance, so later changes the caller makes to it show through
     * getCf14.
     */
    public void setCf14(Date cf14) {
        this.cf14 = cf14;
    }

    public Date getCf15() {
        return cf15;
    }

    public void setCf15(Date cf15) {
        this.cf15 = cf15;
    }

    /**
     * May return null when the slot was never set, and a caller writing if (getCf16()) would then
     * throw.
     */
    public Boolean getCf16() {
        return cf16;
    }

    public void setCf16(Boolean cf16) {
        this.cf16 = cf16;
    }

    public Boolean getCf17() {
        return cf17;
    }

    public void setCf17(Boolean cf17) {
        this.cf17 = cf17;
    }

    /**
     * cf18 and cf19 are text slots like cf1 to cf10, not dates or flags.
     */
    public String getCf18() {
        return cf18;
    }

    public void setCf18(String cf18) {
        this.cf18 = cf18;
    }

    public String getCf19() {
        return cf19;
    }

    public void setCf19(String cf19) {
        this.cf19 = cf19;
    }

    /**
     * The heading accessors are plain pass-throughs and return null when nothing was set.
     */
    public String getCf1ColumnName() {
        return cf1ColumnName;
    }

    public void setCf1ColumnName(String cf1ColumnName) {
        this.cf1ColumnName = cf1ColumnName;
    }

    public String getCf2ColumnName() {
        return cf2ColumnName;
    }

    public void setCf2ColumnName(String cf2ColumnName) {
        this.cf2ColumnName = cf2ColumnName;
    }

    public String getCf3ColumnName() {
        return cf3ColumnName;
    }

    public void setCf3ColumnName(String cf3ColumnName) {
        this.cf3ColumnName = cf3ColumnName;
    }

    public String getCf4ColumnName() {
        return cf4ColumnName;
    }

    public void setCf4ColumnName(String cf4ColumnName) {
        this.cf4ColumnName = cf4ColumnName;
    }

    public String getCf5ColumnName() {
        return cf5ColumnName;
    }

    public void setCf5ColumnName(String cf5ColumnName) {
        this.cf5ColumnName = cf5ColumnName;
    }

    public String getCf6ColumnName() {
        return cf6ColumnName;
    }

    public void setCf6ColumnName(String cf6ColumnName) {
        this.cf6ColumnName = cf6ColumnName;
    }

    public String getCf7ColumnName() {
        return cf7ColumnName;
    }

    public void setCf7ColumnName(String cf7ColumnName) {
        this.cf7ColumnName = cf7ColumnName;
    }

    public String getCf8ColumnName() {
        return cf8ColumnName;
    }

    public void setCf8ColumnName(String cf8ColumnName) {
        this.cf8ColumnName = cf8ColumnName;
    }

    public String getCf9ColumnName() {
        return cf9ColumnName;
    }

    public void setCf9ColumnName(String cf9ColumnName) {
        this.cf9ColumnName = cf9ColumnName;
    }

    public String getCf10ColumnName() {
        return cf10ColumnName;
    }

    public void setCf10ColumnName(String cf10ColumnName) {
        this.cf10ColumnName = cf10ColumnName;
    }

    public String getCf11ColumnName() {
        return cf11ColumnName;
    }

    public void setCf11ColumnName(String cf11ColumnName) {
        this.cf11ColumnName = cf11ColumnName;
    }

    public String getCf12ColumnName() {
        return cf12ColumnName;
    }

    public void setCf12ColumnName(String cf12ColumnName) {
        this.cf12ColumnName = cf12ColumnName;
    }

    public String getCf13ColumnName() {
        return cf13ColumnName;
    }

    public void setCf13ColumnName(String cf13ColumnName) {
        this.cf13ColumnName = cf13ColumnName;
    }

    public String getCf14ColumnName() {
        return cf14ColumnName;
    }

    public void setCf14ColumnName(String cf14ColumnName) {
        this.cf14ColumnName = cf14ColumnName;
    }

    public String getCf15ColumnName() {
        return cf15ColumnName;
    }

    public void setCf15ColumnName(String cf15ColumnName) {
        this.cf15ColumnName = cf15ColumnName;
    }

    public String getCf16ColumnName() {
        return cf16ColumnName;
    }

    public void setCf16ColumnName(String cf16ColumnName) {
        this.cf16ColumnName = cf16ColumnName;
    }

    public String getCf17ColumnName() {
        return cf17ColumnName;
    }

    public void setCf17ColumnName(String cf17ColumnName) {
        this.cf17ColumnName = cf17ColumnName;
    }

    public String getCf18ColumnName() {
        return cf18ColumnName;
    }

    public void setCf18ColumnName(String cf18ColumnName) {
        this.cf18ColumnName = cf18ColumnName;
    }

    public String getCf19ColumnName() {
        return cf19ColumnName;
    }

    public void setCf19ColumnName(String cf19ColumnName) {
        this.cf19ColumnName = cf19ColumnName;
    }

    /**
     * The text form of the cf11 slot, independent of getCf11_Id; either one can be null while the
     * other is set.
     */
    public String getCf11() {
        return cf11;
    }

    public void setCf11(String cf11) {
        this.cf11 = cf11;
    }

    public String getCf12() {
        return cf12;
    }

    public void setCf12(String cf12) {
        this.cf12 = cf12;
    }

    public String getCf13() {
        return cf13;
    }

    public void setCf13(String cf13) {
        this.cf13 = cf13;
    }
}
