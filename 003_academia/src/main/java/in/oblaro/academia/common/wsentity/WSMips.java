/*
 * Holds gateway login, merchant, operator, salt, cipher-key and currency settings for one academy
 * location; Lombok @Data generates accessors, equals and hashCode.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSMips {

    private WSNameValue academyLocation;

    private String username;

    private String password;

    private String environment;

    private String merchantID;

    private String entityID;

    private String operatorID;

    private String operatorPassword;

    private String salt;

    private String cipherKey;

    private String currency;

}
