/*
 * Holds one user's balance for one leave type: the type's id, name and code, a combinable count,
 * an advance flag, and credit, availed and remaining amounts as Doubles, so fractional values such
 * as 0.5 fit. Nothing here works out remainingLeaves from the other two. A totalCredit of 12.0
 * with leaveAvailed of 2.5 shows a remainder of 9.5 only if the producer sets 9.5. Boxed types let
 * every field be null, and the class extends BaseEntity.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class HrEmployeeLeaveDetailsModel extends BaseEntity {
    private Long leaveTypeId;
    private Long userId;
    private String leaveTypeName;
    /**
     * A boxed Integer, so unboxing a null value in arithmetic throws a NullPointerException.
     */
    private Integer combinableCount;
    /**
     * A boxed Boolean can be null, and using it directly in an if statement then throws, so
     * readers should test it with Boolean.TRUE.equals.
     */
    private Boolean allowAdvance;
    private Double totalCredit;
    private Double leaveAvailed;
    private Double remainingLeaves;
    private String leaveTypeCode;

    public Long getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(Long leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
    }

    public Integer getCombinableCount() {
        return combinableCount;
    }

    public void setCombinableCount(Integer combinableCount) {
        this.combinableCount = combinableCount;
    }

    public Boolean getAllowAdvance() {
        return allowAdvance;
    }

    public void setAllowAdvance(Boolean allowAdvance) {
        this.allowAdvance = allowAdvance;
    }

    public Double getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(Double totalCredit) {
        this.totalCredit = totalCredit;
    }

    public Double getLeaveAvailed() {
        return leaveAvailed;
    }

    public void setLeaveAvailed(Double leaveAvailed) {
        this.leaveAvailed = leaveAvailed;
    }

    public Double getRemainingLeaves() {
        return remainingLeaves;
    }

    /**
     * Stored as given with no check against totalCredit minus leaveAvailed, so a negative or
     * inconsistent value is kept unchanged.
     */
    public void setRemainingLeaves(Double remainingLeaves) {
        this.remainingLeaves = remainingLeaves;
    }

    public String getLeaveTypeCode() {
        return leaveTypeCode;
    }

    public void setLeaveTypeCode(String leaveTypeCode) {
        this.leaveTypeCode = leaveTypeCode;
    }
}
