/*
 * Holds the filters and grouping choices for an admission demographics query as a JAXB root
 * element bean. Id lists narrow the query by academy, location, program, batch, seat type, country
 * and religion, numeric thresholds bound age and income, three boolean switches choose count
 * modes, and two enums choose how results are broken up and grouped. The class stores values only
 * and does not check that thresholds are ordered or that only one count switch is on.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.AdmissionDemoGraphicsBreakupPropertyEnum;
import in.oblaro.academia.common.enumeration.AdmissionDemoGraphicsGroupPropertyEnum;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AdmissionDemographicsSearchCriteria {

    /**
     * Each id list is null until set, and each setter keeps the caller's list reference rather
     * than copying it.
     */
    private List<Long> academyIds;
    private List<Long> locationIds;
    private List<Long> academyLocationIds;
    private List<Long> programIds;
    private List<Long> batchIds;
    private List<Long> seatTypeIds;
    private List<Long> countryIds;
    private List<Long> religionIds;
    /**
     * Primitive ints default to 0, so an unset age threshold reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    private int lessThanAge;
    private int greaterThanAge;
    /**
     * The income thresholds work the same way as doubles: unset means 0.0.
     */
    private double lessThanIncome;
    private double greaterThanIncome;
    /**
     * Primitive booleans default to false; all three switches can be true at once, since nothing
     * here makes them exclusive.
     */
    private boolean isLesscount;
    private boolean isGreaterCount;
    private boolean isInBetweenCount;
    /**
     * Each enum field holds one constant or null; with no default, a fresh instance has neither a
     * breakup nor a group choice.
     */
    private AdmissionDemoGraphicsBreakupPropertyEnum breakupShownBy;
    private AdmissionDemoGraphicsGroupPropertyEnum groupProperty;
    /**
     * A single intake year id, unlike the id lists above, and null when unset.
     */
    private Long intakeYearId;
    public List<Long> getAcademyIds() {
        return academyIds;
    }

    public void setAcademyIds(List<Long> academyIds) {
        this.academyIds = academyIds;
    }

    public List<Long> getLocationIds() {
        return locationIds;
    }

    public void setLocationIds(List<Long> locationIds) {
        this.locationIds = locationIds;
    }

    public List<Long> getAcademyLocationIds() {
        return academyLocationIds;
    }

    public void setAcademyLocationIds(List<Long> academyLocationIds) {
        this.academyLocationIds = academyLocationIds;
    }

    public List<Long> getProgramIds() {
        return programIds;
    }

    public void setProgramIds(List<Long> programIds) {
        this.programIds = programIds;
    }

    public List<Long> getBatchIds() {
        return batchIds;
    }

    public void setBatchIds(List<Long> batchIds) {
        this.batchIds = batchIds;
    }

    public List<Long> getSeatTypeIds() {
        return seatTypeIds;
    }

    public void setSeatTypeIds(List<Long> seatTypeIds) {
        this.seatTypeIds = seatTypeIds;
    }

    public List<Long> getCountryIds() {
        return countryIds;
    }

    public void setCountryIds(List<Long> countryIds) {
        this.countryIds = countryIds;
    }

    public List<Long> getReligionIds() {
        return religionIds;
    }

    public void setReligionIds(List<Long> religionIds) {
        this.religionIds = religionIds;
    }

    public int getLessThanAge() {
        return lessThanAge;
    }

    public void setLessThanAge(int lessThanAge) {
        this.lessThanAge = lessThanAge;
    }

    public int getGreaterThanAge() {
        return greaterThanAge;
    }

    public void setGreaterThanAge(int greaterThanAge) {
        this.greaterThanAge = greaterThanAge;
    }

    public double getLessThanIncome() {
        return lessThanIncome;
    }

    public void setLessThanIncome(double lessThanIncome) {
        this.lessThanIncome = lessThanIncome;
    }

    public double getGreaterThanIncome() {
        return greaterThanIncome;
    }

    public void setGreaterThanIncome(double greaterThanIncome) {
        this.greaterThanIncome = greaterThanIncome;
    }

    /**
     * The getter is isLesscount and the setter setLesscount, so bean-based binders see a property
     * named lesscount, not isLesscount; greaterCount and inBetweenCount follow the same pattern.
     */
    public boolean isLesscount() {
        return isLesscount;
    }

    public void setLesscount(boolean lesscount) {
        isLesscount = lesscount;
    }

    public boolean isGreaterCount() {
        return isGreaterCount;
    }

    public void setGreaterCount(boolean greaterCount) {
        isGreaterCount = greaterCount;
    }

    public boolean isInBetweenCount() {
        return isInBetweenCount;
    }

    public void setInBetweenCount(boolean inBetweenCount) {
        isInBetweenCount = inBetweenCount;
    }

    public AdmissionDemoGraphicsBreakupPropertyEnum getBreakupShownBy() {
        return breakupShownBy;
    }

    public void setBreakupShownBy(AdmissionDemoGraphicsBreakupPropertyEnum breakupShownBy) {
        this.breakupShownBy = breakupShownBy;
    }

    public AdmissionDemoGraphicsGroupPropertyEnum getGroupProperty() {
        return groupProperty;
    }

    public void setGroupProperty(AdmissionDemoGraphicsGroupPropertyEnum groupProperty) {
        this.groupProperty = groupProperty;
    }

    public Long getIntakeYearId() {
        return intakeYearId;
    }

    public void setIntakeYearId(Long intakeYearId) {
        this.intakeYearId = intakeYearId;
    }
}
