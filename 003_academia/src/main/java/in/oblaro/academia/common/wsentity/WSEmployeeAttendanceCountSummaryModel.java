/*
 * Holds a set of attendance totals as a JAXB root element, with its own id instead of inheriting
 * one from a base entity. The totals mix types: most are Double, totalHoliday is Long and
 * totalDays is Integer. Nothing derives one total from another or checks that they add up to
 * totalDays.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEmployeeAttendanceCountSummaryModel {
    /**
     * The id is declared here because the class extends no base type, so it is the only key this
     * object carries.
     */
    private Long id;
    /**
     * As a Double, this allows fractional counts such as 0.5; the class neither rounds nor
     * restricts them. The same holds for the other Double totals.
     */
    private Double totalPresent;
    private Double totalHalfDay;
    private Double totalAbsent;
    private Double totalLeaves;
    private Double lop;
    private Double totalWeeklyOff;
    /**
     * This is a Long while the neighbouring totals are Double, so adding it to them widens the
     * result to double. A null value must be checked before unboxing.
     */
    private Long totalHoliday;
    /**
     * As an Integer, totalDays cannot hold a fractional day, even though the Double totals can.
     * For example, 29.5 present days and 0.5 half days fit the other fields but have no exact
     * counterpart here.
     */
    private Integer totalDays;

    public Double getTotalPresent() {
        return totalPresent;
    }

    public void setTotalPresent(Double totalPresent) {
        this.totalPresent = totalPresent;
    }


    public Double getTotalAbsent() {
        return totalAbsent;
    }

    public void setTotalAbsent(Double totalAbsent) {
        this.totalAbsent = totalAbsent;
    }

    public Double getTotalLeaves() {
        return totalLeaves;
    }

    public void setTotalLeaves(Double totalLeaves) {
        this.totalLeaves = totalLeaves;
    }


    public Integer getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(Integer totalDays) {
        this.totalDays = totalDays;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getTotalHalfDay() {
        return totalHalfDay;
    }

    public void setTotalHalfDay(Double totalHalfDay) {
        this.totalHalfDay = totalHalfDay;
    }

    public Double getLop() {
        return lop;
    }

    public void setLop(Double lop) {
        this.lop = lop;
    }

    public Double getTotalWeeklyOff() {
        return totalWeeklyOff;
    }

    public void setTotalWeeklyOff(Double totalWeeklyOff) {
        this.totalWeeklyOff = totalWeeklyOff;
    }

    public Long getTotalHoliday() {
        return totalHoliday;
    }

    public void setTotalHoliday(Long totalHoliday) {
        this.totalHoliday = totalHoliday;
    }
}
