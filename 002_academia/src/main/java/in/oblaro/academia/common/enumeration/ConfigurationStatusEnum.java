/*
 * Two setup states, each carrying its constant name as code name and a display label. One list of
 * all of them, in declaration order, is built at class load.
 */
package in.oblaro.academia.common.enumeration;

import java.util.Arrays;
import java.util.List;

/**
 * Whether a staff member's leave approval is set up (Staff.configurationStatus), stored by constant
 * name.
 */
public enum ConfigurationStatusEnum {

    /**
     * The code name equals name(), which is the stored form.
     */
    CONFIGURED("CONFIGURED", "Configured"),
    NOT_CONFIGURED("NOT_CONFIGURED", "Not Configured");

    private final String codeName;
    private final String codeValue;

    /**
     * Built once and shared with every caller; it is fixed-size, so add and remove throw.
     */
    private static final List<ConfigurationStatusEnum> configurationStatus = Arrays.asList(values());

    private ConfigurationStatusEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public static List<ConfigurationStatusEnum> getConfigurationStatus() {
        return configurationStatus;
    }
}
