/*
 * A plain Lombok bean linking an academia user ID to a bbUserId, external ID, table id and last
 * updater, with numeric IDs held as BigInteger.
 */
package in.oblaro.academia.server.entity;

import java.math.BigInteger;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSInActiveUsersToBeBB {
    private BigInteger bbTableid;
    private String bbUserId;
    private BigInteger academiaUserId;
    private String externalId;
    private BigInteger lastUpdatedBy;
}
