package in.oblaro.academia.common.enumeration;

/**
 * Whether a scholarship may be awarded together with others (ScholarshipAccountingSetup.awardWithOther):
 * not at all, or only with the scholarships allowed for it. Stored by constant name.
 */
public enum AwardWithOtherEnum {
    NO,
    ONLY_ALLOWED_SCHOLARSHIP
}
