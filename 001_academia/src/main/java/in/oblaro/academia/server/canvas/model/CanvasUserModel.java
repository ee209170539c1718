/*
 * Holds the JSON body for creating a user in Canvas, together with two internal ids that never
 * reach the JSON. The top-level properties user, pseudonym, communication_channel,
 * force_validations and enable_sis_reactivation come from the getter names, with underscores kept
 * as written. Each nested static class is its own JSON object: User holds display names, Pseudonym
 * holds login and SIS identifiers, and communication_channel holds contact details and
 * confirmation flags. The caller fills the nested objects before the model is serialized.
 */
package in.oblaro.academia.server.canvas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CanvasUserModel {

    /**
     * Each of these three nested objects is serialized under the property named by its getter. A
     * null one is written as null under Jackson's default inclusion, not left out.
     */
    private User user;
    private Pseudonym pseudonym;
    private communication_channel communication_channel;

    /**
     * Primitive flags default to false, so when left unset they are still sent as false.
     */
    private boolean force_validations;
    private boolean enable_sis_reactivation;

    /**
     * Excluded from JSON in both directions, these carry the location and local user id with the
     * request so the caller can link the Canvas result back to its own records.
     */
    @JsonIgnore
    private Long locationId;
    @JsonIgnore
    private Long academiaUserId;

    public Long getLocationId() {
        return locationId;
    }

    public Long getAcademiaUserId() {
        return academiaUserId;
    }

    public void setAcademiaUserId(Long academiaUserId) {
        this.academiaUserId = academiaUserId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Pseudonym getPseudonym() {
        return pseudonym;
    }

    public void setPseudonym(Pseudonym pseudonym) {
        this.pseudonym = pseudonym;
    }

    /**
     * The class name and property name are the same lowercase identifier; the getter name fixes
     * the JSON key "communication_channel".
     */
    public communication_channel getCommunication_channel() {
        return communication_channel;
    }

    public boolean isForce_validations() {
        return force_validations;
    }

    public boolean isEnable_sis_reactivation() {
        return enable_sis_reactivation;
    }

    public void setCommunication_channel(communication_channel communication_channel) {
        this.communication_channel = communication_channel;
    }

    public void setForce_validations(boolean force_validations) {
        this.force_validations = force_validations;
    }

    public void setEnable_sis_reactivation(boolean enable_sis_reactivation) {
        this.enable_sis_reactivation = enable_sis_reactivation;
    }

    /**
     * Serialized under "user". short_name keeps its underscore in JSON because the getter is
     * getShort_name.
     */
    public static class User {
        private String name;
        private String short_name;

        public String getName() {
            return name;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }
    }

    /**
     * Serialized under "pseudonym". All four identifiers are Strings, so numeric ids are sent as
     * JSON strings, and any that are unset go out as null.
     */
    public static class Pseudonym {
        private String unique_id;
        private String sis_user_id;
        private String integration_id;
        private String authentication_provider_id;

        public String getUnique_id() {
            return unique_id;
        }

        public String getSis_user_id() {
            return sis_user_id;
        }

        public String getIntegration_id() {
            return integration_id;
        }

        public String getAuthentication_provider_id() {
            return authentication_provider_id;
        }

        public void setUnique_id(String unique_id) {
            this.unique_id = unique_id;
        }

        public void setSis_user_id(String sis_user_id) {
            this.sis_user_id = sis_user_id;
        }

        public void setIntegration_id(String integration_id) {
            this.integration_id = integration_id;
        }

        public void setAuthentication_provider_id(String authentication_provider_id) {
            this.authentication_provider_id = authentication_provider_id;
        }
    }

    /**
     * Serialized under "communication_channel". The type and address strings say where and how to
     * reach the user.
     */
    public static class communication_channel {
        private String type;
        private String address;
        /**
         * Held as a boolean despite its name, so it is sent as true or false, defaulting to false.
         */
        private boolean confirmation_url;
        private boolean skip_confirmation;

        public String getType() {
            return type;
        }

        public String getAddress() {
            return address;
        }

        public boolean isConfirmation_url() {
            return confirmation_url;
        }

        public boolean isSkip_confirmation() {
            return skip_confirmation;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setConfirmation_url(boolean confirmation_url) {
            this.confirmation_url = confirmation_url;
        }

        public void setSkip_confirmation(boolean skip_confirmation) {
            this.skip_confirmation = skip_confirmation;
        }
    }
}
