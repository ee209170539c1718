/*
 * Carries two string values, pod and serviceProvider, alongside the fields inherited from
 * BaseEntity; both start null and have plain getters and setters.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class InvtStudentDistributionModel extends BaseEntity {
    private String pod;
    private String serviceProvider;

    public String getPod() {
        return pod;
    }

    public void setPod(String pod) {
        this.pod = pod;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }
}
