/*
 * Holds one row of assessment results for a paper: the names of its paper, type, subtype and
 * method, five per-method grade strings, a graph grade, five absent-status strings and five
 * numeric marks. Apart from the plain accessors, it defines value equality. equals, hashCode and
 * toString each walk the same 22 fields, so two rows with the same contents compare equal, hash to
 * the same number and print the same text. canEqual works with equals so that equality stays
 * symmetric if a subclass narrows it. Objects are mutable, and nothing checks any value when it is
 * set.
 */
package in.oblaro.academia.server.model;

public class MethodLevelData {
    private String subTypeName;
    private String methodName;
    /**
     * Grades C1 to C5 are five separate strings rather than one array. equals and hashCode treat
     * each one on its own, so rows with the same grades in a different order are not equal.
     */
    private String methodC1Grade;
    private String methodC2Grade;
    private String methodC3Grade;
    private String methodC4Grade;
    private String methodC5Grade;
    private String paperName;
    private String paperCode;
    private String typeName;
    /**
     * A single grade string held apart from the five per-method grades. Equality and hashing treat
     * it as just another field.
     */
    private String graphGrade;
    private String assessmentMethodName;
    /**
     * The five absent-status strings are free text, and no allowed values are checked here. equals
     * compares them with String.equals, which is exact and case-sensitive, so a difference only in
     * case makes two rows unequal.
     */
    private String planAbsentDashStatus;
    private String typeAbsentDashStatus;
    private String c3AbsentDashStatus;
    private String c4AbsentDashStatus;
    private String c5AbsentDashStatus;
    /**
     * Marks are boxed Double values, so an unset mark is null. Code that does arithmetic on them
     * must check for null first, because unboxing null throws a NullPointerException.
     */
    private Double methodOneMarks;
    private Double methodTwoMarks;
    private Double methodThreeMarks;
    private Double methodFourMarks;
    private Double methodFiveMarks;
    public String getSubTypeName() {
        return subTypeName;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getMethodC1Grade() {
        return methodC1Grade;
    }

    public String getMethodC2Grade() {
        return methodC2Grade;
    }

    public String getMethodC3Grade() {
        return methodC3Grade;
    }

    public String getMethodC4Grade() {
        return methodC4Grade;
    }

    public String getMethodC5Grade() {
        return methodC5Grade;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getPaperCode() {
        return paperCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getGraphGrade() {
        return graphGrade;
    }

    public String getAssessmentMethodName() {
        return assessmentMethodName;
    }

    public String getPlanAbsentDashStatus() {
        return planAbsentDashStatus;
    }

    public String getTypeAbsentDashStatus() {
        return typeAbsentDashStatus;
    }

    public String getC3AbsentDashStatus() {
        return c3AbsentDashStatus;
    }

    public String getC4AbsentDashStatus() {
        return c4AbsentDashStatus;
    }

    public String getC5AbsentDashStatus() {
        return c5AbsentDashStatus;
    }

    /**
     * Returns the stored Double itself, which may be null if the setter was never called or was
     * called with null.
     */
    public Double getMethodOneMarks() {
        return methodOneMarks;
    }

    public Double getMethodTwoMarks() {
        return methodTwoMarks;
    }

    public Double getMethodThreeMarks() {
        return methodThreeMarks;
    }

    public Double getMethodFourMarks() {
        return methodFourMarks;
    }

    public Double getMethodFiveMarks() {
        return methodFiveMarks;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setMethodC1Grade(String methodC1Grade) {
        this.methodC1Grade = methodC1Grade;
    }

    public void setMethodC2Grade(String methodC2Grade) {
        this.methodC2Grade = methodC2Grade;
    }

    public void setMethodC3Grade(String methodC3Grade) {
        this.methodC3Grade = methodC3Grade;
    }

    public void setMethodC4Grade(String methodC4Grade) {
        this.methodC4Grade = methodC4Grade;
    }

    public void setMethodC5Grade(String methodC5Grade) {
        this.methodC5Grade = methodC5Grade;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setPaperCode(String paperCode) {
        this.paperCode = paperCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setGraphGrade(String graphGrade) {
        this.graphGrade = graphGrade;
    }

    public void setAssessmentMethodName(String assessmentMethodName) {
        this.assessmentMethodName = assessmentMethodName;
    }

    public void setPlanAbsentDashStatus(String planAbsentDashStatus) {
        this.planAbsentDashStatus = planAbsentDashStatus;
    }

    public void setTypeAbsentDashStatus(String typeAbsentDashStatus) {
        this.typeAbsentDashStatus = typeAbsentDashStatus;
    }

    public void setC3AbsentDashStatus(String c3AbsentDashStatus) {
        this.c3AbsentDashStatus = c3AbsentDashStatus;
    }

    public void setC4AbsentDashStatus(String c4AbsentDashStatus) {
        this.c4AbsentDashStatus = c4AbsentDashStatus;
    }

    public void setC5AbsentDashStatus(String c5AbsentDashStatus) {
        this.c5AbsentDashStatus = c5AbsentDashStatus;
    }

    /**
     * Accepts null. equals treats null as equal only to null, and hashCode counts it as 43.
     */
    public void setMethodOneMarks(Double methodOneMarks) {
        this.methodOneMarks = methodOneMarks;
    }

    public void setMethodTwoMarks(Double methodTwoMarks) {
        this.methodTwoMarks = methodTwoMarks;
    }

    public void setMethodThreeMarks(Double methodThreeMarks) {
        this.methodThreeMarks = methodThreeMarks;
    }

    public void setMethodFourMarks(Double methodFourMarks) {
        this.methodFourMarks = methodFourMarks;
    }

    public void setMethodFiveMarks(Double methodFiveMarks) {
        this.methodFiveMarks = methodFiveMarks;
    }
    /**
     * Value equality over all 22 fields. It returns false at the first field that differs,
     * checking the marks first and then the string fields in the order they are declared. A
     * reference to the same object returns true at once. Any argument that is not a
     * MethodLevelData, including null, returns false, because instanceof is false for null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MethodLevelData)) return false;
        final MethodLevelData other = (MethodLevelData) o;
        // Asks the other object whether it accepts this one as an equal. A subclass that overrides
        // canEqual to require its own type makes base.equals(sub) return false, which matches
        // sub.equals(base), so the relation stays symmetric.
        if (!other.canEqual((Object) this)) return false;
        // Each field uses the same null-safe test: both null counts as equal, exactly one null
        // counts as different, and otherwise the value's own equals decides. For example, marks of
        // 75.0 and null make the rows unequal, while two nulls pass on to the next field.
        final Object this$methodOneMarks = this.getMethodOneMarks();
        final Object other$methodOneMarks = other.getMethodOneMarks();
        // Double.equals compares bit patterns, so NaN equals NaN here and 0.0 is not equal to
        // -0.0. Rows that differ only in the sign of a zero mark are therefore unequal.
        if (this$methodOneMarks == null ? other$methodOneMarks != null : !this$methodOneMarks.equals(other$methodOneMarks))
            return false;
        final Object this$methodTwoMarks = this.getMethodTwoMarks();
        final Object other$methodTwoMarks = other.getMethodTwoMarks();
        if (this$methodTwoMarks == null ? other$methodTwoMarks != null : !this$methodTwoMarks.equals(other$methodTwoMarks))
            return false;
        final Object this$methodThreeMarks = this.getMethodThreeMarks();
        final Object other$methodThreeMarks = other.getMethodThreeMarks();
        if (this$methodThreeMarks == null ? other$methodThreeMarks != null : !this$methodThreeMarks.equals(other$methodThreeMarks))
            return false;
        final Object this$methodFourMarks = this.getMethodFourMarks();
        final Object other$methodFourMarks = other.getMethodFourMarks();
        if (this$methodFourMarks == null ? other$methodFourMarks != null : !this$methodFourMarks.equals(other$methodFourMarks))
            return false;
        final Object this$methodFiveMarks = this.getMethodFiveMarks();
        final Object other$methodFiveMarks = other.getMethodFiveMarks();
        if (this$methodFiveMarks == null ? other$methodFiveMarks != null : !this$methodFiveMarks.equals(other$methodFiveMarks))
            return false;
        // String fields are compared with String.equals, which is exact and case-sensitive, so a
        // grade of "A" and a grade of "a" do not match.
        final Object this$subTypeName = this.getSubTypeName();
        final Object other$subTypeName = other.getSubTypeName();
        if (this$subTypeName == null ? other$subTypeName != null : !this$subTypeName.equals(other$subTypeName))
            return false;
        final Object this$methodName = this.getMethodName();
        final Object other$methodName = other.getMethodName();
        if (this$methodName == null ? other$methodName != null : !this$methodName.equals(other$methodName))
            return false;
        final Object this$methodC1Grade = this.getMethodC1Grade();
        final Object other$methodC1Grade = other.getMethodC1Grade();
        if (this$methodC1Grade == null ? other$methodC1Grade != null : !this$methodC1Grade.equals(other$methodC1Grade))
            return false;
        final Object this$methodC2Grade = this.getMethodC2Grade();
        final Object other$methodC2Grade = other.getMethodC2Grade();
        if (this$methodC2Grade == null ? other$methodC2Grade != null : !this$methodC2Grade.equals(other$methodC2Grade))
            return false;
        final Object this$methodC3Grade = this.getMethodC3Grade();
        final Object other$methodC3Grade = other.getMethodC3Grade();
        if (this$methodC3Grade == null ? other$methodC3Grade != null : !this$methodC3Grade.equals(other$methodC3Grade))
            return false;
        final Object this$methodC4Grade = this.getMethodC4Grade();
        final Object other$methodC4Grade = other.getMethodC4Grade();
        if (this$methodC4Grade == null ? other$methodC4Grade != null : !this$methodC4Grade.equals(other$methodC4Grade))
            return false;
        final Object this$methodC5Grade = this.getMethodC5Grade();
        final Object other$methodC5Grade = other.getMethodC5Grade();
        if (this$methodC5Grade == null ? other$methodC5Grade != null : !this$methodC5Grade.equals(other$methodC5Grade))
            return false;
        final Object this$paperName = this.getPaperName();
        final Object other$paperName = other.getPaperName();
        // These one-line checks follow the same null-safe pattern as the longer ones above.
        if (this$paperName == null ? other$paperName != null : !this$paperName.equals(other$paperName)) return false;
        final Object this$paperCode = this.getPaperCode();
        final Object other$paperCode = other.getPaperCode();
        if (this$paperCode == null ? other$paperCode != null : !this$paperCode.equals(other$paperCode)) return false;
        final Object this$typeName = this.getTypeName();
        final Object other$typeName = other.getTypeName();
        if (this$typeName == null ? other$typeName != null : !this$typeName.equals(other$typeName)) return false;
        final Object this$graphGrade = this.getGraphGrade();
        final Object other$graphGrade = other.getGraphGrade();
        if (this$graphGrade == null ? other$graphGrade != null : !this$graphGrade.equals(other$graphGrade))
            return false;
        final Object this$assessmentMethodName = this.getAssessmentMethodName();
        final Object other$assessmentMethodName = other.getAssessmentMethodName();
        if (this$assessmentMethodName == null ? other$assessmentMethodName != null : !this$assessmentMethodName.equals(other$assessmentMethodName))
            return false;
        final Object this$planAbsentDashStatus = this.getPlanAbsentDashStatus();
        final Object other$planAbsentDashStatus = other.getPlanAbsentDashStatus();
        if (this$planAbsentDashStatus == null ? other$planAbsentDashStatus != null : !this$planAbsentDashStatus.equals(other$planAbsentDashStatus))
            return false;
        final Object this$typeAbsentDashStatus = this.getTypeAbsentDashStatus();
        final Object other$typeAbsentDashStatus = other.getTypeAbsentDashStatus();
        if (this$typeAbsentDashStatus == null ? other$typeAbsentDashStatus != null : !this$typeAbsentDashStatus.equals(other$typeAbsentDashStatus))
            return false;
        final Object this$c3AbsentDashStatus = this.getC3AbsentDashStatus();
        final Object other$c3AbsentDashStatus = other.getC3AbsentDashStatus();
        if (this$c3AbsentDashStatus == null ? other$c3AbsentDashStatus != null : !this$c3AbsentDashStatus.equals(other$c3AbsentDashStatus))
            return false;
        final Object this$c4AbsentDashStatus = this.getC4AbsentDashStatus();
        final Object other$c4AbsentDashStatus = other.getC4AbsentDashStatus();
        if (this$c4AbsentDashStatus == null ? other$c4AbsentDashStatus != null : !this$c4AbsentDashStatus.equals(other$c4AbsentDashStatus))
            return false;
        final Object this$c5AbsentDashStatus = this.getC5AbsentDashStatus();
        final Object other$c5AbsentDashStatus = other.getC5AbsentDashStatus();
        if (this$c5AbsentDashStatus == null ? other$c5AbsentDashStatus != null : !this$c5AbsentDashStatus.equals(other$c5AbsentDashStatus))
            return false;
        // Reached only when every one of the 22 fields has matched.
        return true;
    }
    /**
     * Returns true for any MethodLevelData, including a subclass. A subclass that adds its own
     * fields to equals should override this so that mixed comparisons return false in both
     * directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MethodLevelData;
    }
    /**
     * Combines the same 22 fields that equals compares, so equal rows always get equal hashes, as
     * hash-based collections require. Because every field can be changed through its setter,
     * changing one after the object is placed in a HashSet or used as a HashMap key changes its
     * hash, and the collection can no longer find it.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 when the
        // field is null. With every field null, this gives 1*59+43 = 102, then 102*59+43 = 6061,
        // and so on through all 22 fields. Int overflow simply wraps around, which does not harm a
        // hash.
        final int PRIME = 59;
        int result = 1;
        // The fields are mixed in the same order that equals checks them. The order only shapes
        // the resulting number, but the set of fields must stay identical to the one equals uses.
        final Object $methodOneMarks = this.getMethodOneMarks();
        // Double.hashCode comes from the value's bits, so 0.0 and -0.0 hash differently, which
        // agrees with equals treating them as different.
        result = result * PRIME + ($methodOneMarks == null ? 43 : $methodOneMarks.hashCode());
        final Object $methodTwoMarks = this.getMethodTwoMarks();
        result = result * PRIME + ($methodTwoMarks == null ? 43 : $methodTwoMarks.hashCode());
        final Object $methodThreeMarks = this.getMethodThreeMarks();
        result = result * PRIME + ($methodThreeMarks == null ? 43 : $methodThreeMarks.hashCode());
        final Object $methodFourMarks = this.getMethodFourMarks();
        result = result * PRIME + ($methodFourMarks == null ? 43 : $methodFourMarks.hashCode());
        final Object $methodFiveMarks = this.getMethodFiveMarks();
        result = result * PRIME + ($methodFiveMarks == null ? 43 : $methodFiveMarks.hashCode());
        final Object $subTypeName = this.getSubTypeName();
        result = result * PRIME + ($subTypeName == null ? 43 : $subTypeName.hashCode());
        final Object $methodName = this.getMethodName();
        result = result * PRIME + ($methodName == null ? 43 : $methodName.hashCode());
        final Object $methodC1Grade = this.getMethodC1Grade();
        result = result * PRIME + ($methodC1Grade == null ? 43 : $methodC1Grade.hashCode());
        final Object $methodC2Grade = this.getMethodC2Grade();
        result = result * PRIME + ($methodC2Grade == null ? 43 : $methodC2Grade.hashCode());
        final Object $methodC3Grade = this.getMethodC3Grade();
        result = result * PRIME + ($methodC3Grade == null ? 43 : $methodC3Grade.hashCode());
        final Object $methodC4Grade = this.getMethodC4Grade();
        result = result * PRIME + ($methodC4Grade == null ? 43 : $methodC4Grade.hashCode());
        final Object $methodC5Grade = this.getMethodC5Grade();
        result = result * PRIME + ($methodC5Grade == null ? 43 : $methodC5Grade.hashCode());
        final Object $paperName = this.getPaperName();
        result = result * PRIME + ($paperName == null ? 43 : $paperName.hashCode());
        final Object $paperCode = this.getPaperCode();
        result = result * PRIME + ($paperCode == null ? 43 : $paperCode.hashCode());
        final Object $typeName = this.getTypeName();
        result = result * PRIME + ($typeName == null ? 43 : $typeName.hashCode());
        final Object $graphGrade = this.getGraphGrade();
        result = result * PRIME + ($graphGrade == null ? 43 : $graphGrade.hashCode());
        final Object $assessmentMethodName = this.getAssessmentMethodName();
        result = result * PRIME + ($assessmentMethodName == null ? 43 : $assessmentMethodName.hashCode());
        final Object $planAbsentDashStatus = this.getPlanAbsentDashStatus();
        result = result * PRIME + ($planAbsentDashStatus == null ? 43 : $planAbsentDashStatus.hashCode());
        final Object $typeAbsentDashStatus = this.getTypeAbsentDashStatus();
        result = result * PRIME + ($typeAbsentDashStatus == null ? 43 : $typeAbsentDashStatus.hashCode());
        final Object $c3AbsentDashStatus = this.getC3AbsentDashStatus();
        result = result * PRIME + ($c3AbsentDashStatus == null ? 43 : $c3AbsentDashStatus.hashCode());
        final Object $c4AbsentDashStatus = this.getC4AbsentDashStatus();
        result = result * PRIME + ($c4AbsentDashStatus == null ? 43 : $c4AbsentDashStatus.hashCode());
        final Object $c5AbsentDashStatus = this.getC5AbsentDashStatus();
        result = result * PRIME + ($c5AbsentDashStatus == null ? 43 : $c5AbsentDashStatus.hashCode());
        return result;
    }
    /**
     * Prints every field as name=value in declaration order, with the strings first and the five
     * marks last. A null field prints as the word null, so the method never throws on unset
     * fields, and each getter is called exactly once.
     */
    @Override
    public String toString() {
        return "MethodLevelData(subTypeName=" + this.getSubTypeName() + ", methodName=" + this.getMethodName() + ", methodC1Grade=" + this.getMethodC1Grade() + ", methodC2Grade=" + this.getMethodC2Grade() + ", methodC3Grade=" + this.getMethodC3Grade() + ", methodC4Grade=" + this.getMethodC4Grade() + ", methodC5Grade=" + this.getMethodC5Grade() + ", paperName=" + this.getPaperName() + ", paperCode=" + this.getPaperCode() + ", typeName=" + this.getTypeName() + ", graphGrade=" + this.getGraphGrade() + ", assessmentMethodName=" + this.getAssessmentMethodName() + ", planAbsentDashStatus=" + this.getPlanAbsentDashStatus() + ", typeAbsentDashStatus=" + this.getTypeAbsentDashStatus() + ", c3AbsentDashStatus=" + this.getC3AbsentDashStatus() + ", c4AbsentDashStatus=" + this.getC4AbsentDashStatus() + ", c5AbsentDashStatus=" + this.getC5AbsentDashStatus() + ", methodOneMarks=" + this.getMethodOneMarks() + ", methodTwoMarks=" + this.getMethodTwoMarks() + ", methodThreeMarks=" + this.getMethodThreeMarks() + ", methodFourMarks=" + this.getMethodFourMarks() + ", methodFiveMarks=" + this.getMethodFiveMarks() + ")";
    }
}
