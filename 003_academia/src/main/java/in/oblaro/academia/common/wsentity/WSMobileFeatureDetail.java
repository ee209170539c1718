/*
 * Carries one feature's name and detail text, with plain getters and setters; @XmlRootElement lets
 * JAXB marshal it on its own, and WSMobilePlatformDetail holds a Set of these.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSMobileFeatureDetail extends WSBaseEntity {
    private String featureName;
    private String featureDetail;

    public String getFeatureName() {
        return featureName;
    }
    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getFeatureDetail() {
        return featureDetail;
    }
    public void setFeatureDetail(String featureDetail) {
        this.featureDetail = featureDetail;
    }
}
