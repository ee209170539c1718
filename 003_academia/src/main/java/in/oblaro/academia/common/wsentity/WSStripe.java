/*
 * Holds the Stripe payment settings for one academy location: the location as a name-value pair
 * plus its separate name and id, the public and secret keys, the environment and the currency
 * code. Value-based equals and hashCode use the same seven fields, so two instances with equal
 * settings act as the same key in hash-based maps and sets. toString masks the secret key, so the
 * object can be printed without showing it.
 */
package in.oblaro.academia.common.wsentity;

/**
 * StripePayments
 */
public class WSStripe {

    /**
     * The location appears three ways, as academyLocation, academyLocationName and
     * academyLocationId. The setters update each one on its own and nothing keeps them consistent,
     * yet all three take part in equality.
     */
    private WSNameValue academyLocation;
    private String publicKey;
    private String secretKey;
    private String environment;
    private String currencyCode;
    private String academyLocationName;
    private Long academyLocationId;

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WSStripe)) return false;
        final WSStripe other = (WSStripe) o;
        // Asking the other object's canEqual keeps a.equals(b) and b.equals(a) in agreement when
        // one of them is a subclass that overrides canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$academyLocationId = this.getAcademyLocationId();
        final Object other$academyLocationId = other.getAcademyLocationId();
        if (this$academyLocationId == null ? other$academyLocationId != null : !this$academyLocationId.equals(other$academyLocationId))
            return false;
        final Object this$academyLocation = this.getAcademyLocation();
        final Object other$academyLocation = other.getAcademyLocation();
        if (this$academyLocation == null ? other$academyLocation != null : !this$academyLocation.equals(other$academyLocation))
            return false;
        final Object this$publicKey = this.getPublicKey();
        final Object other$publicKey = other.getPublicKey();
        if (this$publicKey == null ? other$publicKey != null : !this$publicKey.equals(other$publicKey)) return false;
        final Object this$secretKey = this.getSecretKey();
        final Object other$secretKey = other.getSecretKey();
        if (this$secretKey == null ? other$secretKey != null : !this$secretKey.equals(other$secretKey)) return false;
        final Object this$environment = this.getEnvironment();
        final Object other$environment = other.getEnvironment();
        if (this$environment == null ? other$environment != null : !this$environment.equals(other$environment))
            return false;
        final Object this$currencyCode = this.getCurrencyCode();
        final Object other$currencyCode = other.getCurrencyCode();
        if (this$currencyCode == null ? other$currencyCode != null : !this$currencyCode.equals(other$currencyCode))
            return false;
        final Object this$academyLocationName = this.getAcademyLocationName();
        final Object other$academyLocationName = other.getAcademyLocationName();
        if (this$academyLocationName == null ? other$academyLocationName != null : !this$academyLocationName.equals(other$academyLocationName))
            return false;
        return true;
    }

    /**
     * Returns true for any WSStripe or subclass. A subclass that adds fields should override it so
     * that it accepts only its own type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WSStripe;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $academyLocationId = this.getAcademyLocationId();
        result = result * PRIME + ($academyLocationId == null ? 43 : $academyLocationId.hashCode());
        final Object $academyLocation = this.getAcademyLocation();
        result = result * PRIME + ($academyLocation == null ? 43 : $academyLocation.hashCode());
        final Object $publicKey = this.getPublicKey();
        result = result * PRIME + ($publicKey == null ? 43 : $publicKey.hashCode());
        final Object $secretKey = this.getSecretKey();
        result = result * PRIME + ($secretKey == null ? 43 : $secretKey.hashCode());
        final Object $environment = this.getEnvironment();
        result = result * PRIME + ($environment == null ? 43 : $environment.hashCode());
        final Object $currencyCode = this.getCurrencyCode();
        result = result * PRIME + ($currencyCode == null ? 43 : $currencyCode.hashCode());
        final Object $academyLocationName = this.getAcademyLocationName();
        result = result * PRIME + ($academyLocationName == null ? 43 : $academyLocationName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The secret key prints as null when unset and as four asterisks otherwise, so neither its
        // content nor its length appears in the output. All other fields print as they are.
        return "WSStripe(academyLocation=" + this.getAcademyLocation() + ", publicKey=" + this.getPublicKey() + ", secretKey=" + (this.getSecretKey() == null ? null : "****") + ", environment=" + this.getEnvironment() + ", currencyCode=" + this.getCurrencyCode() + ", academyLocationName=" + this.getAcademyLocationName() + ", academyLocationId=" + this.getAcademyLocationId() + ")";
    }
}
