package in.oblaro.academia.common.wsentity;

/**
 * Holder for one course's fee data with four boxed fields, all null until set. Nothing here
 * validates the values or links one field to another.
 */
public class WSCourseForResponsivePortalModel {

    private Long   courseId;

    /**
     * moduleFee is a Double, so decimal amounts may carry binary rounding. Null-check it before
     * unboxing or arithmetic.
     */
    private Double moduleFee;

    private Long   creditFeeMappingId;

    private Long   progBatchPeriodConfigId;

    /**
     * @return the courseId
     */
    public Long getCourseId()
    {
        return courseId;
    }

    /**
     * @param courseId
     *            the courseId to set
     */
    public void setCourseId(Long courseId)
    {
        this.courseId = courseId;
    }

    /**
     * @return the moduleFee
     */
    public Double getModuleFee()
    {
        return moduleFee;
    }

    /**
     * @param moduleFee
     *            the moduleFee to set
     */
    public void setModuleFee(Double moduleFee)
    {
        this.moduleFee = moduleFee;
    }

    /**
     * @return the creditFeeMappingId
     */
    public Long getCreditFeeMappingId()
    {
        return creditFeeMappingId;
    }

    /**
     * @param creditFeeMappingId
     *            the creditFeeMappingId to set
     */
    public void setCreditFeeMappingId(Long creditFeeMappingId)
    {
        this.creditFeeMappingId = creditFeeMappingId;
    }

    /**
     * @return the progBatchPeriodConfigId
     */
    public Long getProgBatchPeriodConfigId()
    {
        return progBatchPeriodConfigId;
    }

    /**
     * @param progBatchPeriodConfigId
     *            the progBatchPeriodConfigId to set
     */
    public void setProgBatchPeriodConfigId(Long progBatchPeriodConfigId)
    {
        this.progBatchPeriodConfigId = progBatchPeriodConfigId;
    }

}
