/*
 * Country-specific limits for mobile and phone number lengths, held in public fields that also
 * have plain getters and setters. Other shared members come from WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

public class CountryCodeModel extends WSBaseEntity {
    /**
     * The mobile limits are held as text, unlike the phone limits below, and nothing here parses
     * them or checks that the minimum stays below the maximum.
     */
    public String  minMobileLength;
    public String  maxMobileLength;
    /**
     * The byte fields default to 0 when never set and only hold values from -128 to 127.
     */
    public byte minPhoneLength;
    public byte maxPhoneLength;

    public String getMinMobileLength() {
        return minMobileLength;
    }

    public void setMinMobileLength(String minMobileLength) {
        this.minMobileLength = minMobileLength;
    }

    public String getMaxMobileLength() {
        return maxMobileLength;
    }

    public void setMaxMobileLength(String maxMobileLength) {
        this.maxMobileLength = maxMobileLength;
    }

    public byte getMinPhoneLength() {
        return minPhoneLength;
    }

    public void setMinPhoneLength(byte minPhoneLength) {
        this.minPhoneLength = minPhoneLength;
    }

    public byte getMaxPhoneLength() {
        return maxPhoneLength;
    }

    public void setMaxPhoneLength(byte maxPhoneLength) {
        this.maxPhoneLength = maxPhoneLength;
    }
}
