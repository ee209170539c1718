package in.oblaro.academia.common.enumeration;

/**
 * Whether a hostel provides meals. Stored by constant name.
 */
public enum HostelCategoryEnum {

    CATERED,
    SELF_CATERED;
}
