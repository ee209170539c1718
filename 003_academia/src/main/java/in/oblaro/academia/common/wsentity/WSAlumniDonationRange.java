/*
 * Describes one donation band of a fund: lower and upper amounts with a label.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSAlumniDonationRange extends WSBaseEntity {

    private WSNameValue alumniFunds;
    private Long minimumValue;
    private Long maximumValue;
    private String donationRange;

}
